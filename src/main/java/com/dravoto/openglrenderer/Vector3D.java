/*
 * Three-component float vector over a public array, mutated in place by add, substract, the
 * setters and normalize. The copy constructor and set copy values, so two vectors never share
 * storage afterwards. normalize hands the array to VectorMath, which divides each component by the
 * length.
 */
package com.dravoto.openglrenderer;

public class Vector3D
{
	public float[] m_Vector;
	
	public Vector3D()
	{
		this.m_Vector = new float[3];
		this.setXYZ(0.0f, 0.0f, 0.0f);
	}
	
	public Vector3D(float a_X, float a_Y, float a_Z)
	{
		this.m_Vector = new float[3];
		this.setXYZ(a_X, a_Y, a_Z);
	}
	
	public Vector3D(final Vector3D a_Vector)
	{
		this.m_Vector = new float[3];
		this.m_Vector[0] = a_Vector.m_Vector[0];
		this.m_Vector[1] = a_Vector.m_Vector[1];
		this.m_Vector[2] = a_Vector.m_Vector[2];
	}
	
	/**
	 * Reads only the first three elements; a longer array is accepted, a shorter one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Vector3D(final float[] a_XYZ)
	{
		this.m_Vector = new float[3];
		this.setXYZ(a_XYZ);
	}
	
	public void add(final Vector3D a_Vector)
	{
		for(int i = 0; i < 3; ++i)
		{
			this.m_Vector[i] += a_Vector.m_Vector[i];
		}
	}
	
	public void substract(final Vector3D a_Vector)
	{
		for(int i = 0; i < 3; ++i)
		{
			this.m_Vector[i] -= a_Vector.m_Vector[i];
		}
	}
	
	public void set(final Vector3D a_Vector)
	{
		this.m_Vector[0] = a_Vector.m_Vector[0];
		this.m_Vector[1] = a_Vector.m_Vector[1];
		this.m_Vector[2] = a_Vector.m_Vector[2];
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
	
	public void setXYZ(final float a_X, final float a_Y, final float a_Z)
	{
		this.setX(a_X);
		this.setY(a_Y);
		this.setZ(a_Z);
	}
	
	public void setXYZ(final float[] a_XYZ)
	{
		this.setXYZ(a_XYZ[0], a_XYZ[1], a_XYZ[2]);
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
	
	/**
	 * Example: (0, 3, 4) has length 5 and becomes (0, 0.6, 0.8); a zero vector divides 0 by 0 and
	 * yields NaN components.
	 */
	public void normalize()
	{
		VectorMath.normalize(this.m_Vector);
	}
	
	//Ich weis ist nicht rechtens
	public boolean equals(Object a_Object)
	{
		// -0.0f matches 0.0f, and any NaN component makes the result false, even against itself.
		Vector3D v_Object = (Vector3D)a_Object;
		
		for(int i = 0; i < 3; ++i)
		{
			if( this.m_Vector[i] != v_Object.m_Vector[i] )
				return false;
		}
		
		return true;
	}
}
