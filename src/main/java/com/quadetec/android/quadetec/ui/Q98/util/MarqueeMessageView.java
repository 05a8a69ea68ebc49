/*
 * Shows one banner ad in a frame and keeps a sibling separator view's visibility and tint in step
 * with it. A static block fixes the ad unit once per process, keyed on app type and region, and
 * with no unit, update and refresh always hide the view. update stores the hidden and highlighted
 * flags and then either hides the frame or shows it. When shown, it tints the frame if
 * highlighted, builds the AdView on first use and requests an ad. refresh replays the stored
 * flags.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ViewIds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MarqueeMessageView extends FrameLayout {
	private static String adUnitId;
	private static boolean adDisabled;

	static {
		// This runs once when the class loads, so the app type and region read here decide the
		// unit for every instance. For example, TREND outside US, or an app type with no case,
		// gives null and sets adDisabled.
		switch(Quadetec.getAppType()) {
		case Q98_F:
			adUnitId = "ca-app-pub-0000000000000000/0000000001";
			break;
		case Q98_K:
		case Q98_K_FS:
			switch(Quadetec.getRegion()) {
			case TW:
				adUnitId = "ca-app-pub-0000000000000000/0000000002";
				break;
			case CN:
				adUnitId = "ca-app-pub-0000000000000000/0000000003";
				break;
			case US:
				adUnitId = "ca-app-pub-0000000000000000/0000000004";
				break;
			default:
				adUnitId = null;
				break;
			}
			break;
		case TREND:
			switch(Quadetec.getRegion()) {
			case US:
				adUnitId = "ca-app-pub-0000000000000000/0000000005";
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

		if (adUnitId != null) {
			adDisabled = false;
		} else {
			adDisabled = true;
		}
	}

	private AdView adView;
	private boolean hidden = false;
	private boolean highlighted = false;

	public MarqueeMessageView(Context context) {
		super(context);
	}

	public MarqueeMessageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public MarqueeMessageView(Context context, AttributeSet attributeSet,
			int style) {
		super(context, attributeSet, style);
	}


	/**
	 * Hides a frame that is currently shown when ads are not enabled globally, and it never shows
	 * anything.
	 */
	public void hideUnlessVisible() {
		if ( !isHidden() && !Quadetec.isAdsEnabled()) {
			setHidden(true);
		}
	}

	public void refresh() {
		update(hidden, highlighted);
	}

	public void update(boolean hidden, boolean highlighted) {
		this.hidden = hidden;
		this.highlighted = highlighted;

		// Hide the ad if it is disabled, declared hidden, or ads are not enabled.
		if (adDisabled || hidden || !Quadetec.isAdsEnabled()) {
			setHidden(true);
		}
		else {
			setHidden(false);

			if (highlighted)
				highlight();

			loadAd();
		}
	}

	private void loadAd() {
		if (adView == null) {
			adView = new AdView(getContext());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(adUnitId);

			// Replace any existing children with the ad
			removeAllViews();
			addView(adView);

			// Keep the ad from taking focus
			setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		adView.loadAd(new AdRequest.Builder().build());
	}

	public void destroyAd() {
		// The AdView is destroyed even while hidden; a later update() builds a new one.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	private boolean isHidden() {
		// GONE and INVISIBLE both count as hidden.
		return getVisibility() != View.VISIBLE;
	}

	private void setHidden(boolean hidden) {

		// GONE rather than INVISIBLE, so a hidden banner and its separator take no layout space.
		int visibility = hidden ? View.GONE : View.VISIBLE;
		setVisibility(visibility);

		View separator = getSeparator();
		if (separator != null) {
			separator.setVisibility(visibility);
		}
	}

	private void highlight() {
		setBackgroundColor(Color.argb(24, 128, 128, 128));

		View separator = getSeparator();
		if (separator != null) {
			separator.setBackgroundColor(Color.argb(48, 128, 128, 128));
		}
	}

	private View getSeparator() {
		// The separator is looked up by id in the parent, so it is null and skipped while this
		// view is detached.
		ViewGroup parent = (ViewGroup) getParent();
		return (parent != null) ? parent.findViewById(ViewIds.marqueeViewSeparator) : null;
	}
}
