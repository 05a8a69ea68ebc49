/*
 * Manages one interstitial ad. The ad unit id is chosen once, at class load, from app type and
 * region, and stays null for any other combination. The constructor builds the InterstitialAd only
 * when ads are enabled and an id exists. loadAd requests an ad, and on load InterstitialAdListener
 * calls showIfLoaded.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ScreenHelper {
	private static String adUnitId;
	private InterstitialAd interstitialAd;

	static {
		switch (Quadetec.getAppType()) {
			case DIVERGENCE_TIPS:
				switch (Quadetec.getRegion()) {
				case TW:
					adUnitId = "<AD_UNIT_ID_DIVERGENCE_TW>";
					break;
				case US:
					adUnitId = "<AD_UNIT_ID_DIVERGENCE_US>";
					break;
				default:
					adUnitId = null;
					break;
				}
				break;
			case PATTERN_TIPS:
				switch (Quadetec.getRegion()) {
				case TW:
					adUnitId = "<AD_UNIT_ID_PATTERN_TW>";
					break;
				case US:
					adUnitId = "<AD_UNIT_ID_PATTERN_US>";
					break;
				default:
					adUnitId = null;
					break;
				}
				break;
			default:
				adUnitId = null;
				break;
		}
	}

	public ScreenHelper(Context context) {
		if (Quadetec.isAdsEnabled() && adUnitId != null) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(adUnitId);
			interstitialAd.setAdListener(new InterstitialAdListener(this));
		}
	}

	public void loadAd() {
		if (interstitialAd != null) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	final boolean showIfLoaded() {
		// Ads being enabled is checked again at show time; returns whether the ad was shown.
		if (Quadetec.isAdsEnabled() && interstitialAd != null
				&& interstitialAd.isLoaded()) {
			interstitialAd.show();
			return true;
		} else {
			return false;
		}
	}
}
