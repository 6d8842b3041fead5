/*
 * Holds two tutorial sprites, one 32 units left and one 32 units right of the scene root's origin,
 * and shows or hides each one on its own. Both use the same shader and the same rectangle
 * geometry, and they differ only in transform and texture. Each side has its own hidden flag,
 * which starts true, so neither sprite is rendered until showLeft or showRight is called. Each
 * show or hide method calls the scene only when that side's flag changes.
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

public class TutorialIcons {
	
	Scene m_Scene;
	Transformation m_TransformationLeft;
	Transformation m_TransformationRight;
	boolean m_LeftHidden;
	boolean m_RightHidden;
	GameObject m_LeftTutorialInstruction;
	GameObject m_RightTutorialInstruction;
	Texture2D m_RightTexture;
	Texture2D m_LeftTexture;
	
	public TutorialIcons(Scene p_Scene, SceneRoot p_SceneRoot, AShader p_Shader){
		m_Scene = null;
		
		m_TransformationLeft = new Transformation();
		m_TransformationRight = new Transformation();
		
		m_LeftHidden = true;
		m_RightHidden = true;
		
		m_LeftTutorialInstruction = new GameObject();
		m_RightTutorialInstruction = new GameObject();
		
		m_RightTexture = new Texture2D();
		m_LeftTexture = new Texture2D();

		m_Scene = p_Scene;
		p_SceneRoot.addChild(m_TransformationLeft);
		p_SceneRoot.addChild(m_TransformationRight);
		
		//Tutorial images are placed left and right of the screen center
		m_TransformationLeft.translateAbsolute(-32, 0, -0.5f);
		m_TransformationRight.translateAbsolute(32, 0, -0.5f);
		
		m_TransformationLeft.addChild(m_LeftTutorialInstruction);
		m_TransformationRight.addChild(m_RightTutorialInstruction);
		
		// Both sides use this one Rectangle, built once with a single set of texture coordinates.
		Rectangle v_Rectangle = new Rectangle();
		v_Rectangle.setRectangle(24, 20);//Rectangle size matches the image (20x24)
		//Set texture coordinates
		//Calculate division to calculate texture coordinates
		float v_DivisorX = 80f/128f;
		float v_DivisorY = 96f/128f;
		float v_TextureCoords[][] = {{0, v_DivisorY},{0, 0},{v_DivisorX, 0},{v_DivisorX, v_DivisorY}};
		//Set calculated texture coordinates
		v_Rectangle.setTextureCoordinates(v_TextureCoords);
		
		m_LeftTutorialInstruction.setShader(p_Shader);
		m_LeftTutorialInstruction.setFirstColorMap(m_LeftTexture);
		m_LeftTutorialInstruction.setGeometry(v_Rectangle);
		m_RightTutorialInstruction.setShader(p_Shader);
		m_RightTutorialInstruction.setFirstColorMap(m_RightTexture);
		m_RightTutorialInstruction.setGeometry(v_Rectangle);
		
		Texture2D v_Textures[] = new Texture2D[] {m_LeftTexture, m_RightTexture};
		m_LeftTexture.setTexturePath("images/InstructionLeft_20x24.png");
		m_RightTexture.setTexturePath("images/InstructionRight_20x24.png");
		// Both textures get the same caching and nearest-neighbour filtering; only their image
		// paths differ.
		for(int i=0; i<v_Textures.length; i++){
			v_Textures[i].setCachedTexture(true);
			v_Textures[i].setMagnificationFilter(GLES20.GL_NEAREST);
			v_Textures[i].setMinificationFilter(GLES20.GL_NEAREST);
		}
	}
	
	
	public void showLeft(){
		// Only the left flag is checked here, so showing the left icon leaves the right icon's
		// state as it is.
		if(m_LeftHidden){
			m_LeftHidden = false;
			m_Scene.addGameObject(m_LeftTutorialInstruction);
		}
	}
	
	public void hideLeft(){
		if(!m_LeftHidden){
			m_LeftHidden = true;
			m_Scene.removeGameObject(m_LeftTutorialInstruction);
		}
	}
	
	public void showRight(){
		if(m_RightHidden){
			m_RightHidden = false;
			m_Scene.addGameObject(m_RightTutorialInstruction);
		}
	}
	
	public void hideRight(){
		if(!m_RightHidden){
			m_RightHidden = true;
			m_Scene.removeGameObject(m_RightTutorialInstruction);
		}
	}
}
