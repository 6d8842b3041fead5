/*
 * Compiles and links a GLSL program from two asset files when the context is initialized, and
 * deletes it again when the context is released. initializeToContext loads both sources, compiles
 * the vertex shader and then the fragment shader, and links them. On any failure it prints the GL
 * log, deletes what it has created so far and returns with m_IsInitialized still false.
 * deleteFromContext undoes only a successful build and resets the handles to zero, so the object
 * can be built again in a new context.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLES20;

public abstract class AShader extends AGLObject{

	public String m_VertexShaderResource;
	public String m_FragmentShaderResource;
	public boolean m_IsInitialized = false;
		
	public int m_VertexShaderHandle = 0;
	public int m_FragmentShaderHandle = 0;
	public int m_ShaderProgramHandle = 0;
	
	public FastArrayList<GameObject> m_GameObjects = new FastArrayList<GameObject>();
	
	public void lookForNullPointers(GameObject a_GameObject)
	{		
	}	
		
	@Override
	public void initializeToContext() 
	{				
		// Once a build succeeds, further calls do nothing until deleteFromContext clears the flag.
		if (m_IsInitialized == false)
		{
			// Both sources are read before any GL call; a missing asset makes loadBytesFromAsset
			// return null and the String constructor throw.
			String v_VertexShaderCode = AssetFileLoader.loadStringFromAsset(m_VertexShaderResource);				
			String v_FragmentShaderCode = AssetFileLoader.loadStringFromAsset(m_FragmentShaderResource);
						
			//compile shade code					
			m_VertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);				
	        				
			if (m_VertexShaderHandle != 0)
			{
				//pass in the shader source
				GLES20.glShaderSource(m_VertexShaderHandle, v_VertexShaderCode);
				
				//compile Shader
				GLES20.glCompileShader(m_VertexShaderHandle);
				
				//get compilation status
				int[] v_CompilationSuccess = new int[1];
				GLES20.glGetShaderiv(m_VertexShaderHandle, GLES20.GL_COMPILE_STATUS, v_CompilationSuccess, 0);
				
				//if compilation failed delete shader
				if (v_CompilationSuccess[0] == GLES20.GL_FALSE)
				{
					System.out.println("Could not compile Vertex Shader!");
					System.out.println(GLES20.glGetShaderInfoLog(m_VertexShaderHandle));
					
					// Deleting and zeroing the handle, then returning with m_IsInitialized false,
					// lets a later call retry from scratch.
					GLES20.glDeleteShader(m_VertexShaderHandle);
					m_VertexShaderHandle = 0;
					
					return;
				}
			}
						
			m_FragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
			
			if (m_FragmentShaderHandle != 0)
			{
				//pass in the shader source
				GLES20.glShaderSource(m_FragmentShaderHandle, v_FragmentShaderCode);
				
				//compile Shader
				GLES20.glCompileShader(m_FragmentShaderHandle);
				
				//get compilation status
				int[] v_CompilationSuccess = new int[1];
				GLES20.glGetShaderiv(m_FragmentShaderHandle, GLES20.GL_COMPILE_STATUS, v_CompilationSuccess, 0);
				
				//if compilation failed delete shader
				if (v_CompilationSuccess[0] == GLES20.GL_FALSE)
				{
					System.out.println("Could not compile Fragment Shader!");
					System.out.println(GLES20.glGetShaderInfoLog(m_FragmentShaderHandle));
					
					GLES20.glDeleteShader(m_FragmentShaderHandle);
					m_FragmentShaderHandle = 0;
					// The vertex shader compiled earlier is deleted too, since no program will use
					// it.
					GLES20.glDeleteShader(m_VertexShaderHandle);
					m_VertexShaderHandle = 0;
					
					return;
				}
			}						
			//create Shader program
			m_ShaderProgramHandle = GLES20.glCreateProgram();
			
			if (m_ShaderProgramHandle != 0)
			{
				//attach shaders
				GLES20.glAttachShader(m_ShaderProgramHandle, m_VertexShaderHandle);
				GLES20.glAttachShader(m_ShaderProgramHandle, m_FragmentShaderHandle);
				
				//link program
				GLES20.glLinkProgram(m_ShaderProgramHandle);
				
				//get linking status
				int[] v_CompilationSuccess = new int[1];
				GLES20.glGetProgramiv(m_ShaderProgramHandle, GLES20.GL_LINK_STATUS, v_CompilationSuccess, 0);
				
				//if linking failed delete program and shaders
				if (v_CompilationSuccess[0] == GLES20.GL_FALSE)
				{
					System.out.println("Could not link Shader Program!");
					System.out.println(GLES20.glGetProgramInfoLog(m_ShaderProgramHandle));
					
					// Linking failed, so the program and both shaders are released, leaving every
					// handle at zero.
					GLES20.glDeleteProgram(m_ShaderProgramHandle);
					m_ShaderProgramHandle = 0;
					GLES20.glDeleteShader(m_FragmentShaderHandle);
					m_FragmentShaderHandle = 0;
					GLES20.glDeleteShader(m_VertexShaderHandle);
					m_VertexShaderHandle = 0;
					
					return;
				}
			}
			
			//set flag that this shader was initialized successfully
			m_IsInitialized = true;
		}						
	}

	@Override
	public void deleteFromContext()
	{
		// Only a complete initialization is undone here; a failed one has deleted its own objects.
		if (m_IsInitialized == true)
		{
			GLES20.glDeleteProgram(m_ShaderProgramHandle);
			GLES20.glDeleteShader(m_FragmentShaderHandle);
			GLES20.glDeleteShader(m_VertexShaderHandle);
			
			// Handles are zeroed because 0 is never a valid GL object name, which marks them as
			// released.
			m_VertexShaderHandle = 0;
			m_FragmentShaderHandle = 0;
			m_ShaderProgramHandle = 0;
			
			m_IsInitialized = false;
		}		
	}
	
				
	public AShader(){
	}
		
}
