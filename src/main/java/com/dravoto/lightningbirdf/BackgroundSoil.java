/*
 * Draws the ground strip and four grass tufts that sway through a looped set of textures. The
 * constructor builds the soil quad, positions each tuft's transformation relative to the soil
 * transformation, and gives every tuft the same rectangle, the shader and the left texture; a
 * temporary list gathers the soil and grass textures so caching and nearest filtering are set in
 * one loop. animate is meant to be called repeatedly and only swaps textures, while show and hide
 * add or remove the soil and all tufts, guarded by m_IsHidden so repeated calls are harmless.
 */
package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.SGElapsedTimer;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import java.util.ArrayList;

public class BackgroundSoil {

	public Scene               m_Scene                     = null;

	public SGElapsedTimer      m_ElapsedTimer              = new SGElapsedTimer();

	public Transformation      m_BackgroundSoilTransformation = new Transformation();
	
	public Transformation      m_GrassLeftTransformation   = new Transformation();
	public Transformation      m_GrassRightTransformation  = new Transformation();
	public Transformation      m_GrassMiddleOneTransformation       = new Transformation();
	public Transformation      m_GrassMiddleTwoTransformation       = new Transformation();

		
	public GameObject          m_BackgroundSoil               = new GameObject();
	
	public GameObject          m_GrassLeft               = new GameObject();
	public GameObject          m_GrassRight               = new GameObject();
	public GameObject          m_GrassMiddleOne               = new GameObject();
	public GameObject          m_GrassMiddleTwo               = new GameObject();

	public Texture2D           m_BackgroundSoilTexture        = new Texture2D();
	
	public Texture2D           m_GrassMoveMiddleTexture          = new Texture2D();
	public Texture2D           m_GrassMoveRightTexture          = new Texture2D();
	public Texture2D           m_GrassMoveLeftTexture          = new Texture2D();
	


	/**
	 * The order of adds fixes the order in which tufts are processed: left, right, middle one,
	 * middle two.
	 */
	public ArrayList<GameObject> m_GrassesList = new ArrayList<GameObject>();
	
	public boolean             m_IsHidden                  = true;
	
	/**
	 * Animation step, kept in the range 0 to 3 by animate.
	 */
	public int                 m_Count                     = 0;
	
	public BackgroundSoil(Scene a_Scene, Transformation a_BackgroundTransformation, AShader a_Shader) {

		m_Scene = a_Scene;
		
		ArrayList<Texture2D> v_TextureParamSet = new ArrayList<Texture2D>();
		
		m_BackgroundSoilTransformation.translateAbsolute(0, -64.5f, -1f);
		m_BackgroundSoilTransformation.addChild(m_BackgroundSoil);
	
		m_BackgroundSoil.setShader(a_Shader);	  
	   
		Rectangle v_BackgroundSoilRectangle = new Rectangle();
		v_BackgroundSoilRectangle.setRectangle(128F, 128F);

		float[][] v_TextureCoords = { { 0, 1 },
									  { 0, 0 },
									  { 1, 0 },
									  { 1, 1 } };

		v_BackgroundSoilRectangle.setTextureCoordinates(v_TextureCoords);
		m_BackgroundSoil.setGeometry(v_BackgroundSoilRectangle);
		m_BackgroundSoilTexture.setTexturePath("images/BackgroundSoil_128x128.png");
		v_TextureParamSet.add(m_BackgroundSoilTexture);
		m_BackgroundSoil.setFirstColorMap(m_BackgroundSoilTexture);
		
		m_GrassLeftTransformation.translateAbsolute(-46.5f,5.48f,0.01f);
		m_GrassLeftTransformation.addChild(m_GrassLeft);
		
		// A single rectangle instance is passed as geometry to all four tufts.
		Rectangle v_GrassRectangle = new Rectangle();
		v_GrassRectangle.setRectangle(5,23);

		float[][] v_TextureCoords1 = { { 0, 5/32f },
									  { 0, 0 },
									  { 23/32f, 0 },
									  { 23/32f, 5/32f } };


		v_GrassRectangle.setTextureCoordinates(v_TextureCoords1);
		
		m_GrassesList.add(m_GrassLeft);
		m_GrassMoveLeftTexture.setTexturePath("images/GrassMoveLeft_23x5.png");
		v_TextureParamSet.add(m_GrassMoveLeftTexture);
		
		m_GrassMoveMiddleTexture.setTexturePath("images/GrassMoveMiddle_23x5.png");
		v_TextureParamSet.add(m_GrassMoveMiddleTexture);
		
		m_GrassMoveRightTexture.setTexturePath("images/GrassMoveRight_23x5.png");
		v_TextureParamSet.add(m_GrassMoveRightTexture);
				
		m_GrassRightTransformation.translateAbsolute(44.5f,5.48f,0.01f);
		m_GrassRightTransformation.addChild(m_GrassRight);
		m_GrassesList.add(m_GrassRight);
		
		// The middle tufts sit at depth 0.70 relative to the soil, a different plane from the side
		// tufts at 0.01.
		m_GrassesList.add(m_GrassMiddleOne);
		m_GrassesList.add(m_GrassMiddleTwo);
		
		m_GrassMiddleOneTransformation.translateAbsolute(-16.5f,5.48f,0.70f);
		m_GrassMiddleOneTransformation.addChild(m_GrassMiddleOne);
		
		m_GrassMiddleTwoTransformation.translateAbsolute(3.5f,5.48f,0.70f);
		m_GrassMiddleTwoTransformation.addChild(m_GrassMiddleTwo);
		
		
		int v_I = 0;
		int v_MaxI = m_GrassesList.size();

		GameObject v_Gras;
		
		
		// Every tuft starts on the left texture, which matches m_Count being 0.
		while (v_I < v_MaxI) {

			v_Gras = m_GrassesList.get(v_I);
		
			v_Gras.setShader(a_Shader);
			v_Gras.setGeometry(v_GrassRectangle);
			v_Gras.setFirstColorMap(m_GrassMoveLeftTexture);
			
			++v_I;
		}

		v_I = 0;
		v_MaxI = v_TextureParamSet.size();
		
		while (v_I < v_MaxI) {
			Texture2D v_Texture = v_TextureParamSet.get(v_I);

			v_Texture.setCachedTexture(true);
			v_Texture.setMagnificationFilter(GLES20.GL_NEAREST);
			v_Texture.setMinificationFilter(GLES20.GL_NEAREST);
			
			++v_I;
		}
		
		// The soil transformation hangs off the caller's background transformation and the four
		// tuft transformations hang off the soil's, so the tuft offsets are measured from the soil
		// position.
		a_BackgroundTransformation.addChild(m_BackgroundSoilTransformation);
	
		m_BackgroundSoilTransformation.addChild(m_GrassLeftTransformation);
		m_BackgroundSoilTransformation.addChild(m_GrassRightTransformation);
		m_BackgroundSoilTransformation.addChild(m_GrassMiddleOneTransformation);
		m_BackgroundSoilTransformation.addChild(m_GrassMiddleTwoTransformation);
		
		// Starting the timer here makes the first texture change wait a full interval after
		// construction.
		m_ElapsedTimer.start();
	}

