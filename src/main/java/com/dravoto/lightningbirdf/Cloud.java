/*
 * Draws one cloud sprite and switches it between hidden, white and dark looks, and it can briefly
 * swap in a lightning texture while playing a thunder sound. setState decides whether the cloud is
 * in the scene and which base texture it uses. animateRandom and animate only do anything in state
 * 2. They share m_IsLightning and m_ElapsedTimer to time the flash. All clouds share the thunder
 * sound, the collision box and the random generator through static fields.
 */
package com.dravoto.lightningbirdf;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.SGElapsedTimer;
import com.dravoto.openglrenderer.SGSound;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import java.util.Random;

public class Cloud {
	/**
	 * A single sound instance is shared, so every cloud's flash plays this same sound.
	 */
	public static SGSound s_Thunder = new SGSound("sounds/thunder.ogg");
	// one bounding box shared by all clouds
	public static QuadTree s_QuadTreeCloud = new QuadTree("images/CloudBoundingBox_37x27.png", -18.5f, 50.5f);

	static Random s_Random = new Random();

	public GameObject m_Cloud = new GameObject();
	public Scene m_Scene = null;
	public boolean m_IsHidden = true;
	// 0 = hidden // 1 = white cloud // 2 = lightning cloud

	public int m_State = 0;

	public Texture2D m_TextureWhite;
	public Texture2D m_TextureBlack;
	public Texture2D m_TextureLightning;
	
	/**
	 * Stays true from the start of a flash until animateRandom ends it or resetAnimation clears
	 * it.
	 */
	boolean m_IsLightning = false;

	SGElapsedTimer m_ElapsedTimer = new SGElapsedTimer();

	public Cloud(Scene a_Scene, AShader a_Shader, Transformation a_Transformation, Texture2D a_TextureWhite, Texture2D a_TextureBlack, Texture2D a_TextureLightning, Rectangle a_CloudGeo) {
		m_Scene = a_Scene;
		m_Cloud.setShader(a_Shader);
		m_Cloud.setGeometry(a_CloudGeo);

		a_Transformation.addChild(m_Cloud); // add GameObject to transformation

		m_TextureBlack = a_TextureBlack;
		m_TextureWhite = a_TextureWhite;
		m_TextureLightning = a_TextureLightning;
		
	}

	void hide() {
		if (!m_IsHidden) {
			m_Scene.removeGameObject(m_Cloud);
			m_IsHidden = true;
		}
	}

	void show() {
		if (m_IsHidden) {
			m_Scene.addGameObject(m_Cloud);
			m_IsHidden = false;
		}
	}

	/**
	 * A state outside 0 to 2 is still stored but changes nothing visible.
	 */
	void setState(int a_State) {
		m_State = a_State;
		switch (a_State) {
		case 0:
			hide();
			break;
		case 1: // cloud
			show();
			m_Cloud.setFirstColorMap(m_TextureWhite);
			break;
		case 2: // lightning
			show();
			m_Cloud.setFirstColorMap(m_TextureBlack);
			break;
		}
	}

	void animateRandom() {
		if (m_State == 2) {
			if (m_IsLightning == false) {
				int v_Number = s_Random.nextInt();
				// nextInt() may be negative, but only exact multiples of 1000 give 0, so about one
				// call in 1000 starts a flash.
				if (v_Number % 1000 == 0) {
					m_IsLightning = true;
					m_Cloud.setFirstColorMap(m_TextureLightning);
					m_ElapsedTimer.start();
					s_Thunder.play();
				}
			} else {// lightning is on
				// The flash ends once more than 100 timer units have passed since start(), and the
				// dark texture comes back.
				if (m_ElapsedTimer.getElapsedTime() > 100) {
					m_IsLightning = false;
					m_Cloud.setFirstColorMap(m_TextureBlack);
				}
			}
		}
	}

	/**
	 * The flash starts on the first call with no random check. The flag is never cleared here, so
	 * later calls only put the dark texture back after 100 units, and resetAnimation must run
	 * before another flash.
	 */
	void animate() {
		if (m_State == 2) {
			if (m_IsLightning == false) {
				m_IsLightning = true;
				m_Cloud.setFirstColorMap(m_TextureLightning);
				m_ElapsedTimer.start();
				s_Thunder.play();
			} else {// lightning is on
				if (m_ElapsedTimer.getElapsedTime() > 100) {
					m_Cloud.setFirstColorMap(m_TextureBlack);
				}
			}
		}
	}

	void resetAnimation() {
		m_IsLightning = false;
	}
}
