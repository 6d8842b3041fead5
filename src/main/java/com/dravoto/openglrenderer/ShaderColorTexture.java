/*
 * Draws each assigned game object textured with its first color map. Locations are looked up after
 * the base class builds the program; draw then, per object, uploads the model-view-projection
 * matrix, binds the texture and points the position and texture attributes into the interleaved
 * vertex buffer. lookForNullPointers puts an empty Geometry or Texture2D in place of missing ones,
 * so draw never dereferences null for them.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ShaderColorTexture extends AShader {

	int m_ModelViewProjectionMatrixLocation;
	int m_ColorTextureMapLocation;
	int m_PositionCoordinateLocation;
	int m_TextureCoordinateLocation;

	public ShaderColorTexture() {
		m_VertexShaderResource = "shaders/ColorTexture.vsh";
		m_FragmentShaderResource = "shaders/ColorTexture.fsh";
	}

	@Override
	public void initializeToContext() {
		super.initializeToContext();

		m_ModelViewProjectionMatrixLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ModelViewProjectionMatrix");
		m_ColorTextureMapLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ColorTextureMap");

		m_PositionCoordinateLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_PositionCoordinate");
		m_TextureCoordinateLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_TextureCoordinate");
	}

	@Override
	public void draw() {
		GLES20.glUseProgram(m_ShaderProgramHandle);

		GLES20.glEnableVertexAttribArray(m_PositionCoordinateLocation);
		GLES20.glEnableVertexAttribArray(m_TextureCoordinateLocation);

		int v_Size = m_GameObjects.size();
		GameObject v_GameObject;
		for (int i = 0; i < v_Size; i++) {
			v_GameObject = m_GameObjects.get(i);
			/*
			 * ModelViewProjection = ViewProjection * ModelMatrix 
			 * Projectionsmatrix * Cameramatrix * Modelmatrix
			 * Translatematrix * Drehematrix * Skalierungsmatrix
			 */
			Matrix.multiplyMM(Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0, Camera.s_ActiveCamera.m_ViewProjectionMatrix, 0, v_GameObject.m_ModelMatrix, 0);
			GLES20.glUniformMatrix4fv(m_ModelViewProjectionMatrixLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0);

			// Set the textures
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, v_GameObject.m_FirstColorMap.m_TextureHandle[0]);
			// The sampler is told to read unit 0; this method never calls glActiveTexture, so the
			// binding above only reaches the sampler while unit 0 is active.
			GLES20.glUniform1i(m_ColorTextureMapLocation, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, v_GameObject.m_Geometry.m_VertexBufferObjectHandle[0]);
			GLES20.glVertexAttribPointer(m_PositionCoordinateLocation, Geometry.POSITIONVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 0);
			// Texture coordinates are read from byte 12 of each vertex, three 4-byte floats in,
			// using the same stride as the positions.
			GLES20.glVertexAttribPointer(m_TextureCoordinateLocation, Geometry.TEXTUREVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 12);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, v_GameObject.m_Geometry.m_NumberOfVertices);
		}
		GLES20.glDisableVertexAttribArray(m_PositionCoordinateLocation);
		GLES20.glDisableVertexAttribArray(m_TextureCoordinateLocation);
	}

	@Override
	public void lookForNullPointers(GameObject a_GameObject) {
		// Missing parts are replaced with default objects rather than skipped, so the object still
		// goes through draw.
		if (a_GameObject.m_Geometry == null) {
			a_GameObject.m_Geometry = new Geometry();
		}

		if (a_GameObject.m_FirstColorMap == null) {
			a_GameObject.m_FirstColorMap = new Texture2D();
		}
	}

}
