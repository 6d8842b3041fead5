/*
 * Holds one touch's position and action code; a new event starts marked inactive.
 */
package com.dravoto.openglrenderer;

public class TouchEvent 
{
	public float m_X;
	public float m_Y;
	public int m_Action;
	public boolean m_IsInactive;
	
	public TouchEvent()
	{
		m_IsInactive = true;
	}
}
