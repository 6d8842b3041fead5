package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

/**
 * Class that contains the score button
 */
public class ScoreButton {
	
	/** The game object that's rendered as the score button */
	public GameObject m_Score = new GameObject();
	
	/** The buttons texture */
	public Texture2D m_ScoreTexture = new Texture2D();
	
	/** The transformation containing the score button game-object */
	public Transformation m_ScoreTransformation = new Transformation();
	
	/** The scene where the button is registered to */
	Scene m_Scene = null;
	
	/** States if the button is currently hidden */
	boolean m_IsHidden = true;
	
	/**
	 * Creates a new score button.
	 * 
	 * @param a_Scene The scene where the button is registered to.
	 * @param a_Transformation The parent transformation of the buttons transformation.
	 * @param a_Shader The shader used to render the button.
	 */
	public ScoreButton(final Scene a_Scene, final Transformation a_Transformation, final AShader a_Shader) {
		//Register on scene
		m_Scene = a_Scene;
		m_Score.setShader(a_Shader);
		
		//Add it underneath the given transformation
		a_Transformation.addChild(m_ScoreTransformation);
		
		//Attach the game object to its transformation
		m_ScoreTransformation.addChild(m_Score);
		
		//Move it a bit
		m_ScoreTransformation.translateAbsolute(0, -28, -0.2f);
		
		//Generate its geometry
		Rectangle v_Rectangle = new Rectangle();
		// Only 33/64 of the texture width and 13/64 of its height are sampled, e.g. 33 of 64
		// columns and 13 of 64 rows, matching this 13 by 33 rectangle.
		v_Rectangle.setRectangle(13, 33);
		
		float[][] v_TextureCoords = {{0.0f, 13.0f / 64.0f}, {0.0f, 0.0f}, {33.0f / 64.0f, 0.0f},  {33.0f / 64.0f, 13.0f / 64.0f}};
		v_Rectangle.setTextureCoordinates(v_TextureCoords);		
		m_Score.setGeometry(v_Rectangle);
		
		//Generate its texture
		m_ScoreTexture.setTexturePath("images/ScoreButton_33x13.png");
		// Nearest filtering keeps texel edges hard when the button is scaled.
		m_ScoreTexture.setCachedTexture(true);
		m_ScoreTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_ScoreTexture.setMinificationFilter(GLES20.GL_NEAREST);
		m_Score.setFirstColorMap(m_ScoreTexture);
	}
	
	
	/**
	 * Shows the buttons game object on the scene
	 */
	public void show() {
		// The flag starts true, so the constructor never registers the button. The first show adds
		// it, and repeated calls never add it twice.
		if (m_IsHidden) {
			m_IsHidden = false;
			m_Scene.addGameObject(m_Score);
		}
	}
	
	/**
	 * Hides the buttons game object on the scene
	 */
	public void hide() {
		// The button is only removed while it is shown, so a hidden button is never removed again.
		if (!m_IsHidden) {
			m_IsHidden = true;
			m_Scene.removeGameObject(m_Score);
		}
	}
}
