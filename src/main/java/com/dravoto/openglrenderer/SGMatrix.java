package com.dravoto.openglrenderer;

import android.opengl.Matrix;

/**
 * The engine's matrix calls, in android.opengl.Matrix's argument order; the work is handed on to
 * Matrix.
 */
public class SGMatrix
{
	/**
	 * Rotates a_Matrix in place by a_Angle degrees about the axis (a_X, a_Y, a_Z).
	 */
	public static void rotateM(float[] a_Matrix, int a_Offset, float a_Angle, float a_X, float a_Y, float a_Z)
	{
		Matrix.rotateM(a_Matrix, a_Offset, a_Angle, a_X, a_Y, a_Z);
	}
	
	/**
	 * Returns false, leaving a_Inverse unchanged, when a_Matrix cannot be inverted.
	 */
	public static boolean invertM(float[] a_Inverse, int a_InverseOffset, float[] a_Matrix, int a_Offset)
	{
		return Matrix.invertM(a_Inverse, a_InverseOffset, a_Matrix, a_Offset);
	}
}
