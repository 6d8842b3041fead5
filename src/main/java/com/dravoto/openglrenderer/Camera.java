package com.dravoto.openglrenderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

/*
 * Cameras define the viewport in the scene. Each Camera creates the
 * ViewMatrix, ProjectionMatrix and ViewProjectionMatrix itself.
 * The camera renders to the currently bound framebuffer.
 */

public class Camera extends SceneNode
{
	/*
	 * Specifies the projectionMode of the camera
	 * Perspective: Uses a perspective frustum projection
	 * Ortho: Uses an orthographic projection
	 */
	public enum PROJECTIONMODE
	{
		PERSPECTIVE,
		ORTHO
	}
	
    /**
     * Set at the start of drawCamera, so while the shaders draw it holds the camera being drawn.
     */
    public static Camera s_ActiveCamera;
    
	// Values to clear the color and depth buffer
	public int m_Clearflags;
		
    public float[] m_ViewMatrix = new float[16];
    public float[] m_ModelViewMatrix = new float[16];
    public float[] m_ProjectionMatrix = new float[16];
    public float[] m_ViewProjectionMatrix = new float[16];
    public float[] m_ModelViewProjectionMatrix = new float[16];
	
    // The viewport configuration
	public float m_FieldOfViewY = 90.0f;
    public float m_NearPlane = 0.1f;
    public float m_FarPlane = 10.0f;
    public float m_Aspect = 16f / 9f;
    // Additional scale factor applied to the width of the viewport
    public float m_Crushing = 1f;
    // Equivalent to the field of view in ortho projection mode: The height in WorldCoordinates of the viewport
    public float m_OrthoY = 10.0f;
    
    // Represents whether the projection matrix needs to be recalculated
    public boolean m_ProjectionChanged;
    // Represents whether the view matrix needs to be recalculated
    public boolean m_ViewChanged = true;
	
	// Defines which buffers should be cleared
    public boolean m_IsClearingColor = true;
	public boolean m_IsClearingDepth = true;
	    
	/**
	 * Calls glClearColor. Default value: r,g,b = 1f a = 1f
	 */
	public float[] m_ClearColor = { 1f, 1f, 1f, 1f };
    
    // The active projectionmode
	public PROJECTIONMODE m_ProjectionMode = PROJECTIONMODE.PERSPECTIVE;
	
    // The current rotation of the camera
	public float m_XRotation = 0.0f;
	public float m_YRotation = 0.0f;
	public float m_ZRotation = 0.0f;
	
    // Position of the camera in the world
	public float[] m_Position = { 0.0f, 0.0f, 0.0f };
	
	// Contains all gameobjects that are sorted by their shader
    public FastArrayList< ShaderGameObjectsPair> m_ShaderGameObjectPairs = new FastArrayList< ShaderGameObjectsPair>();
    
    // Pairs shaders with PVS gameobjects used int this camera
	class ShaderGameObjectsPair
	{
		AShader m_Shader;
		FastArrayList< GameObject> m_GameObjects = new FastArrayList< GameObject>();
	}
	
    // Contains all transparet objects in this cameras pvs 
    public FastArrayList< GameObject> m_TransparentGameObjects = new FastArrayList< GameObject>();
    
    // Temp list to draw each group of transparent objects that use the same shaders
    public FastArrayList< GameObject> m_TransparentList = new FastArrayList< GameObject>();
    
    // The shader of the transparent group currently being collected
    AShader m_CurrentTransparentShader = null;
    
    public Camera()
    {
        // The view starts as identity. m_ViewChanged starts true, so the first
        // updateCameraMatrices rebuilds it from position and rotation.
        Matrix.setIdentityM(m_ViewMatrix, 0);
        updateProjection();
    }
    
	/**
	 * Clears the requested buffers and draws all objects of the camera's PVS,
	 * transparent objects last with blending enabled.
	 */
	public void drawCamera()
	{		
        s_ActiveCamera = this;
		// Reset every frame so a buffer whose clearing was switched off is not cleared by flags
		// left from the last frame.
		m_Clearflags = 0;

        if(m_IsClearingColor)
        {
            GLES20.glClearColor(m_ClearColor[0], m_ClearColor[1], m_ClearColor[2], m_ClearColor[3]);
    		m_Clearflags |= GLES20.GL_COLOR_BUFFER_BIT;
        } 
        
        if(m_IsClearingDepth)
        {
            // glClear on the depth buffer obeys the depth write mask, so the mask is forced on
            // first or a mask left off by an earlier pass would skip the clear.
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);   
            GLES20.glDepthMask(true);
            m_Clearflags |= GLES20.GL_DEPTH_BUFFER_BIT; 
        }
        
