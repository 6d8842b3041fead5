package com.dravoto.openglrenderer;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class Texture2D extends ATexture
{
	public String m_TexturePath = null;

	public int m_Height;
	public int m_Width;
	public boolean m_IsInitialized = false;
    public boolean m_CacheTexture = false;
    public ByteBuffer m_CachedTexture = null;

    public void setCachedTexture(boolean a_Cache)
    {
        m_CacheTexture = a_Cache;
    }
	public void setTexturePath(String a_TexturePath)
	{
		// Copies the path. A null argument throws NullPointerException from the String
		// constructor.
		m_TexturePath = new String(a_TexturePath);
	}

	@Override
	public void deleteFromContext() 
	{
		// The guard makes repeated deletes harmless. The name from the base initialization is
		// deleted even when no upload completed, then cleared so it is not deleted twice.
		if (m_IsInitialized || m_TextureHandle[0] != 0) 
		{
			super.deleteFromContext();
			m_TextureHandle[0] = 0;
			m_IsInitialized = false;
		}
	}

	@Override
	public void initializeToContext() 
	{
		super.initializeToContext();

		// Without a path nothing is uploaded and m_IsInitialized stays false, even though the base
		// initialization has already run.
		if (m_TexturePath != null)
		{
			ByteBuffer v_OpenGLBitmap = null;
            // With a cached buffer the bitmap is not reloaded, so m_Width and m_Height keep the
            // values from the first load.
            if (m_CachedTexture == null)
			{
				Bitmap v_Bitmap = AssetFileLoader.loadBitmapFromAsset(m_TexturePath);
				m_Height = v_Bitmap.getHeight();
				m_Width = v_Bitmap.getWidth();

				// create buffer to upload as texture
				switch(m_PixelFormat)
				{
					//allocate bytebuffer dependent on the pixel format
					case GLES20.GL_RGBA:
						v_OpenGLBitmap = convertBitmapToRGBAByteBuffer(v_Bitmap);
						break;
					case GLES20.GL_LUMINANCE:
						v_OpenGLBitmap = convertBitmapToLuminanceByteBuffer(v_Bitmap);
						break;
					case GLES20.GL_ALPHA:	
					// These formats leave the buffer null, so storage is allocated with undefined
					// contents.
					case GLES20.GL_RGB:
					case GLES20.GL_LUMINANCE_ALPHA:
						//NYI, texture storage is allocated without data
						break;
					// Any other format returns before binding, leaving the texture uninitialized.
					default:
						//error
						return;
				}
			}
			if (m_CachedTexture != null)
			{
				v_OpenGLBitmap = m_CachedTexture;
			}
			else if (m_CacheTexture)
			{
				// Caching only happens on a fresh load, after conversion to the pixel format.
				m_CachedTexture = v_OpenGLBitmap;
			}

			// bind texture 
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m_TextureHandle[0]);

			//set the texture parameters
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, m_MinificationFilter);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, m_MagnificationFilter);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, m_WrapModeS);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, m_WrapModeT);

			// upload the texture to the gpu
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, m_PixelFormat, m_Width, m_Height, 0, m_PixelFormat, m_PixelType, v_OpenGLBitmap);
			
			// Runs after every upload, so mipmap-based minification filters always find a complete
			// chain.
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
			
			// unbind texture
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

			m_IsInitialized = true;
		}
	}

	@Override
	public void draw()
	{
		// bind texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m_TextureHandle[0]);
	}
}
