/*
 * Saves the page the user selects in the wc info pager under key "item" of the "info_item_wc"
 * preferences; refreshWcInfo reads it back to reopen that page. Scroll callbacks are ignored.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class WcPageChangeListener implements ViewPager.OnPageChangeListener{
	final WarrantChartFragment fragment;
	
	public WcPageChangeListener(WarrantChartFragment fragment) {
		this.fragment=fragment;
	}

	
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// commit writes the preference synchronously on the thread that delivers the page
		// selection.
		fragment.activity.getSharedPreferences("info_item_wc", Context.MODE_PRIVATE).edit()
				.putInt("item", position).commit();
	}
}
