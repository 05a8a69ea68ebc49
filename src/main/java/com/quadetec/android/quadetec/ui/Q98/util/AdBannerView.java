/*
 * Holds one banner ad in a frame, with its ad unit chosen from the app type, the region and a slot
 * index given by the caller. selectAdUnit must run before loadAd, because loadAd reads the unit
 * only when it first builds the AdView, and later selections do not reach a view that already
 * exists. After that, each loadAd call issues a fresh request. resume, pause and destroy pass the
 * host's lifecycle on to the AdView once it exists.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerView extends FrameLayout {
	/**
	 * Null until a selection matches, and loadAd does nothing while it stays null.
	 */
	private String adUnitId;
	private AdView adView;

	public AdBannerView(Context context) {
		super(context);
	}

	/**
	 * An app type outside the three handled ones is the only case that resets the unit to null. An
	 * index or region with no case leaves the previous value in place, so a lookup that fails can
	 * keep an earlier slot's unit. Q98_K and Q98_K_FS accept indexes 0 and 1, while
	 * DIVERGENCE_TIPS and PATTERN_TIPS accept 0 to 4. For example, Q98_K in region TW with index 1
	 * selects the second TW entry.
	 */
	public void selectAdUnit(int index) {
		switch(Quadetec.getAppType()) {
		case Q98_K:
		case Q98_K_FS:
			switch(Quadetec.getRegion()) {
			case TW:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000006";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000007";
					break;
				default:
					break;
				}
				break;
			case CN:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000008";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000009";
					break;
				default:
					break;
				}
				break;
			case US:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000010";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000011";
					break;
				default:
					break;
				}
				break;
			}
			break;
		case DIVERGENCE_TIPS:
			switch(Quadetec.getRegion()) {
			case TW:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000012";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000013";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000014";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000015";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000016";
					break;
				default:
					break;
				}
				break;
			case CN:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000017";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000018";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000019";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000020";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000021";
					break;
				default:
					break;
				}
				break;
			case US:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000022";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000023";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000024";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000025";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000026";
					break;
				default:
					break;
				}
				break;
			}
			break;
		case PATTERN_TIPS:
			switch(Quadetec.getRegion()) {
			case TW:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000027";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000028";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000029";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000030";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000031";
					break;
				}
				break;
			case CN:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000032";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000033";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000034";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000035";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000036";
					break;
				}
				break;
			case US:
				switch(index) {
				case 0:
					adUnitId = "ca-app-pub-0000000000000000/0000000037";
					break;
				case 1:
					adUnitId = "ca-app-pub-0000000000000000/0000000038";
					break;
				case 2:
					adUnitId = "ca-app-pub-0000000000000000/0000000039";
					break;
				case 3:
					adUnitId = "ca-app-pub-0000000000000000/0000000040";
					break;
				case 4:
					adUnitId = "ca-app-pub-0000000000000000/0000000041";
					break;
				}
				break;
			}
			break;
		default:
			adUnitId = null;
			break;
		}
	}

	public void loadAd() {
		if (adUnitId != null) {
			if (adView == null) {
				adView = new AdView(getContext());
				// Size and unit are set only here, on the first load, before any request is made.
				// Once the AdView exists, this block is skipped and the unit is never assigned
				// again.
				adView.setAdSize(new AdSize(320, 480));
				adView.setAdUnitId(adUnitId);

				// Replace any existing children with the ad
				removeAllViews();
				addView(adView);

				// Keep the ad from taking focus
				setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

			// This runs on every call, so calling loadAd again requests a new ad into the same
			// view.
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Each lifecycle call does nothing until loadAd has built the AdView.
	 */
	public void resume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void destroy() {
		if (adView != null) {
			adView.destroy();
		}
	}
}
