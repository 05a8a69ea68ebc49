/*
 * Reacts to a page change in the fragment's ViewPager. It saves the page index to shared
 * preferences and, for non-US stocks or futures, loads or releases the fragment's data depending
 * on the page. For stocks it initialises info messages on the last page, and it marks the selected
 * dot among the page indicators. Loading and releasing are guarded by FragmentTabActivity's static
 * reloadPending and autoRefresh flags, so each runs at most once while its flag stays true.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DrawableRes;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final RealtimeCountFragment2 fragment;

	public PageChangeListener(final RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int index) {

		int pageIndex;
		// Saved on every page change, before any of the checks below.
		RealtimeCountFragment2.hostActivity.getSharedPreferences("info_item", Activity.MODE_PRIVATE)
		.edit().putInt("item", index).commit();
		

		// The data page is index 3 without the premium menu and index 2 with it.
		if (!Quadetec.isPremiumMenu()) {
			pageIndex = 3;
		} else {
			pageIndex = 2;
		}

		// For example, with the premium menu, arriving at page 2 applies the current symbol once;
		// going to any other page releases data once.
		if (fragment.isNonUsStockOrFuture()) {
			if (index == pageIndex) {
				if (!FragmentTabActivity.reloadPending) {
					fragment.applyStock(PortfolioManager.getCurrentSymbol());
					FragmentTabActivity.reloadPending = true;
				}
			} else {
				if (!FragmentTabActivity.autoRefresh) {
					fragment.releaseData();

					FragmentTabActivity.autoRefresh = true;
				}
			}
		}
		if (fragment.isStock()) {
			// The last page is length minus 1, so with four indicators it is page 3.
			if (index == fragment.pageIndicators.length - 1) {
				fragment.initInfoMsg();
			}
		}
		// Exactly one indicator, the one at the selected index, is drawn pressed; every other
		// indicator is drawn raised.
		for (int i = 0; i < fragment.pageIndicators.length; i++) {
			if (i == index) {
				fragment.pageIndicators[i].setImageDrawable(fragment
						.getResources().getDrawable(
								DrawableRes.menupagebt_down));
			} else {
				fragment.pageIndicators[i].setImageDrawable(fragment
						.getResources().getDrawable(
								DrawableRes.menupagebt_up));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Do nothing.
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Do nothing.
	}

}
