/*
 * Base for GL textures that holds the filter, wrap and pixel settings, defaulting to linear
 * filtering, edge clamping and RGBA bytes. It creates or deletes one texture name as the context
 * comes and goes. Two static helpers turn an Android bitmap into a direct buffer for upload,
 * flipping rows so the bitmap's bottom row comes first and recycling the bitmap once its pixels
 * are copied.
 */
package com.dravoto.openglrenderer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ATexture extends AGLObject
{
	public int[] m_TextureHandle = new int[1]; //int[] to pass as parameter to GLES methods
	public int m_MinificationFilter = GLES20.GL_LINEAR;
	public int m_MagnificationFilter = GLES20.GL_LINEAR;
	
	public int m_WrapModeS = GLES20.GL_CLAMP_TO_EDGE;
	public int m_WrapModeT = GLES20.GL_CLAMP_TO_EDGE;
	
	public int m_PixelFormat = GLES20.GL_RGBA;
	public int m_PixelType = GLES20.GL_UNSIGNED_BYTE;
	
	public ATexture()
	{
		m_TextureHandle[0] = 0;
	}
	
	public void setMinificationFilter(int a_MinificationFilter)
	{
		m_MinificationFilter = a_MinificationFilter;
	}
	
	public void setMagnificationFilter(int a_MagnificationFilter)
	{
		m_MagnificationFilter = a_MagnificationFilter;
	}
	
	public void setWrapModeS(int a_TextureWrapModeS)
	{
		m_WrapModeS = a_TextureWrapModeS;
	}
	
	public void setWrapModeT(int a_TextureWrapModeT)
	{
		m_WrapModeT = a_TextureWrapModeT;
	}
	
	public void setPixelFormat(int a_PixelFormat)
	{
		m_PixelFormat = a_PixelFormat;
	}
	
	public void setPixelType(int a_PixelType)
	{
		m_PixelType = a_PixelType;
	}
	
	@Override
	public void initializeToContext()
	{		
		GLES20.glGenTextures(1, m_TextureHandle, 0);
		
		if (m_TextureHandle[0] == 0)
		{
			// A zero name means GL made no texture, so initialization stops with an exception
			// instead of keeping a handle that would bind the default texture.
			throw new NullPointerException("OpenGL failed to initialize new texture name");
		}
	}
	
	@Override
	public void deleteFromContext()
	{
		GLES20.glDeleteTextures(1, m_TextureHandle, 0);
	}
	
	public static ByteBuffer convertBitmapToRGBAByteBuffer(Bitmap a_Bitmap)
	{        		
		int v_Width = a_Bitmap.getWidth();
        int v_Heigth = a_Bitmap.getHeight();
		
        //create pixel array
		int[] v_Pixels = new int[v_Width*v_Heigth];
		
		a_Bitmap.getPixels(v_Pixels, 0, v_Width, 0, 0, v_Width, v_Heigth);
		
		// The pixels are already copied, so the bitmap is recycled here; callers must not use it
		// afterwards.
		a_Bitmap.recycle();
		
		//convert android image
		ByteOrder v_ByteOrder = ByteOrder.nativeOrder();
		ByteBuffer v_ByteBuffer;
		
		// On a little-endian device the buffer becomes big-endian, so each int written below lands
		// in memory most significant byte first.
		if (v_ByteOrder == ByteOrder.BIG_ENDIAN) {
			v_ByteOrder = ByteOrder.LITTLE_ENDIAN;
		} else {
			v_ByteOrder = ByteOrder.BIG_ENDIAN;
			
		}
		
		v_ByteBuffer = ByteBuffer.allocateDirect(a_Bitmap.getHeight() * a_Bitmap.getWidth() * 4).order(v_ByteOrder);
		
		IntBuffer v_IntBuffer = v_ByteBuffer.asIntBuffer();
		
		int v_HalfHeight = v_Heigth/2;
		
		//flip rows vertically and rotate ARGB to RGBA
		for(int v_FromTopY = v_Heigth-1, v_FromTopBottomY = 0; 
		v_FromTopY >= v_HalfHeight; 
		--v_FromTopY, ++v_FromTopBottomY) {
			
			for (int x = 0; x < v_Width; ++x) {
				int v_Temp = Integer.rotateLeft(
						v_Pixels[v_FromTopY * v_Width + x], 8);
		       
				v_Pixels[v_FromTopY * v_Width + x] = 
						Integer.rotateLeft(v_Pixels[v_FromTopBottomY * v_Width + x], 8);
				v_Pixels[v_FromTopBottomY * v_Width + x] = v_Temp;
			}
		}		
		
		v_IntBuffer.put(v_Pixels);
				
		
		v_ByteBuffer.position(0);
		
		return v_ByteBuffer;
	}
	
	public static ByteBuffer convertBitmapToLuminanceByteBuffer(Bitmap a_Bitmap)
	{        		
		int v_Width = a_Bitmap.getWidth();
        int v_Heigth = a_Bitmap.getHeight();
		
        //create pixel array
		int[] v_Pixels = new int[v_Width*v_Heigth];
		
		a_Bitmap.getPixels(v_Pixels, 0, v_Width, 0, 0, v_Width, v_Heigth);
		
		a_Bitmap.recycle();
		
		//create luminance bitmap
		byte[] v_LuminancPixels = new byte[v_Width*v_Heigth];
		int v_Luminance;
			
		//convert android image
		ByteOrder v_ByteOrder = ByteOrder.nativeOrder();
		ByteBuffer v_ByteBuffer;
		
		if (v_ByteOrder == ByteOrder.BIG_ENDIAN) {
			v_ByteOrder = ByteOrder.LITTLE_ENDIAN;
		} else {
			v_ByteOrder = ByteOrder.BIG_ENDIAN;
			
		}
		
		// One byte per pixel; the byte order set here has no effect on the single-byte writes
		// below.
		v_ByteBuffer = ByteBuffer.allocateDirect(a_Bitmap.getHeight() * a_Bitmap.getWidth()).order(v_ByteOrder);
		
		//loop through pixels...		
		for(int v_FromTopY = v_Heigth-1, v_FromTopBottomY = 0; 
		v_FromTopY >= 0; 
		--v_FromTopY, ++v_FromTopBottomY) {
			
			for (int x = 0; x < v_Width; ++x) {
		     //convert to grayscale
		     v_Luminance = (int)(0.299f * Color.red(v_Pixels[v_FromTopY * v_Width + x]));
		     v_Luminance += (int)(0.587f * Color.green(v_Pixels[v_FromTopY * v_Width + x]));
		     v_Luminance += (int)(0.114f * Color.blue(v_Pixels[v_FromTopY * v_Width + x]));
		    		     
		     //write in to luminance array
		     v_LuminancPixels[v_FromTopBottomY * v_Width + x] = (byte) v_Luminance;
			}
		}		
		
		v_ByteBuffer.put(v_LuminancPixels);
		
		v_ByteBuffer.position(0);
		
		return v_ByteBuffer;
	}
}
