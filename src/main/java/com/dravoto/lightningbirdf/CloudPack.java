package com.dravoto.lightningbirdf;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Four rows spaced 96 apart are recycled endlessly. Only the row at m_CurrentCloudRow is tested
 * for collisions.
 */
public class CloudPack {
	Transformation[] m_CloudRowTrans = new Transformation[4]; // only 4 cloud rows are in direction to travel (very
																// hacking)
	CloudRow[] m_CloudRows = new CloudRow[4];
	int m_CurrentCloudRow = 0;
	Storm m_Storm = null;
	Random m_Random = new Random();
	int[] m_CurrentScore = null;
	NumberDisplay m_CurrentScoreDisplay = null;
	Bird m_Bird = null;
	public int m_LastWhiteCloudCollision = 0; // check if white cloud can only be collided with one time per cloud row
												// (check when white cloud was hit and when the a new cloud row comes
												// set this to 0), 0 = false

	public CloudPack(SceneRoot a_Root, Scene a_Scene, AShader a_Shader, Bird a_Bird, Storm a_Storm, SGSoundPool a_SoundPool, int[] a_CurrentScore, NumberDisplay a_CurrentScoreDisplay) {
		// initializing variables
		m_CurrentScoreDisplay = a_CurrentScoreDisplay;
		m_CurrentScore = a_CurrentScore;
		m_Bird = a_Bird; // with quadtree
		// textures
		Texture2D v_Textures[] = new Texture2D[3];
		int i = 0;
		for (; i < 3; i++) {
			v_Textures[i] = new Texture2D();
			v_Textures[i].setMagnificationFilter(GL10.GL_NEAREST);
			v_Textures[i].setMinificationFilter(GL10.GL_NEAREST);
		}

		v_Textures[0].setTexturePath("images/CloudWhite_39x29.png");
		v_Textures[1].setTexturePath("images/CloudBlack_39x29.png");
		v_Textures[2].setTexturePath("images/CloudLightning_39x29.png");

		// geometry
		Rectangle v_Cloud = new Rectangle();
		v_Cloud.setRectangle(29f, 39f);
		// 156x116 is the 39x29 image scaled by 4 inside 256, giving u up to 0.609 and v up to
		// 0.453.
		float[][] v_TextCoords = { { 0f, (116f / 256f) }, { 0f, 0f }, { (156f / 256f), 0f }, { (156f / 256f), (116f / 256f) } };
		v_Cloud.setTextureCoordinates(v_TextCoords);

		// now generate 4 rows with transformations
		for (i = 0; i < 4; i++) {
			// first transformations
			m_CloudRowTrans[i] = new Transformation();
			a_Root.addChild(m_CloudRowTrans[i]);
			// Rows start at y 256, 352, 448 and 544.
			m_CloudRowTrans[i].translateAbsolute(0, 256f + (i * 96f), -0.2f);
			// then rows
			m_CloudRows[i] = new CloudRow(m_CloudRowTrans[i], a_Scene, a_Shader, a_Bird, v_Textures[0], v_Textures[1], v_Textures[2], v_Cloud, a_SoundPool, a_CurrentScore);
		}
		m_Storm = a_Storm;
	}

	void reset() {
		m_LastWhiteCloudCollision = 0;
		m_CurrentScoreDisplay.m_NumberDisplayTransformation.translateAbsoluteY(64f);
		m_CurrentScoreDisplay.setNumber(0);
		for (int i = 0; i < 4; i++) {
			m_CloudRowTrans[i].translateAbsolute(0, 256f + (i * 96f), -0.2f);
			m_CloudRows[i].reset();
			m_CloudRows[i].setup(true);
		}
		m_CurrentCloudRow = 0;
	}

	/**
	 * Returns the current row's result: 0 none, 1 white cloud, 2 lightning or bird out of bounds.
	 */
	int loop(float a_TimeMs, boolean a_StormBlowsToRight) {
		int v_Collision = m_CloudRows[m_CurrentCloudRow].collisionHandling(a_StormBlowsToRight);

		// Only the first white-cloud hit per row costs a point.
		if (v_Collision == 1 && m_LastWhiteCloudCollision == 0) {
			// hit white cloud and decrease the score
			m_LastWhiteCloudCollision = 1;
			m_CurrentScore[0]--;
			m_CurrentScoreDisplay.setNumber(m_CurrentScore[0]);
		}
		// move all cloud rows
		for (int i = 0; i < 4; i++) {
			// At 0.04 units per ms, a 16 ms frame moves every row down 0.64.
			m_CloudRowTrans[i].translateDelta(0, (-a_TimeMs * 0.04f), 0);
			m_CloudRows[i].animateRandom();
		}

		// check if current cloud row is not visible then move it to the top
		if (m_CloudRowTrans[m_CurrentCloudRow].m_ModelMatrix[13] < -(128f / 25.6f)) {
			m_CurrentCloudRow++;
			m_CurrentCloudRow %= 4;
			// The row after the new current one is placed 96 above it and re-randomized, so each
			// row is rebuilt just before it comes into play.
			int v_SetupRow = (m_CurrentCloudRow + 1) % 4;
			m_CloudRowTrans[v_SetupRow].translateAbsolute(0, m_CloudRowTrans[m_CurrentCloudRow].m_ModelMatrix[13] + (96f), -0.2f);
			
			m_CloudRows[v_SetupRow].setup(false);

			// now set if storm also should be changed
			if (m_Random.nextBoolean()) {
				m_Storm.changeDirection();
			}

			// check if the bird has fallen out of the screen, thus it has lost.
			if (m_Bird.m_BirdTransformation.m_ModelMatrix[12] > 71.5f || m_Bird.m_BirdTransformation.m_ModelMatrix[12] < -71.5f) {
				v_Collision = 2;
			} else { // increase score
				// A row passed without a white hit scores +1. A row that was hit only clears the
				// flag.
				if (m_LastWhiteCloudCollision == 0) {
					m_CurrentScore[0]++;
				} else {// reset white cloud was hit
					m_LastWhiteCloudCollision = 0;
				}
			}
			m_CurrentScoreDisplay.setNumber(m_CurrentScore[0]);
		}

		return v_Collision;

	}
}
