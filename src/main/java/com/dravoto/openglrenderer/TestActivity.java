/*
 * Supplies a MyGame instance as the game and declines a custom EGL buffer configuration.
 */
package com.dravoto.openglrenderer;

public class TestActivity extends AMainActivity
{
	@Override
	protected AGame createGame()
	{
		return new MyGame();
	}

	@Override
	protected boolean createCustomEGLBufferConfig()
	{
		return(false);
	}
}
