/*
 * Builds the renderer setup once: a pipeline with an on-screen target, one full-screen viewport,
 * one scene and an orthographic camera. The scene and the loaded resources go to LightningBird.
 * Each frame, loopGame turns the first touch into scene coordinates and passes them on with the
 * elapsed frame time.
 */
package com.dravoto.lightningbirdf;

import com.dravoto.openglrenderer.AGame;
import com.dravoto.openglrenderer.Camera;
import com.dravoto.openglrenderer.OnScreenRendertarget;
import com.dravoto.openglrenderer.RenderPipeline;
import com.dravoto.openglrenderer.SGElapsedTimer;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.Viewport;

public class Game extends AGame{
	LightningBird m_LightningBird = null;
	SGElapsedTimer m_Timer = new SGElapsedTimer();
	Viewport m_Viewport = null;
	Camera m_Camera = null;
	@Override
	public void initializeGame() {
		m_LightningBird = new LightningBird(m_MyActivity);
		
		RenderPipeline v_Pipeline = new RenderPipeline();
		m_OpenGLContext.setRenderpipeline(v_Pipeline);
		
		OnScreenRendertarget v_Rendertarget = new OnScreenRendertarget();
		v_Pipeline.appendRendertarget(v_Rendertarget);
		
		m_Viewport = new Viewport();
		v_Rendertarget.addViewport(m_Viewport);
		
		m_Viewport.setFullScreen();
		m_Viewport.setScissoring(false);
		
		Scene v_Scene = new Scene();
		addScene(v_Scene);
		m_LightningBird.setScene(v_Scene);
		
		m_Camera = new Camera();
		m_Camera.setIsClearingBuffer(false);
		// The vertical extent follows the aspect ratio while the horizontal one stays fixed. For
		// example, a 1080 by 1920 view gives 128 * 1920 / 1080 ≈ 227.6.
		m_Camera.setOrthoY(128f * ((float) m_OpenGLContext.m_ViewHeight / (float) m_OpenGLContext.m_ViewWidth)); // to fit game on screen for every aspect ratio
		m_Camera.setProjectionMode(Camera.PROJECTIONMODE.ORTHO);
		m_Viewport.setCamera(m_Camera);
		v_Scene.addCamera(m_Camera);
		
		m_LightningBird.createResources(); // all resources
		// The timer starts after resources load, so the first frame's time does not include
		// loading.
		m_Timer.start();
		
		setGameLoopCanSleep(true);
		
	}

	@Override
	public void loopGame() {
		
		// Touch positions are shifted by the viewport origin because the ray conversion takes
		// coordinates relative to the viewport.
		float[] v_Coords = m_Camera.ScreenCoordinatesToRay(m_TouchEvents[0].m_X - m_Viewport.m_X, m_TouchEvents[0].m_Y - m_Viewport.m_Y, m_Viewport.m_Width, m_Viewport.m_Height);
		
		m_LightningBird.loop(m_Timer.restart(), m_TouchEvents[0], v_Coords);
	}

	@Override
	public void finishGame() {
		m_LightningBird.releaseMemory();
	}

}