	public void animate() {
		
		// Fires once the timer passes 400 and restarts it at once, so each interval is measured
		// from the previous change; between changes the method does nothing.
		if (m_ElapsedTimer.getElapsedTime() > 400) {
			m_ElapsedTimer.start();
			
			m_Count += 1;
			// The step cycles 0 to 3; the branches below map 1 to middle, 2 to right, 3 to middle
			// again and 0 to left, so starting from 0 the tufts show middle, right, middle, left,
			// then repeat, swaying back and forth.
			m_Count %= 4;
			
			int v_I = 0;
			int v_MaxI = m_GrassesList.size();
			GameObject v_Gras;
			
			if (m_Count == 0) {
			while (v_I < v_MaxI) {
				v_Gras = m_GrassesList.get(v_I);
				v_Gras.setFirstColorMap(m_GrassMoveLeftTexture);
				++v_I;
			}
			
			} else if (m_Count == 1) {
				
				while (v_I < v_MaxI) {
					v_Gras = m_GrassesList.get(v_I);
					v_Gras.setFirstColorMap(m_GrassMoveMiddleTexture);
					++v_I;
				}
				
			} else if (m_Count == 2) {
				
				while (v_I < v_MaxI) {
					v_Gras = m_GrassesList.get(v_I);
					v_Gras.setFirstColorMap(m_GrassMoveRightTexture);
					++v_I;
				}
				
			} else {
				while (v_I < v_MaxI) {
					v_Gras = m_GrassesList.get(v_I);
					v_Gras.setFirstColorMap(m_GrassMoveMiddleTexture);
					++v_I;
				}
			}
		}
	}
	
	
	public void hide() {

		// Acts only when shown, so a second hide does not try to remove objects already gone; the
		// flag is set only after all removals.
		if (m_IsHidden == false) {
			m_Scene.removeGameObject(m_BackgroundSoil);
		
			int v_I = 0;
			int v_MaxI = m_GrassesList.size();
			GameObject v_Gras;
			
			while (v_I < v_MaxI) {
				v_Gras = m_GrassesList.get(v_I);
				m_Scene.removeGameObject(v_Gras);
				++v_I;
			}
			
			m_IsHidden = true;
		}
	}
	
	public void show() {
		
		// Mirrors hide: the soil first, then every tuft in list order, then the flag.
		if (m_IsHidden == true) {
		m_Scene.addGameObject(m_BackgroundSoil);
		
		int v_I = 0;
		int v_MaxI = m_GrassesList.size();
		GameObject v_Gras;
		
		while (v_I < v_MaxI) {
			v_Gras = m_GrassesList.get(v_I);
			m_Scene.addGameObject(v_Gras);
			++v_I;
		}
		
		m_IsHidden = false;
		}
	}
}