        // With both clear options off the flags are 0 and nothing is cleared.
        GLES20.glClear(m_Clearflags);
        	        
        // Pass all objects to their shader and draw them after each other
        int j = m_ShaderGameObjectPairs.size();
        for (int i = 0; i < j; i++) 
        {
            ShaderGameObjectsPair v_ShaderGameObjectsPair = m_ShaderGameObjectPairs.get(i);
            // The shader draws whatever list it is handed. Here it gets the pair's list itself,
            // not a copy.
            v_ShaderGameObjectsPair.m_Shader.m_GameObjects = v_ShaderGameObjectsPair.m_GameObjects;
            v_ShaderGameObjectsPair.m_Shader.draw();
        }
        
        // Blend objects after drawing all other objects in the PVS
        j = m_TransparentGameObjects.size();
        if(j > 0)
        {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // Seeding with the first object's shader keeps the first iteration from drawing an
            // empty group.
            m_CurrentTransparentShader = m_TransparentGameObjects.get(0).m_Shader;
            m_TransparentList.clear();
        }
        
        
        for (int i = 0; i < j; i++) 
        {
            GameObject v_GameObject = m_TransparentGameObjects.get(i);
           
            // Only neighbouring objects with the same shader share a draw. Shaders A, B, A in that
            // order give three groups.
            if(m_CurrentTransparentShader != v_GameObject.m_Shader)
            {
                m_CurrentTransparentShader.m_GameObjects = m_TransparentList;
                m_CurrentTransparentShader.draw();
                m_TransparentList.clear();
                m_CurrentTransparentShader = v_GameObject.m_Shader;
            }
            
            m_TransparentList.add(v_GameObject);
        }
        
        // The last group has no following shader to set it off, so it is drawn here.
        if(j > 0)
        {
            m_CurrentTransparentShader.m_GameObjects = m_TransparentList;
            m_CurrentTransparentShader.draw();
        }
        
