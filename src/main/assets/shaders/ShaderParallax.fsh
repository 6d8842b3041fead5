precision mediump float;

uniform sampler2D u_FirstColorMap;
uniform sampler2D u_HeightMap;
uniform float u_DepthBias;

varying vec2 v_Texture;
varying vec3 v_ViewTangent;

void main()
{
	vec3 v_View = normalize(v_ViewTangent);
	// The height, centred on the surface, shifts the texture coordinate along the view.
	float v_Height = texture2D(u_HeightMap, v_Texture).r * u_DepthBias - u_DepthBias * 0.5;
	gl_FragColor = texture2D(u_FirstColorMap, v_Texture + v_View.xy * v_Height);
}
