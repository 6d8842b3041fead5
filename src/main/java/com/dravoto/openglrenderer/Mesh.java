package com.dravoto.openglrenderer;

import java.util.ArrayList;

/**
 * Indexed mesh data. Vertices point into the vector, texture and normal lists; triangles point
 * into the vertex list.
 */
public class Mesh
{
	public ArrayList<Vector3D> m_Vectors = new ArrayList<Vector3D>();
	public ArrayList<Vector2D> m_Textures = new ArrayList<Vector2D>();
	public ArrayList<Vector3D> m_Normals = new ArrayList<Vector3D>();
	public ArrayList<VertexIndexed> m_Vertices = new ArrayList<VertexIndexed>();
	public ArrayList<TriangleIndexed> m_Triangles = new ArrayList<TriangleIndexed>();
	
	/**
	 * Spreads the triangles into Geometry's interleaved layout, 12 floats a corner: position 3,
	 * texture 2, normal 3, tangent 4. The mesh holds no tangents, so each corner's tangent is
	 * computed from its triangle's positions and texture coordinates (tangent index -1), made
	 * orthogonal to the corner's normal; the fourth value is the handedness, 1 or -1.
	 */
	public float[] generateMeshFloatArray()
	{
		float[] v_Data = new float[m_Triangles.size() * 3 * Geometry.TOTALVALUES];
		float[] v_Edge1 = new float[3];
		float[] v_Edge2 = new float[3];
		float[] v_Tangent = new float[3];
		float[] v_Bitangent = new float[3];
		float[] v_Cross = new float[3];
		float[] v_Orthogonal = new float[3];
		int v_Index = 0;
		
		for (int t = 0; t < m_Triangles.size(); t++)
		{
			VertexIndexed[] v_Corners = new VertexIndexed[3];
			for (int c = 0; c < 3; c++)
			{
				v_Corners[c] = m_Vertices.get(m_Triangles.get(t).m_Indices[c]);
			}
			
			float[] v_P0 = m_Vectors.get(v_Corners[0].m_Indices[0]).m_Vector;
			float[] v_T0 = m_Textures.get(v_Corners[0].m_Indices[1]).m_Vector;
			float[] v_T1 = m_Textures.get(v_Corners[1].m_Indices[1]).m_Vector;
			float[] v_T2 = m_Textures.get(v_Corners[2].m_Indices[1]).m_Vector;
			for (int i = 0; i < 3; i++)
			{
				v_Edge1[i] = m_Vectors.get(v_Corners[1].m_Indices[0]).m_Vector[i] - v_P0[i];
				v_Edge2[i] = m_Vectors.get(v_Corners[2].m_Indices[0]).m_Vector[i] - v_P0[i];
			}
			float v_DU1 = v_T1[0] - v_T0[0];
			float v_DV1 = v_T1[1] - v_T0[1];
			float v_DU2 = v_T2[0] - v_T0[0];
			float v_DV2 = v_T2[1] - v_T0[1];
			for (int i = 0; i < 3; i++)
			{
				v_Tangent[i] = v_Edge1[i] * v_DV2 - v_Edge2[i] * v_DV1;
				v_Bitangent[i] = v_Edge2[i] * v_DU1 - v_Edge1[i] * v_DU2;
			}
			// Flipped texture space turns both vectors round.
			if (v_DU1 * v_DV2 - v_DU2 * v_DV1 < 0)
			{
				VectorMath.multiply(v_Tangent, -1, v_Tangent);
				VectorMath.multiply(v_Bitangent, -1, v_Bitangent);
			}
			
			for (int c = 0; c < 3; c++)
			{
				float[] v_Normal = m_Normals.get(v_Corners[c].m_Indices[2]).m_Vector;
				System.arraycopy(m_Vectors.get(v_Corners[c].m_Indices[0]).m_Vector, 0, v_Data, v_Index, 3);
				System.arraycopy(m_Textures.get(v_Corners[c].m_Indices[1]).m_Vector, 0, v_Data, v_Index + 3, 2);
				System.arraycopy(v_Normal, 0, v_Data, v_Index + 5, 3);
				
				// Gram-Schmidt: the tangent minus its part along the normal.
				float v_Dot = VectorMath.dot(v_Normal, v_Tangent);
				for (int i = 0; i < 3; i++)
				{
					v_Orthogonal[i] = v_Tangent[i] - v_Normal[i] * v_Dot;
				}
				VectorMath.normalize(v_Orthogonal);
				VectorMath.cross(v_Cross, v_Normal, v_Orthogonal);
				
				System.arraycopy(v_Orthogonal, 0, v_Data, v_Index + 8, 3);
				v_Data[v_Index + 11] = VectorMath.dot(v_Cross, v_Bitangent) < 0 ? -1f : 1f;
				v_Index += Geometry.TOTALVALUES;
			}
		}
		
		return v_Data;
	}
}
