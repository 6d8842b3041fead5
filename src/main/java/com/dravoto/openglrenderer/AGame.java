/*
 * Base for a game run by a separate loop thread. Subclasses supply the initialize, loop and finish
 * steps, while this class holds the scenes, the touch events and the list of scene roots whose
 * transforms changed. prepareRendering forwards to every scene in list order. updateDirtyMatrices
 * recomputes each listed root that is still flagged, then empties the list for the next pass.
 */
package com.dravoto.openglrenderer;

import java.util.ArrayList;

public abstract class AGame
{	
	public AMainActivity m_MyActivity = null;
	public OpenGLContext m_OpenGLContext = null;
	public FastArrayList<SceneRoot> m_DirtyTransformations = new FastArrayList<SceneRoot>();
	
	public TouchEvent[] m_TouchEvents;
	public ArrayList<Scene> m_Scenes = new ArrayList<Scene>();
	public volatile boolean m_finishGame = false; //set on the UI thread and read by another thread,
	//therefore this variable must be volatile

	public abstract void initializeGame();
	public abstract void loopGame();
	public abstract void finishGame();
	
	public void addScene(Scene a_Scene) {
		m_Scenes.add(a_Scene);
	}
	
	public TouchEvent getTouchEventByID(int a_ID) {
		// Only indices 1 through MAX_TOUCH_EVENTS - 1 are looked up; any other ID yields null.
		if (a_ID > 0 && a_ID < UserInput.MAX_TOUCH_EVENTS)  {
			return m_TouchEvents[a_ID];
		} else {
			return null;
		}
	}
	
	public void setKeepScreenOn(boolean a_On) {
		
		final boolean v_FinalOn = a_On;
		
		// Posted to the main thread because Android lets only the UI thread change a view.
		m_MyActivity.m_MainThreadHandler.post(new Runnable(){
			@Override
			public void run() {		
				m_MyActivity.m_GLSurfaceView.setKeepScreenOn(v_FinalOn);
			}});
	}
	
	public void setGameLoopCanSleep(boolean a_Can) {
		AMainActivity.s_GameLogicThread.m_ThreadCanSleep = a_Can;
	}
	
	
	public void leaveGameLoop() {
		//called on UI Thread in onDestroy()
		
		m_finishGame = true;
	}
	
	public void prepareRendering() {
		int v_SceneCount = m_Scenes.size(); //PERFORMANCE
		Scene v_Scene;
		
		for(int i=0; i<v_SceneCount; ++i) {
			v_Scene = m_Scenes.get(i);
			v_Scene.prepareRendering();
		}
	}
	
	public void updateDirtyMatrices() {
		
		int v_DirtyTrafoCount = m_DirtyTransformations.size(); //PERFORMANCE
		SceneRoot v_SceneNode;
		
		
		for (int i=0; i<v_DirtyTrafoCount; ++i) {
			v_SceneNode = m_DirtyTransformations.get(i);
			if (v_SceneNode.m_DirtyTransformation) {
				v_SceneNode.updateMatrices();
			}
		}
		m_DirtyTransformations.clear();
	}
	
	public void removeScene(Scene a_Scene) {
		m_Scenes.remove(a_Scene);
	}
	
	
	
}
