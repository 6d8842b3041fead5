package com.dravoto.lightningbirdf;

import android.view.MotionEvent;

import com.dravoto.openglrenderer.TouchEvent;

/**
 * The score state of the game.
 * Here all recurring changes are managed in the loop method.
 * All one time changes are managed only in the changeState method.
 */
public class ScoreState {
	
	/** This variable contains a reference on the birds object */
	public Bird m_Bird;
	
	/** This variable contains a reference on the storm object */
	public Storm m_Storm;
	
	/** This variable contains a reference on the score background object */
	public BackgroundScore m_BackgroundScore;
	
	/** A reference on the holder of the current game state */
	public int[] m_GameState;
	
	/**
	 * Pass all modules to the state for later usage
	 * @param a_BackgroundScore
	 * @param a_State
	 * @param a_Storm
	 * @param a_Bird
	 */
	public ScoreState(final BackgroundScore a_BackgroundScore, final int[] a_State, final Storm a_Storm, final Bird a_Bird) {
		m_Bird = a_Bird;
		m_Storm = a_Storm; 
		m_BackgroundScore = a_BackgroundScore;
		// The state holder is kept by reference, so writes to m_GameState[0] reach whoever passed
		// the array in.
		m_GameState = a_State;
	}
	
	
	/**
	 * Animates the scene and checks if the screen touch was released
	 * @param a_TimeMs The time in ms from the loops start.
	 * @param a_TouchEvent The touch event that's managed in this loop
	 * @param a_Coords The 3D coordinates of the screen touch.
	 */
	public void loop(final long a_TimeMs, final TouchEvent a_TouchEvent, final float[] a_Coords) {
		// These run on every loop iteration for as long as this state is active.
		m_Bird.animateOnGround();
		m_Storm.animateStorm(a_TimeMs);
		m_BackgroundScore.show();
		
		// Only the release of an active touch leaves this state; presses and moves are ignored.
		if ((a_TouchEvent.m_IsInactive == false) && (a_TouchEvent.m_Action == MotionEvent.ACTION_UP)) {
			changeState(0);
		}
	}
	
	private void changeState(final int a_State) {
		m_GameState[0] = a_State;
		
		m_BackgroundScore.hide();
	}
}
