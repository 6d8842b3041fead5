/*
 * Builds the air background quad once: a rectangle placed at y 128 and depth -1.5 under its own
 * transformation, which is attached beneath the caller's background transformation and added to
 * the scene straight away, so it is visible from construction on and has no show or hide.
 */
package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

public class BackgroundAir {

	Transformation m_BackgroundAirTransformation = new Transformation();
	
	public GameObject m_BackgroundAir = new GameObject();

	public Texture2D m_BackgroundAirTexture = new Texture2D();
	
	public Scene m_Scene = null;

	
	public BackgroundAir(Scene a_Scene,Transformation a_BackgroundTransformation, AShader a_Shader) {
		
		m_Scene = a_Scene;

		m_BackgroundAirTransformation.translateAbsolute(0, 128, -1.5f);
		m_BackgroundAirTransformation.addChild(m_BackgroundAir);
		
		m_BackgroundAir.setShader(a_Shader);
		Rectangle v_BackgroundAirRectangle = new Rectangle();
		v_BackgroundAirRectangle.setRectangle(512, 128);
		
		// The second coordinate runs from 0 to 2, so with T-wrapping set to repeat below, the
		// image tiles twice along that axis, while the first coordinate spans only half of the
		// image's range.
		float[][] v_TextureCoords = { { 0, 2 },
									  { 0, 0 },
									  { 0.5f, 0 },
									  { 0.5f, 2 } };

		v_BackgroundAirRectangle.setTextureCoordinates(v_TextureCoords);
		m_BackgroundAir.setGeometry(v_BackgroundAirRectangle);
		
		m_BackgroundAirTexture.setTexturePath("images/BackgroundAir_128x256.png");
		m_BackgroundAirTexture.setCachedTexture(true);
		m_BackgroundAirTexture.setWrapModeT(GLES20.GL_REPEAT);
		m_BackgroundAirTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_BackgroundAirTexture.setMinificationFilter(GLES20.GL_NEAREST);
		m_BackgroundAir.setFirstColorMap(m_BackgroundAirTexture);
		
		a_BackgroundTransformation.addChild(m_BackgroundAirTransformation);
		
		m_Scene.addGameObject(m_BackgroundAir);
	}
}
