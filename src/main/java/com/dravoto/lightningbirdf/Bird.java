/*
 * Controls the player bird's quad: its frame textures, its position under the scene root and a
 * wing-flap sound registered with the given sound pool. The animate methods are meant to be called
 * each frame; they share m_Timer and m_WhichAnimation, flipping between frame one and frame two
 * once the timer passes a threshold and playing the flap sound on each switch to frame two.
 * animateOnGround also bobs the bird up and down, resetPosition restores the start position and
 * step, and the lightning methods swap in a blackened texture. show and hide add or remove the
 * bird from the scene, guarded by m_IsHidden.
 */
package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.SGElapsedTimer;
import com.dravoto.openglrenderer.SGSound;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import java.util.ArrayList;

public class Bird {

	 // Animationvariables and Animationobjects
	 SGElapsedTimer m_Timer = new SGElapsedTimer();
	 SGElapsedTimer m_Timer2 = new SGElapsedTimer();

	 QuadTree       m_QuadTreeBirdFrameOneRight = new QuadTree("images/BirdFrameOneRight_15x12.png", -7.5f, 10f);
	 QuadTree       m_QuadTreeBirdFrameTwoRight = new QuadTree("images/BirdFrameTwoRight_15x12.png", -7.5f, 10f);
	 QuadTree       m_QuadTreeBirdFrameOneLeft = new QuadTree("images/BirdFrameOneLeft_15x12.png", -7.5f, 10f);
	 QuadTree       m_QuadTreeBirdFrameTwoLeft = new QuadTree("images/BirdFrameTwoLeft_15x12.png", -7.5f, 10f);
	
	 SGSoundPool             m_SoundPool = null;
	 
	 SGSound        m_SoundFlapOne = new SGSound("sounds/flappywingsOneSwing.ogg"); 

	 public GameObject  m_Bird              = new GameObject();	
	 
	 public Texture2D   m_BirdFrameOneRightTexture = new Texture2D();
	 public Texture2D   m_BirdFrameTwoRightTexture = new Texture2D();
	 
	 public Texture2D   m_BirdFrameOneLeftTexture = new Texture2D();
	 public Texture2D   m_BirdFrameTwoLeftTexture = new Texture2D();
	 
	 public Texture2D   m_BirdBlackLeftTexture = new Texture2D();
	 public Texture2D   m_BirdBlackRightTexture = new Texture2D();
	 
	 /**
	  * Current step of the two-frame cycle: 1 means frame one, and any other value is treated as
	  * frame two by the animate methods.
	  */
	 public int  m_WhichAnimation = 1;
	
	 public Transformation  m_BirdTransformation = new Transformation();
	
	 Scene                  m_Scene               = null;
	 
	 boolean                m_IsHidden            = true;
	
	 public Bird(Scene a_Scene, SceneRoot a_Root, AShader a_Shader,  SGSoundPool a_SoundPool) {	
	
		m_Scene = a_Scene;
		
		m_SoundPool = a_SoundPool;
		
		m_SoundPool.addSound(m_SoundFlapOne);
		m_SoundFlapOne.setVolume(0.4f);
		
		m_Bird.setShader(a_Shader);
		a_Root.addChild(m_BirdTransformation);
		m_BirdTransformation.addChild(m_Bird);
		// Start position; resetPosition repeats this exact translation so the bird returns here.
		m_BirdTransformation.translateAbsolute(0, -55.52f, -0.5f);
		
		Rectangle v_Rectangle = new Rectangle();
		v_Rectangle.setRectangle(12, 15);
		
		float[][] v_TextureCoors = { { 0, 0.75f },
								     { 0, 0 },
								     { 0.9375f, 0 },
								     { 0.9375f, 0.75f } };
				
		v_Rectangle.setTextureCoordinates(v_TextureCoors);
		m_Bird.setGeometry(v_Rectangle);
		
		ArrayList<Texture2D> v_TextureParams = new ArrayList<Texture2D>();
		
		m_BirdFrameOneRightTexture.setTexturePath("images/BirdFrameOneRight_15x12.png");		
		v_TextureParams.add(m_BirdFrameOneRightTexture);
		
		m_BirdFrameTwoRightTexture.setTexturePath("images/BirdFrameTwoRight_15x12.png");
		v_TextureParams.add(m_BirdFrameTwoRightTexture);
		
		m_BirdFrameOneLeftTexture.setTexturePath("images/BirdFrameOneLeft_15x12.png");
		v_TextureParams.add(m_BirdFrameOneLeftTexture);
		
		m_BirdFrameTwoLeftTexture.setTexturePath("images/BirdFrameTwoLeft_15x12.png");
		v_TextureParams.add(m_BirdFrameTwoLeftTexture);
		
		m_BirdBlackLeftTexture.setTexturePath("images/BirdBlackLeft_15x12.png");
		v_TextureParams.add(m_BirdBlackLeftTexture);
		
		m_BirdBlackRightTexture.setTexturePath("images/BirdBlackRight_15x12.png");
		v_TextureParams.add(m_BirdBlackRightTexture);
		
		// All six textures, including the black ones used only on a lightning hit, get caching and
		// nearest filtering here.
		int v_I = 0;
		int v_MaxI = v_TextureParams.size();
		
		while (v_I < v_MaxI) {
			Texture2D v_Texture = v_TextureParams.get(v_I);
			
			v_Texture.setCachedTexture(true);
			v_Texture.setMagnificationFilter(GLES20.GL_NEAREST);
			v_Texture.setMinificationFilter(GLES20.GL_NEAREST);
			
			++v_I;
		}
	
		m_Bird.setFirstColorMap(m_BirdFrameOneRightTexture);
		
		// Both timers start at construction, so the first frame switch waits a full threshold.
		m_Timer.start();
		m_Timer2.start();
		
		// sound
		m_SoundFlapOne.setRate(0.7f);	
	}
	
