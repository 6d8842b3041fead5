/*
 * Measures milliseconds since start() on the elapsedRealtime clock; restart() returns the lap time
 * and starts counting again.
 */
package com.dravoto.openglrenderer;

import android.os.SystemClock;

public class SGElapsedTimer {
	public long m_StartTime = 0;
	public long m_TimeBuffer;

	public void start() {
		m_StartTime = SystemClock.elapsedRealtime();
	}
	
	public long getElapsedTime() {
		return SystemClock.elapsedRealtime() - m_StartTime;
	}
	
	public long restart() {
		m_TimeBuffer = getElapsedTime();

		start();
		return m_TimeBuffer;
	}
}
