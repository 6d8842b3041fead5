package com.dravoto.openglrenderer;

/**
 * <code>RenderPipeline</code>s manage a whole rendering process.
 * It contains <code>ARendertarget</code>s, to draw its content to them.
 * 
 */
public class RenderPipeline {
	public FastArrayList<ARendertarget> m_Rendertargets;

	public int m_WindowWidth;
	public int m_WindowHeight;

	public RenderPipeline() {
		m_Rendertargets = new FastArrayList<ARendertarget>();

		m_Rendertargets.clear();
	}

	/**
	 * This method adds a <code>ARendertarget</code> to this pipeline.
	 * <p>
	 * Be aware, that the on screen rendertarget is normally used as last <code>ARendertarget</code>.
	 * 
	 * @param a_Rendertarget 
	 */
	public void appendRendertarget(ARendertarget a_Rendertarget) {
		// Targets added later still get the current size. Before any resize that size is 0x0.
		m_Rendertargets.add(a_Rendertarget);
		a_Rendertarget.onWindowSizeChanged(m_WindowWidth, m_WindowHeight);
	}

	/**
	 * This starts drawing the <code>Rendertarget</code>s.
	 */
	public void startRendering() {
		int v_Size = m_Rendertargets.size();
		// Targets draw in the order they were appended.
		for (int i = 0; i < v_Size; i++) {
			m_Rendertargets.get(i).draw();
		}
	}

	/**
	 * Stores the new window size and passes it on to all rendertargets.
	 * 
	 * @param a_Width
	 * @param a_Height
	 */
	public void onWindowSizeChanged(int a_Width, int a_Height) {
		m_WindowHeight = a_Height;
		m_WindowWidth = a_Width;
		// The size is read once, so targets appended during the loop are not reached.
		int v_Size = m_Rendertargets.size();
		for (int i = 0; i < v_Size; i++) {
			m_Rendertargets.get(i).onWindowSizeChanged(a_Width, a_Height);
		}
	}
}
