/*
 * Pager adapter for the gate screen over a fixed list of page views, added to the pager when shown
 * and removed when dropped.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ZhTwGatePagerAdapter extends PagerAdapter {

	final StockManage_zh_tw_Gate gate;
	List pages;

	public ZhTwGatePagerAdapter(StockManage_zh_tw_Gate gate, List pages) {
		this.gate = gate;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	/**
	 * The view itself is the key, so the identity test in isViewFromObject matches; each list
	 * element must be a View.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.pages.get(position));
		return this.pages.get(position);
	}

	/**
	 * Removal uses the list's view at position and ignores object; saveState returns null, so no
	 * page state is kept.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
