package com.dravoto.lightningbirdf;

import android.view.MotionEvent;

import com.dravoto.openglrenderer.TouchEvent;

/**
 * Start screen: the bird bobs in place, the soil and storm keep moving, and the first accepted tap
 * moves the game to state 3.
 */
public class StartGame {
	
	Bird m_Bird = null;					//Here we hold a pointer to the bird to animate it
	BackgroundSoil m_BackgroundSoil = null;
	Storm m_Storm = null;
	/**
	 * Single-element array shared with the caller; only index 0 is read or written.
	 */
	int[] m_GameState = null;
	Instruction m_Instruction = null;	//Here we hold a pointer to the instruction to hide or show it
	TutorialButton m_TutorialButton = null;
	
	float m_StartSpeed;
	/**
	 * Shared one-element flag; it is cleared on every entry here and set only by a tap on the
	 * tutorial button.
	 */
	boolean[] m_TutorialOn = null;
	
	boolean m_FlyUp = true; //If the bird is flying up or down
	
	boolean m_IsActive = false;		
	
	StartGame(int[] p_GameState, Bird p_Bird, BackgroundSoil p_BackgroundSoil, Storm p_Storm, Instruction p_Instruction, TutorialButton p_TutorialButton, boolean[] p_TutorialON){
		//Constructor
		
		this.m_Instruction = p_Instruction;
		this.m_BackgroundSoil = p_BackgroundSoil;
		this.m_GameState = p_GameState;
		this.m_Bird = p_Bird;
		this.m_Storm = p_Storm;
		m_TutorialButton = p_TutorialButton;
		m_TutorialOn = p_TutorialON;
	}
	
	public void loop(long p_TimeMs, TouchEvent p_TouchEvent, float[] p_Coords){
		//Animate bird and hovering soil and storm
		
		//Initialize loop
		if(m_IsActive==false){
			// Runs on the first frame after each entry, because changeState() clears m_IsActive
			// again.
			m_StartSpeed = 0.06f;
			m_IsActive = true;
			m_FlyUp = true;
			m_Instruction.show();
			m_TutorialButton.show();
			m_TutorialOn[0] = false;
		}
		
		if(m_Storm.m_StormBlowsToRight){
			m_Bird.animateInAirLeft();
		}else {
			m_Bird.animateInAirRight();
		}
				
		//Animate bird with own speed as variable (negative for down, positive for up)
		if(m_FlyUp){
			// Climbing at 0.06 units per ms gives about 0.96 units in a 16 ms frame.
			m_Bird.m_BirdTransformation.translateDelta(0, p_TimeMs*m_StartSpeed, 0);
			// Index 13 of the column-major model matrix is the y translation.
			if(m_Bird.m_BirdTransformation.m_ModelMatrix[13]>0)
				m_FlyUp = false;
			
			//Touches are only accepted once the bird has switched to the slower hovering speed
			if(m_StartSpeed<0.06f){
				if(!p_TouchEvent.m_IsInactive && p_TouchEvent.m_Action == MotionEvent.ACTION_DOWN){
					// Hit box spans 19 units either side of the button centre in x and 7 in y.
					if(p_Coords[0]<(m_TutorialButton.m_TutorialButton.m_ModelMatrix[12]+19) 
							&& p_Coords[0]>(m_TutorialButton.m_TutorialButton.m_ModelMatrix[12]-19))
						if(p_Coords[1]>(m_TutorialButton.m_TutorialButton.m_ModelMatrix[13]-7) && p_Coords[1]<(m_TutorialButton.m_TutorialButton.m_ModelMatrix[13]+7))
							m_TutorialOn[0] = true;
					// Any tap leaves the screen; the box only decides whether the tutorial flag is
					// set.
					changeState();
				}
			}
		}
		else {
			m_StartSpeed = 0.01f;
			// Sinking at 0.01 units per ms is 0.16 units in a 16 ms frame.
			m_Bird.m_BirdTransformation.translateDelta(0, -p_TimeMs*m_StartSpeed, 0);
			if(m_Bird.m_BirdTransformation.m_ModelMatrix[13]<-1.00)
				m_FlyUp = true;
			
			if(!p_TouchEvent.m_IsInactive && p_TouchEvent.m_Action == MotionEvent.ACTION_DOWN){
				if(p_Coords[0]<(m_TutorialButton.m_TutorialButton.m_ModelMatrix[12]+19) 
						&& p_Coords[0]>(m_TutorialButton.m_TutorialButton.m_ModelMatrix[12]-19))
					if(p_Coords[1]>(m_TutorialButton.m_TutorialButton.m_ModelMatrix[13]-7) && p_Coords[1]<(m_TutorialButton.m_TutorialButton.m_ModelMatrix[13]+7))
						m_TutorialOn[0] = true;
				changeState();
			}
		}
		
		//Move Soil
		m_BackgroundSoil.animate();
		
		//Move Storm
		m_Storm.animateStorm(p_TimeMs);
	}
	
	/**
	 * Clearing m_IsActive makes the next loop() call re-run the setup block.
	 */
	private void changeState(){
		//Go immediately to the next state
		
		m_Instruction.hide();
		m_TutorialButton.hide();
		m_GameState[0] = 3;
		m_IsActive = false;
	}
}
