package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

/**
 * Tiled storm strip that scrolls sideways without end. Reversing direction ramps the speed through
 * zero rather than flipping it.
 */
public class Storm {
	
	//Initialize variables
	Transformation m_StormTransformation = new Transformation();
	public GameObject m_Storm = new GameObject();
	public Texture2D m_StormTexture = new Texture2D();
	public Scene m_Scene = null;
	boolean m_StormBlowsToRight = true;
	boolean m_ChangeDirection = false; //For changing the storm from left to right
	public float m_Speed = 0.1f;
	public float m_MaxSpeed = 0.1f;
	public float m_Accelaration = 0.0004f; //Speed from slow down to speed up
	public float m_DestSpeed;
	
	public Storm(Scene p_Scene, Transformation p_BackgroundTransformation, AShader p_Shader){
		this.m_Scene = p_Scene;
		
		//Initialize storm transformation
		m_StormTransformation.translateAbsolute(0, 128, -1.25f);
		m_StormTransformation.addChild(m_Storm);
		m_Storm.setShader(p_Shader);
		
		//Initialize storm rectangle
		Rectangle v_StormRectangle = new Rectangle();
		// The first argument is the height, as in TutorialButton. So this strip is 256 wide and
		// 512 high.
		v_StormRectangle.setRectangle(512, 256);
		//Set texture coordinates: the texture repeats 2 times horizontally and 4 times vertically
		float[][] v_TextureCoords = {{0,4},{0,0},{2,0},{2,4}}; //coordinates go in clockwise direction around
		v_StormRectangle.setTextureCoordinates(v_TextureCoords);
		m_Storm.setGeometry(v_StormRectangle);
		
		//Initialize storm texture
		m_StormTexture.setTexturePath("images/Storm_128x128.png");
		m_StormTexture.setCachedTexture(true);
		// Coordinates go past 1, so both axes need GL_REPEAT to tile instead of clamping.
		m_StormTexture.setWrapModeT(GLES20.GL_REPEAT);
		m_StormTexture.setWrapModeS(GLES20.GL_REPEAT);
		m_StormTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_StormTexture.setMinificationFilter(GLES20.GL_NEAREST);
		m_Storm.setFirstColorMap(m_StormTexture);   //We want as first colormap the storm texture atlas
		
		//Add storm to background and add object in list which should be rendered
		p_BackgroundTransformation.addChild(m_StormTransformation);		
		m_Scene.addGameObject(m_Storm);
	}
	
	public void changeDirection(){
		m_ChangeDirection = true;
		
		//Dest speed is on other side of the y axis than current speed
		if(this.m_StormBlowsToRight){
			// The target takes the opposite sign at full strength, and animateStorm ramps toward
			// it. A call made while a change is still running retargets from the current speed.
			m_DestSpeed = -m_MaxSpeed;
		}else {
			m_DestSpeed = m_MaxSpeed;
		}	
	}
	
	public void animateStorm(float p_TimeMs){
		//Moves the storm
		
		//Change direction if necessary
		if(m_ChangeDirection){
			if(m_DestSpeed>0){ //If storm should blow to right side
				
				// At 0.0004 per ms, going from -0.1 to 0.1 takes 0.2 / 0.0004 = 500 ms.
				m_Speed = m_Speed + m_Accelaration*p_TimeMs;
				if(m_Speed>m_DestSpeed){
					m_ChangeDirection = false; //Stop changing if wind speed is faster than maximum
					m_Speed = m_DestSpeed; //When maximum is reached, reset variable to maximum
				}
				// The direction flag flips only when the speed crosses zero, so the bird's facing
				// follows the real motion and not the target.
				if(m_Speed>0)
					m_StormBlowsToRight = true;
			}else { //If storm should blow to left side
				
				m_Speed = m_Speed - m_Accelaration*p_TimeMs;
				
				if(m_Speed<m_DestSpeed){
					m_ChangeDirection = false; //Stop changing if wind speed is faster than maximum
					m_Speed = m_DestSpeed; //When maximum is reached, reset variable to maximum
				}
				
				if(m_Speed<0)
					m_StormBlowsToRight = false;
			}
		}
			
		
		//depending on direction of storm
		if(m_StormBlowsToRight){
			// The sign of m_Speed sets the direction; both branches move by time times speed.
			m_StormTransformation.translateDelta(p_TimeMs*m_Speed, 0, 0);
			//When end of the screen (case of movement to right side)
			while(m_StormTransformation.m_TransformationMatrix[12]>(64)){
				m_StormTransformation.translateDelta(-128, 0, 0); //translate storm back to the left
			}
		}else {
			m_StormTransformation.translateDelta(p_TimeMs*m_Speed, 0, 0);
			//When end of the screen (case of movement to left side)
			while(m_StormTransformation.m_TransformationMatrix[12]<(-64)){
				m_StormTransformation.translateDelta(128, 0, 0); //translate storm back to the right
			}
		}
	}
}
