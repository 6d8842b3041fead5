/*
 * Renders to the screen by binding framebuffer 0 before the inherited draw; it creates and deletes
 * no GL objects.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

public class OnScreenRendertarget extends ARendertarget {

	@Override
	public void initializeToContext() {
	}

	@Override
	public void deleteFromContext() {
	}
	
	@Override
	public void draw() {
		// Unbind to display to screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		super.draw();
	}

}
