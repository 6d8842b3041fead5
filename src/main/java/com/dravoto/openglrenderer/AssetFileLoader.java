/*
 * Static helpers that read app assets through s_ApplicationContext, which must be set before any
 * call. The byte, bitmap and descriptor loaders catch IOException, print the trace and return
 * null. loadStringFromAsset and loadOpenGLBitmapfromAsset build on those results without checking
 * for null.
 */
package com.dravoto.openglrenderer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AssetFileLoader 
{
	//AMainActivity has to set this
	public static Context s_ApplicationContext = null;
	
	public static byte[] loadBytesFromAsset(String a_AssetName)
	{
		//stays null if an exception occurs
		byte[] v_Buffer = null;
		
		try
		{				
			InputStream v_InputStream;
			v_InputStream = s_ApplicationContext.getResources().getAssets().open(a_AssetName);
			
			// The buffer is sized from available() before any read, so the returned array never
			// holds more than that count.
			v_Buffer = new byte[v_InputStream.available()];
			
			while (v_InputStream.read(v_Buffer) != -1) {				
			}
			
		}		
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return v_Buffer;
	}
	
	public static String loadStringFromAsset(String a_AssetName)
	{		
		// Decodes with the platform default charset; a null byte array from a failed load makes
		// this constructor throw NullPointerException.
		return new String(loadBytesFromAsset(a_AssetName));
	}
	
	public static Bitmap loadBitmapFromAsset(String a_Name)
	{
		Bitmap v_Bitmap = null;
		
		try 
		{
			BitmapFactory.Options v_Options = new BitmapFactory.Options();
			// Turning off scaling keeps the asset's own pixel size instead of adjusting it for
			// screen density.
			v_Options.inScaled = false;
			
			InputStream v_InputStream = s_ApplicationContext.getResources().getAssets().open(a_Name);
			v_Bitmap = BitmapFactory.decodeStream(v_InputStream, new Rect(-1, -1, -1, -1), v_Options);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return v_Bitmap;
	}
	
	//the returned buffer's position is left at its end
	public static ByteBuffer loadOpenGLBitmapfromAsset(String a_Name)
	{
		Bitmap v_Bitmap = loadBitmapFromAsset(a_Name);
		
		ByteBuffer v_ByteBuffer;
		
		// Four bytes per pixel, so a 2x3 bitmap needs 24 bytes; a null bitmap from a failed load
		// throws here.
		v_ByteBuffer = ByteBuffer.allocateDirect(v_Bitmap.getHeight() * v_Bitmap.getWidth() * 4).order(ByteOrder.nativeOrder());
		
		for (int y = 0, yMax = v_Bitmap.getHeight(); y < yMax; ++y) {
			for (int x = 0, xMax = v_Bitmap.getWidth(); x < xMax; ++x) {
				
				
				// getPixel returns packed ARGB, which is written out as R, G, B, A bytes, top row
				// first, with no vertical flip.
				int v_Color = v_Bitmap.getPixel(x, y);
				
				int v_Red = Color.red(v_Color);
				v_ByteBuffer.put((byte) v_Red);
								
				int v_Green = Color.green(v_Color);
				v_ByteBuffer.put((byte) v_Green);
				
				int v_Blue = Color.blue(v_Color);
				v_ByteBuffer.put((byte) v_Blue);
				
				int v_Alpha = Color.alpha(v_Color);
				v_ByteBuffer.put((byte) v_Alpha);
			}			
		}
		
		v_Bitmap.recycle();
		
		return v_ByteBuffer;
	}
	
	public static AssetFileDescriptor getAssetFileDescriptor(String a_AssetName)
	{		
		AssetFileDescriptor v_AssetFileDescriptor = null;
		
		try 
		{
			v_AssetFileDescriptor = s_ApplicationContext.getResources().getAssets().openFd(a_AssetName);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return v_AssetFileDescriptor;
	}
	
	
}
