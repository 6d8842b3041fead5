precision mediump float;

uniform sampler2D u_ColorTextureMap;

varying vec2 v_TextureCoordinate;

void main()
{
	vec4 v_Color = texture2D(u_ColorTextureMap, v_TextureCoordinate);
	// Sprites are drawn with the depth test and no blending: their clear parts are left out so
	// that what lies behind shows.
	if (v_Color.a < 0.5)
		discard;
	gl_FragColor = v_Color;
}
