package com.dravoto.lightningbirdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadTreeTest
{
	@Before
	public void setUp()
	{
		GameHost.bareEngine();
	}

	@Test
	public void collisionTreesFollowTheOpaquePixels()
	{
		QuadTree v_Bird = new QuadTree("images/BirdFrameOneRight_15x12.png", -7.5f, 10f);
		QuadTree v_Cloud = new QuadTree("images/CloudBoundingBox_37x27.png", -18.5f, 50.5f);
		assertFalse(v_Bird.m_IsEmpty);
		assertFalse(v_Cloud.m_IsEmpty);
		// The bird's opaque part is x -7.5..7.5, y -6..6; the cloud's x -18.5..18.5, y -13.5..13.5.
		assertTrue(QuadTree.overlap(v_Bird, 0, 0, v_Cloud, 25, 0));
		assertFalse(QuadTree.overlap(v_Bird, 0, 0, v_Cloud, 27, 0));
		assertTrue(QuadTree.overlap(v_Bird, 0, 19, v_Cloud, 0, 0));
		// The boxes meet only in the cloud's clear upper rows and the bird's clear top.
		assertFalse(QuadTree.overlap(v_Bird, 0, 21, v_Cloud, 0, 0));
	}
}
