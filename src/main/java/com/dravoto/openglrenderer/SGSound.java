/*
 * Holds playback settings and the pool-assigned ID of one sound; play() queues it on its
 * SGSoundPool, while rate, loop and stop go straight to the Android SoundPool, so addSound must
 * run first.
 */
package com.dravoto.openglrenderer;

public class SGSound {
	public int m_Priority = 1;
	public int m_ID = 0;
	// Loop count -1 = loop forever.
	public int m_Loop = 0;
	public float m_Rate = 1.0f;
	public float m_Volume = 1.0f;
	public SGSoundPool m_SoundPool = null;
	public String m_FilePath;

	public SGSound(String a_FilePath) {
		m_FilePath = a_FilePath;
	}

	public void setRate(float a_Rate) {
		m_Rate = a_Rate;
		m_SoundPool.m_SoundPool.setRate(m_ID, a_Rate);
	}

	public void setVolume(float a_Volume) {
		m_Volume = a_Volume;
	}

	public void setLoop(int a_Loop) {
		// Any negative count, e.g. -5, becomes -1, looping forever.
		if (a_Loop > -1) {
			m_Loop = a_Loop;
		} else {
			m_Loop = -1;
		}
		m_SoundPool.m_SoundPool.setLoop(m_ID, m_Loop);
	}

	public void play() {
		m_SoundPool.addToPlay(this);
	}

	public void stop() {
		m_SoundPool.m_SoundPool.stop(m_ID);
	}
}
