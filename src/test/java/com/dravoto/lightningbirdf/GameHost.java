package com.dravoto.lightningbirdf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dravoto.openglrenderer.AGame;
import com.dravoto.openglrenderer.AMainActivity;
import com.dravoto.openglrenderer.AssetFileLoader;
import com.dravoto.openglrenderer.GameLoopThread;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.MyGame;
import com.dravoto.openglrenderer.OpenGLContext;
import com.dravoto.openglrenderer.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Plays the host's part that Robolectric leaves out: the GL thread that gets the surface and draws
 * each frame the loop thread waits for (16 ms of clock a frame), and the user's taps. Run alone it
 * is the start: mvn test -Dtest=GameHost -Dsteps="tap 360 640; wait 1000; quit"
 * [-Dactivity=com.dravoto.openglrenderer.TestActivity].
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost
{
	public static final int FRAME_MS = 16;
	public static final String[] STATES = { "title", "start screen", "score panel", "playing", "game over" };

	Class<? extends AMainActivity> m_ActivityClass;
	ActivityController<? extends AMainActivity> m_Controller;
	public AMainActivity m_Activity;

	public static GameHost start(Class<? extends AMainActivity> a_ActivityClass)
	{
		GameHost v_Host = new GameHost();
		v_Host.m_ActivityClass = a_ActivityClass;
		v_Host.launch();
		return v_Host;
	}

	/** The engine's statics without an activity or loop thread, for tests of its parts. */
	public static AGame bareEngine()
	{
		AssetFileLoader.s_ApplicationContext = RuntimeEnvironment.getApplication();
		AMainActivity.s_OpenGLContext = new OpenGLContext();
		TestActivity v_Activity = new TestActivity();
		v_Activity.m_Game = new MyGame();
		AMainActivity.s_GameLogicThread = new GameLoopThread(v_Activity);
		return v_Activity.m_Game;
	}

	/** Creates and resumes the activity, gives the renderer its surface and waits for the first frame. */
	public void launch()
	{
		m_Controller = Robolectric.buildActivity(m_ActivityClass).setup();
		m_Activity = m_Controller.get();
		OpenGLContext v_Context = AMainActivity.s_OpenGLContext;
		v_Context.onSurfaceCreated(null, null);
		v_Context.onSurfaceChanged(null, 720, 1280);
		waitForFrameRequest();
	}

	void waitForFrameRequest()
	{
		GameLoopThread v_Thread = AMainActivity.s_GameLogicThread;
		while (!v_Thread.m_WaitForRenderFinish)
		{
			Thread.yield();
		}
	}

	/** One frame: the clock moves 16 ms, the renderer draws, and the loop thread computes the next frame. */
	public void frame()
	{
		ShadowLooper.idleMainLooper(FRAME_MS, MILLISECONDS);
		AMainActivity.s_OpenGLContext.onDrawFrame(null);
		waitForFrameRequest();
	}

	public void frames(int a_Count)
	{
		for (int i = 0; i < a_Count; i++)
		{
			frame();
		}
	}

	public void waitMs(int a_Ms)
	{
		frames(a_Ms / FRAME_MS);
	}

	/** A touch at screen pixels (a_X, a_Y): a press, a frame, a release, a frame. */
	public void tap(float a_X, float a_Y)
	{
		touch(MotionEvent.ACTION_DOWN, a_X, a_Y);
		touch(MotionEvent.ACTION_UP, a_X, a_Y);
	}

	/** A tap at game coordinates, on the 720 x 1280 screen. */
	public void tapGame(float a_X, float a_Y)
	{
		tap((a_X / 64f + 1f) * 360f, (1f - a_Y / (64f * 1280f / 720f)) * 640f);
	}

	/** From the title screen through the start screen into play, with the tutorial off. */
	public void toPlaying()
	{
		tapGame(0, 0);
		waitMs(1200);
		tapGame(0, 60);
	}

	public void touch(int a_Action, float a_X, float a_Y)
	{
		long v_Now = SystemClock.uptimeMillis();
		MotionEvent v_Event = MotionEvent.obtain(v_Now, v_Now, a_Action, a_X, a_Y, 0);
		m_Activity.dispatchTouchEvent(v_Event);
		v_Event.recycle();
		frame();
	}

	/** Runs a lifecycle step on this thread while a second thread renders, as the GL thread would. */
	void withRenderer(Runnable a_Step)
	{
		final boolean[] v_Done = new boolean[1];
		Thread v_Renderer = new Thread(new Runnable() {
			@Override
			public void run()
			{
				while (!v_Done[0])
				{
					GameLoopThread v_Thread = AMainActivity.s_GameLogicThread;
					if (v_Thread != null && v_Thread.m_WaitForRenderFinish)
					{
						ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
						AMainActivity.s_OpenGLContext.onDrawFrame(null);
					}
					Thread.yield();
				}
			}
		});
		v_Renderer.start();
		try
		{
			a_Step.run();
		}
		finally
		{
			v_Done[0] = true;
		}
		try
		{
			v_Renderer.join();
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void pause()
	{
		withRenderer(() -> m_Controller.pause());
	}

	public void resume()
	{
		m_Controller.resume();
		waitForFrameRequest();
	}

	/** Ends the activity: the loop thread leaves, and the game saves the best score. */
	public void destroy()
	{
		withRenderer(() -> m_Controller.pause().stop().destroy());
	}

	public void restart()
	{
		destroy();
		launch();
	}

	public LightningBird bird()
	{
		return ((Game) m_Activity.m_Game).m_LightningBird;
	}

	/** Clears the row the bird meets next and puts it at the bird's height, or just above the recycle line. */
	public CloudRow placeRow(int a_CloudState, float a_Y)
	{
		CloudPack v_Pack = bird().m_CloudPack;
		CloudRow v_Row = v_Pack.m_CloudRows[v_Pack.m_CurrentCloudRow];
		for (Cloud v_Cloud : v_Row.m_Clouds)
		{
			v_Cloud.setState(a_CloudState);
		}
		v_Pack.m_CloudRowTrans[v_Pack.m_CurrentCloudRow].translateAbsolute(0, a_Y, -0.2f);
		return v_Row;
	}

	/** Frames with the bird held at a_X against the wind. */
	public void holdBird(float a_X, int a_Frames)
	{
		for (int i = 0; i < a_Frames; i++)
		{
			bird().m_Bird.m_BirdTransformation.translateAbsoluteX(a_X);
			frame();
		}
	}

	/** What a person would see now. */
	public String describe()
	{
		StringBuilder v_Text = new StringBuilder();
		if (m_Activity.m_Game instanceof Game)
		{
			LightningBird v_Bird = bird();
			v_Text.append("state: ").append(STATES[v_Bird.m_GameState[0]])
				.append(", score ").append(v_Bird.m_CurrentScore[0])
				.append(", best ").append(v_Bird.m_BestScore[0]).append('\n');
		}
		for (int i = 0; i < m_Activity.m_Game.m_Scenes.get(0).m_GameObjects.size(); i++)
		{
			GameObject v_Object = m_Activity.m_Game.m_Scenes.get(0).m_GameObjects.get(i);
			float[] v_M = v_Object.m_ModelMatrix;
			v_Text.append(String.format("  %s at %.1f, %.1f", v_Object.m_FirstColorMap.m_TexturePath, v_M[12], v_M[13]));
			if (m_Activity instanceof TestActivity)
			{
				v_Text.append(String.format(", turned %.1f degrees", Math.toDegrees(Math.atan2(v_M[8], v_M[0]))));
			}
			v_Text.append('\n');
		}
		if (m_Activity.m_AdView != null && m_Activity.m_AdView.getParent() == m_Activity.findViewById(R.id.AdLayout))
		{
			v_Text.append("  banner in AdLayout (").append(((LinearLayout) m_Activity.findViewById(R.id.AdLayout)).getChildCount()).append(" view)\n");
		}
		return v_Text.toString();
	}

	@Test
	public void play() throws Exception
	{
		String v_Activity = System.getProperty("activity", MainActivity.class.getName());
		m_ActivityClass = Class.forName(v_Activity).asSubclass(AMainActivity.class);
		launch();
		System.out.println("launch\n" + describe());
		boolean v_Running = true;
		for (String v_Step : System.getProperty("steps", "wait 1000; quit").split(";"))
		{
			String[] v_Words = v_Step.trim().split("\\s+");
			switch (v_Words[0])
			{
				case "tap": tap(Float.parseFloat(v_Words[1]), Float.parseFloat(v_Words[2])); break;
				case "wait": waitMs(Integer.parseInt(v_Words[1])); break;
				case "pause": pause(); break;
				case "resume": resume(); break;
				case "restart": restart(); break;
				case "quit": destroy(); v_Running = false; break;
				default: throw new IllegalArgumentException("unknown step: " + v_Step);
			}
			System.out.println(v_Step.trim() + "\n" + (v_Running ? describe() : ""));
			if (!v_Running)
			{
				return;
			}
		}
		destroy();
	}
}
