/*
 * Builds a title sprite under the scene root, 50 units above its origin, textured from the title
 * image with nearest filtering, and lets callers turn its rendering on or off. The m_IsHidden flag
 * starts true, so the constructor never adds the sprite to the scene, and show and hide call the
 * scene only when the flag actually changes.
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

public class Title {
	public GameObject m_Title = new GameObject();
	public Texture2D m_TitleTexture = new Texture2D();
	public Transformation m_Transformation = new Transformation();
	public Scene m_Scene = new Scene();
	public boolean m_IsHidden = true;
	
	
	public Title(Scene p_Scene, SceneRoot p_SceneRoot, AShader p_Shader){
		m_Scene = p_Scene;
		p_SceneRoot.addChild(m_Transformation);
		m_Transformation.addChild(m_Title);
		m_Transformation.translateAbsolute(0, 50, -0.20f);
		m_Title.setShader(p_Shader);
		
		Rectangle v_TitleRectangle = new Rectangle();
		v_TitleRectangle.setRectangle(43, 73);
		//Set texture coordinates
		float v_DivisorX = 73f/128f;
		float v_DivisorY = 43f/128f;
		float v_TextureCoords[][] = {{0,v_DivisorY},{0,0},{v_DivisorX,0},{v_DivisorX,v_DivisorY}};
		v_TitleRectangle.setTextureCoordinates(v_TextureCoords);
		m_Title.setGeometry(v_TitleRectangle);
		
		m_TitleTexture.setTexturePath("images/Title_73x43.png");
		m_TitleTexture.setCachedTexture(true);
		m_TitleTexture.setMagnificationFilter(GLES20.GL_NEAREST);
		m_TitleTexture.setMinificationFilter(GLES20.GL_NEAREST);
		m_Title.setFirstColorMap(m_TitleTexture);
	}
	
	public void hide(){
		// Guarding on the flag means repeated hide calls remove the object from the scene at most
		// once.
		if(m_IsHidden == false){
			m_IsHidden = true;
			m_Scene.removeGameObject(m_Title);
		}
	}
	
	public void show(){
		if(m_IsHidden == true){
			m_IsHidden = false;
			m_Scene.addGameObject(m_Title);
		}
	}
}
