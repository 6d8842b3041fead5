uniform mat4 u_ModelViewProjectionMatrix;
uniform mat4 u_ModelViewMatrix;
uniform mat3 u_NormalMatrix;

attribute vec4 i_VertexPosition;
attribute vec2 i_VertexTexture;
attribute vec3 i_VertexNormal;
attribute vec4 i_VertexTangent;

varying vec2 v_Texture;
// The direction from the surface to the eye, in tangent space.
varying vec3 v_ViewTangent;

void main()
{
	vec3 v_Normal = normalize(u_NormalMatrix * i_VertexNormal);
	vec3 v_Tangent = normalize(u_NormalMatrix * i_VertexTangent.xyz);
	vec3 v_Bitangent = cross(v_Normal, v_Tangent) * i_VertexTangent.w;
	vec3 v_ToEye = -(u_ModelViewMatrix * i_VertexPosition).xyz;

	v_ViewTangent = vec3(dot(v_ToEye, v_Tangent), dot(v_ToEye, v_Bitangent), dot(v_ToEye, v_Normal));
	v_Texture = i_VertexTexture;
	gl_Position = u_ModelViewProjectionMatrix * i_VertexPosition;
}
