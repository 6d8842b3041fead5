/*
 * Draws the objects in m_GameObjects with the same inputs as the parallax shader class but its own
 * vertex and fragment resources. Those inputs are position, texture, normal and tangent attributes
 * from one interleaved buffer, a color map on unit 0, a height map on unit 5, three matrices and a
 * depth bias per object. Locations are fetched once in initializeToContext after the base program
 * setup, and draw reuses them for every object. Objects passed to lookForNullPointers get default
 * geometry and textures in place of null ones, so the per-object dereferences in draw succeed.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ShaderParallaxOcclusion extends AShader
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

	public ShaderParallaxOcclusion()
	{
		m_VertexShaderResource = "shaders/ShaderParallaxOcclusion.vsh";
		m_FragmentShaderResource = "shaders/ShaderParallaxOcclusion.fsh";
	}

	@Override
	public void initializeToContext()
	{
		// The lookups that follow depend on m_ShaderProgramHandle, so the base call has to come
		// first.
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
			// Both products were just written into the active camera's shared arrays, which every
			// object overwrites, so the uploads must follow the multiplies in the same iteration.
			GLES20.glUniformMatrix4fv(m_ModelViewMatrixLocation, 1, false, Camera.s_ActiveCamera.m_ModelViewMatrix, 0);
			GLES20.glUniformMatrix3fv(m_NormalMatrixLocation, 1, false, v_GameObject.m_NormalMatrix, 0);
			GLES20.glUniform1f(m_DepthBiasLocation, v_GameObject.m_ParallaxDepthBias);

			// activate first color map
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, v_GameObject.m_FirstColorMap.m_TextureHandle[0]);
			// This texture binds to the currently active unit; the loop's cleanup leaves unit 0
			// active, which is why 0 is the value given to the sampler.
			GLES20.glUniform1i(m_FirstColorMapLocation, 0);

			// activate height map
			GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, v_GameObject.m_HeightMap.m_TextureHandle[0]);
			// The 5 here must stay equal to the GL_TEXTURE5 unit chosen above.
			GLES20.glUniform1i(m_HeightMapLocation, 5);

			// update vertex data
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, v_GameObject.m_Geometry.m_VertexBufferObjectHandle[0]);
			// The stride is shared and offsets are in bytes: position at 0, texture at 12 after
			// three floats, normal at 20 after two more, tangent at 32 after three more.
			GLES20.glVertexAttribPointer(m_VertexPositionLocation, Geometry.POSITIONVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 0);
			GLES20.glVertexAttribPointer(m_VertexTextureLocation, Geometry.TEXTUREVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 12);
			GLES20.glVertexAttribPointer(m_VertexNormalLocation, Geometry.NORMALVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 20);
			GLES20.glVertexAttribPointer(m_VertexTangentLocation, Geometry.TANGENTVALUES, GLES20.GL_FLOAT, false, Geometry.STRIDEINBYTES, 32);

			// execute
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, v_GameObject.m_Geometry.m_NumberOfVertices);

			// clean up
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			// Order matters: unit 5 is still active when its texture is cleared, then unit 0 is
			// made active and cleared, so the next object starts on unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}

		// Attributes are disabled once after all objects so other programs do not inherit enabled
		// arrays at these locations.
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
