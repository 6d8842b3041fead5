precision mediump float;

void main()
{
	// The depth goes into the colour texture of the render target.
	gl_FragColor = vec4(vec3(gl_FragCoord.z), 1.0);
}
