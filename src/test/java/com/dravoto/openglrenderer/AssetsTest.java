/*
 * Checks that each of six shader classes reports itself initialized after initializeToContext. It
 * also checks that each shader's vertex source asset contains gl_Position and its fragment source
 * contains gl_FragColor.
 */
package com.dravoto.openglrenderer;

import static org.junit.Assert.assertTrue;

import com.dravoto.lightningbirdf.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest
{
	@Before
	public void setUp()
	{
		GameHost.bareEngine();
	}

	@Test
	public void everyShaderReadsItsSourcesAndLinks()
	{
		AShader[] v_Shaders = { new ShaderColorTexture(), new ShaderParallax(), new ShaderParallaxOcclusion(),
			new ShaderDepthMap(), new ShaderColorRed(), new ShaderPoint() };
		for (AShader v_Shader : v_Shaders)
		{
			v_Shader.initializeToContext();
			// The vertex resource path is the failure message, so a failing run names the shader
			// that did not initialize.
			assertTrue(v_Shader.m_VertexShaderResource, v_Shader.m_IsInitialized);
			assertTrue(AssetFileLoader.loadStringFromAsset(v_Shader.m_VertexShaderResource).contains("gl_Position"));
			assertTrue(AssetFileLoader.loadStringFromAsset(v_Shader.m_FragmentShaderResource).contains("gl_FragColor"));
		}
	}
}
