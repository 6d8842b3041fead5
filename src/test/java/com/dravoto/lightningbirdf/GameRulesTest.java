package com.dravoto.lightningbirdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravoto.openglrenderer.AMainActivity;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.ShaderColorTexture;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.TouchEvent;
import com.dravoto.openglrenderer.Transformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
	GameHost m_Host;

	@After
	public void tearDown()
	{
		if (AMainActivity.s_GameLogicThread != null && m_Host != null)
		{
			m_Host.destroy();
		}
	}

	LightningBird game()
	{
		return m_Host.bird();
	}

	@Test
	public void rightFacingSecondFrameCollidesWithItsOwnTree()
	{
		m_Host = GameHost.start(MainActivity.class);
		Bird v_Bird = game().m_Bird;
		CloudRow v_Row = game().m_CloudPack.m_CloudRows[0];
		// A wider tree for the second right frame only: a cloud 30 to the side reaches it alone.
		v_Bird.m_QuadTreeBirdFrameTwoRight = Cloud.s_QuadTreeCloud;
		v_Bird.m_WhichAnimation = 2;
		v_Bird.m_Bird.m_ModelMatrix[12] = 0;
		v_Bird.m_Bird.m_ModelMatrix[13] = 0;
		for (Cloud v_Cloud : v_Row.m_Clouds)
		{
			v_Cloud.setState(1);
			v_Cloud.m_Cloud.m_ModelMatrix[12] = 30;
			v_Cloud.m_Cloud.m_ModelMatrix[13] = 0;
		}

		assertEquals(1, v_Row.collisionHandling(false));
		assertEquals(0, v_Row.collisionHandling(true));
		v_Bird.m_WhichAnimation = 1;
		assertEquals(0, v_Row.collisionHandling(false));
	}

	@Test
	public void startScreenIgnoresTapsWhileTheBirdClimbs()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.tapGame(0, 0);
		m_Host.tapGame(0, -40);
		assertEquals(1, game().m_GameState[0]);

		m_Host.waitMs(1200);
		m_Host.tapGame(20, -40);
		assertEquals(3, game().m_GameState[0]);
		assertFalse(game().m_TutorialON[0]);
	}

	@Test
	public void flightPushesWindAndBackgroundFollowTheirRules()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();
		LoopGame v_Loop = game().m_LoopGame;
		Storm v_Storm = game().m_Storm;
		v_Storm.m_Speed = 0.1f;
		v_Loop.m_LeftRightSpeed = 0;

		v_Loop.flyLeft();
		assertEquals(-0.1215f, v_Loop.m_LeftRightSpeed, 1e-6f);
		v_Loop.flyLeft();
		assertEquals(-0.1215f, v_Loop.m_LeftRightSpeed, 1e-6f);
		v_Loop.flyRight();
		assertEquals(0.09f, v_Loop.m_LeftRightSpeed, 1e-6f);
		v_Storm.m_Speed = -0.05f;
		v_Loop.flyRight();
		assertEquals(0.06075f, v_Loop.m_LeftRightSpeed, 1e-6f);

		// The wind is clamped on the storm's side only.
		v_Storm.m_StormBlowsToRight = true;
		v_Storm.m_Speed = 0.1f;
		v_Loop.m_LeftRightSpeed = 0.095f;
		v_Loop.calculateWindAccelaration(16);
		assertEquals(0.1f, v_Loop.m_LeftRightSpeed, 1e-6f);
		v_Loop.m_LeftRightSpeed = -0.5f;
		v_Loop.calculateWindAccelaration(16);
		assertEquals(-0.4936f, v_Loop.m_LeftRightSpeed, 1e-6f);
		v_Storm.m_StormBlowsToRight = false;
		v_Storm.m_Speed = -0.1f;
		v_Loop.m_LeftRightSpeed = -0.095f;
		v_Loop.calculateWindAccelaration(16);
		assertEquals(-0.1f, v_Loop.m_LeftRightSpeed, 1e-6f);

		// The background wraps every 256; the first wrap hides the soil, later ones leave it.
		Transformation v_Background = game().m_BackgroundTransformation;
		v_Background.translateAbsoluteY(-255.5f);
		v_Loop.loop(16, new TouchEvent(), new float[4]);
		assertTrue(game().m_BackgroundSoil.m_IsHidden);
		assertEquals(-0.3f, v_Background.m_TransformationMatrix[13], 1e-4f);
		game().m_BackgroundSoil.show();
		v_Background.translateAbsoluteY(-255.5f);
		v_Loop.loop(16, new TouchEvent(), new float[4]);
		assertFalse(game().m_BackgroundSoil.m_IsHidden);
	}

	@Test
	public void rowsAreRecycled96ApartAndSetUpByScore()
	{
		m_Host = GameHost.start(MainActivity.class);
		m_Host.toPlaying();
		CloudPack v_Pack = game().m_CloudPack;
		v_Pack.m_CloudRowTrans[2].translateAbsolute(0, 1000, -0.2f);
		m_Host.placeRow(0, -4);
		m_Host.holdBird(0, 3);
		assertEquals(1, v_Pack.m_CurrentCloudRow);
		// Placed 96 above where the current row was drawn, one frame's move (0.64) back.
		assertEquals(96.64f, v_Pack.m_CloudRowTrans[2].m_ModelMatrix[13] - v_Pack.m_CloudRowTrans[1].m_ModelMatrix[13], 1e-3f);

		CloudRow v_Row = v_Pack.m_CloudRows[3];
		CloudRow.s_Random = new Random(7);
		for (int v_Try = 0; v_Try < 20; v_Try++)
		{
			game().m_CurrentScore[0] = 10;
			v_Row.setup(v_Try % 2 == 0);
			float v_Start = v_Try % 2 == 0 ? -76 : -72;
			float v_Step = v_Try % 2 == 0 ? 38 : 36;
			int v_Hidden = 0;
			for (int i = 0; i < 5; i++)
			{
				assertEquals(v_Start + i * v_Step, v_Row.m_Transformations[i].m_TransformationMatrix[12], 1e-4f);
				if (v_Row.m_Clouds[i].m_State == 0)
				{
					v_Hidden++;
					assertTrue(i >= 1 && i <= 3);
				}
			}
			assertEquals(1, v_Hidden);
			assertTrue(Math.abs(v_Row.m_RowTransformation.m_TransformationMatrix[12]) <= (v_Try % 2 == 0 ? 4 : 8));
		}
	}

	@Test
	public void cloudStatesHideOrColourTheCloud()
	{
		GameHost.bareEngine();
		Scene v_Scene = new Scene();
		Texture2D v_White = new Texture2D();
		Texture2D v_Black = new Texture2D();
		Cloud v_Cloud = new Cloud(v_Scene, new ShaderColorTexture(), new Transformation(), v_White, v_Black, new Texture2D(), new Rectangle());

		v_Cloud.setState(1);
		assertSame(v_White, v_Cloud.m_Cloud.m_FirstColorMap);
		v_Cloud.setState(2);
		assertSame(v_Black, v_Cloud.m_Cloud.m_FirstColorMap);
		assertEquals(1, v_Scene.m_GameObjects.size());
		v_Cloud.setState(0);
		assertEquals(0, v_Scene.m_GameObjects.size());
	}

	@Test
	public void stormRampsThroughZeroAndWraps()
	{
		GameHost.bareEngine();
		Storm v_Storm = new Storm(new Scene(), new Transformation(), new ShaderColorTexture());
		v_Storm.m_StormTransformation.translateAbsoluteX(63.5f);
		v_Storm.animateStorm(16);
		assertEquals(-62.9f, v_Storm.m_StormTransformation.m_TransformationMatrix[12], 1e-4f);

		v_Storm.changeDirection();
		for (int i = 0; i < 15; i++)
		{
			v_Storm.animateStorm(16);
			assertTrue(v_Storm.m_StormBlowsToRight);
		}
		assertEquals(0.004f, v_Storm.m_Speed, 1e-6f);
		v_Storm.animateStorm(16);
		assertFalse(v_Storm.m_StormBlowsToRight);
		for (int i = 0; i < 16; i++)
		{
			v_Storm.animateStorm(16);
		}
		assertEquals(-0.1f, v_Storm.m_Speed, 0f);
		assertFalse(v_Storm.m_ChangeDirection);

		v_Storm.m_StormTransformation.translateAbsoluteX(-63.5f);
		v_Storm.animateStorm(16);
		assertEquals(62.9f, v_Storm.m_StormTransformation.m_TransformationMatrix[12], 1e-4f);
	}

	@Test
	public void numberDisplayShowsDigitsNoNegativesAndFiveDigitsAtMost()
	{
		GameHost.bareEngine();
		Scene v_Scene = new Scene();
		NumberDisplay v_Display = new NumberDisplay(v_Scene, new SceneRoot(), new ShaderColorTexture(), NumberDisplay.getTextures());

		v_Display.setNumber(47);
		assertEquals(2, v_Scene.m_GameObjects.size());
		assertSame(v_Display.m_NumberTextures[4], v_Display.m_TwoNumbers[0].m_FirstColorMap);
		assertSame(v_Display.m_NumberTextures[7], v_Display.m_TwoNumbers[1].m_FirstColorMap);
		v_Display.setNumber(-3);
		assertEquals(1, v_Scene.m_GameObjects.size());
		assertSame(v_Display.m_NumberTextures[0], v_Display.m_OneNumber.m_FirstColorMap);
		v_Display.setNumber(123456);
		assertEquals(5, v_Scene.m_GameObjects.size());
		for (int i = 0; i < 5; i++)
		{
			assertSame(v_Display.m_NumberTextures[i + 2], v_Display.m_FiveNumbers[i].m_FirstColorMap);
		}
	}

	@Test
	public void scorePanelMedalsFollowTheBestScore()
	{
		GameHost.bareEngine();
		Scene v_Scene = new Scene();
		SceneRoot v_Root = new SceneRoot();
		Texture2D[] v_Digits = NumberDisplay.getTextures();
		int[] v_Best = new int[1];
		BackgroundScore v_Panel = new BackgroundScore(v_Root, v_Scene, new ShaderColorTexture(), new NumberDisplay(v_Scene, v_Root, new ShaderColorTexture(), v_Digits),
			new NumberDisplay(v_Scene, v_Root, new ShaderColorTexture(), v_Digits), new int[1], v_Best);
		int[] v_Scores = { 24, 25, 49, 50, 99, 100 };
		Texture2D[] v_Medals = { null, v_Panel.m_MedalBronzeTexture, v_Panel.m_MedalBronzeTexture, v_Panel.m_MedalSilverTexture,
			v_Panel.m_MedalSilverTexture, v_Panel.m_MedalGoldTexture };

		for (int i = 0; i < v_Scores.length; i++)
		{
			v_Best[0] = v_Scores[i];
			v_Panel.show();
			v_Panel.show();
			// The panel, one digit for the score and two or three for the best, and the medal.
			int v_Objects = 1 + 1 + (v_Scores[i] < 100 ? 2 : 3) + (v_Medals[i] == null ? 0 : 1);
			assertEquals(v_Objects, v_Scene.m_GameObjects.size());
			if (v_Medals[i] != null)
			{
				assertSame(v_Medals[i], v_Panel.m_MedalGameObject.m_FirstColorMap);
			}
			v_Panel.hide();
			v_Panel.hide();
			assertEquals(0, v_Scene.m_GameObjects.size());
		}
	}

	@Test
	public void bestScoreIsClampedWhenSaved()
	{
		m_Host = GameHost.start(MainActivity.class);
		game().m_CurrentScore[0] = 123456;
		m_Host.destroy();
		assertEquals(99999, RuntimeEnvironment.getApplication().getSharedPreferences("FILE", 0).getInt("Highscore", 0));
	}

	void launchWithLegacyFile(String a_Content) throws Exception
	{
		Context v_Context = RuntimeEnvironment.getApplication();
		v_Context.getSharedPreferences("FILE", 0).edit().putInt("Highscore", 5).commit();
		try (FileOutputStream v_Out = v_Context.openFileOutput("HighScore.data", 0))
		{
			v_Out.write(a_Content.getBytes("US-ASCII"));
		}
		m_Host = GameHost.start(MainActivity.class);
	}

	@Test
	public void legacyFileIsCheckedAndLeadingZerosAreNotOctal() throws Exception
	{
		launchWithLegacyFile("1\u00011\u00011a/a0b00010");
		assertEquals(0, game().m_BestScore[0]);
		m_Host.destroy();

		launchWithLegacyFile("1\u00011\u00011a/a0a00010");
		assertEquals(10, game().m_BestScore[0]);
	}

	@Test
	public void birdResetGoesBackToTheGround()
	{
		m_Host = GameHost.start(MainActivity.class);
		Bird v_Bird = game().m_Bird;
		v_Bird.m_BirdTransformation.translateDelta(30, 40, 0);
		v_Bird.m_WhichAnimation = 2;

		v_Bird.resetPosition();
		assertEquals(1, v_Bird.m_WhichAnimation);
		assertEquals(0f, v_Bird.m_BirdTransformation.m_TransformationMatrix[12], 0f);
		assertEquals(-55.52f, v_Bird.m_BirdTransformation.m_TransformationMatrix[13], 1e-4f);
	}
}
