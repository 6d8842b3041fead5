/*
 * Runs the game-over sequence once per frame after the bird is hit. The bird falls faster and
 * faster, the storm keeps moving, and the struck cloud keeps flashing. Once the bird is below y =
 * -128, the score backdrop appears and a touch release ends the sequence. Ending it writes state 0
 * into the shared game-state array, resets the cloud pack and hides the backdrop.
 */
package com.dravoto.lightningbirdf;

import android.view.MotionEvent;

import com.dravoto.openglrenderer.SGSound;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.TouchEvent;

public class GameOver {
	public Bird m_Bird = null;
	public CloudPack m_CloudPack = null;
	public float m_BirdFreeFallVelocity = 0f;
	public boolean m_IsActive = false;
	
	public int[] m_GameState = null;
	public BackgroundScore m_BackgroundScore = null;
	
	public SGSound m_GameOverSound = new SGSound("sounds/GameOver.ogg");
	public SGSoundPool m_SoundPool;
	public Storm m_Storm;
	
	public GameOver(CloudPack a_CloudPack, Bird a_Bird, int[] a_GameState, BackgroundScore a_BackgroundScore, Storm a_Storm, SGSoundPool a_SoundPool){
		m_SoundPool = a_SoundPool;
		a_SoundPool.addSound(m_GameOverSound);
		m_Storm = a_Storm;
		m_GameState = a_GameState;
		m_CloudPack = a_CloudPack;
		m_Bird = a_Bird;
		m_BackgroundScore = a_BackgroundScore;
	}

	public void loop(long a_TimeMs, TouchEvent a_TouchEvent, float[] a_Coords) {
		// Setup runs once per game over, and changeState clears the flag so the next game over
		// plays the sound again.
		if(m_IsActive == false){
			m_IsActive = true;
			m_BirdFreeFallVelocity = 0f;
			m_GameOverSound.play();
		}
		
		m_CloudPack.m_CloudRows[m_CloudPack.m_CurrentCloudRow].animate(); // keep flashing the lightning cloud the bird hit
		
		// The velocity drops by 0.0002 per time unit. A 16-unit frame lowers it by 0.0032, and the
		// bird then moves velocity * 16 down.
		m_BirdFreeFallVelocity += (-0.0002) * a_TimeMs; // let the bird fall down
		m_Bird.m_BirdTransformation.translateDelta(0, m_BirdFreeFallVelocity*a_TimeMs, 0);
		
		m_Storm.animateStorm(a_TimeMs);// let the storm continue (dont stop here)...
		
		// Element 13 of the model matrix is the y translation.
		if(m_Bird.m_BirdTransformation.m_ModelMatrix[13] < -128f){
			
			m_BackgroundScore.show();
			if(a_TouchEvent.m_IsInactive == false){
				if(a_TouchEvent.m_Action == MotionEvent.ACTION_UP){
					changeState(0);
				}
			}
		}
	}
	
	private void changeState(int a_State){
		m_GameState[0] = a_State;
		m_IsActive = false;
		m_CloudPack.reset();
		m_BackgroundScore.hide();
	}
}