        m_CurrentTransparentShader = null;                    
	}
     
    public float getOrthoY(){
        return this.m_OrthoY;
    }
        
	/*
	 * Returns the viewmatrix of the camera
	 */
	public float[] getViewMatrix()
	{
		return m_ViewMatrix;
	}
	
	/*
	 * Returns the projectionmatrix of the camera
	 */
	public float[] getProjectionMatrix()
	{
		return m_ProjectionMatrix;
	}
	
	/*
	 * Returns the ViewProjection Matrix of the camera
	 */
	public float[] getViewProjectionMatrix()
	{
		return m_ViewProjectionMatrix;
	}
	
	/*
	 * Sets the aspect ratio and marks the projection matrix for recalculation
	 */
	public void setAspect(float a_Width, float a_Heigth)
	{
		// A height of 0 gives an infinite aspect, or NaN when the width is also 0.
		m_Aspect = a_Width / a_Heigth;
		m_ProjectionChanged = true;
	}
	
	/**
	 * Scales the half-width in both projection modes. For example 2 and 1 double the visible
	 * width.
	 */
	public void setCrushing(float a_Width, float a_Heigth)
	{
		m_Crushing = a_Width / a_Heigth;
		m_ProjectionChanged = true;
	}
	
	public void setFieldOfViewY(float a_FOVY)
	{
		m_FieldOfViewY = a_FOVY;
		m_ProjectionChanged = true;
	}
	
	public void setFarPlane(float a_FarPlane)
	{
		m_FarPlane = a_FarPlane;
		m_ProjectionChanged = true;
	}
	
	public void setNearPlane(float a_NearPlane)
	{
		m_NearPlane = a_NearPlane;
		m_ProjectionChanged = true;
	}
	
	public void setOrthoY(float a_OrthoY)
	{
		m_OrthoY = a_OrthoY;
		m_ProjectionChanged = true;
	}
	
	public void setProjectionMode(PROJECTIONMODE a_ProjectionMode)
	{
		m_ProjectionMode = a_ProjectionMode;
		m_ProjectionChanged = true;
	}
	
    /**
     * Should be called before rendering each frame if a matrix of the camera changed
     * Updates every matrix that isnt up to date
     */
	public void updateCameraMatrices()
	{
		// Position and rotation are public fields with no setter, so whoever changes them must set
		// m_ViewChanged.
		boolean v_MatrixChanged = false;
		if(m_ProjectionChanged)
		{
			v_MatrixChanged = true;
			updateProjection();
		}
		
        if(m_ViewChanged)
		{
			v_MatrixChanged = true;
	        updateView();    
		}
        
        // Precalculate the product of view and projection matrix
        if(v_MatrixChanged)
        {
            // P * V, so a vertex is moved into view space first and projected after.
            Matrix.multiplyMM(m_ViewProjectionMatrix, 0, m_ProjectionMatrix, 0, m_ViewMatrix, 0);   
        }
	}
	
	/**
	 * Updates the camera projection matrix.
	 */
	protected void updateProjection()
	{
		// Perspective and ortho are the only modes, so exactly one branch runs. A null mode leaves
		// the matrix unchanged.
		if(m_ProjectionMode == PROJECTIONMODE.PERSPECTIVE)
		{
			// Half-height at the near plane is tan(fovY/2) * near. With 90 degrees and 0.1 that is
			// 1 * 0.1 = 0.1, and the half-width is 0.1 * 16/9 ≈ 0.178.
			final float v_Height = (float) Math.tan(m_FieldOfViewY / 360.0f * Math.PI) * m_NearPlane;
			final float v_Width = v_Height * m_Aspect * m_Crushing;

			Matrix.frustumM(m_ProjectionMatrix, 0, -v_Width, v_Width, -v_Height, v_Height, m_NearPlane, m_FarPlane);
		}
		if(m_ProjectionMode == PROJECTIONMODE.ORTHO)
		{
			// m_OrthoY is the full height. The default of 10 gives a half-height of 5 and a
			// half-width of about 8.89.
			final float v_Height = m_OrthoY / 2.0f;
			final float v_Width = v_Height * m_Aspect * m_Crushing;
			
			Matrix.orthoM(m_ProjectionMatrix, 0, -v_Width , v_Width, -v_Height, v_Height, m_NearPlane, m_FarPlane);
		}
		
		m_ProjectionChanged = false;
	}
	
	float[] m_CurrentRay = new float[4];
	float[] m_InversePerspectiveMatrix = new float[16];
	
	/**
	 * Calculates a ray direction from the camera aiming at the point clicked in the screen.
	 */
	public float[] ScreenCoordinatesToRay(float a_X, float a_Y, float a_Width, float a_Height)
	{
		// Maps pixels to -1..1. In a 1080 wide view, x 0 gives -1, 540 gives 0 and 1080 gives +1.
		// Y is flipped because screen y grows downward.
		float v_X = (((2.0f * a_X) / a_Width) - 1.0f);
		float v_Y = 1.0f - ((2.0f * a_Y) / a_Height);	
		
		m_CurrentRay[0] = v_X;
		m_CurrentRay[1] = v_Y;
		// z -1 is the near plane in normalized device coordinates, and w 1 makes it a point.
		m_CurrentRay[2] = -1.0f;
		m_CurrentRay[3] = 1.0f;
				
		SGMatrix.invertM(m_InversePerspectiveMatrix, 0, m_ProjectionMatrix, 0);
		Matrix.multiplyMV(m_CurrentRay, 0, m_InversePerspectiveMatrix, 0, m_CurrentRay, 0);
		// w 0 turns the point into a direction, so the translation in the inverse view does not
		// move it.
		m_CurrentRay[3] = 0;
		
		m_CurrentRay[2] = -1.0f;
		
		// Convert into World Space
		float[] v_InverseViewMatrix = m_InversePerspectiveMatrix;
		SGMatrix.invertM(v_InverseViewMatrix, 0, m_ViewMatrix, 0);
		Matrix.multiplyMV(m_CurrentRay, 0, v_InverseViewMatrix, 0, m_CurrentRay, 0);
				
		// The same array is returned on every call, so callers must copy it before the next call.
		return m_CurrentRay;
	}
	
	public void setClearColor(float a_R, float a_G, float a_B, float a_A)
	{
		m_ClearColor[0] = a_R;
		m_ClearColor[1] = a_G;
		m_ClearColor[2] = a_B;
		m_ClearColor[3] = a_A;
	}
	
	public void setIsClearingBuffer(boolean a_IsClearingColor)
	{
		m_IsClearingColor = a_IsClearingColor;
	}
	
	/**
	 * Updates the camera view matrix from the camera position and rotation.
	 */
	protected void updateView()
	{		
        // Points are moved by the negative position first, then yaw, pitch and roll, because the
        // calls apply in reverse order.
        Matrix.setIdentityM(m_ViewMatrix, 0);
        SGMatrix.rotateM(m_ViewMatrix, 0, m_ZRotation, 0.0f, 0.0f, 1.0f); // roll  (around the z-axis).
        SGMatrix.rotateM(m_ViewMatrix, 0, m_XRotation, 1.0f, 0.0f, 0.0f); // pitch (around the x-axis).
        SGMatrix.rotateM(m_ViewMatrix, 0, m_YRotation, 0.0f, 1.0f, 0.0f); // yaw   (around the y-axis).
        Matrix.translateM(m_ViewMatrix, 0, -m_Position[0], -m_Position[1], -m_Position[2]);
        
        m_ViewChanged = false;
	}

}