	public void resetPosition() {
		
		m_WhichAnimation = 1;
		// Resetting to identity before translating discards any offset left by animateOnGround;
		// setting m_WhichAnimation to 1 also matters, since with 2 the next ground step would move
		// the bird 2 below the start.
		m_BirdTransformation.setIdentityMatrix();
		m_BirdTransformation.translateAbsolute(0, -55.52f, -0.5f);
	}
	
	public void show() {
		
		if (m_IsHidden) {
			m_IsHidden = false;	

			m_Scene.addGameObject(m_Bird);
		}

	}
	
	public void hide() {
		
		if (m_IsHidden== false) {
			m_IsHidden = true;
            m_Scene.removeGameObject(m_Bird);
		}
	}
	
	/**
	 * Only the texture changes; m_Timer and m_WhichAnimation are untouched, so a later animate
	 * call replaces the black texture once its threshold passes.
	 */
	public void animateHitByLightningRight() {
		
		m_Bird.setFirstColorMap(m_BirdBlackRightTexture);
		
	}
	
public void animateHitByLightningLeft() {
		
		m_Bird.setFirstColorMap(m_BirdBlackLeftTexture);
		
	}
	
	/**
	 * Holds frame one for more than 500 and frame two for more than 200; switching to frame two
	 * raises the bird by 2 and switching back lowers it by 2, so each full cycle ends at the same
	 * height.
	 */
	public void animateOnGround() {
		
		if (m_WhichAnimation == 1 ) {
			if (m_Timer.getElapsedTime() > 500) {	
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameTwoRightTexture);
				m_WhichAnimation = 2;
				m_BirdTransformation.translateDelta(0, 2, 0);
				m_SoundFlapOne.play();
	
			}
		} else {
			if (m_Timer.getElapsedTime() > 200) {	
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameOneRightTexture);
				m_WhichAnimation = 1;
				m_BirdTransformation.translateDelta(0, -2, 0);
			
			}	
		}		
			
	}
	
	/**
	 * Same two-step cycle as on the ground, but with a threshold of 100 for both frames and no
	 * vertical movement; the sound plays on each switch to frame two, so once per full cycle.
	 */
	public void animateInAirRight() {

		if (m_WhichAnimation == 1) {
			if (m_Timer.getElapsedTime() > 100) {
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameTwoRightTexture);
				m_WhichAnimation = 2;
				m_SoundFlapOne.play();
					
			}
		} else {
			if (m_Timer.getElapsedTime() > 100) {
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameOneRightTexture);
				m_WhichAnimation = 1;
					
			}
		}
	}
	/**
	 * Left-facing twin of animateInAirRight, using the left frame textures with the same
	 * thresholds and the shared step state.
	 */
	public void animateInAirLeft() {
		
		if (m_WhichAnimation == 1 ) {
			if (m_Timer.getElapsedTime() > 100) {	
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameTwoLeftTexture);
				m_WhichAnimation = 2;
				m_SoundFlapOne.play();
					
			}
		} else {
			if (m_Timer.getElapsedTime() > 100) {	
				m_Timer.start();
				m_Bird.setFirstColorMap(m_BirdFrameOneLeftTexture);
				m_WhichAnimation = 1;
			}	
		}			
	}
}
