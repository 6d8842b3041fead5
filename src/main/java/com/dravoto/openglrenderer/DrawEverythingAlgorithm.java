/*
 * Builds the visible set without any culling: every scene GameObject is added to its own shader's
 * list, and each camera gets one pair per scene shader that points at those lists, plus the
 * scene's transparent list. Pair objects a camera already holds are reused by index, and two pair
 * lists are swapped for each camera so that no new lists are allocated. Camera.drawCamera later
 * hands each pair's list to its shader.
 */
package com.dravoto.openglrenderer;

/*
 * Adds all GameObjects in every Shader
 */

public class DrawEverythingAlgorithm extends APVSAlgorithm
{
    // Reused between frames to avoid allocating new pair lists
    Camera.ShaderGameObjectsPair m_Pair;
    FastArrayList< Camera.ShaderGameObjectsPair> m_TempPairList;
    FastArrayList< Camera.ShaderGameObjectsPair> m_EmptyPairList = new FastArrayList< Camera.ShaderGameObjectsPair>();
    
    @Override
	public void calculatePVS()
	{
	    int j = m_Scene.m_Shaders.size();
        
        for (int i = 0; i < j; i++) 
        {
            AShader v_Shader = m_Scene.m_Shaders.get(i);
            // The shader lists are refilled on every call, so they are emptied first to keep
            // objects from piling up across frames.
            v_Shader.m_GameObjects.clear();  
        }
        
        j = m_Scene.m_GameObjects.size();
    
        for (int i = 0; i < j; i++) 
        {
            GameObject v_GameObject = m_Scene.m_GameObjects.get(i);
            // Every GameObject needs a shader here; a null m_Shader throws.
            v_GameObject.m_Shader.m_GameObjects.add(v_GameObject);
        }
        
        j = m_Scene.m_Cameras.size();
                
        for (int i = 0; i < j; i++)
        {
            Camera v_Camera = m_Scene.m_Cameras.get(i);
           
            m_EmptyPairList.clear();
            
            int v_NumberGameObjectPairs = v_Camera.m_ShaderGameObjectPairs.size();
            int v_NumberOfShadersInScene = m_Scene.m_Shaders.size();
            
            for(int k = 0;k < v_NumberOfShadersInScene; k++)
            {
                AShader v_Shader = m_Scene.m_Shaders.get(k);
                
                // Existing pairs are reused by position. For example, a camera holding 2 pairs in
                // a scene with 3 shaders reuses pairs 0 and 1 and allocates a new one for shader
                // 2. Pairs beyond the shader count are left behind in the old list.
                if(k < v_NumberGameObjectPairs)
                {
                    m_Pair = v_Camera.m_ShaderGameObjectPairs.get(k);
                }
                else
                {
                    m_Pair = v_Camera.new ShaderGameObjectsPair();
                }
                
                // The pair shares the shader's list rather than a copy, so all cameras see the
                // same objects.
                m_Pair.m_GameObjects = v_Shader.m_GameObjects;
                m_Pair.m_Shader = v_Shader;
                
                m_EmptyPairList.add(m_Pair);
            }
            
            // Swap the camera's pair list with the freshly filled one
            m_TempPairList = v_Camera.m_ShaderGameObjectPairs;
            // The camera takes the freshly filled list, and its old list becomes the scratch list
            // that is cleared for the next camera.
            v_Camera.m_ShaderGameObjectPairs = m_EmptyPairList;
            m_EmptyPairList = m_TempPairList;
            
            m_TempPairList = null;
            
            // Every camera receives the same list reference from the scene, not a copy.
            v_Camera.m_TransparentGameObjects = m_Scene.m_TransparentGameObjects; 
        }        
		
	}
}
