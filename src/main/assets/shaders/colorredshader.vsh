uniform mat4 u_ModelViewProjection;

attribute vec4 i_VertexPosition;

void main()
{
	gl_Position = u_ModelViewProjection * i_VertexPosition;
}
