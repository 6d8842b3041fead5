package com.dravoto.openglrenderer;

/**
 * GameObject is a basic class to contain a Geometry as its Mesh,
 * the shader used to render it and its textures.
 * @see AShader   
 * @see Geometry
 */

public class GameObject extends SceneNode
{
	// The Normal Matrix used for matrix multiplication
	public float[] m_NormalMatrix = new float[9];
    /**
     * Holds the full 4x4 inverse, of which only the upper 3x3 is kept.
     */
    float[] m_TempNormalMatrix = new float[16];
	
    // The shader used to render this GameObject
    public AShader m_Shader = null;
    
    
    // Contains if this gameobject should be rendered transparent
    public boolean m_IsTransparent = false;
    
    // The vertex data of this object
    public Geometry m_Geometry = null;
     
    // How deep the parallax mapping breaks into the object
    public float m_ParallaxDepthBias = 0.1f;
    
    public Texture2D m_FirstColorMap = null;
    public Texture2D m_SecondColorMap = null;
	public Texture2D m_MixingColorMap = null;
	
	public Texture2D m_BumpMap = null;
	public Texture2D m_AlphaMap = null;
	public Texture2D m_HeightMap = null;
	
	public GameObject()
	{
		
	}
	
    // Updates the matrices of this node and its NormalMatrix
    @Override
    public void updateMatrices()
    {
    	// Lets the tranformation chain take effect with its matrices
    	super.updateMatrices();
        
        // Invert the ModelMatrix for the NormalMatrix
        SGMatrix.invertM(m_TempNormalMatrix, 0 , m_ModelMatrix, 0  );
                
        // Copy the transposed upper 3x3 part of the matrix
        m_NormalMatrix[ 0 ]  = m_TempNormalMatrix[ 0 ];
        // Column-major: entry (row r, col c) is at c*4+r. Index 1 of the 3x3 is (1,0), and it
        // takes (0,1) from index 4, which transposes the matrix.
        m_NormalMatrix[ 1 ]  = m_TempNormalMatrix[ 4 ];
        m_NormalMatrix[ 2 ]  = m_TempNormalMatrix[ 8 ];
        
        m_NormalMatrix[ 3 ]  = m_TempNormalMatrix[ 1 ];
        m_NormalMatrix[ 4 ]  = m_TempNormalMatrix[ 5 ];
        m_NormalMatrix[ 5 ]  = m_TempNormalMatrix[ 9 ];
        
        m_NormalMatrix[ 6 ]  = m_TempNormalMatrix[ 2 ];
        m_NormalMatrix[ 7 ]  = m_TempNormalMatrix[ 6 ];
        m_NormalMatrix[ 8 ]  = m_TempNormalMatrix[ 10 ];
    }
    
    // Setters  
	
	public void setShader( AShader a_Shader )
	{
		m_Shader = a_Shader;
		// The shader is stored before the check, so a null argument leaves m_Shader null and then
		// throws.
		a_Shader.lookForNullPointers( this );
	}
	
    public void setAlphaMap( Texture2D a_AlphaMap)
    {
    	m_AlphaMap = a_AlphaMap;
    }
    
    public void setBumpMap( Texture2D a_BumpMap)
    {
    	m_BumpMap = a_BumpMap;
    }
    	
    public void setGeometry( Geometry a_Drawable)
    {
    	m_Geometry = a_Drawable;
    }
    
    public void setFirstColorMap(Texture2D a_FirstColorMap)
    {
    	m_FirstColorMap = a_FirstColorMap;
    }
    
    public void setMixingColorMap(Texture2D a_MixingColorMap)
    {
    	m_MixingColorMap= a_MixingColorMap;
    }
    
    public void setSecondColorMap(Texture2D a_SecondColorMap)
    {
    	m_SecondColorMap = a_SecondColorMap;
    }
    
    public void setHeightMap(Texture2D a_HeightMap)
    {
    	m_HeightMap = a_HeightMap;
    }
    
    /**
     * Tells the renderer that this object is transparent
     */
    public void setTransparency(boolean a_IsTransparent)
    {
    	m_IsTransparent = a_IsTransparent;
    }
    
}
