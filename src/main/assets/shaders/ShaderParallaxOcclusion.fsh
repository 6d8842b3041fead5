precision mediump float;

uniform sampler2D u_FirstColorMap;
uniform sampler2D u_HeightMap;
uniform float u_DepthBias;

varying vec2 v_Texture;
varying vec3 v_ViewTangent;

const int c_Steps = 16;

void main()
{
	vec3 v_View = normalize(v_ViewTangent);
	// Steps along the view ray into the surface until it falls below the height map.
	vec2 v_Step = -v_View.xy / max(v_View.z, 0.1) * u_DepthBias / float(c_Steps);
	float v_LayerDepth = 1.0 / float(c_Steps);
	vec2 v_Coord = v_Texture;
	float v_Depth = 0.0;
	float v_MapDepth = 1.0 - texture2D(u_HeightMap, v_Coord).r;

	for (int i = 0; i < c_Steps; i++)
	{
		if (v_Depth >= v_MapDepth)
			break;
		v_Coord += v_Step;
		v_Depth += v_LayerDepth;
		v_MapDepth = 1.0 - texture2D(u_HeightMap, v_Coord).r;
	}

	gl_FragColor = texture2D(u_FirstColorMap, v_Coord);
}
