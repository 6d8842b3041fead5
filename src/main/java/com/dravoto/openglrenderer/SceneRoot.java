package com.dravoto.openglrenderer;

import android.opengl.Matrix;

import java.util.ArrayList;

/**
 * Root of the transformation tree. Its model matrix starts as the identity.
 */
public class SceneRoot {
	public float[] m_ModelMatrix = new float[16];

	// The childs
	public ArrayList<SceneNode> m_Childs = new ArrayList<SceneNode>();

	/** Set's true if some of the transformation have changes. */
	public boolean m_DirtyTransformation = true;

	/** Initializes the model matrix with the identity matrix. */
	public SceneRoot() {
		Matrix.setIdentityM(m_ModelMatrix, 0);
	}

	/**
	 * Updates the model matrice of all elements in the current childs.
	 */
	public void updateMatrices() {
		int v_Size = m_Childs.size();
		SceneNode v_Child;

		// Pushes matrices down to the direct children.
		for (int i = 0; i < v_Size; i++) {
			v_Child = m_Childs.get(i);
			v_Child.updateMatrices();
		}

		m_DirtyTransformation = false;
	}

	public void setDirtyTransformation() {
		m_DirtyTransformation = true;
		// Add the object to the array list of all dirty transformations.
		AMainActivity.s_GameLogicThread.m_Game.m_DirtyTransformations.add(this);
	}

	public void addChild(SceneNode a_Node) {
		m_Childs.add(a_Node);
		a_Node.m_Parent = this;
		// The child's matrix is synced on attach. SceneNode.updateMatrices does not visit its own
		// children.
		a_Node.updateMatrices();
	}
}
