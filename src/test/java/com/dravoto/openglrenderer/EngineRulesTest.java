/*
 * Checks engine rules one at a time on objects built directly: draw-call grouping per shader,
 * touch queueing, list removal, viewport placement, projection, transform propagation, GL object
 * lifecycles, texture conversion and asset lookup. Each test builds its own objects. The only
 * shared state is m_Game, taken from GameHost.bareEngine before each test; updateDirtyMatrices is
 * called on it after transformation changes so that child model matrices reflect them.
 * RecordingShader logs its draw and delete calls into a list that the test then compares.
 */
package com.dravoto.openglrenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.dravoto.lightningbirdf.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest
{
	/**
	 * Kept so the transform test can call updateDirtyMatrices after moving transformations.
	 */
	AGame m_Game;

	@Before
	public void setUp()
	{
		m_Game = GameHost.bareEngine();
	}

	/** Records what it is asked to draw, and how often it is set up. */
	static class RecordingShader extends AShader
	{
		String m_Name;
		/**
		 * Several RecordingShaders share one log, so the order of calls across shaders can be
		 * checked.
		 */
		List<String> m_Log;
		/**
		 * Counts initializeToContext calls, which shows whether a container sets an object up once
		 * or again.
		 */
		int m_Initialized = 0;

		RecordingShader(String a_Name, List<String> a_Log)
		{
			m_Name = a_Name;
			m_Log = a_Log;
		}

		@Override
		public void initializeToContext()
		{
			m_Initialized++;
		}

		@Override
		public void deleteFromContext()
		{
			m_Log.add("delete " + m_Name);
		}

		@Override
		public void draw()
		{
			// Logs the name with the size of m_GameObjects, so each entry tells how many objects
			// one draw call received.
			m_Log.add(m_Name + m_GameObjects.size());
		}
	}

	@Test
	public void cameraDrawsEveryTransparentObjectInGroupsOfNeighbours()
	{
		List<String> v_Log = new ArrayList<String>();
		RecordingShader v_A = new RecordingShader("A", v_Log);
		RecordingShader v_B = new RecordingShader("B", v_Log);
		Camera v_Camera = new Camera();
		// Objects use A, A, B, then A again: neighbours with the same shader share one draw call,
		// but the last A is not merged with the first two, giving A2, B1, A1.
		for (AShader v_Shader : new AShader[] { v_A, v_A, v_B, v_A })
		{
			GameObject v_Object = new GameObject();
			v_Object.setShader(v_Shader);
			v_Camera.m_TransparentGameObjects.add(v_Object);
		}

		v_Camera.drawCamera();
		assertEquals(List.of("A2", "B1", "A1"), v_Log);
	}

	/**
	 * Builds an event with two pointers, the second with id 1 at x a_SecondX; shifting 1 by
	 * ACTION_POINTER_INDEX_SHIFT makes a_Action refer to pointer index 1.
	 */
	MotionEvent twoFingers(int a_Action, float a_SecondX)
	{
		MotionEvent.PointerProperties[] v_Properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] v_Coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		v_Properties[1].id = 1;
		v_Coords[1].x = a_SecondX;
		return MotionEvent.obtain(0, 0, a_Action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, v_Properties, v_Coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void userInputQueuesABusyPointerAndMapsSecondaryPointers()
	{
		// Clearing the singleton makes getInstance build a fresh UserInput, so no events from
		// other tests remain.
		UserInput.s_UserInput = null;
		TouchEvent[] v_Events = UserInput.getInstance().m_TouchEvents;

		UserInput.setTouchEvents(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// Pointer 0 already has a DOWN waiting for this frame, so this UP is held back instead of
		// overwriting it.
		UserInput.setTouchEvents(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		UserInput.setTouchEvents(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 70));
		// Slot 0 gets the DOWN at x 10, and the secondary POINTER_DOWN lands in slot 1 as a plain
		// ACTION_DOWN at x 70.
		UserInput.getNewTouchEvents();
		assertEquals(MotionEvent.ACTION_DOWN, v_Events[0].m_Action);
		assertEquals(10f, v_Events[0].m_X, 0f);
		assertEquals(MotionEvent.ACTION_DOWN, v_Events[1].m_Action);
		assertEquals(70f, v_Events[1].m_X, 0f);

		// The release waited in the queue and arrives a frame later.
		UserInput.setTouchEvents(twoFingers(MotionEvent.ACTION_POINTER_UP, 80));
		UserInput.getNewTouchEvents();
		assertEquals(MotionEvent.ACTION_UP, v_Events[0].m_Action);
		assertEquals(40f, v_Events[0].m_Y, 0f);
		// The slot stays active in the frame that delivers the UP, so the game still sees the
		// release.
		assertFalse(v_Events[0].m_IsInactive);
		assertEquals(MotionEvent.ACTION_UP, v_Events[1].m_Action);

		// One frame after its UP is delivered, slot 0 is marked inactive.
		UserInput.getNewTouchEvents();
		assertTrue(v_Events[0].m_IsInactive);
		// ACTION_CANCEL is not taken up, and setTouchEvents reports false.
		assertFalse(UserInput.setTouchEvents(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
	}

	@Test
	public void fastArrayListGrowsAndRemovesByMovingTheLastIn()
	{
		FastArrayList<Integer> v_List = new FastArrayList<Integer>();
		Integer[] v_Values = new Integer[250];
		for (int i = 0; i < 250; i++)
		{
			v_Values[i] = 1000 + i;
			v_List.add(v_Values[i]);
		}
		assertEquals(250, v_List.size());
		// assertSame checks that the very object was kept, not just an equal value.
		assertSame(v_Values[249], v_List.get(249));

		// Removing element 10 fills its gap with the last element instead of shifting the rest
		// down, so order is not kept.
		assertTrue(v_List.remove(v_Values[10]));
		assertSame(v_Values[249], v_List.get(10));
		assertEquals(249, v_List.size());
		// No element with value 1010 remains, so this removal reports false.
		assertFalse(v_List.remove(Integer.valueOf(1010)));
	}

	@Test
	public void viewportBoundsPlaceItAndSetTheCamerasAspect()
	{
		Viewport v_Viewport = new Viewport();
		Camera v_Camera = new Camera();
		v_Viewport.setCamera(v_Camera);
		v_Viewport.setFrameArea(800, 600);
		// A frame of 800x600 with full screen gives the whole area and an aspect of 800/600.
		v_Viewport.setFullScreen();
		assertArrayEquals(new int[] { 0, 0, 800, 600 }, new int[] { v_Viewport.m_X, v_Viewport.m_Y, v_Viewport.m_Width, v_Viewport.m_Height });
		assertEquals(800f / 600f, v_Camera.m_Aspect, 1e-6f);

		// Pinned right and up, a 200x100 rectangle moves to x 800 - 200 = 600 and y 600 - 100 =
		// 500; y counts up from the bottom.
		v_Viewport.setBounds(Viewport.BOUNDS.Right.m_Value | Viewport.BOUNDS.Up.m_Value);
		v_Viewport.setRectangle(0, 0, 200, 100);
		assertEquals(600, v_Viewport.m_X);
		assertEquals(500, v_Viewport.m_Y);

		// Bounds apply at once: pinned to both sides, the viewport starts at x 0 and stretches
		// across the full 800 width.
		v_Viewport.setBounds(Viewport.BOUNDS.Right.m_Value | Viewport.BOUNDS.Left.m_Value);
		assertEquals(0, v_Viewport.m_X);
		assertEquals(800, v_Viewport.m_Width);

		v_Viewport.setBounds(0);
		// With no bounds, the rectangle at 700,550 is cut at the frame edge to 100x50, and the
		// camera's aspect follows the cut size: 100 / 50 = 2.
		v_Viewport.setRectangle(700, 550, 200, 100);
		assertEquals(100f / 50f, v_Camera.m_Aspect, 1e-6f);
	}

	@Test
	public void cameraProjectsAndMapsTheScreenToTheOrthoView()
	{
		Camera v_Camera = new Camera();
		// setAspect(200, 100) sets an aspect of 2.
		v_Camera.setAspect(200, 100);
		v_Camera.updateCameraMatrices();
		// 90 degrees: the near plane's half height equals the near distance.
		assertEquals(1f, v_Camera.m_ProjectionMatrix[5], 1e-5f);
		// m[0] is m[5] divided by the aspect: 1 / 2 = 0.5.
		assertEquals(0.5f, v_Camera.m_ProjectionMatrix[0], 1e-5f);

		v_Camera.setProjectionMode(Camera.PROJECTIONMODE.ORTHO);
		v_Camera.updateCameraMatrices();
		// In ortho mode, m[5] = 2 / height, so 0.2 means a view 10 high; at aspect 2 that is 20
		// wide, which gives 0.1 for x.
		assertEquals(0.2f, v_Camera.m_ProjectionMatrix[5], 1e-6f);
		assertEquals(0.1f, v_Camera.m_ProjectionMatrix[0], 1e-6f);

		// Screen y grows downward and view y upward: the top-left corner 0,0 maps to -10,5, the
		// bottom-right corner 200,100 to 10,-5, and the centre to 0,0.
		float[][] v_Screen = { { 0, 0 }, { 200, 100 }, { 100, 50 }, { 0, 100 } };
		float[][] v_View = { { -10, 5 }, { 10, -5 }, { 0, 0 }, { -10, -5 } };
		for (int i = 0; i < 4; i++)
		{
			float[] v_Ray = v_Camera.ScreenCoordinatesToRay(v_Screen[i][0], v_Screen[i][1], 200, 100);
			assertArrayEquals(v_View[i], new float[] { v_Ray[0], v_Ray[1] }, 1e-4f);
		}
	}

	@Test
	public void childrenFollowTheirParentsAndAbsoluteMovesKeepTheRotation()
	{
		SceneRoot v_Root = new SceneRoot();
		Transformation v_Parent = new Transformation();
		Transformation v_Child = new Transformation();
		GameObject v_Object = new GameObject();
		v_Root.addChild(v_Parent);
		v_Parent.addChild(v_Child);
		v_Child.addChild(v_Object);

		// The parent moves 10 in x and the child 5 in y; after updateDirtyMatrices, the object's
		// translation entries 12 and 13 hold the combined 10 and 5.
		v_Parent.translateDelta(10, 0, 0);
		v_Child.translateDelta(0, 5, 0);
		m_Game.updateDirtyMatrices();
		assertEquals(10f, v_Object.m_ModelMatrix[12], 0f);
		assertEquals(5f, v_Object.m_ModelMatrix[13], 0f);

		// translateAbsoluteX sets x instead of adding to it, so 10 becomes -3.
		v_Parent.translateAbsoluteX(-3);
		m_Game.updateDirtyMatrices();
		assertEquals(-3f, v_Object.m_ModelMatrix[12], 0f);

		// After a 90 degree turn about z, the matrix's second column is (-1,0,0), so m[4] is -1.
		// translateAbsolute then replaces the whole translation: z becomes 2, the earlier y of 5
		// is cleared, and the rotation is left as it was.
		v_Child.rotateAbsolute(90, 0, 0, 1);
		v_Child.translateAbsolute(0, 0, 2);
		assertEquals(-1f, v_Child.m_TransformationMatrix[4], 1e-6f);
		assertEquals(2f, v_Child.m_TransformationMatrix[14], 1e-6f);
		assertEquals(0f, v_Child.m_TransformationMatrix[13], 1e-6f);
	}

	@Test
	public void containerInitializesQueuedObjectsOnceAndRequeuesThemOnRelease()
	{
		List<String> v_Log = new ArrayList<String>();
		RecordingShader v_Shader = new RecordingShader("A", v_Log);
		GLObjectsContainer v_Container = new GLObjectsContainer();
		// The same shader is queued twice and initialized over two rounds, yet it is set up once
		// and listed once.
		v_Container.addGLContextObjectToInitialize(v_Shader);
		v_Container.addGLContextObjectToInitialize(v_Shader);
		v_Container.initializeGLObjects();
		v_Container.initializeGLObjects();
		assertEquals(1, v_Shader.m_Initialized);
		assertEquals(List.of(v_Shader), v_Container.m_InitializedGLContextObjects);

		// Releasing the context deletes each initialized object, empties the list and sets the
		// flag, so the next initializeGLObjects sets the shader up again and the count reaches 2.
		v_Container.onContextRelease();
		assertEquals(List.of("delete A"), v_Log);
		assertTrue(v_Container.m_InitializedGLContextObjects.isEmpty());
		assertTrue(v_Container.m_InitializeNewGLContextObjects);
		v_Container.initializeGLObjects();
		assertEquals(2, v_Shader.m_Initialized);
	}

	@Test
	public void texturesFlipRowsTurnARGBIntoRGBAAndWeighLuminance()
	{
		// A 1x2 bitmap with an opaque colour on top and a transparent pixel below.
		Bitmap v_Bitmap = Bitmap.createBitmap(1, 2, Bitmap.Config.ARGB_8888);
		v_Bitmap.setPixel(0, 0, Color.argb(0xFF, 0x10, 0x20, 0x30));
		v_Bitmap.setPixel(0, 1, Color.argb(0, 0, 0, 0));
		byte[] v_Bytes = new byte[8];
		ATexture.convertBitmapToRGBAByteBuffer(v_Bitmap).get(v_Bytes);
		// The output begins with the bottom row, so rows are flipped, and each pixel's bytes run
		// R, G, B, A.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0x10, 0x20, 0x30, (byte) 0xFF }, v_Bytes);

		v_Bitmap = Bitmap.createBitmap(1, 3, Bitmap.Config.ARGB_8888);
		v_Bitmap.setPixel(0, 0, Color.rgb(255, 0, 0));
		v_Bitmap.setPixel(0, 1, Color.rgb(0, 255, 0));
		v_Bitmap.setPixel(0, 2, Color.rgb(0, 0, 255));
		// Rows are pure red, green and blue; after flipping, blue comes first. The bytes 76, 149
		// and 29 for red, green and blue match weights of about 0.299, 0.587 and 0.114 times 255.
		ByteBuffer v_Luminance = ATexture.convertBitmapToLuminanceByteBuffer(v_Bitmap);
		assertArrayEquals(new byte[] { 29, (byte) 149, 76 }, new byte[] { v_Luminance.get(0), v_Luminance.get(1), v_Luminance.get(2) });
	}

	@Test
	public void cachedTextureIsNotLoadedAgain()
	{
		Texture2D v_Texture = new Texture2D();
		v_Texture.setTexturePath("images/Title_73x43.png");
		v_Texture.setCachedTexture(true);
		v_Texture.initializeToContext();
		// The 73x43 image is cached as a 128x128 buffer at 4 bytes per pixel, so both sides are
		// raised to 128.
		assertEquals(128 * 128 * 4, v_Texture.m_CachedTexture.capacity());

		v_Texture.deleteFromContext();
		// The cache survives deleteFromContext, so a path to a missing file still initializes, at
		// the cached width of 128, without the path being read.
		v_Texture.setTexturePath("images/missing.png");
		v_Texture.initializeToContext();
		assertTrue(v_Texture.m_IsInitialized);
		assertEquals(128, v_Texture.m_Width);
	}

	@Test
	public void missingAssetGivesNull()
	{
		// Missing assets come back as null rather than throwing.
		assertNull(AssetFileLoader.loadBytesFromAsset("images/missing.png"));
		assertNull(AssetFileLoader.getAssetFileDescriptor("sounds/missing.ogg"));
	}
}
