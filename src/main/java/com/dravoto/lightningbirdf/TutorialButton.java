/*
 * Places the tutorial button 40 units below the scene root's origin and lets callers add it to or
 * remove it from the rendered scene. StartGame shows it when its loop starts and hit-tests touches
 * against this button's model-matrix position, within 19 units horizontally and 7 vertically.
 * StartGame hides it again when the game state changes. Like Title, it starts hidden, and show or
 * hide does nothing when the button is already in that state.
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

public class TutorialButton {
	Transformation m_TutorialTransformation;
	GameObject m_TutorialButton;
	Texture2D m_TutorialTexture;
	boolean m_IsHidden = true;
	Scene m_Scene;
	
	public TutorialButton(Scene p_Scene, SceneRoot p_SceneRoot, AShader p_Shader){
		m_TutorialTransformation = new Transformation();
		m_TutorialButton = new GameObject();
		m_TutorialTexture = new Texture2D();
		
		m_Scene = p_Scene;
		p_SceneRoot.addChild(m_TutorialTransformation);
		m_TutorialTransformation.translateAbsolute(0, -40, -0.20f);
		m_TutorialTransformation.addChild(m_TutorialButton);
		
		Rectangle v_Rectangle = new Rectangle();
		v_Rectangle.setRectangle(13, 37);//Rectangle size matches the image (37x13)
		//Set texture coordinates
		//Calculate division to calculate texture coordinates
		float v_DivisorX = 74f/128f;
		float v_DivisorY = 26f/128f;
		float v_TextureCoords[][] = {{0, v_DivisorY},{0, 0},{v_DivisorX, 0},{v_DivisorX, v_DivisorY}};
		//Set calculated texture coordinates
		v_Rectangle.setTextureCoordinates(v_TextureCoords);
		m_TutorialButton.setFirstColorMap(m_TutorialTexture);
		m_TutorialButton.setGeometry(v_Rectangle);
		m_TutorialButton.setShader(p_Shader);
		
		m_TutorialTexture.setTexturePath("images/TutorialButton_37x13.png");
		m_TutorialTexture.setCachedTexture(true);
		m_TutorialTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_TutorialTexture.setMinificationFilter(GLES20.GL_NEAREST);
	}
	
	public void show(){
		// Only a change from hidden adds the object, so calling show on every frame cannot add it
		// to the scene twice.
		if(m_IsHidden){
			m_IsHidden = false;
			m_Scene.addGameObject(m_TutorialButton);
		}
	}
	
	public void hide(){
		if(!m_IsHidden){
			m_IsHidden = true;
			m_Scene.removeGameObject(m_TutorialButton);
		}
	}
}
