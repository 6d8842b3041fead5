package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

/**
 * This class contains the start button.
 */
public class StartButton {

	/** The game object that's rendered as the start button */
	public GameObject m_Start = new GameObject();
	
	/** The buttons texture */
	public Texture2D m_StartTexture = new Texture2D();
	
	/** The transformation containing the start button game-object */
	public Transformation m_StartTransformation = new Transformation();
	
	/** The scene where the button is registered to */
	Scene m_Scene = null;
	
	/** States if the button is currently hidden */
	boolean m_IsHidden = true;
	
	/**
	 * Creates a new start button.
	 * 
	 * @param a_Scene The scene where the button is registered to.
	 * @param a_Transformation The parent transformation of the buttons transformation.
	 * @param a_Shader The shader used to render the button.
	 */
	public StartButton(final Scene a_Scene, final Transformation a_Transformation, final AShader a_Shader) {
		//Register on scene
		m_Scene = a_Scene;
		m_Start.setShader(a_Shader);
		
		//Add it underneath the given transformation
		a_Transformation.addChild(m_StartTransformation);
		
		//Attach the game object to its transformation
		m_StartTransformation.addChild(m_Start);
		
		//Move it a bit
		m_StartTransformation.translateAbsolute(0, 0, -0.2f);
		
		//Generate its geometry
		Rectangle v_Rectangle = new Rectangle();
		// The start button uses the same 13 by 33 rectangle and 33/64 by 13/64 texture region as
		// the score button, but sits at y 0 where the score button sits at -28.
		v_Rectangle.setRectangle(13, 33);
		
		float[][] v_TextureCoords = {{0.0f, 13.0f / 64.0f}, {0.0f, 0.0f}, {33.0f / 64.0f, 0.0f},  {33.0f / 64.0f, 13.0f / 64.0f}};
		v_Rectangle.setTextureCoordinates(v_TextureCoords);		
		m_Start.setGeometry(v_Rectangle);
		
		//Generate its texture
		m_StartTexture.setTexturePath("images/StartButton_33x13.png");
		// The texture is cached, and nearest filtering keeps texel edges hard when scaled.
		m_StartTexture.setCachedTexture(true);
		m_StartTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_StartTexture.setMinificationFilter(GLES20.GL_NEAREST);
		m_Start.setFirstColorMap(m_StartTexture);
	}
	
	/**
	 * Shows the buttons game object on the scene
	 */
	public void show() {
		// The flag starts true, so nothing is on the scene until the first show, and repeated
		// calls add the object only once.
		if (m_IsHidden) {
			m_IsHidden = false;
			m_Scene.addGameObject(m_Start);
		}
	}
	
	/**
	 * Hides the buttons game object on the scene
	 */
	public void hide() {
		// The button is only removed while it is shown, so hiding twice makes a single removal.
		if (!m_IsHidden) {
			m_IsHidden = true;
			m_Scene.removeGameObject(m_Start);
		}
	}
}
