uniform mat4 u_ModelViewProjectionMatrix;

attribute vec4 i_PositionCoordinate;
attribute vec2 i_TextureCoordinate;

varying vec2 v_TextureCoordinate;

void main()
{
	v_TextureCoordinate = i_TextureCoordinate;
	gl_Position = u_ModelViewProjectionMatrix * i_PositionCoordinate;
}
