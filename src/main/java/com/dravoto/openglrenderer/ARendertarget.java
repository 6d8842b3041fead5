/*
 * GL object that draws its viewports in insertion order and keeps each one's frame area equal to
 * its own size. An added viewport receives the stored size, and onWindowSizeChanged stores the new
 * size and passes it to all of them.
 */
package com.dravoto.openglrenderer;

public abstract class ARendertarget extends AGLObject{

	public int m_FrameWidth = 0;
	public int m_FrameHeight = 0;
	
	public FastArrayList<Viewport> m_Viewports = new FastArrayList<Viewport>();
	
	@Override
	public void draw() {
		int v_Count = m_Viewports.size();
		
		for (int i=0; i<v_Count; ++i) {
			m_Viewports.get(i).draw();	
		}
	}
	
	public void addViewport(Viewport a_Viewport) {
		m_Viewports.add(a_Viewport);
		a_Viewport.setFrameArea(m_FrameWidth, m_FrameHeight);		
	}
	
	public void onWindowSizeChanged(int a_Width, 
			int a_Height) {
		
		int v_Count = m_Viewports.size();
		
		m_FrameWidth = a_Width;
		m_FrameHeight = a_Height;
		
		for (int i=0; i<v_Count; ++i) {
			m_Viewports.get(i).setFrameArea(a_Width, a_Height);
		}		
	}
}
