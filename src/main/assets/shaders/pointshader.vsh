uniform mat4 u_ViewProjection;
uniform float u_GlassWidth;
uniform float u_PixelSize;

attribute vec2 i_VertexPosition;
attribute float i_LineColor;

varying float v_Grey;

void main()
{
	gl_Position = u_ViewProjection * vec4(i_VertexPosition, 0.0, 1.0);
	gl_PointSize = u_PixelSize;
	v_Grey = i_LineColor;
}
