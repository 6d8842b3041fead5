/*
 * Collects what one scene renders: opaque and transparent game objects in separate lists, cameras,
 * shaders, the scene-graph root and a PVS algorithm that is bound back to this scene and run by
 * prepareRendering.
 */
package com.dravoto.openglrenderer;

public class Scene {

	public FastArrayList<GameObject> m_GameObjects = new FastArrayList<GameObject>();
	/** Transparent objects are kept in a separate list. */
	public FastArrayList<GameObject> m_TransparentGameObjects = new FastArrayList<GameObject>();
	public FastArrayList<Camera> m_Cameras = new FastArrayList<Camera>();
	public FastArrayList<AShader> m_Shaders = new FastArrayList<AShader>();
	public APVSAlgorithm m_PVSAlgorithm;
	public SceneRoot m_Root;

	public Scene() {
		// A fresh scene always has a culling algorithm, so prepareRendering works before
		// setPVSAlgorithm is called.
		setPVSAlgorithm(new DrawEverythingAlgorithm());
	}
	
	public void addCamera(Camera a_Camera) {
		m_Cameras.add(a_Camera);
	}
	
	public void addGameObject(GameObject a_GameObject) {
		if (a_GameObject.m_IsTransparent) {
			m_TransparentGameObjects.add(a_GameObject);
		} else {
			m_GameObjects.add(a_GameObject);
		}
	}
	
	public void addShader(AShader a_Shader) {
		m_Shaders.add(a_Shader);
	}

	public void prepareRendering() {
		// Run the PVS culling algorithm.
		m_PVSAlgorithm.calculatePVS();
	}
	
	public void removeGameObject(GameObject a_GameObject) {
		// Checks the list matching the current flag first, then the other, so an object whose
		// transparency changed after adding is still removed.
		if (a_GameObject.m_IsTransparent) {
			if (!m_TransparentGameObjects.remove(a_GameObject)) {
				m_GameObjects.remove(a_GameObject);
			}
		} else {
			if (!m_GameObjects.remove(a_GameObject)) {
				m_TransparentGameObjects.remove(a_GameObject);
			}
		}
	}

	public void setPVSAlgorithm(APVSAlgorithm a_Algorithm) {
		m_PVSAlgorithm = a_Algorithm;
		m_PVSAlgorithm.setScene(this);
	}

	public void setSceneRoot(SceneRoot a_Root) {
		m_Root = a_Root;
	}
}
