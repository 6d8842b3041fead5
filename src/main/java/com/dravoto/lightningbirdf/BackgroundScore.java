/*
 * Holds the end-of-round score panel and a medal badge that sits on it, both built once and kept
 * out of the scene until show is called. The constructor hangs the panel's transformation off the
 * scene root and the medal's transformation off the panel's, so moving the panel moves the medal
 * with it. show and hide toggle scene membership, guarded by m_IsHidden so repeated calls do
 * nothing. show also places the two number displays, loads their values from the shared score
 * arrays and picks a medal from the high score.
 */
package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

public class BackgroundScore {

	public Scene           m_Scene       = null;

	public Transformation  m_ScoreTransformation = new Transformation();
	public Texture2D       m_ScoreTexture        = new Texture2D();
	public GameObject      m_ScoreGameObject     = new GameObject();

	public boolean         m_IsHidden            = true;
	
	public GameObject m_MedalGameObject = new GameObject();
	public Transformation m_MedalTransformation = new Transformation();
	public Texture2D m_MedalBronzeTexture = new Texture2D();
	public Texture2D m_MedalSilverTexture = new Texture2D();
	public Texture2D m_MedalGoldTexture = new Texture2D();
	
	/**
	 * One-element arrays owned by the caller; only index 0 is read, and only at each show, so
	 * whatever was written there last is what the panel displays.
	 */
	public int[] m_CurrentScore;
	public int[] m_HighScore;

	public NumberDisplay m_HighScoreNumberDisplay;
	public NumberDisplay m_CurrentScoreNumberDisplay;

	
	public BackgroundScore(SceneRoot a_SceneRoot, Scene a_Scene, AShader a_Shader, NumberDisplay a_HighScoreNumberDisplay, NumberDisplay a_CurrentScoreNumberDisplay,int[] a_CurrentScore,int[] a_HighScore) {
		
		m_CurrentScore = a_CurrentScore;
		m_HighScore = a_HighScore;
		
		m_Scene = a_Scene;
		m_HighScoreNumberDisplay = a_HighScoreNumberDisplay;
		m_CurrentScoreNumberDisplay = a_CurrentScoreNumberDisplay;
		
		a_SceneRoot.addChild(m_ScoreTransformation);
		m_ScoreTransformation.addChild(m_ScoreGameObject);
		
		m_ScoreTransformation.translateAbsolute(0, 0, -0.195f);
		
		m_ScoreGameObject.setShader(a_Shader);

		
		Rectangle v_Rectangle = new Rectangle();
		v_Rectangle.setRectangle(84, 90);
		
		// Selects a sub-rectangle of the panel image starting at the texture origin; the medal
		// coordinates below do the same for the smaller medal images.
		float[][] v_TextureCoord = { { 0.000f, 0.65625f},
							             { 0.000f, 0.000f},
					                     { 0.703125f, 0.000f},
					                     { 0.703125f, 0.65625f} };
						
		v_Rectangle.setTextureCoordinates(v_TextureCoord);
		m_ScoreGameObject.setGeometry(v_Rectangle);
		
		m_ScoreGameObject.setFirstColorMap(m_ScoreTexture);
		
	    Texture2D[] v_Textures = new Texture2D[4];
		
		m_ScoreTexture.setTexturePath("images/BackgroundScore_90x84.png");
		v_Textures[0] = m_ScoreTexture;
		
		m_MedalBronzeTexture.setTexturePath("images/BronzeMedal_20x20.png");
		v_Textures[1] = m_MedalBronzeTexture;
		
		m_MedalSilverTexture.setTexturePath("images/SilverMedal_20x20.png");
		v_Textures[2] = m_MedalSilverTexture;
		
		m_MedalGoldTexture.setTexturePath("images/GoldMedal_20x20.png");
		v_Textures[3] = m_MedalGoldTexture;
		
		// All four textures, including the three medals that are bound only in show, get caching
		// and nearest filtering here so each is configured before its first use.
		for (int i = 0; i < 4 ; i++) {
			v_Textures[i].setCachedTexture(true);
			v_Textures[i].setMagnificationFilter(GLES20.GL_NEAREST);
			v_Textures[i].setMinificationFilter(GLES20.GL_NEAREST);
		}
	
		m_MedalGameObject.setShader(a_Shader);
		
		Rectangle v_MedalRectangle = new Rectangle();
		v_MedalRectangle.setRectangle(20, 20);
		
		float[][] v_MedalTextureCoords = { { 0.000f, 0.625f},
				                               { 0.000f, 0.000f},
				                               { 0.625f, 0.000f},
			                                  { 0.625f, 0.625f} };
				
		v_MedalRectangle.setTextureCoordinates(v_MedalTextureCoords);
		m_MedalGameObject.setGeometry(v_MedalRectangle);

		m_ScoreTransformation.addChild(m_MedalTransformation);
		
		m_MedalTransformation.addChild(m_MedalGameObject);
		// The offset is relative to the panel transformation; the small z step keeps the medal on
		// a plane just apart from the panel's own.
		m_MedalTransformation.translateDelta(12,-25, 0.001f);

	}
	
	public void show() {
		
		if (m_IsHidden) {
			m_IsHidden = false;	
			
			m_Scene.addGameObject(m_ScoreGameObject);
			
			m_CurrentScoreNumberDisplay.m_NumberDisplayTransformation.translateAbsoluteY(-5);
			m_CurrentScoreNumberDisplay.setNumber(m_CurrentScore[0]);

			m_HighScoreNumberDisplay.m_NumberDisplayTransformation.translateAbsoluteY(20);
			m_HighScoreNumberDisplay.setNumber(m_HighScore[0]);
			
			// Medal tiers by high score: below 25 no medal is added, 25 to 49 bronze, 50 to 99
			// silver, 100 and up gold; for example 60 fails the first inner test and takes silver.
			if( m_HighScore[0] >= 25) {
				if (m_HighScore[0] < 50) { 
					m_Scene.addGameObject(m_MedalGameObject);
					m_MedalGameObject.setFirstColorMap(m_MedalBronzeTexture);
				} else if (m_HighScore[0] < 100) {
					m_Scene.addGameObject(m_MedalGameObject);
					m_MedalGameObject.setFirstColorMap(m_MedalSilverTexture);
				} else {
					m_Scene.addGameObject(m_MedalGameObject);
					m_MedalGameObject.setFirstColorMap(m_MedalGoldTexture);
				}
				
			}
		}
		

	}
	
	public void hide() {
		
		if (!m_IsHidden) {
			m_IsHidden = true;
			
			m_Scene.removeGameObject(m_ScoreGameObject);
			
			m_CurrentScoreNumberDisplay.removeLastBoundGameObjects();
			m_HighScoreNumberDisplay.removeLastBoundGameObjects();
			
			// Repeats show's threshold of 25 so the medal is removed only in the cases where it
			// was added, which holds while m_HighScore[0] is not changed between show and hide.
			if( m_HighScore[0] >= 25) {
				m_Scene.removeGameObject(m_MedalGameObject);
			}
		}
	}
}
