/*
 * A scene node whose model matrix is its parent's model matrix times a local 4x4 matrix, pushed
 * down the tree. Mutators edit the local matrix and mark the node dirty; updateMatrices recomputes
 * this node, then each child, and clears the flag.
 */
package com.dravoto.openglrenderer;

import android.opengl.Matrix;

public class Transformation extends SceneNode
{
	public float[] m_TransformationMatrix;
	
	public Transformation()
	{
		m_TransformationMatrix = new float[16];
		Matrix.setIdentityM(m_TransformationMatrix, 0);
	}
	
	/**
	 * Requires a non-null m_Parent with a current model matrix, since children are updated only
	 * after this node's product is stored.
	 */
	@Override
	public void updateMatrices()
	{
		//update translated matrix
		Matrix.multiplyMM(m_ModelMatrix, 0, m_Parent.m_ModelMatrix, 0, m_TransformationMatrix, 0);
		
		int v_NumberOfChilds = m_Childs.size();
		
		for (int i = 0; i < v_NumberOfChilds; i = i + 1)
		{
			SceneNode v_Node = m_Childs.get(i);
			v_Node.updateMatrices();
		}
		
		m_DirtyTransformation = false;
	}
	
	public void translateDelta(float a_X, float a_Y, float a_Z)
	{
		setDirtyTransformation();
		Matrix.translateM(m_TransformationMatrix, 0, a_X, a_Y, a_Z);
	}

	public void translateAbsoluteX(float a_X)
	{
		// Column-major layout puts translation in elements 12 to 14. translateM adds the argument
		// rotated and scaled by the upper 3x3, so with an X scale of 2, translateAbsoluteX(3)
		// leaves element 12 at 6.
		m_TransformationMatrix[12] = 0;
		translateDelta(a_X, 0, 0);
	}
	
	public void translateAbsoluteY(float a_Y)
	{
		m_TransformationMatrix[13] = 0;
		translateDelta(0, a_Y, 0);
	}
	
	public void translateAbsolute(float a_X, float a_Y, float a_Z)
	{
		m_TransformationMatrix[12] = 0;
		m_TransformationMatrix[13] = 0;
		m_TransformationMatrix[14] = 0;
		translateDelta(a_X, a_Y, a_Z);
	}
	
	public void rotateDelta(float a_Angle, float a_X, float a_Y, float a_Z)
	{
		setDirtyTransformation();
		SGMatrix.rotateM(m_TransformationMatrix, 0, a_Angle, a_X, a_Y, a_Z);
	}
	
	public void rotateAbsolute(float a_Angle, float a_X, float a_Y, float a_Z)
	{
		// Resets the upper 3x3 to identity, discarding rotation and scale but keeping translation,
		// before applying the new rotation.
		m_TransformationMatrix[0] = 1; m_TransformationMatrix[1] = 0; m_TransformationMatrix[2] =  0;
		m_TransformationMatrix[4] = 0; m_TransformationMatrix[5] = 1; m_TransformationMatrix[6] =  0;
		m_TransformationMatrix[8] = 0; m_TransformationMatrix[9] = 0; m_TransformationMatrix[10] = 1;
		rotateDelta(a_Angle, a_X, a_Y, a_Z);
	}
	
	public void setIdentityMatrix()
	{
		Matrix.setIdentityM(m_TransformationMatrix, 0);
		setDirtyTransformation();
	}
	
	public void scale(float a_X, float a_Y, float a_Z)
	{
		Matrix.scaleM(m_TransformationMatrix, 0, a_X, a_Y, a_Z);
		setDirtyTransformation();
	}
}
