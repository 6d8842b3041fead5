package com.dravoto.lightningbirdf;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

import java.util.Random;

/**
 * Five clouds share one row transformation, so moving it shifts all of them together.
 */
public class CloudRow {
	static Random s_Random = new Random();
	Transformation[] m_Transformations = new Transformation[5]; // 5 transformations
	Cloud[] m_Clouds = new Cloud[5]; // 5 Clouds
	public Cloud m_CloudCollide = null; // bird collides with lightning cloud
	Bird m_Bird = null; // to check if the bird collides with another cloud
	Transformation m_RowTransformation; // to set every cloud rows row (x) -> for scrolling around
	int[] m_CurentScore = null; // score has influences on every cloud row

	public CloudRow(Transformation a_CloudRowTrans, Scene a_Scene, AShader a_Shader, Bird a_Bird, Texture2D a_CloudWhiteText, Texture2D a_CloudBlackText, Texture2D a_CloudLightningText, Rectangle a_CloudGeometry, SGSoundPool a_SoundPool, int[] a_CurrentScore) {
		m_CurentScore = a_CurrentScore; // score has influences on every cloud row
		a_SoundPool.addSound(Cloud.s_Thunder); // add lightning sound to the sound pool
		m_Bird = a_Bird;
		m_RowTransformation = a_CloudRowTrans;
		for (int i = 0; i < 5; i++) {
			m_Transformations[i] = new Transformation();
			// Initial x positions are -76, -38, 0, 38 and 76.
			m_Transformations[i].translateAbsolute(-76f + (i * 38f), 0, 0);
			m_RowTransformation.addChild(m_Transformations[i]);
			m_Clouds[i] = new Cloud(a_Scene, a_Shader, m_Transformations[i], a_CloudWhiteText, a_CloudBlackText, a_CloudLightningText, a_CloudGeometry);
		}
	}

	public void reset() {
		m_CloudCollide = null;
		for (int i = 0; i < 5; i++) {
			m_Clouds[i].resetAnimation();
		}
	}

	// modify row translation to move in different dirs
	public void setup(boolean a_Reset) {
		float v_Start, v_Increment;
		int v_RandomRange;
		// Higher scores pack the clouds closer and widen the random row shift. a_Reset or a score
		// of 3 or less gives the widest spacing and a shift of -4..4. For example, a score of 10
		// gives x -72..72 in steps of 36 and a shift of -8..8.
		if (a_Reset == false && m_CurentScore[0] > 3) { // make the pack of clouds move, to make harder levels
			if (m_CurentScore[0] <= 8) {
				v_Start = -74f;
				v_Increment = 37f;
				v_RandomRange = 7;
			} else if (m_CurentScore[0] <= 13) {
				v_Start = -72f;
				v_Increment = 36f;
				v_RandomRange = 9;
			} else if (m_CurentScore[0] <= 18) {
				v_Start = -70f;
				v_Increment = 35f;
				v_RandomRange = 11;
			} else if (m_CurentScore[0] <= 23) {
				v_Start = -68f;
				v_Increment = 34f;
				v_RandomRange = 13;
			} else {
				v_Start = -66f;
				v_Increment = 33f;
				v_RandomRange = 15;
			}
		} else {
			v_Start = -76f;
			v_Increment = 38f;
			v_RandomRange = 5;
		}

		// position the clouds within the row
		int i = 0;
		for (; i < 5; i++) {
			m_Transformations[i].translateAbsoluteX(v_Start + i * v_Increment);
		}
		// directions random
		if (s_Random.nextBoolean()) {
			// nextInt's bound is exclusive, so the shift magnitude is at most v_RandomRange - 1.
			m_RowTransformation.translateAbsoluteX(-s_Random.nextInt(v_RandomRange));
		} else { // direction to the right
			m_RowTransformation.translateAbsoluteX(s_Random.nextInt(v_RandomRange));
		}

		for (i = 0; i < 5; i++) {
			m_Clouds[i].setState(s_Random.nextInt(2) + 1); // 1 = white cloud, 2 = lightning cloud
		}

		// hide one of the three middle clouds to leave a gap
		m_Clouds[s_Random.nextInt(3) + 1].setState(0);
	}

	public void animateRandom() {
		for (int i = 0; i < 5; i++) {
			m_Clouds[i].animateRandom();
		}
	}

	public void animate() {
		if (m_CloudCollide != null)
			m_CloudCollide.animate();
	}

	// return values 0 = no collision / 1 = collsion with cloud  / 2 = bird hit lightning
	public int collisionHandling(boolean a_StormBlowsToRight) {

		// A lightning hit returns at once. A white hit keeps scanning in case a later cloud is
		// lightning.
		int v_Retval = 0;
		QuadTree v_BirdQuadTree;
		// The bird's hit shape depends on the storm direction and on m_WhichAnimation.
		if (a_StormBlowsToRight) {
			if (m_Bird.m_WhichAnimation == 1)
				v_BirdQuadTree = m_Bird.m_QuadTreeBirdFrameOneLeft;
			else
				v_BirdQuadTree = m_Bird.m_QuadTreeBirdFrameTwoLeft;
		} else {
			if (m_Bird.m_WhichAnimation == 1)
				v_BirdQuadTree = m_Bird.m_QuadTreeBirdFrameOneRight;
			else
				v_BirdQuadTree = m_Bird.m_QuadTreeBirdFrameTwoRight;
		}

		for (int i = 0; i < 5; i++) {
			if (QuadTree.overlap(v_BirdQuadTree, m_Bird.m_Bird.m_ModelMatrix[12], m_Bird.m_Bird.m_ModelMatrix[13], Cloud.s_QuadTreeCloud, m_Clouds[i].m_Cloud.m_ModelMatrix[12], m_Clouds[i].m_Cloud.m_ModelMatrix[13])) {

				// Hidden clouds are still overlap-tested, but state 0 leaves the result unchanged.
				if (m_Clouds[i].m_State == 2) {
					v_Retval = 2; // lightning
					m_Clouds[i].animate(); // flash the lightning cloud

					m_CloudCollide = m_Clouds[i]; // remembered so animate() keeps flashing it
					return v_Retval;
				} else if (m_Clouds[i].m_State == 1) {
					// cloud collision, cloud set
					v_Retval = 1;
				}
			}
		}
		return v_Retval;
	}
}
