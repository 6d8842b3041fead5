/*
 * Holds interleaved vertex data given as a float array and uploads it into one static OpenGL
 * vertex buffer object. setManualVertices stores the array and works out the vertex count.
 * initializeToContext creates and fills the buffer at most once, guarded by m_IsInitialized.
 * deleteFromContext frees the buffer and clears the flag, so the data can be uploaded again after
 * the context is lost. draw does nothing in this class.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Geometry extends AGLObject
{
    public static final int FLOATSIZE = 4; // 4 bytes per float
    
    /*
     *    Values per vertex:
     *    3 position values, 3 normal values,
     *    2 texture coordinates, 4 tangent values
     */
    public static final int POSITIONVALUES = 3;
    public static final int NORMALVALUES = 3;
    public static final int TEXTUREVALUES = 2;
    public static final int TANGENTVALUES = 4;
    
    /**
     * Each vertex takes 3+3+2+4 = 12 floats, so consecutive vertices lie 12*4 = 48 bytes apart in
     * the buffer.
     */
    public static final int TOTALVALUES = POSITIONVALUES + NORMALVALUES + TEXTUREVALUES + TANGENTVALUES;
    public static final int STRIDEINBYTES = TOTALVALUES * FLOATSIZE;
    
    public static final float GOLDENNUMBER = 1.618034f;
    
    public int[] m_VertexBufferObjectHandle = new int[1];
    public float[] m_ManualVertexData = null;
    
    public boolean m_IsInitialized = false;
    
    public int m_NumberOfVertices = 0;
    
    public Geometry()
    {
    	
    }
         
    @Override
    public void deleteFromContext()
    {
        if(m_IsInitialized)
        {
            GLES20.glDeleteBuffers(1, m_VertexBufferObjectHandle, 0);
            m_IsInitialized = false;
        }
    }
    
    @Override
    public void initializeToContext()
    {
        if(!m_IsInitialized)
        {
            float[] v_VertexData = null;
            
            if(m_ManualVertexData != null)
            {
                v_VertexData = m_ManualVertexData;      
            }
              
            // Without vertex data nothing is created and the flag stays false, so a call made
            // after setManualVertices can still upload.
            if(v_VertexData != null)
            {
                // Setup vertex array buffer. 
                final FloatBuffer v_VertexBuffer = ByteBuffer.allocateDirect(v_VertexData.length * FLOATSIZE).order(ByteOrder.nativeOrder())
                                                             .asFloatBuffer();
                
                // Rewinding after put is needed so that glBufferData reads from the first float.
                v_VertexBuffer.put(v_VertexData).position(0);
                
                GLES20.glGenBuffers(1, m_VertexBufferObjectHandle, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, m_VertexBufferObjectHandle[0]);                                                                     
                // capacity counts floats, so it is multiplied by 4 to get bytes; for example, 3
                // vertices are 36 floats, which is 144 bytes.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, v_VertexBuffer.capacity() * FLOATSIZE, v_VertexBuffer, GLES20.GL_STATIC_DRAW);        
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                
                m_IsInitialized = true;
            }
        }
    }
    
    public void setManualVertices(float[] a_ManualVertexData)
    {
    	m_ManualVertexData = a_ManualVertexData;
    	// Integer division drops any floats beyond a whole vertex; for example, 40 floats give 3
    	// vertices.
    	m_NumberOfVertices = a_ManualVertexData.length / TOTALVALUES;
    }
	
	@Override
	public void draw()
	{
		
	}
}
