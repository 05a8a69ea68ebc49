package com.quadetec.android.quadetec.ui.stockmanage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of prebuilt page views: each view is added to the ViewPager when
 * shown, removed when dropped, and serves as its own page key.
 */
public class PerformanceDetailsPagerAdapter extends PagerAdapter {

	final StockManage_details_management_performanceV2 activity;
	List pages;

	public PerformanceDetailsPagerAdapter(StockManage_details_management_performanceV2 activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	/**
	 * Returning the view itself lets isViewFromObject's identity check match; a list element that
	 * is not a View fails the cast.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.pages.get(position));
		return this.pages.get(position);
	}

	/**
	 * Removes the view at position in the list and ignores object; no page state is saved or
	 * restored.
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
