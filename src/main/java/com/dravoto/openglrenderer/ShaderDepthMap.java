/*
 * Draws every object in the inherited m_GameObjects list as triangles. It feeds only vertex
 * positions and a per-object model-view-projection matrix built from the active camera.
 * initializeToContext caches the two shader locations after the base setup, and draw reuses them
 * for each object.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ShaderDepthMap extends AShader
{
	int m_ModelViewProjectionLocation;
	int m_VertexPositionLocation;

	public ShaderDepthMap()
	{
		m_VertexShaderResource = "shaders/DepthMap.vsh";
		m_FragmentShaderResource = "shaders/DepthMap.fsh";
	}

	@Override
	public void initializeToContext()
	{
		// The location lookups below read m_ShaderProgramHandle, so they must follow the base
		// initialization.
		super.initializeToContext();

		m_ModelViewProjectionLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ModelViewProjection");
		m_VertexPositionLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexPosition");
	}

	@Override
	public void draw()
	{
		GLES20.glUseProgram(m_ShaderProgramHandle);

		// attribute pointer
		GLES20.glEnableVertexAttribArray(m_VertexPositionLocation);

		GameObject v_GameObject;
		int v_NumberOfGameObjects = m_GameObjects.size();

		for (int v_CurrentGameObject = 0; v_CurrentGameObject < v_NumberOfGameObjects; v_CurrentGameObject++)
		{
			v_GameObject = m_GameObjects.get(v_CurrentGameObject);

			// Calculate mvp matrix
			Matrix.multiplyMM(Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0, Camera.s_ActiveCamera.m_ViewProjectionMatrix, 0, v_GameObject.m_ModelMatrix, 0);
			
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, v_GameObject.m_Geometry.m_VertexBufferObjectHandle[0]);
			GLES20.glVertexAttribPointer(m_VertexPositionLocation, Geometry.POSITIONVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 0);
			// Uploads the product just written into the camera's shared
			// m_ModelViewProjectionMatrix, which each object overwrites, so this must stay after
			// the multiply.
			GLES20.glUniformMatrix4fv(m_ModelViewProjectionLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, v_GameObject.m_Geometry.m_NumberOfVertices);
		}

		GLES20.glDisableVertexAttribArray(m_VertexPositionLocation);
	}
}
