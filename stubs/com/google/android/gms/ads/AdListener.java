// Stand-in for the ad service's listener: only the callback the game overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
