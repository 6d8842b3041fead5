/*
 * Four-component float vector over a public array, changed in place by add, substract and the
 * setters. Unlike the setXYZW forms, setXYZ and set(Vector3D) overwrite only the first three
 * components and keep the fourth.
 */
package com.dravoto.openglrenderer;

public class Vector4D
{
	public float[] m_Vector;
	
	public Vector4D()
	{
		this.m_Vector = new float[4];
		this.setXYZW(0.0f, 0.0f, 0.0f, 0.0f);
	}
	
	public Vector4D(float a_X, float a_Y, float a_Z, float a_W)
	{
		this.m_Vector = new float[4];
		this.setXYZW(a_X, a_Y, a_Z, a_W);
	}
	
	public Vector4D(final float[] a_XYZW)
	{
		this.m_Vector = new float[4];
		this.setXYZW(a_XYZW);
	}
	
	/**
	 * Works on all four entries, W included.
	 */
	public void add(final Vector4D a_Vector)
	{
		for(int i = 0; i < 4; ++i)
		{
			this.m_Vector[i] += a_Vector.m_Vector[i];
		}
	}
	
	public void substract(final Vector4D a_Vector)
	{
		for(int i = 0; i < 4; ++i)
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
	
	public void setZ(final float a_Z)
	{
		this.m_Vector[2] = a_Z;
	}
	
	public void setW(final float a_W)
	{
		this.m_Vector[3] = a_W;
	}
	
	public void setXYZW(final float a_X, final float a_Y, final float a_Z, final float a_W)
	{
		this.m_Vector[0] = a_X;
		this.m_Vector[1] = a_Y;
		this.m_Vector[2] = a_Z;
		this.m_Vector[3] = a_W;
	}
	
	public void setXYZW(final float[] a_XYZW)
	{
		this.m_Vector[0] = a_XYZW[0];
		this.m_Vector[1] = a_XYZW[1];
		this.m_Vector[2] = a_XYZW[2];
		this.m_Vector[3] = a_XYZW[3];
	}
	
	/**
	 * Example: starting from (1, 2, 3, 1), setXYZ with {5, 6, 7} gives (5, 6, 7, 1).
	 */
	public void setXYZ(final float[] a_XYZ)
	{
		this.m_Vector[0] = a_XYZ[0];
		this.m_Vector[1] = a_XYZ[1];
		this.m_Vector[2] = a_XYZ[2];
	}
	
	/**
	 * Copies X, Y and Z by value, so later changes to the 3D vector do not reach this one; W stays
	 * untouched.
	 */
	public void set(final Vector3D a_Vector)
	{
		this.m_Vector[0] = a_Vector.m_Vector[0];
		this.m_Vector[1] = a_Vector.m_Vector[1];
		this.m_Vector[2] = a_Vector.m_Vector[2];
	}
	
	public float getX()
	{
		return this.m_Vector[0];
	}
	
	public float getY()
	{
		return this.m_Vector[1];
	}
	
	public float getZ()
	{
		return this.m_Vector[2];
	}
	
	public float getW()
	{
		return this.m_Vector[3];
	}
}
