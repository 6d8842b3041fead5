package com.dravoto.lightningbirdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dravoto.openglrenderer.AMainActivity;
import com.dravoto.openglrenderer.GLObjectsContainer;
import com.dravoto.openglrenderer.MyGame;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.TestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** What a user does with the game and the engine's demo, each through the activity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest
{
	GameHost m_Host;

	@After
	public void tearDown()
	{
		if (AMainActivity.s_GameLogicThread != null)
		{
			m_Host.destroy();
		}
	}

	LightningBird game()
	{
		return m_Host.bird();
	}

	int state()
	{
		return game().m_GameState[0];
	}

	float birdY()
	{
		return game().m_Bird.m_Bird.m_ModelMatrix[13];
	}

	List<ShadowSoundPool.Playback> playbacks(SGSoundPool a_Pool)
	{
		return ReflectionHelpers.getField(shadowOf(a_Pool.m_SoundPool), "playedSounds");
	}

	@Test
	public void launchShowsTheTitleScreen()
	{
		m_Host = GameHost.start(MainActivity.class);

		assertEquals(0, state());
		String v_Screen = m_Host.describe();
		for (String v_Object : new String[] { "BackgroundAir_128x256.png at 0.0, 128.0", "Storm_128x128.png at 0.0, 128.0",
			"BackgroundSoil_128x128.png at 0.0, -64.5", "GrassMoveLeft_23x5.png at -46.5, -59.0", "Title_73x43.png at 0.0, 50.0",
			"BirdFrameOneRight_15x12.png at 0.0, -55.5", "StartButton_33x13.png at 0.0, 0.0", "ScoreButton_33x13.png at 0.0, -28.0" })
		{
			assertTrue(v_Object, v_Screen.contains(v_Object));
		}
	}

	@Test
	public void titleScreenBirdBobsGrassSwaysStormReverses()
	{
		m_Host = GameHost.start(MainActivity.class);

		m_Host.frames(26);
		assertEquals("images/GrassMoveMiddle_23x5.png", game().m_BackgroundSoil.m_GrassLeft.m_FirstColorMap.m_TexturePath);
		m_Host.frames(6);
		assertEquals(game().m_Bird.m_BirdFrameTwoRightTexture, game().m_Bird.m_Bird.m_FirstColorMap);
		assertEquals(-53.52f, birdY(), 1e-3f);
		m_Host.frames(13);
		assertEquals(game().m_Bird.m_BirdFrameOneRightTexture, game().m_Bird.m_Bird.m_FirstColorMap);
		assertEquals(-55.52f, birdY(), 1e-3f);

		assertTrue(game().m_Storm.m_StormBlowsToRight);
		m_Host.waitMs(4000);
		assertFalse(game().m_Storm.m_StormBlowsToRight);
		assertEquals(-0.1f, game().m_Storm.m_Speed, 1e-6f);
	}

	@Test
	public void startButtonOpensTheStartScreenOnlyOnPressAndReleaseInside()
	{
		m_Host = GameHost.start(MainActivity.class);

		m_Host.touch(MotionEvent.ACTION_DOWN, 360, 640);
		m_Host.touch(MotionEvent.ACTION_UP, 360, 300);
		m_Host.touch(MotionEvent.ACTION_DOWN, 360, 300);
		m_Host.touch(MotionEvent.ACTION_UP, 360, 640);
		m_Host.touch(MotionEvent.ACTION_DOWN, 360, 640);
		m_Host.touch(MotionEvent.ACTION_UP, 360, 797);
		assertEquals(0, state());

		m_Host.tap(360, 640);
		assertEquals(1, state());
		m_Host.waitMs(1200);
		String v_Screen = m_Host.describe();
		assertFalse(v_Screen.contains("Title_"));
		assertFalse(v_Screen.contains("StartButton_"));
		assertTrue(v_Screen.contains("InstructionLeft_20x24.png at -32.0, 0.0"));
		assertTrue(v_Screen.contains("TutorialButton_37x13.png at 0.0, -40.0"));
		assertTrue(birdY() > -1.1f && birdY() < 0.5f);
	}

	@Test
	public void scorePanelShowsScoresAndMedalUntilARelease()
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("FILE", 0).edit().putInt("Highscore", 60).commit();
		m_Host = GameHost.start(MainActivity.class);

		m_Host.tapGame(0, -28);
		assertEquals(2, state());
		m_Host.frame();
		String v_Screen = m_Host.describe();
		assertTrue(v_Screen.contains("BackgroundScore_90x84.png at 0.0, 0.0"));
		assertTrue(v_Screen.contains("SilverMedal_20x20.png at 12.0, -25.0"));
		assertTrue(v_Screen.contains("Number6_11x16.png at -6.0, 20.0"));
		assertTrue(v_Screen.contains("Number0_11x16.png at 6.0, 20.0"));
		assertTrue(v_Screen.contains("Number0_11x16.png at 0.0, -5.0"));

		m_Host.tap(100, 100);
		assertEquals(0, state());
		assertFalse(m_Host.describe().contains("BackgroundScore_"));
	}

	@Test
	public void tutorialButtonStartsPlayWithBlinkingHints()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.tapGame(0, 0);
		m_Host.waitMs(1200);

		m_Host.tapGame(0, -40);
		assertEquals(3, state());
		assertTrue(game().m_TutorialON[0]);
		m_Host.waitMs(300);
		TutorialIcons v_Icons = game().m_TutorialIcons;
		assertNotEquals(v_Icons.m_LeftHidden, v_Icons.m_RightHidden);
	}

	@Test
	public void playingScoresCleanRowsAndCostsOnePointPerWhiteRow()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();
		assertEquals(3, state());

		m_Host.placeRow(0, -4);
		m_Host.holdBird(0, 3);
		assertEquals(1, game().m_CurrentScore[0]);

		game().m_CurrentScore[0] = 2;
		m_Host.placeRow(1, birdY());
		m_Host.holdBird(0, 5);
		assertEquals(1, game().m_CurrentScore[0]);
		assertEquals(3, state());

		m_Host.placeRow(1, -4);
		m_Host.holdBird(0, 3);
		assertEquals(1, game().m_CurrentScore[0]);
		m_Host.placeRow(1, birdY());
		m_Host.holdBird(0, 2);
		assertEquals(4, state());
	}

	@Test
	public void lightningCloudEndsThePlay()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();

		CloudRow v_Row = m_Host.placeRow(2, birdY());
		m_Host.holdBird(0, 2);
		assertEquals(4, state());
		Bird v_Bird = game().m_Bird;
		assertTrue(v_Bird.m_Bird.m_FirstColorMap == v_Bird.m_BirdBlackLeftTexture || v_Bird.m_Bird.m_FirstColorMap == v_Bird.m_BirdBlackRightTexture);
		assertEquals("images/CloudLightning_39x29.png", v_Row.m_CloudCollide.m_Cloud.m_FirstColorMap.m_TexturePath);
	}

	@Test
	public void leavingTheScreenSidewaysEndsThePlay()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();

		m_Host.placeRow(0, -4);
		m_Host.holdBird(72, 3);
		assertEquals(4, state());
	}

	@Test
	public void gameOverShowsThePanelOnceTheBirdHasFallen()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();
		m_Host.placeRow(2, birdY());
		m_Host.holdBird(0, 2);
		assertEquals(4, state());

		while (birdY() >= -128f)
		{
			assertTrue(game().m_BackgroundScore.m_IsHidden);
			m_Host.tap(100, 100);
			assertEquals(4, state());
		}
		m_Host.frame();
		assertFalse(game().m_BackgroundScore.m_IsHidden);

		m_Host.tap(100, 100);
		assertEquals(0, state());
		assertEquals(0, game().m_CurrentScore[0]);
		assertEquals(256f, game().m_CloudPack.m_CloudRowTrans[0].m_ModelMatrix[13], 1f);
		m_Host.frame();
		assertTrue(m_Host.describe().contains("StartButton_33x13.png"));

		// the next game starts with the bird centred and still: no sideways speed is left over
		m_Host.toPlaying();
		assertEquals(3, state());
		assertEquals(0f, game().m_Bird.m_BirdTransformation.m_TransformationMatrix[12], 0.001f);
	}

	@Test
	public void bestScoreIsSavedOnExitAndReadOnLaunch() throws Exception
	{
		m_Host = GameHost.start(MainActivity.class);
		game().m_CurrentScore[0] = 12;
		m_Host.restart();
		assertEquals(12, RuntimeEnvironment.getApplication().getSharedPreferences("FILE", 0).getInt("Highscore", 0));
		assertEquals(12, game().m_BestScore[0]);
		m_Host.destroy();

		// A legacy file: five check characters, five keyed ones and the digits "00042".
		Context v_Context = RuntimeEnvironment.getApplication();
		try (FileOutputStream v_Out = v_Context.openFileOutput("HighScore.data", 0))
		{
			v_Out.write("1\u00011\u00011a/a3c00042".getBytes("US-ASCII"));
		}
		m_Host.launch();
		assertEquals(42, game().m_BestScore[0]);
		assertFalse(new File(v_Context.getFilesDir(), "HighScore.data").exists());
	}

	@Test
	public void pauseReleasesTheGLObjectsAndResumeGoesOn()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.frames(2);
		GLObjectsContainer v_Objects = AMainActivity.s_OpenGLContext.m_GLObjectContainer;
		int v_Count = v_Objects.m_InitializedGLContextObjects.size();
		assertTrue(v_Count > 50);

		m_Host.pause();
		assertEquals(Thread.State.WAITING, AMainActivity.s_GameLogicThread.getState());
		assertEquals(0, v_Objects.m_InitializedGLContextObjects.size());
		assertEquals(v_Count, v_Objects.m_GLContextObjectsToInitialize.size());
		assertFalse(game().m_Title.m_TitleTexture.m_IsInitialized);

		m_Host.resume();
		m_Host.tapGame(0, 0);
		assertEquals(v_Count, v_Objects.m_InitializedGLContextObjects.size());
		assertTrue(game().m_Title.m_TitleTexture.m_IsInitialized);
		assertEquals(1, state());
	}

	@Test
	public void bannerIsAddedToAdLayoutOnce()
	{
		m_Host = GameHost.start(MainActivity.class);
		LinearLayout v_AdLayout = m_Host.m_Activity.findViewById(R.id.AdLayout);
		m_Host.waitMs(960);
		assertEquals(0, v_AdLayout.getChildCount());
		m_Host.waitMs(64);
		assertEquals(1, v_AdLayout.getChildCount());
		assertEquals(m_Host.m_Activity.m_AdView, v_AdLayout.getChildAt(0));

		m_Host.m_Activity.m_AdView.loadAd(null);
		m_Host.frame();
		assertEquals(1, v_AdLayout.getChildCount());
	}

	@Test
	public void poolThreadPlaysQueuedSoundsAtTheStreamVolume() throws Exception
	{
		AudioManager v_Audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		v_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, v_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		m_Host = GameHost.start(MainActivity.class);
		List<ShadowSoundPool.Playback> v_Played = playbacks(game().m_SoundPool);

		m_Host.frames(32);
		for (int i = 0; i < 200 && v_Played.isEmpty(); i++)
		{
			Thread.sleep(5);
		}
		assertEquals(1, v_Played.size());
		float v_Volume = (v_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) / (float) v_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(v_Volume * 0.4f, v_Played.get(0).leftVolume, 1e-6f);
		assertEquals(0.7f, v_Played.get(0).rate, 1e-6f);
	}

	@Test
	public void demoTurnsTheIcosaederBackAndForthAndPlaysItsSound() throws Exception
	{
		m_Host = GameHost.start(TestActivity.class);
		float[] v_Matrix = m_Host.m_Activity.m_Game.m_Scenes.get(0).m_GameObjects.get(0).m_ModelMatrix;
		m_Host.frames(9);
		assertEquals(2.0, Math.toDegrees(Math.atan2(v_Matrix[8], v_Matrix[0])), 1e-3);
		assertEquals(-1f, v_Matrix[14], 1e-6f);

		m_Host.frames(480);
		assertEquals(92.4, Math.toDegrees(Math.atan2(v_Matrix[8], v_Matrix[0])), 1e-2);

		List<ShadowSoundPool.Playback> v_Played = playbacks(((MyGame) m_Host.m_Activity.m_Game).m_SoundPool);
		for (int i = 0; i < 200 && v_Played.isEmpty(); i++)
		{
			Thread.sleep(5);
		}
		assertEquals(1, v_Played.size());
	}
}
