// Stand-in for the ad service's banner sizes: only the one the game uses.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int m_HeightDp;

	AdSize(int a_HeightDp) {
		m_HeightDp = a_HeightDp;
	}
}
