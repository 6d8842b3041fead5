/*
 * Scene-graph node that copies its parent's model matrix unchanged and clears its dirty flag.
 */
package com.dravoto.openglrenderer;

public class SceneNode extends SceneRoot {

	public SceneRoot m_Parent;

	@Override
	public void updateMatrices() {
		for (int i = 0; i < 16; i++) {
			m_ModelMatrix[i] = m_Parent.m_ModelMatrix[i];
		}

		m_DirtyTransformation = false;
	}
}
