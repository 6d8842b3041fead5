package com.dravoto.openglrenderer;

import android.opengl.GLES20;

public class MyGame extends AGame {

	/**
	 * The game object is attached under this node, so the rotation set on it each frame also turns
	 * the object.
	 */
	Transformation m_TranslateZ = new Transformation();
	SceneRoot m_SceneRoot = new SceneRoot();
	GameObject m_GameObject = new GameObject();
	boolean m_Direction = true;
	float m_Degree = 0;

	public SGSoundPool m_SoundPool;

	@Override
	public void initializeGame() {
		// Create the Renderpipeline.
		// The Renderpipeline is responsible for the rendering process.
		RenderPipeline v_RenderPipeline = new RenderPipeline();
		// setRenderpipeline hands the new pipeline the current view size, which is 0x0 before the
		// first surface change.
		m_OpenGLContext.setRenderpipeline(v_RenderPipeline);

		// Create a new on-screen rendertarget.
		OnScreenRendertarget v_OnScreenRendertarget = new OnScreenRendertarget();
		// appendRendertarget passes the pipeline's stored window size to the new target at once.
		v_RenderPipeline.appendRendertarget(v_OnScreenRendertarget);

		// The viewport is responsible for the drawn screen area.
		// In this example the whole screen is drawn, so we set full screen on the viewport.
		Viewport v_ViewPort = new Viewport();
		v_OnScreenRendertarget.addViewport(v_ViewPort);
		v_ViewPort.setFullScreen();
		v_ViewPort.setScissoring(false);

		// The scene is the root of everything that is drawn to the screen.
		Scene v_MyScene = new Scene();
		addScene(v_MyScene);

		// The camera is the perspective where you look through the scene.
		Camera v_Camera = new Camera();
		v_MyScene.addCamera(v_Camera);
		v_ViewPort.setCamera(v_Camera);
		v_Camera.setClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		v_Camera.setProjectionMode(Camera.PROJECTIONMODE.PERSPECTIVE);
		v_Camera.setOrthoY(14);

		v_MyScene.setSceneRoot(m_SceneRoot);

		// Set the PVS-Algorithm. It goes through all gameobjects and tests if they should be rendered.
		// In this example everything should be rendered, so we set it to the DrawEverythingAlgorithm.
		v_MyScene.setPVSAlgorithm(new DrawEverythingAlgorithm());

		ShaderParallax v_ShaderParallax = new ShaderParallax();
		v_MyScene.addShader(v_ShaderParallax);

		// Create a mesh for a rectangle.
		Rectangle v_Rectangle = new Rectangle();

		v_Rectangle.setRectangle(12f, 12f);
		// Coordinates reach 12, so with GL_REPEAT a texture repeats 12 times along each side.
		float[][] v_TextureCoordinates = new float[][] {
				{ 0, 12 }, { 0, 0 }, { 12, 0 }, { 12, 12 }
		};
		v_Rectangle.setTextureCoordinates(v_TextureCoordinates);

		Icosaeder v_Sphere = new Icosaeder();
		m_GameObject.setGeometry(v_Sphere);

		Texture2D v_HeightTexture = new Texture2D();
		v_HeightTexture.setTexturePath("images/RoundPyramide.png");
		v_HeightTexture.setWrapModeS(GLES20.GL_REPEAT);
		v_HeightTexture.setWrapModeT(GLES20.GL_REPEAT);
		// The height map is uploaded as a single-channel luminance texture.
		v_HeightTexture.setPixelFormat(GLES20.GL_LUMINANCE);
		v_HeightTexture.setMagnificationFilter(GLES20.GL_LINEAR);
		v_HeightTexture.setMinificationFilter(GLES20.GL_LINEAR);

		Texture2D v_ColorMap = new Texture2D();
		v_ColorMap.setTexturePath("images/ZiegelColor.png");
		v_ColorMap.setWrapModeS(GLES20.GL_REPEAT);
		v_ColorMap.setWrapModeT(GLES20.GL_REPEAT);
		v_ColorMap.setMagnificationFilter(GLES20.GL_LINEAR);
		v_ColorMap.setMinificationFilter(GLES20.GL_LINEAR);

		m_GameObject.setFirstColorMap(v_ColorMap);
		m_GameObject.setHeightMap(v_HeightTexture);

		m_GameObject.setShader(v_ShaderParallax);
		v_MyScene.addGameObject(m_GameObject);

		m_SceneRoot.addChild(m_TranslateZ);
		m_TranslateZ.addChild(m_GameObject);

		// Shifts this node, and with it the child object, by -1 along z.
		m_TranslateZ.translateDelta(0, 0, -1);



		// One stream means addSound accepts only one sound; any further sound is ignored.
		m_SoundPool = new SGSoundPool(1);
		m_SoundPool.start();
		SGSound v_Sound = new SGSound("sounds/ambience_inside_dark_1.wav");
		m_SoundPool.addSound(v_Sound);
		// play() only queues the sound; the pool's thread plays it when it next swaps its queue.
		v_Sound.play();
	}

	@Override
	public void loopGame() {

		// Step 0.2 degrees per frame: from 0 it takes about 476 frames to pass 95.1, then it turns
		// back.
		if (m_Direction) {
			m_Degree += 0.2f;
		} else {
			m_Degree -= 0.2f;
		}

		// The test runs after the step, so the angle overshoots slightly, to about ±95.2, before
		// it reverses.
		if (m_Degree > 95.1 || m_Degree < -95.1) {
			m_Direction = !m_Direction;
		}
		// Sets the rotation about the y axis outright instead of adding to the previous one.
		m_TranslateZ.rotateAbsolute(m_Degree, 0, 1, 0);
	}

	@Override
	public void finishGame() {
		m_SoundPool.stopSoundPoolThread();
		m_SoundPool.m_SoundPool.release();
	}
}
