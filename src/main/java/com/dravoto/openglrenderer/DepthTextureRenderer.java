/*
 * Provides an offscreen render target: a 256x256 RGBA texture attached as the color buffer of a
 * framebuffer object. initializeToContext creates both GL names and needs a current GL context
 * before draw is used. draw binds that framebuffer and then lets the base class render into it.
 * deleteFromContext frees the names and zeroes the handles, so a second delete does nothing and a
 * later initialize can create them again.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

public class DepthTextureRenderer extends ARendertarget
{
    public int[] m_TextureHandle = new int[1];
    public int[] m_FBOHandle = new int[1];
    
    public DepthTextureRenderer()
    {
        // These sizes match the 256x256 storage allocated in initializeToContext, which uses
        // literal values rather than these fields.
        m_FrameHeight = 256;
        m_FrameWidth = 256;
    }
    
    @Override
    public void deleteFromContext()
    {
        if (m_TextureHandle[0] != 0) 
        {
            GLES20.glDeleteTextures(1, m_TextureHandle, 0);
            m_TextureHandle[0] = 0;
        }
        
        if(m_FBOHandle[0] != 0)
        {
            GLES20.glDeleteFramebuffers(1, m_FBOHandle, 0);
            m_FBOHandle[0] = 0;
        }
    }
    
    @Override
    public void initializeToContext()
    {
        GLES20.glGenTextures(1, m_TextureHandle , 0);                   
        
        if(m_TextureHandle[0] == 0)
        { 
            throw new NullPointerException("OpenGL failed to initialize new texture name");
        }                     
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m_TextureHandle[0]);       
       
        // A null data pointer only reserves the storage; its content is written later by rendering
        // into the framebuffer.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 256, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        
        // S, T (U, V) wrapping points
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        
        // Unbinding here keeps later texture calls from changing this texture while the
        // framebuffer is set up.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);    
        
        // Create a framebuffer object
        GLES20.glGenFramebuffers(1, m_FBOHandle, 0);
        // The framebuffer is still bound when this method returns, so any rendering that follows
        // goes into the texture until another framebuffer is bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_FBOHandle[0]);
       
        // Attach color buffer to FBO
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, m_TextureHandle[0], 0);
        
        // fbo complete?
        if(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE)
        {
            // An incomplete framebuffer aborts with an exception, but both generated names stay in
            // the handles, so deleteFromContext can still free them.
            throw new NullPointerException("Failed to initialize Framebuffer");
        }
    }
    
    @Override
    public void draw()
    {
        // Every draw call issued by super.draw therefore lands in the texture; the binding is not
        // restored afterwards.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_FBOHandle[0]);
        super.draw();
    }
}
