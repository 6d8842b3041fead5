precision mediump float;

varying float v_Grey;

void main()
{
	gl_FragColor = vec4(vec3(v_Grey), 1.0);
}
