package com.dravoto.openglrenderer;

/**
 * A unit square centred on the origin in the z=0 plane, built from two triangles.
 */
public class Rectangle extends Geometry {
	public Mesh m_RectangleMesh = new Mesh();

	public Rectangle() {
		// Create a rectangle with the left upper corner as base vertice.
		m_RectangleMesh.m_Vectors.add(new Vector3D(-0.5f, 0.5f, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(-0.5f, -0.5f, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(0.5f, -0.5f, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(0.5f, 0.5f, 0));

		m_RectangleMesh.m_Textures.add(new Vector2D(0f, 1f));
		m_RectangleMesh.m_Textures.add(new Vector2D(0f, 0f));
		m_RectangleMesh.m_Textures.add(new Vector2D(1f, 0f));
		m_RectangleMesh.m_Textures.add(new Vector2D(1f, 1f));
		
		// One normal facing +z is shared by the whole flat quad.
		m_RectangleMesh.m_Normals.add(new Vector3D(0f,0f,1f));

		m_RectangleMesh.m_Vertices.add(new VertexIndexed(0, 0, 0, -1));
		m_RectangleMesh.m_Vertices.add(new VertexIndexed(1, 1, 0, -1));
		m_RectangleMesh.m_Vertices.add(new VertexIndexed(2, 2, 0, -1));
		m_RectangleMesh.m_Vertices.add(new VertexIndexed(3, 3, 0, -1));

		// Both triangles wind counterclockwise seen from +z and share the diagonal from corner 0
		// to corner 2.
		m_RectangleMesh.m_Triangles.add(new TriangleIndexed(0, 1, 2));
		m_RectangleMesh.m_Triangles.add(new TriangleIndexed(2, 3, 0));

		calculateMeshData();
	}

	/**
	 * This must run after any change to the mesh lists, because the vertex data is rebuilt from
	 * them.
	 */
	public void calculateMeshData() {
		float[] v_MeshData = m_RectangleMesh.generateMeshFloatArray();

		setManualVertices(v_MeshData);
	}

	/** 
	 * Sets the dimensions of the rectangle, in relation to the model matrix.
	 * 
	 * @param a_Length the length in y-direction.
	 * @param a_Width the width in x-direction.
	 */
	public void setRectangle(float a_Length, float a_Width) {
		// Half extents: a 12 x 12 rectangle puts its corners at ±6. Texture coordinates are left
		// unchanged.
		float l = a_Length / 2;
		float w = a_Width / 2;
		
		m_RectangleMesh.m_Vectors.clear();
		m_RectangleMesh.m_Vectors.add(new Vector3D(-w, l, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(-w, -l, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(w, -l, 0));
		m_RectangleMesh.m_Vectors.add(new Vector3D(w, l, 0));
		
		calculateMeshData();
	}

	/**
	 * Specifies the new texture coordinats for this rectangle.
	 * 
	 * @param a_VertexTexture Use this orientation: {x1, y1}, {x2, y2}, {x3, y3}, {x4, y4}
	 */
	public void setTextureCoordinates(float[][] a_VertexTexture) {
		m_RectangleMesh.m_Textures.clear();

		// Exactly four pairs are read, in corner order upper left, lower left, lower right, upper
		// right. Fewer than four throws, and extra pairs are ignored.
		for (int i = 0; i < 4; i++) {
			m_RectangleMesh.m_Textures.add(new Vector2D(a_VertexTexture[i][0], a_VertexTexture[i][1]));
		}

		calculateMeshData();
	}
}
