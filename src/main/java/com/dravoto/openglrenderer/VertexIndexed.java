/*
 * Holds four integer indices for one vertex in fixed slots, 0 vector, 1 texture, 2 normal and 3
 * tangent, each written through its own setter.
 */
package com.dravoto.openglrenderer;

public class VertexIndexed
{
	public int[] m_Indices;
	
	public VertexIndexed(int a_VectorIndex, int a_TextureIndex, int a_NormalIndex, int a_TangentIndex)
	{
		this.m_Indices = new int[4];
		this.setIndices(a_VectorIndex, a_TextureIndex, a_NormalIndex, a_TangentIndex);
	}
	
	/**
	 * Copies the first four values into its own array, so the caller's array is not kept; fewer
	 * than four elements throws ArrayIndexOutOfBoundsException.
	 */
	public VertexIndexed(int[] a_Indices)
	{
		this.m_Indices = new int[4];
		this.setIndices(a_Indices);
	}
	
	public void setVectorIndex(int a_VectorIndex)
	{
		this.m_Indices[0] = a_VectorIndex;
	}
	
	public void setTextureIndex(int a_TextureIndex)
	{
		this.m_Indices[1] = a_TextureIndex;
	}
	
	public void setNormalIndex(int a_NormalIndex)
	{
		this.m_Indices[2] = a_NormalIndex;
	}
	
	public void setTangentIndex(int a_TangentIndex)
	{
		this.m_Indices[3] = a_TangentIndex;
	}
	
	/**
	 * Parameter order matches the slot order used by the array form.
	 */
	public void setIndices(int a_VectorIndex, int a_TextureIndex, int a_NormalIndex, int a_TangentIndex)
	{
		this.setVectorIndex(a_VectorIndex);
		this.setTextureIndex(a_TextureIndex);
		this.setNormalIndex(a_NormalIndex);
		this.setTangentIndex(a_TangentIndex);
	}
	
	public void setIndices(int[] a_Indices)
	{
		this.setVectorIndex(a_Indices[0]);
		this.setTextureIndex(a_Indices[1]);
		this.setNormalIndex(a_Indices[2]);
		this.setTangentIndex(a_Indices[3]);
	}
}
