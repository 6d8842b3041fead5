package com.dravoto.openglrenderer;

/**
 * An icosahedron of radius about 0.38 around the origin: 12 corners on three golden rectangles and
 * 20 triangles, wound counterclockwise seen from outside. Each face maps the texture once; the
 * normals point from the centre through the corners.
 */
public class Icosaeder extends Geometry
{
	public Mesh m_IcosaederMesh = new Mesh();
	
	public static final float SCALE = 0.2f;

	public Icosaeder()
	{
		float v_G = GOLDENNUMBER;
		float[][] v_Corners = {
			{ -1, v_G, 0 }, { 1, v_G, 0 }, { -1, -v_G, 0 }, { 1, -v_G, 0 },
			{ 0, -1, v_G }, { 0, 1, v_G }, { 0, -1, -v_G }, { 0, 1, -v_G },
			{ v_G, 0, -1 }, { v_G, 0, 1 }, { -v_G, 0, -1 }, { -v_G, 0, 1 }
		};
		int[][] v_Faces = {
			{ 0, 11, 5 }, { 0, 5, 1 }, { 0, 1, 7 }, { 0, 7, 10 }, { 0, 10, 11 },
			{ 1, 5, 9 }, { 5, 11, 4 }, { 11, 10, 2 }, { 10, 7, 6 }, { 7, 1, 8 },
			{ 3, 9, 4 }, { 3, 4, 2 }, { 3, 2, 6 }, { 3, 6, 8 }, { 3, 8, 9 },
			{ 4, 9, 5 }, { 2, 4, 11 }, { 6, 2, 10 }, { 8, 6, 7 }, { 9, 8, 1 }
		};
		
		for (int i = 0; i < 12; i++)
		{
			Vector3D v_Normal = new Vector3D(v_Corners[i]);
			v_Normal.normalize();
			m_IcosaederMesh.m_Normals.add(v_Normal);
			
			Vector3D v_Vector = new Vector3D(v_Corners[i]);
			VectorMath.multiply(SCALE, v_Vector);
			m_IcosaederMesh.m_Vectors.add(v_Vector);
		}
		
		m_IcosaederMesh.m_Textures.add(new Vector2D(0f, 0f));
		m_IcosaederMesh.m_Textures.add(new Vector2D(1f, 0f));
		m_IcosaederMesh.m_Textures.add(new Vector2D(0.5f, 1f));
		
		for (int f = 0; f < 20; f++)
		{
			for (int c = 0; c < 3; c++)
			{
				m_IcosaederMesh.m_Vertices.add(new VertexIndexed(v_Faces[f][c], c, v_Faces[f][c], -1));
			}
			m_IcosaederMesh.m_Triangles.add(new TriangleIndexed(f * 3, f * 3 + 1, f * 3 + 2));
		}
		
		setManualVertices(m_IcosaederMesh.generateMeshFloatArray());
	}
}
