/*
 * Two-component float vector over a public array; add and substract change it in place, and
 * constructors and setters copy values into its own array.
 */
package com.dravoto.openglrenderer;

public class Vector2D
{
	public float[] m_Vector;
	
	public Vector2D()
	{
		this.m_Vector = new float[2];
		this.setXY(0.0f, 0.0f);
	}
	
	public Vector2D(float a_X, float a_Y)
	{
		this.m_Vector = new float[2];
		this.setXY(a_X, a_Y);
	}
	
	public Vector2D(float[] a_XY)
	{
		this.m_Vector = new float[2];
		this.setXY(a_XY);
	}
	
	/**
	 * Passing the vector itself doubles it, since each component is read before written.
	 */
	public void add(final Vector2D a_Vector)
	{
		for(int i = 0; i < 2; ++i)
		{
			this.m_Vector[i] += a_Vector.m_Vector[i];
		}
	}
	
	public void substract(final Vector2D a_Vector)
	{
		for(int i = 0; i < 2; ++i)
		{
			this.m_Vector[i] -= a_Vector.m_Vector[i];
		}
	}
	
	public void setX(final float a_X)
	{
		this.m_Vector[0] = a_X;
	}
	
	public void setY(final float a_Y)
	{
		this.m_Vector[1] = a_Y;
	}
	
	public void setXY(final float a_X, final float a_Y)
	{
		this.setX(a_X);
		this.setY(a_Y);
	}
	
	public void setXY(final float[] a_XY)
	{
		this.setXY(a_XY[0], a_XY[1]);
	}
	
	public float getX()
	{
		return this.m_Vector[0];
	}
	
	public float getY()
	{
		return this.m_Vector[1];
	}
	
	//Ich weis ist nicht rechtens
	public boolean equals(Object a_Object)
	{
		// Exact float comparison: -0.0f matches 0.0f, while a NaN component makes even a vector
		// compared with itself unequal.
		Vector2D v_Object = (Vector2D)a_Object;
		
		for(int i = 0; i < 2; ++i)
		{
			if( this.m_Vector[i] != v_Object.m_Vector[i] )
				return false;
		}
		
		return true;
	}
}
