/*
 * Acts as the GLSurfaceView renderer: each frame it first deletes, then initializes pending GL
 * objects, draws every rendertarget of the pipeline and signals the game logic thread. The surface
 * size is stored so that a pipeline set later still receives it.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLContext implements GLSurfaceView.Renderer {
	public volatile int m_ViewHeight = 0;
	public volatile int m_ViewWidth = 0;
	public boolean m_CalledFromGameLoopThread = false;
	public RenderPipeline m_RenderPipeline = new RenderPipeline();
	public GLObjectsContainer m_GLObjectContainer = new GLObjectsContainer();

	public RenderPipeline getRenderPipeline() {
		return m_RenderPipeline;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Skips the whole frame unless the logic thread is waiting, so renderFinished is only
		// signalled for a frame it asked for.
		if (AMainActivity.s_GameLogicThread.m_WaitForRenderFinish) {
			if (m_GLObjectContainer.m_DeleteGLContextObjects) {
				m_GLObjectContainer.deleteGLObjects();
				System.gc();
			}

			if (m_GLObjectContainer.m_InitializeNewGLContextObjects) {
				m_GLObjectContainer.initializeGLObjects();
				System.gc();
			}

			// Draw all rendertargets of the pipeline.
			m_RenderPipeline.startRendering();

			AMainActivity.s_GameLogicThread.renderFinished();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int a_Width, int a_Height) {
		m_ViewWidth = a_Width;
		m_ViewHeight = a_Height;
		m_RenderPipeline.onWindowSizeChanged(a_Width, a_Height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig arg1) {
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
	}

	/**
	 * This method sets the <code>RenderPipeline</code> that is drawn.
	 * 
	 * @param a_Renderpipeline
	 */
	public void setRenderpipeline(RenderPipeline a_Renderpipeline) {
		m_RenderPipeline = a_Renderpipeline;
		// Passes on the stored size, because onSurfaceChanged may already have run before this
		// pipeline was set.
		m_RenderPipeline.onWindowSizeChanged(m_ViewWidth, m_ViewHeight);
	}
}
