/*
 * Checks the vertex data that Rectangle and Icosaeder write into m_ManualVertexData, and the model
 * and normal matrices a GameObject gets from its Transformation. Each vertex spans
 * Geometry.TOTALVALUES floats: position 3, texture 2, normal 3, tangent 3, then one value that is
 * ±1 on the icosaeder. corner copies one vertex out by its index. The matrix test calls
 * updateDirtyMatrices on the game from GameHost.bareEngine before reading the object.
 */
package com.dravoto.openglrenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravoto.lightningbirdf.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest
{
	AGame m_Game;

	@Before
	public void setUp()
	{
		m_Game = GameHost.bareEngine();
	}

	float[] corner(Geometry a_Geometry, int a_Corner)
	{
		float[] v_Corner = new float[Geometry.TOTALVALUES];
		System.arraycopy(a_Geometry.m_ManualVertexData, a_Corner * Geometry.TOTALVALUES, v_Corner, 0, Geometry.TOTALVALUES);
		return v_Corner;
	}

	@Test
	public void rectangleSpreadsTwoTrianglesIntoTheShadersLayout()
	{
		Rectangle v_Rectangle = new Rectangle();
		// setRectangle(4, 2) gives corners at x ±1 and y ±2; the texture corners are listed as
		// upper left, lower left, lower right, upper right.
		v_Rectangle.setRectangle(4, 2);
		v_Rectangle.setTextureCoordinates(new float[][] { { 0, 2 }, { 0, 0 }, { 2, 0 }, { 2, 2 } });

		// Two triangles of three vertices each, with the shared corners written twice.
		assertEquals(6, v_Rectangle.m_NumberOfVertices);
		// Second corner of the first triangle: lower left; position, texture, normal, tangent.
		assertArrayEquals(new float[] { -1, -2, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1 }, corner(v_Rectangle, 1), 1e-6f);
		// The second triangle starts at the lower right corner.
		assertArrayEquals(new float[] { 1, -2, 0, 2, 0, 0, 0, 1, 1, 0, 0, 1 }, corner(v_Rectangle, 3), 1e-6f);
	}

	@Test
	public void icosaederHasSixtyOutwardCornersWithUnitNormalsAndTangents()
	{
		Icosaeder v_Icosaeder = new Icosaeder();

		assertEquals(60, v_Icosaeder.m_NumberOfVertices);
		// 20 faces of three vertices each; the cross product of two edges gives the face's
		// direction.
		for (int t = 0; t < 20; t++)
		{
			float[][] v_Corners = { corner(v_Icosaeder, t * 3), corner(v_Icosaeder, t * 3 + 1), corner(v_Icosaeder, t * 3 + 2) };
			float[] v_Edge1 = new float[3];
			float[] v_Edge2 = new float[3];
			float[] v_Face = new float[3];
			for (int i = 0; i < 3; i++)
			{
				v_Edge1[i] = v_Corners[1][i] - v_Corners[0][i];
				v_Edge2[i] = v_Corners[2][i] - v_Corners[0][i];
			}
			VectorMath.cross(v_Face, v_Edge1, v_Edge2);
			for (float[] v_Corner : v_Corners)
			{
				float[] v_Position = { v_Corner[0], v_Corner[1], v_Corner[2] };
				float[] v_Normal = { v_Corner[5], v_Corner[6], v_Corner[7] };
				float[] v_Tangent = { v_Corner[8], v_Corner[9], v_Corner[10] };
				// Counterclockwise seen from outside, within the demo camera's view.
				assertTrue(VectorMath.dot(v_Face, v_Position) > 0);
				// Every corner lies about 0.38 from the centre.
				assertEquals(0.38f, VectorMath.length(v_Position), 0.01f);
				assertEquals(1f, VectorMath.length(v_Normal), 1e-5f);
				assertEquals(1f, VectorMath.length(v_Tangent), 1e-5f);
				assertEquals(0f, VectorMath.dot(v_Normal, v_Tangent), 1e-5f);
				// The value after the tangent is a sign of magnitude exactly 1.
				assertEquals(1f, Math.abs(v_Corner[11]), 0f);
			}
		}
	}

	@Test
	public void rotationAndNormalMatrixFollowTheTransformation()
	{
		Transformation v_Turn = new Transformation();
		GameObject v_Object = new GameObject();
		new SceneRoot().addChild(v_Turn);
		v_Turn.addChild(v_Object);

		// The object's model matrix follows its parent transformation, which is scaled by 2 and
		// then turned 90 degrees about z.
		v_Turn.scale(2, 2, 2);
		v_Turn.rotateAbsolute(90, 0, 0, 1);
		m_Game.updateDirtyMatrices();

		float[] v_X = new float[4];
		android.opengl.Matrix.multiplyMV(v_X, 0, v_Object.m_ModelMatrix, 0, new float[] { 1, 0, 0, 1 }, 0);
		// rotateAbsolute replaces the scale's 3x3 block: x turns into y at length 1.
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, v_X, 1e-6f);
		// The normal matrix is the inverse transposed; for a rotation, the rotation itself.
		assertArrayEquals(new float[] { 0, 1, 0, -1, 0, 0, 0, 0, 1 }, v_Object.m_NormalMatrix, 1e-6f);

		v_Turn.setIdentityMatrix();
		// After the reset, a scale of 2, 4, 1 gives a normal matrix, the inverse transpose, of
		// diag(1/2, 1/4, 1), so normals shrink where the surface stretches.
		v_Turn.scale(2, 4, 1);
		m_Game.updateDirtyMatrices();
		assertArrayEquals(new float[] { 0.5f, 0, 0, 0, 0.25f, 0, 0, 0, 1 }, v_Object.m_NormalMatrix, 1e-6f);
	}
}
