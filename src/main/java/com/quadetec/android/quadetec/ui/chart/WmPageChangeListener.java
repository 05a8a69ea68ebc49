/*
 * Saves the page the user selects in the wm info pager under key "items" of the "info_item_wm"
 * preferences; refreshWmInfo reads it back to reopen that page. Scroll callbacks are ignored.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class WmPageChangeListener implements ViewPager.OnPageChangeListener{
	final WarrantChartFragment fragment;
	
	public WmPageChangeListener(WarrantChartFragment fragment) {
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
		// The key here is "items", unlike "item" in the wc listener; changing it means changing
		// refreshWmInfo too.
		fragment.activity.getSharedPreferences("info_item_wm", Context.MODE_PRIVATE).edit()
				.putInt("items", position).commit();
	}
}
