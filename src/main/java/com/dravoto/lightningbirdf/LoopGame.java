/*
 * Runs the active flight: the background scrolls, taps push the bird sideways against the storm's
 * wind, and CloudPack decides each frame whether play continues or ends. The first frame after
 * entry resets the bird, clouds and score. changeState records the best score, switches to game
 * over (4) through the shared state array and clears m_IsActive so the next entry resets again.
 * Taps and wind drift both write m_LeftRightSpeed, which animate applies to the bird once per
 * frame.
 */
package com.dravoto.lightningbirdf;

import android.view.MotionEvent;

import com.dravoto.openglrenderer.TouchEvent;
import com.dravoto.openglrenderer.Transformation;

public class LoopGame {
	
	public BackgroundSoil m_BackgroundSoil = null;
	public Bird m_Bird = null;
	public BackgroundAir m_BackgroundAir = null;
	public Transformation m_BackgroundTransformation = null;
	public int m_GameState[] = null;

	public int m_CurrentScore[] = null;
	
	public int m_BestScore[] = null;
	
	public boolean m_TutorialOn[] = null;
	

	
	public TutorialIcons m_TutorialIcons = null;
	/**
	 * Milliseconds into the 500 ms blink cycle of the tutorial icons; it is not reset on entry.
	 */
	public float m_TimeTutorial = 0;
	
	public CloudPack m_CloudPack;
			
	/**
	 * Set once the background has scrolled a full 256 units; from then on the soil stays hidden.
	 */
	boolean m_ReachedSky = false;
	
	boolean m_IsActive = false;
	
	/**
	 * Background scroll rate in units per ms: a 50 ms step moves it 2.5 units.
	 */
	float m_Speed = 0.05f;
	
	public Storm m_Storm;
	
	float m_LeftRightSpeed = 0f;
	
	/**
	 * Base sideways speed from a tap, in units per ms, before scaling by the storm's strength.
	 */
	float m_TouchAccelaration = 0.09f;
	
	float m_WindAccelaration = 0.0008f;
	
	/**
	 * Copied from the storm on each entry; it caps the wind drift and normalises tap strength.
	 */
	float m_MaxWindSpeed;
	
	
	public LoopGame( 
					 int a_GameState[], 
					 BackgroundSoil a_BackgroundSoil, 
					 Bird a_Bird, 
					 BackgroundAir a_BackgroundAir, 
					 Transformation a_Transformation, 
					 Storm a_Storm,
					 CloudPack a_CloudPack,
					 int a_CurrentScore[],
					 int a_BestScore[],
					 boolean a_TutorialON[],
					 TutorialIcons a_TutorialIcons
					)
	{
		m_BackgroundSoil = a_BackgroundSoil;
		m_BackgroundAir = a_BackgroundAir;
		m_BackgroundTransformation = a_Transformation;
		m_Bird = a_Bird;
		m_GameState = a_GameState;
		m_Storm = a_Storm;
		
		m_CloudPack = a_CloudPack;
		
		m_CurrentScore = a_CurrentScore;
		m_BestScore = a_BestScore;
		
		m_TutorialOn = a_TutorialON;
		m_TutorialIcons = a_TutorialIcons;
		
	}
	
	public void loop( long a_TimeMs, TouchEvent a_TouchEvent, float[] a_Coords )
	{

		// First frame after entering: bird x (matrix element 12) and sideways speed back to 0,
		// clouds and score cleared.
		if (m_IsActive == false)
		{
			m_Bird.m_BirdTransformation.m_TransformationMatrix[12] = 0f;
			m_Bird.m_BirdTransformation.setDirtyTransformation();
			m_LeftRightSpeed = 0f;
			m_ReachedSky = false;
			m_IsActive = true;
			
			m_MaxWindSpeed = m_Storm.m_MaxSpeed;
			
			
			m_CloudPack.reset();
			
			m_CurrentScore[0] = 0;
		}
		
		
		if ( m_ReachedSky == false)
		{
			m_BackgroundTransformation.translateDelta( 0, -a_TimeMs*m_Speed, 0 );
		
			// Element 13 is the y translation. Wrapping by 256 keeps it at or above -256 so the
			// background repeats; for example, -257.5 becomes -1.5. The first wrap also hides the
			// soil.
			while( m_BackgroundTransformation.m_TransformationMatrix[13] < -256 )
			{
				m_BackgroundSoil.hide();
				m_BackgroundTransformation.translateDelta( 0, 256, 0 );
				m_ReachedSky = true;
			}	
		}
		else
		{
			m_BackgroundTransformation.translateDelta( 0, -a_TimeMs*m_Speed, 0 );
				
			while( m_BackgroundTransformation.m_TransformationMatrix[13] < -256 )
			{
				m_BackgroundTransformation.translateDelta( 0, 256, 0 );
			}
		}
		
		// A return of 2 ends the run with a lightning hit; 1 ends it only when the score is 0 or
		// less; anything else continues play.
		switch (m_CloudPack.loop(a_TimeMs, m_Storm.m_StormBlowsToRight))
		{
			case 1:
			{
				// This break leaves the switch, so a score of 0 or less skips the default
				// handling.
				if (m_CurrentScore[0] <= 0)
				{
					changeState(4);
					break;
				}
			}
			// With a positive score the game continues as usual
			default:
			{
				handleTouchEvent(a_TouchEvent, a_Coords);
				animate(a_TimeMs);
				calculateWindAccelaration( a_TimeMs );
				
				if (m_TutorialOn[0])
					showTutorialIcons( a_TimeMs );
				
			}
				break;
			case 2:
			{
				// The hit animation's side follows the storm direction, with the same pairing
				// animate uses for the in-air animation.
				if (m_Storm.m_StormBlowsToRight)
					m_Bird.animateHitByLightningLeft();
				else
					m_Bird.animateHitByLightningRight();
				
				changeState(4);
				
			}
				break;
		}

	}
	
