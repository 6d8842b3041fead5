package com.dravoto.openglrenderer;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * A thread that plays queued sounds in batches about every 16 ms. addToPlay may be called from
 * other threads.
 */
public class SGSoundPool extends Thread {
	public SoundPool m_SoundPool;
	ArrayList<SGSound> m_Sounds = new ArrayList<SGSound>();
	int m_MaxStreams = 0;
	volatile boolean m_StopSoundPool = false;
	FastArrayList<SGSound> m_SoundsToPlay = new FastArrayList<SGSound>();
	FastArrayList<SGSound> m_Switch1 = new FastArrayList<SGSound>();
	FastArrayList<SGSound> m_Switch2;
	AudioManager m_AudioManager;

	/**
	 * @param a_MaxStreams
	 */
	public SGSoundPool(int a_MaxStreams) {
		// Up to a_MaxStreams sounds can play at once, on the music stream.
		m_SoundPool = new SoundPool(a_MaxStreams, AudioManager.STREAM_MUSIC, 0);

		// Requires the game logic thread and its activity to exist before construction.
		m_AudioManager = (AudioManager) AMainActivity.s_GameLogicThread.m_MyActivity.getSystemService(Context.AUDIO_SERVICE);

		m_MaxStreams = a_MaxStreams;
	}

	public synchronized void stopSoundPoolThread() {
		m_StopSoundPool = true;
	}

	@Override
	public void run() {
		while (!m_StopSoundPool) {
			try {
				// Play sounds roughly 60 times per second.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				// An interrupt does not end the loop; only stopSoundPoolThread does.
				e.printStackTrace();
			}

			// Swap the queued sounds with the list that gets played.
			synchronized (this) {
				// The queued list becomes m_Switch1 for playing, and the emptied previous list
				// becomes the new queue. Playback then runs outside the lock, so addToPlay is not
				// blocked meanwhile.
				m_Switch2 = m_Switch1;
				m_Switch1 = m_SoundsToPlay;
				m_SoundsToPlay = m_Switch2;
				m_Switch2 = null;
			}

			playNewSounds();
		}
	}

	public synchronized void addToPlay(SGSound a_Sound) {
		m_SoundsToPlay.add(a_Sound);
	}

	public void playNewSounds() {
		// Get the current volume
		float v_CurrentVolume = m_AudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Get the maximum volume
		int v_MaxVolume = m_AudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Calculate the volume from 0 to 1
		float v_Volume = v_CurrentVolume / (float) v_MaxVolume;

		int v_Size = m_Switch1.size();
		for (int i = 0; i < v_Size; i++) {
			SGSound v_SoundToPlay = m_Switch1.get(i);

			float v_PlayVolume = v_Volume * v_SoundToPlay.m_Volume;

			// Retry until the sound pool accepts the sound (0 means it was not played).
			while (m_SoundPool.play(v_SoundToPlay.m_ID, v_PlayVolume, v_PlayVolume, v_SoundToPlay.m_Priority, v_SoundToPlay.m_Loop, v_SoundToPlay.m_Rate) == 0) {
			}
		}

		m_Switch1.clear();
	}

	public void addSound(SGSound a_Sound) {
		// Maximum of possible streams applied.
		if (m_Sounds.size() < m_MaxStreams) {
			// SoundPool loads asynchronously, and play returns 0 until loading has finished.
			a_Sound.m_ID = m_SoundPool.load(AssetFileLoader.getAssetFileDescriptor(a_Sound.m_FilePath), a_Sound.m_Priority);
			m_Sounds.add(a_Sound);
			a_Sound.m_SoundPool = this;
		}
	}
}
