/*
 * Draws each assigned game object's geometry as plain triangles with a shader program that takes
 * only positions and a model-view-projection matrix. initializeToContext must run after the base
 * class builds the program, since it looks up the uniform and attribute locations from that
 * handle, and draw relies on them.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ShaderColorRed extends AShader {

	int m_ModelViewProjectionLocation;
	int m_VertexPositionLocation;

	public ShaderColorRed() {
		m_VertexShaderResource = "shaders/colorredshader.vsh";
		m_FragmentShaderResource = "shaders/colorredshader.fsh";
	}

	@Override
	public void initializeToContext() {
		super.initializeToContext();

		m_ModelViewProjectionLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ModelViewProjection");
		m_VertexPositionLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexPosition");
	}

	@Override
	public void draw() {
		GLES20.glUseProgram(m_ShaderProgramHandle);
		GLES20.glEnableVertexAttribArray(m_VertexPositionLocation);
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
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, v_GameObject.m_Geometry.m_VertexBufferObjectHandle[0]);
			GLES20.glVertexAttribPointer(m_VertexPositionLocation, Geometry.POSITIONVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 0);
			// Uploads the product just computed into the camera's shared array; the next object
			// overwrites that array, so the upload has to happen before the loop continues.
			GLES20.glUniformMatrix4fv(m_ModelViewProjectionLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, v_GameObject.m_Geometry.m_NumberOfVertices);
		}
		// Disabled again so later shaders don't inherit this attribute array.
		GLES20.glDisableVertexAttribArray(m_VertexPositionLocation);
	}

}
