/*
 * Draws m_NumberOfPixels points from client-side float buffers, each point with a 2-component
 * position and a one-float value, transformed by the active camera's view-projection matrix.
 * Callers set the public buffers, the count, m_GlassWidth and m_PixelSize before draw;
 * initializeToContext fetches the locations after the base program setup.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ShaderPoint extends AShader
{
	public int m_ViewProjectionLocation;
	public int m_GlassWidthLocation;
	public int m_LineColorLocation;
	public float m_GlassWidth;
	public int m_NumberOfPixels;
	public int m_PixelSizeLocation;
	/**
	 * Defaults to 1, the value uploaded to u_PixelSize unless a caller changes it.
	 */
	public float m_PixelSize = 1;
	public FloatBuffer m_PixelBuffer;
	public FloatBuffer m_PixelSubBuffer;
	
	// shader variables
	public int m_VertexPositionLocation;
	
	public ShaderPoint()
	{
		m_VertexShaderResource = "shaders/pointshader.vsh";
		m_FragmentShaderResource = "shaders/pointshader.fsh";
	}
	
	@Override
	public void initializeToContext()
	{
		super.initializeToContext();
		
		m_ViewProjectionLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_ViewProjection");
		m_GlassWidthLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_GlassWidth");
		m_VertexPositionLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_VertexPosition");
		// i_LineColor is an attribute, so this uses the attribute lookup like the position.
		m_LineColorLocation = GLES20.glGetAttribLocation(m_ShaderProgramHandle, "i_LineColor");
		m_PixelSizeLocation = GLES20.glGetUniformLocation(m_ShaderProgramHandle, "u_PixelSize");
	}

	@Override
	public void draw()
	{
		// activate the shader
		GLES20.glUseProgram(m_ShaderProgramHandle);

		// set the attribute pointer
		GLES20.glEnableVertexAttribArray(m_VertexPositionLocation);
		GLES20.glEnableVertexAttribArray(m_LineColorLocation);
		// A 12-byte stride means point i starts 12*i bytes past each buffer's position, three
		// floats per point; the buffers must hold at least m_NumberOfPixels such records.
		GLES20.glVertexAttribPointer(m_VertexPositionLocation, 2, GLES20.GL_FLOAT, false, 12, m_PixelBuffer);
		GLES20.glVertexAttribPointer(m_LineColorLocation, 1, GLES20.GL_FLOAT, false, 12, m_PixelSubBuffer);

		// update the shader
		GLES20.glUniformMatrix4fv(m_ViewProjectionLocation, 1, false, Camera.s_ActiveCamera.m_ViewProjectionMatrix, 0);
		GLES20.glUniform1f(m_GlassWidthLocation, m_GlassWidth);
		GLES20.glUniform1f(m_PixelSizeLocation, m_PixelSize);

		// Draw the points
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, m_NumberOfPixels);
		GLES20.glDisableVertexAttribArray(m_VertexPositionLocation);
		GLES20.glDisableVertexAttribArray(m_LineColorLocation);
	}
}
