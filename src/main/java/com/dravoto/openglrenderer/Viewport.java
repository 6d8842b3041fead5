/*
 * Describes a pixel rectangle of the frame and keeps an attached camera's aspect in step with it.
 * Every setter except setScissoring calls updateCurrentCamera. That method resolves the bounds
 * bitmask against the frame size into position and size, passes the visible width and height to
 * the camera, then refreshes the camera's matrices. draw applies the rectangle as GL viewport and,
 * when enabled, as scissor box around the camera's drawing.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

import java.util.ArrayList;

public class Viewport
{
	static ArrayList<Viewport> s_DirtyViewports = new ArrayList<Viewport>();
	public static boolean s_NeedsUpdate = true;
	
	/**
	 * Bit flags combined into m_Bounds, each pinning the viewport to one edge of the frame.
	 */
	enum BOUNDS
	{
		Left(0x01),
		Right(0x02),
		Down(0x04),
		Up(0x08);
		
		public final int m_Value;
		
		BOUNDS(int a_Value)
		{
			this.m_Value = a_Value;
		}
	}
	
	public int m_Bounds;
	public int m_X;
	public int m_Y;
	
	public int m_Width;
	public int m_Height;
	
	public Camera m_Camera;
	
	public boolean m_ScissorEnabled;
	
	public int m_FrameWidth;
	public int m_FrameHeight;
	
	public Viewport()
	{
		this.m_Bounds = 0;
		this.m_X = 0;
		this.m_Y = 0;
		
		this.m_Width = 0;
		this.m_Height = 0;
		
		this.m_Camera = null;
		
		this.m_ScissorEnabled = false;
		
		this.m_FrameWidth = 0;
		this.m_FrameHeight = 0;
	}
	
	/**
	 * Needs a camera set; the scissor test is switched off afterwards so later drawing is not
	 * clipped to this rectangle.
	 */
	public void draw()
	{
		if(this.m_ScissorEnabled)
		{
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glScissor(this.m_X, this.m_Y, this.m_Width, this.m_Height);
		}
		
		GLES20.glViewport(this.m_X, this.m_Y, this.m_Width, this.m_Height);
		m_Camera.drawCamera();
		
		if(this.m_ScissorEnabled)
		{
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		}
	}
	
	public void setBounds(int a_Bounds)
	{
		this.m_Bounds = a_Bounds;
		this.updateCurrentCamera();
	}
	
	public void setCamera(Camera a_Camera)
	{
		this.m_Camera = a_Camera;
		this.updateCurrentCamera();
	}
	
	public void setFrameArea(int a_Width, int a_Height)
	{
		this.m_FrameHeight = a_Height;
		this.m_FrameWidth = a_Width;
		this.updateCurrentCamera();
	}
	
	public void setFullScreen()
	{
		this.m_Bounds = BOUNDS.Down.m_Value | BOUNDS.Left.m_Value |
			BOUNDS.Right.m_Value | BOUNDS.Up.m_Value;
		this.updateCurrentCamera();
	}
	
	public void setRectangle(int a_X, int a_Y, int a_Width, int a_Height)
	{
		this.m_X = a_X;
		this.m_Y = a_Y;
		this.m_Width = a_Width;
		this.m_Height = a_Height;
		this.updateCurrentCamera();
	}
	
	/**
	 * Leaves the camera alone, since scissoring changes neither position nor aspect.
	 */
	public void setScissoring(boolean a_Enabled)
	{
		this.m_ScissorEnabled = a_Enabled;
	}
	
	/**
	 * Does nothing until a camera is set, so earlier values only take effect once setCamera calls
	 * it. Example with a 1920x1080 frame and a 400x300 rectangle: Up|Right gives Y = 780 and X =
	 * 1520. Left and Down run after Right and Up and override them, so all four bits give a
	 * full-frame rectangle at 0, 0.
	 */
	public void updateCurrentCamera()
	{
		if(this.m_Camera != null)
		{
			if( (this.m_Bounds & BOUNDS.Up.m_Value) > 0 )
			{
				if(this.m_Height < this.m_FrameHeight)
					this.m_Y = this.m_FrameHeight - this.m_Height;
				else
					this.m_Y = 0;
			}
			
			if( (this.m_Bounds & BOUNDS.Right.m_Value) > 0 )
			{
				if(this.m_Width < this.m_FrameWidth)
					this.m_X = this.m_FrameWidth - this.m_Width;
				else
					this.m_X = 0;
			}
		
			//Wenn Links und Rechts gesetzt wurden
			if( (this.m_Bounds & BOUNDS.Left.m_Value) > 0 )
			{
				this.m_X = 0;
			
				if( (this.m_Bounds & BOUNDS.Right.m_Value) > 0 )
				{
					this.m_Width = this.m_FrameWidth;
				}
			}
		
			if( (this.m_Bounds & BOUNDS.Down.m_Value) > 0 )
			{
				this.m_Y = 0;
			
				if( (this.m_Bounds & BOUNDS.Up.m_Value) > 0 )
				{
					this.m_Height = this.m_FrameHeight;
				}
			}
		
			// Only the part inside the frame counts: with X = 1800, width 400 and frame width
			// 1920, the aspect width passed is 120.
			if(this.m_X + this.m_Width > this.m_FrameWidth)
			{
				if(this.m_Y + this.m_Height > this.m_FrameHeight)
				{
					m_Camera.setAspect(this.m_FrameWidth - this.m_X, this.m_FrameHeight - this.m_Y);
				}
				else
				{
					m_Camera.setAspect(this.m_FrameWidth - this.m_X, this.m_Height);
				}
			}
			else
			{
				if(this.m_Y + this.m_Height > this.m_FrameHeight)
				{
					m_Camera.setAspect(this.m_Width, this.m_FrameHeight - this.m_Y);
				}
				else
				{
					m_Camera.setAspect(this.m_Width, this.m_Height);
				}
			}
			
			m_Camera.updateCameraMatrices();
		}
	}
}
