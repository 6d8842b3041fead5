// Stand-in for the ad service's banner view, which is not served here: it requests nothing and
// shows a plain grey strip. Only the members the game calls are written.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	AdListener m_AdListener = null;

	public AdView(Context a_Context) {
		super(a_Context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdSize(AdSize a_AdSize) {
		setMinimumHeight((int) (a_AdSize.m_HeightDp * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String a_AdUnitId) {
	}

	public void setAdListener(AdListener a_AdListener) {
		m_AdListener = a_AdListener;
	}

	/**
	 * Every request "loads" at once: the listener set by the time the main thread runs the
	 * answer is told.
	 */
	public void loadAd(AdRequest a_AdRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (m_AdListener != null) {
					m_AdListener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		m_AdListener = null;
	}
}
