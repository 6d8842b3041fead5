/*
 * Drives the title screen (state 0). On entry it resets the background and shows the title, bird
 * and buttons; each frame it then animates the idle bird, the soil and a storm that turns every
 * four seconds. A button acts only on a release that follows a press inside the same button: start
 * moves to state 1 and score moves to state 2. Leaving clears m_IsActive so the next entry shows
 * everything again.
 */
package com.dravoto.lightningbirdf;

import android.view.MotionEvent;

import com.dravoto.openglrenderer.SGElapsedTimer;
import com.dravoto.openglrenderer.TouchEvent;
import com.dravoto.openglrenderer.Transformation;

public class MainScreen {
	
	public MainScreen( 
			int[] a_GameState,
			BackgroundSoil a_BackgroundSoil, 
			 Title a_Title, 
			 Bird a_Bird, 
			 StartButton a_StartButton, 
			 Transformation a_BackgroundTransformation, 
			 ScoreButton a_ScoreButton, 
			 BackgroundAir a_BackgroundAir, 
			 Storm a_Storm 
					)
	{
		m_BackgroundTransformation = a_BackgroundTransformation;
		m_GameState = a_GameState;
		m_BackgroundSoil = a_BackgroundSoil;
		m_Title = a_Title;
		m_Bird = a_Bird;
		m_StartButton = a_StartButton;
		m_ScoreButton = a_ScoreButton;
		m_BackgroundAir = a_BackgroundAir;
		m_Storm = a_Storm;
		// The timer runs from construction, not from the first frame of this screen.
		m_Timer.start();
		
	}
	
	public SGElapsedTimer m_Timer = new SGElapsedTimer();
	
	public Transformation m_BackgroundTransformation = null;
	public BackgroundSoil m_BackgroundSoil = null;
	public BackgroundAir m_BackgroundAir = null;
	public Title m_Title = null;
	public Bird m_Bird = null;
	public StartButton m_StartButton = null;
	public ScoreButton m_ScoreButton = null;
	public Storm m_Storm = null;
	
	int[] m_GameState = null;
	
	boolean m_IsActive = false;
	
	/**
	 * Set by a press inside a button and checked on release; every release clears both flags.
	 */
	public boolean m_StartTouched = false;
	public boolean m_ScoreTouched = false;
	
	public void loop( long a_TimeMs, TouchEvent a_TouchEvent, float[] a_Coords )
	{
		if (!m_IsActive)
		{
			m_IsActive = true;
			// Identity returns the background to its unscrolled position after a run.
			m_BackgroundTransformation.setIdentityMatrix();
			m_BackgroundSoil.show();
			m_Title.show();
			m_Bird.show();
			m_StartButton.show();
			m_ScoreButton.show();
			m_Bird.resetPosition();
		}
		
		
		// Restarting the timer after each turn gives one direction change every 4000 ms.
		if (m_Timer.getElapsedTime() > 4000)
		{
			m_Storm.changeDirection();
			m_Timer.start();
		}
		
		m_Storm.animateStorm( a_TimeMs );
		
		
		if ( a_TouchEvent.m_Action == MotionEvent.ACTION_DOWN && a_TouchEvent.m_IsInactive== false)
		{
			// The hit box is ±18 in x and ±7 in y around the button's model-matrix translation
			// (elements 12 and 13). For example, a button at (0, -20) accepts x in (-18, 18) and y
			// in (-27, -13).
			if (   a_Coords[0] < m_StartButton.m_Start.m_ModelMatrix[12] + 18 &&
					a_Coords[0] > m_StartButton.m_Start.m_ModelMatrix[12] - 18 &&
						a_Coords[1] > m_StartButton.m_Start.m_ModelMatrix[13] - 7 && 
							a_Coords[1] < m_StartButton.m_Start.m_ModelMatrix[13] + 7    )
			{	
				m_StartTouched  = true;
			}
			
			if (  a_Coords[0] < m_ScoreButton.m_Score.m_ModelMatrix[12] + 18 && 
					a_Coords[0] > m_ScoreButton.m_Score.m_ModelMatrix[12] - 18 &&
						a_Coords[1] > m_ScoreButton.m_Score.m_ModelMatrix[13] - 7 &&
							a_Coords[1] < m_ScoreButton.m_Score.m_ModelMatrix[13] + 7  )
			{
				m_ScoreTouched = true;
			}			
		}
		
		if ( a_TouchEvent.m_Action == MotionEvent.ACTION_UP && a_TouchEvent.m_IsInactive == false  )
		{
			
			if (a_Coords[0] < m_StartButton.m_Start.m_ModelMatrix[12] + 18 && a_Coords[0] > m_StartButton.m_Start.m_ModelMatrix[12] - 18 &&
				a_Coords[1] > m_StartButton.m_Start.m_ModelMatrix[13] - 7 && a_Coords[1] < m_StartButton.m_Start.m_ModelMatrix[13] + 7
				&& m_StartTouched )
			{
				m_StartTouched = false;
				m_GameState[0] = 1; 
				// The bird is not hidden here, so it stays in view into the start state.
				m_Title.hide();
				m_StartButton.hide();
				m_ScoreButton.hide();
				m_IsActive = false;
			}
			
			if (a_Coords[0] < m_ScoreButton.m_Score.m_ModelMatrix[12] + 18 && a_Coords[0] > m_ScoreButton.m_Score.m_ModelMatrix[12] - 18 &&
				a_Coords[1] > m_ScoreButton.m_Score.m_ModelMatrix[13] - 7 && a_Coords[1] < m_ScoreButton.m_Score.m_ModelMatrix[13] + 7
				&& m_ScoreTouched )
			{
				m_ScoreTouched = false;
				// The title stays visible for the score screen; only the buttons hide.
				m_StartButton.hide();
				m_ScoreButton.hide();
				m_IsActive = false;
				m_GameState[0] = 2; 
			}
			
			// Clearing both flags on every release means a press that slides off a button is
			// forgotten.
			m_StartTouched = false;
			m_ScoreTouched = false;
		}
		
		
		m_Bird.animateOnGround();
		m_BackgroundSoil.animate();
		
	}
	
}
