/*
 * Static helpers on raw float arrays, plus overloads that pass a Vector2D or Vector3D's own array.
 * Loops take their length from one argument, so the other array must be at least that long.
 */
package com.dravoto.openglrenderer;

public class VectorMath
{
	/**
	 * The result must be a separate array from both inputs: with cross(a, a, b), a[0] is
	 * overwritten before the next line reads it.
	 */
	public static void cross(float[] a_ResultVector, final float[] a_VectorLeft, final float[] a_VectorRight)
	{
		a_ResultVector[0] = a_VectorLeft[1] * a_VectorRight[2] - a_VectorLeft[2] * a_VectorRight[1];
		a_ResultVector[1] = a_VectorLeft[2] * a_VectorRight[0] - a_VectorLeft[0] * a_VectorRight[2];
		a_ResultVector[2] = a_VectorLeft[0] * a_VectorRight[1] - a_VectorLeft[1] * a_VectorRight[0];	
	}
	
	/**
	 * Loops over the result's length; passing one array as both result and input works because
	 * each element is read before written at the same index.
	 */
	public static void multiply(float[] a_ResultVector, final float a_Scalar, final float[] a_Vector)
	{
		for(int i = 0; i < a_ResultVector.length; ++i)
		{
			a_ResultVector[i] = a_Vector[i] * a_Scalar;
		}
	}
	
	public static void multiply(final float a_Scalar, Vector3D a_Vector)
	{
		VectorMath.multiply(a_Vector.m_Vector, a_Scalar, a_Vector.m_Vector);
	}
	
	public static void multiply(final float a_Scalar, Vector2D a_Vector)
	{
		VectorMath.multiply(a_Vector.m_Vector, a_Scalar, a_Vector.m_Vector);
	}
	
	public static float dot(final float[] a_VectorLeft, final float[] a_VectorRight)
	{
		float v_RetVal = 0.0f;
		
		for(int i = 0; i < a_VectorLeft.length; ++i)
			v_RetVal += a_VectorLeft[i] * a_VectorRight[i];
		
		return v_RetVal;
	}
	
	/**
	 * Example: {3, 4} has squared length 25 and length 5 and becomes {0.6, 0.8}; a zero vector
	 * gives NaN in every element.
	 */
	public static void normalize(float[] a_Vector)
	{
		float v_Length = VectorMath.length(a_Vector);
		
		for(int i = 0; i < a_Vector.length; ++i)
		{
			a_Vector[i] /= v_Length;
		}
	}
	
	public static void normalize(Vector3D a_Vector)
	{
		VectorMath.normalize(a_Vector.m_Vector);
	}
	
	public static float length(final float[] a_Vector)
	{
		// The root is taken in double and narrowed back to float.
		return (float)Math.sqrt( VectorMath.squaredLength(a_Vector) );
	}
	
	public static float squaredLength(final float[] a_Vector)
	{
		float v_SquaredLength = 0.0f;
		
		for(int i = 0; i < a_Vector.length; ++i)
			v_SquaredLength += a_Vector[i] * a_Vector[i];
		
		return v_SquaredLength;
	}
}
