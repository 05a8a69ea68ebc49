/*
 * Calls ScreenHelper.showIfLoaded when an interstitial finishes loading, so it shows as soon as it
 * is ready.
 */
package com.quadetec.android.quadetec.ui.util;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final ScreenHelper manager;

	InterstitialAdListener(ScreenHelper manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoaded() {
		manager.showIfLoaded();
	}
}