	private void changeState(int a_State)
	{
		// The best score is updated before leaving, so later states read it from the shared array.
		if (m_CurrentScore[0] > m_BestScore[0])
		{
			m_BestScore[0] = m_CurrentScore[0];
		}
		
		m_GameState[0] = a_State;
		// Clearing m_IsActive makes the next entry into state 3 run the reset block.
		m_IsActive = false;
		
		m_TutorialIcons.hideLeft();
		m_TutorialIcons.hideRight();
	}
	
	public void handleTouchEvent( TouchEvent a_TouchEvent, float[] a_Coords )
	{
		
		if (   a_TouchEvent.m_IsInactive == false  )
		{
			if (a_TouchEvent.m_Action == MotionEvent.ACTION_DOWN)
			{
				// Each tap raises the flap sound rate to 0.9; animate lowers it by 0.0005 per ms
				// while it is above 0.7, which takes about 400 ms.
				m_Bird.m_SoundFlapOne.setRate( 0.9f );
				
				// Negative x steers left; zero or positive x steers right.
				if (a_Coords[0] < 0)
					flyLeft();
				else
					flyRight();
			}
		}
	}
	
	public void flyLeft()
	{
		
		float v_LengthSpeed = m_Storm.m_Speed;
		
		if (v_LengthSpeed < 0)
			v_LengthSpeed *= -1;
		
		// A tap against the current drift sets the plain speed; a tap with the drift, or from
		// rest, is 1.35 times stronger. For example, a storm speed magnitude of 0.1 with a max of
		// 0.2 gives -0.045 or -0.06075.
		if (m_LeftRightSpeed > 0f)
		{
			m_LeftRightSpeed = -m_TouchAccelaration * (v_LengthSpeed / m_MaxWindSpeed);
		}
		else
		{
			m_LeftRightSpeed = -m_TouchAccelaration * (v_LengthSpeed / m_MaxWindSpeed) * 1.35f;
		}
	}
	
	public void flyRight()
	{
		float v_LengthSpeed = m_Storm.m_Speed;
		
		if (v_LengthSpeed < 0)
			v_LengthSpeed *= -1;

		
			// Mirrors flyLeft: reversing a leftward drift gives the plain speed; otherwise the
			// speed is multiplied by 1.35.
			if (m_LeftRightSpeed < 0f )
			{
				m_LeftRightSpeed = m_TouchAccelaration * (v_LengthSpeed / m_MaxWindSpeed);
			}
			else
			{
				m_LeftRightSpeed = m_TouchAccelaration * (v_LengthSpeed / m_MaxWindSpeed) * 1.35f;
			}
	}
	
	public void animate( float a_TimeMs )
	{
		// m_LeftRightSpeed is in units per ms, so the x move scales with the clamped frame time.
		m_Bird.m_BirdTransformation.translateDelta( m_LeftRightSpeed*a_TimeMs, 0.0f, 0.0f);
		
		if (m_Storm.m_StormBlowsToRight)
		{	
			m_Bird.animateInAirLeft();
		}
		else
		{
			m_Bird.animateInAirRight();
		}
		
		
		
		m_Storm.animateStorm( a_TimeMs );
		
		if (m_Bird.m_SoundFlapOne.m_Rate > 0.7)
			m_Bird.m_SoundFlapOne.m_Rate -= (0.0005f*a_TimeMs);
	}
	
	public void calculateWindAccelaration( float a_TimeMs )
	{
		
		
		// The signed storm speed drives the drift, so the bird accelerates in the storm's
		// direction; for example, 16 ms at speed 0.2 adds 0.0128. The two branches differ only in
		// the clamp: +m_MaxWindSpeed when blowing right, -m_MaxWindSpeed otherwise.
		if ( m_Storm.m_StormBlowsToRight)
		{
			m_LeftRightSpeed += m_WindAccelaration * a_TimeMs * (m_Storm.m_Speed / 0.2f);
			
			if (m_LeftRightSpeed > m_MaxWindSpeed)
				m_LeftRightSpeed = m_MaxWindSpeed;
			
		}
		else
		{
			m_LeftRightSpeed += m_WindAccelaration * a_TimeMs * (m_Storm.m_Speed / 0.2f);
			
			if (m_LeftRightSpeed < -m_MaxWindSpeed)
				m_LeftRightSpeed = -m_MaxWindSpeed;
			
		}
		
	}
	
	public void showTutorialIcons( float a_TimeMs )
	{
		m_TimeTutorial += a_TimeMs;
		final float v_Interval = 500.0f;
		
		// In each 500 ms cycle both icons are hidden for the first 250 ms. After that, the left
		// icon shows when the storm blows right and the right icon shows otherwise.
		if (m_TimeTutorial > v_Interval/2.0f)
		{
			if ( m_Storm.m_StormBlowsToRight )
			{
				m_TutorialIcons.showLeft();
				m_TutorialIcons.hideRight();
			}
			else
			{
				m_TutorialIcons.showRight();
				m_TutorialIcons.hideLeft();
			}
		}
		
		if (m_TimeTutorial > v_Interval)
		{
			// Subtracting the interval instead of zeroing keeps the leftover time; for example,
			// 510 ms becomes 10 ms.
			m_TimeTutorial -= v_Interval;
			
			m_TutorialIcons.hideLeft();
			m_TutorialIcons.hideRight();
		}
	}
	
}
