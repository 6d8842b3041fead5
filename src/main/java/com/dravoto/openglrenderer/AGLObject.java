/*
 * Each GL object, when constructed, hands itself to the shared context's object container for
 * later initialization.
 */
package com.dravoto.openglrenderer;

public abstract class AGLObject
{
	public AGLObject() {
		AMainActivity.s_OpenGLContext.m_GLObjectContainer.addGLContextObjectToInitialize(this);
	}
	
	public abstract void initializeToContext();
	public abstract void deleteFromContext();
	public abstract void draw();
}
