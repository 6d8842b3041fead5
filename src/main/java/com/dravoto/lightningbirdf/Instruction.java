/*
 * Shows two hint sprites, one left and one right of centre, that can be added to or removed from
 * the scene together. Both hang under their own transformation on the scene root and share one
 * rectangle geometry and shader. Each has its own texture. show and hide are guarded by
 * m_IsHidden, so repeated calls never add or remove the objects twice.
 */
package com.dravoto.lightningbirdf;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import javax.microedition.khronos.opengles.GL10;

public class Instruction {
	Transformation  m_TransformationLeft = new Transformation();
	Transformation  m_TransformationRight = new Transformation();
	
	GameObject m_LeftInstruction = new GameObject();
	GameObject m_RightInstruction = new GameObject();
	
	Texture2D m_TextureLeftInstruction = new Texture2D();
	Texture2D m_TextureRightInstruction = new Texture2D();
	
	/**
	 * Starts true because the constructor never adds the sprites to the scene; show must be called
	 * first.
	 */
	boolean m_IsHidden = true;
	Scene m_Scene;
	public Instruction(Scene a_Scene, SceneRoot a_Root, AShader a_Shader){
		m_Scene = a_Scene;
		a_Root.addChild(m_TransformationLeft);
		a_Root.addChild(m_TransformationRight);
		
		// The sprites sit at x = -32 and x = +32. Their z of -0.5 differs from the clouds' -0.2.
		m_TransformationLeft.translateAbsolute(-(128 / 4f), 0f , -0.5f); // left(-x)/ right(+x)
		m_TransformationRight.translateAbsolute((128 / 4f), 0f , -0.5f);
		
		m_TransformationLeft.addChild(m_LeftInstruction);
		m_TransformationRight.addChild(m_RightInstruction);
		
		// rectangle
		Rectangle v_Rectangle = new Rectangle();
		// One rectangle object is shared, so changing its size or texture coordinates affects both
		// sprites.
		v_Rectangle.setRectangle(24f, 20f);
		float[][] v_TextureCoords = { {0f, 15f/20f}, {0f, 0f}, {15f/24f,0f}, {15f/24f,15f/20f} };
		v_Rectangle.setTextureCoordinates(v_TextureCoords); // set coordinates
		
		m_LeftInstruction.setShader(a_Shader);
		m_LeftInstruction.setFirstColorMap(m_TextureLeftInstruction);
		m_LeftInstruction.setGeometry(v_Rectangle);

		m_RightInstruction.setShader(a_Shader);
		m_RightInstruction.setFirstColorMap(m_TextureRightInstruction);
		m_RightInstruction.setGeometry(v_Rectangle);
		
		Texture2D[] v_TextureParam = new Texture2D[2];
		// textures
		m_TextureLeftInstruction.setTexturePath("images/InstructionLeft_20x24.png");
		v_TextureParam[0] = m_TextureLeftInstruction;
		m_TextureRightInstruction.setTexturePath("images/InstructionRight_20x24.png");
		v_TextureParam[1] = m_TextureRightInstruction;

		// Both textures get the same settings, so a new hint texture must be added to this array
		// to receive them.
		for(int i = 0; i < 2; i++){
			v_TextureParam[i].setCachedTexture(true);
			// Nearest filtering samples the closest texel without blending, which keeps the small
			// images sharp when scaled.
			v_TextureParam[i].setMagnificationFilter(GL10.GL_NEAREST);
			v_TextureParam[i].setMinificationFilter(GL10.GL_NEAREST);
		}
	}
	
	public void show(){
		if(m_IsHidden){
			m_IsHidden = false;
			m_Scene.addGameObject(m_LeftInstruction);
			m_Scene.addGameObject(m_RightInstruction);
		}
	}
	
	public void hide(){
		if(m_IsHidden == false){
			m_IsHidden = true;
			m_Scene.removeGameObject(m_LeftInstruction);
			m_Scene.removeGameObject(m_RightInstruction);
		}
	}
}
