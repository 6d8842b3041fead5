/*
 * Renders each object in m_GameObjects with four interleaved vertex attributes, a color texture, a
 * height texture, model-view-projection, model-view and normal matrices, and a per-object depth
 * bias. initializeToContext caches six uniform and four attribute locations after the base setup.
 * Per object, draw computes the matrices into the active camera's scratch arrays, binds textures
 * to units 0 and 5 and binds the vertex buffer, then draws and restores unit 0.
 * lookForNullPointers fills in absent geometry and textures so draw can dereference them.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ShaderParallax extends AShader
{
	int m_ModelViewProjectionMatrixLocation;
	int m_ModelViewMatrixLocation;
	int m_HeightMapLocation;
	int m_FirstColorMapLocation;
	int m_DepthBiasLocation;
	int m_NormalMatrixLocation;

	int m_VertexPositionLocation;
	int m_VertexTextureLocation;
	int m_VertexNormalLocation;
	int m_VertexTangentLocation;

	public ShaderParallax()
	{
		m_VertexShaderResource = "shaders/ShaderParallax.vsh";
		m_FragmentShaderResource = "shaders/ShaderParallax.fsh";
	}

	@Override
	public void initializeToContext()
	{
		// Must run first because the lookups read m_ShaderProgramHandle.
		super.initializeToContext();

		m_ModelViewProjectionMatrixLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ModelViewProjectionMatrix");
		m_ModelViewMatrixLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ModelViewMatrix");
		m_HeightMapLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_HeightMap");
		m_FirstColorMapLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_FirstColorMap");
		m_DepthBiasLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_DepthBias");
		m_NormalMatrixLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_NormalMatrix");

		m_VertexPositionLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexPosition");
		m_VertexTextureLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexTexture");
		m_VertexNormalLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexNormal");
		m_VertexTangentLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexTangent");
	}

	@Override
	public void draw()
	{	
		GLES20.glUseProgram(m_ShaderProgramHandle);

		// attribute pointer
		GLES20.glEnableVertexAttribArray(m_VertexPositionLocation);
		GLES20.glEnableVertexAttribArray(m_VertexTextureLocation);
		GLES20.glEnableVertexAttribArray(m_VertexNormalLocation);
		GLES20.glEnableVertexAttribArray(m_VertexTangentLocation);

		GameObject v_GameObject;
		int v_NumberOfGameObjects = m_GameObjects.size();

		for (int v_CurrentGameObject = 0; v_CurrentGameObject < v_NumberOfGameObjects; v_CurrentGameObject++)
		{
			v_GameObject = m_GameObjects.get(v_CurrentGameObject);

			// Calculate mvp matrix
			Matrix.multiplyMM(Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0, Camera.s_ActiveCamera.m_ViewProjectionMatrix, 0, v_GameObject.m_ModelMatrix, 0);
			// Calculate mv matrix
			Matrix.multiplyMM(Camera.s_ActiveCamera.m_ModelViewMatrix, 0, Camera.s_ActiveCamera.m_ViewMatrix, 0, v_GameObject.m_ModelMatrix, 0);

			// update matrizes
			GLES20.glUniformMatrix4fv(m_ModelViewProjectionMatrixLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewProjectionMatrix, 0);
			GLES20.glUniformMatrix4fv(m_ModelViewMatrixLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewMatrix, 0);
			// The normal matrix comes from the object, not the camera, as a 3x3 array.
			GLES20.glUniformMatrix3fv(m_NormalMatrixLocation, 1, false, v_GameObject.m_NormalMatrix, 0);
			GLES20.glUniform1f(m_DepthBiasLocation, v_GameObject.m_ParallaxDepthBias);

			// activate first color map
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, v_GameObject.m_FirstColorMap.m_TextureHandle[0]);
			// No glActiveTexture precedes this bind, so it lands on whichever unit is active; the
			// cleanup at the end of each iteration switches back to unit 0, matching the sampler
			// value 0 set here.
			GLES20.glUniform1i(m_FirstColorMapLocation, 0);

			// activate height map
			GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, v_GameObject.m_HeightMap.m_TextureHandle[0]);
			// The sampler value must equal the unit chosen above, here 5.
			GLES20.glUniform1i(m_HeightMapLocation, 5);

			// update vertex data
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, v_GameObject.m_Geometry.m_VertexBufferObjectHandle[0]);
			// Byte offsets 0, 12, 20 and 32 must match Geometry's interleaved layout: 12 bytes is
			// three 4-byte floats of position, then two texture floats end at 20 and three normal
			// floats at 32.
			GLES20.glVertexAttribPointer(m_VertexPositionLocation, Geometry.POSITIONVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 0);
			GLES20.glVertexAttribPointer(m_VertexTextureLocation, Geometry.TEXTUREVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 12);
			GLES20.glVertexAttribPointer(m_VertexNormalLocation, Geometry.NORMALVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 20);
			GLES20.glVertexAttribPointer(m_VertexTangentLocation, Geometry.TANGENTVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 32);

			// execute
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, v_GameObject.m_Geometry.m_NumberOfVertices);

			// clean up
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			// The unit-5 height map is unbound while that unit is still active; only then is unit
			// 0 reselected and cleared, leaving unit 0 active for the next object's color map.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}

		GLES20.glDisableVertexAttribArray(m_VertexPositionLocation);
		GLES20.glDisableVertexAttribArray(m_VertexTextureLocation);
		GLES20.glDisableVertexAttribArray(m_VertexNormalLocation);
		GLES20.glDisableVertexAttribArray(m_VertexTangentLocation);
	}
	
	@Override
	public void lookForNullPointers(GameObject a_GameObject)
	{
		if (a_GameObject.m_Geometry == null)
		{
			a_GameObject.m_Geometry = new Geometry();
		}
		// A fresh Texture2D has no path, so its initializeToContext uploads no image data.
		if (a_GameObject.m_FirstColorMap == null)
		{
			a_GameObject.m_FirstColorMap = new Texture2D();
		}
		if (a_GameObject.m_HeightMap == null)
		{
			a_GameObject.m_HeightMap = new Texture2D();
		}
	}
}
