/*
 * Subclasses implement calculatePVS over the scene stored by setScene, which must be called first.
 */
package com.dravoto.openglrenderer;

public abstract class APVSAlgorithm {
	public Scene m_Scene;
	
	public void setScene(Scene a_Scene) {
		m_Scene = a_Scene;
	}
	public abstract void calculatePVS();
}
