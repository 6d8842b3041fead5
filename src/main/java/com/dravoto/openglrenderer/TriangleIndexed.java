/*
 * Holds the three vertex indices of one triangle in a fixed three-element array that both
 * constructors allocate before filling.
 */
package com.dravoto.openglrenderer;

public class TriangleIndexed 
{
	public int[] m_Indices;

	public TriangleIndexed(int a_VertexIndex1, int a_VertexIndex2, int a_VertexIndex3)
	{
		m_Indices = new int[3];
		setIndices(a_VertexIndex1, a_VertexIndex2, a_VertexIndex3);
	}

	public TriangleIndexed(int[] a_Indices)
	{
		m_Indices = new int[3];
		setIndices(a_Indices);
	}

	public void setVertexIndex1(int a_VertexIndex1)
	{
		m_Indices[0] = a_VertexIndex1;
	}

	public void setVertexIndex2(int a_VertexIndex2)
	{
		m_Indices[1] = a_VertexIndex2;
	}

	public void setVertexIndex3(int a_VertexIndex3)
	{
		m_Indices[2] = a_VertexIndex3;
	}

	public void setIndices(int a_VertexIndex1, int a_VertexIndex2, int a_VertexIndex3)
	{
		setVertexIndex1(a_VertexIndex1);
		setVertexIndex2(a_VertexIndex2);
		setVertexIndex3(a_VertexIndex3);
	}

	/**
	 * Copies only the first three entries, so longer arrays are truncated and shorter ones throw
	 * ArrayIndexOutOfBoundsException; later changes to the argument are not seen.
	 */
	public void setIndices(int[] a_Indices)
	{
		setVertexIndex1(a_Indices[0]);
		setVertexIndex2(a_Indices[1]);
		setVertexIndex3(a_Indices[2]);
	}
}
