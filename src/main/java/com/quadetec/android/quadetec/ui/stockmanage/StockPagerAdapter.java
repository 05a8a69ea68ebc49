/*
 * Feeds a ViewPager from a fixed list of prebuilt page views for the details-management activity.
 * Each page's key object is the view itself, added to the pager when instantiated and removed when
 * destroyed; no state is saved or restored.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class StockPagerAdapter extends PagerAdapter {
	/**
	 * Raw list whose elements are cast to View when added and removed, so each must be a View.
	 */
	List pageViews;

	final StockManage_details_managementV2 aActivity;

	public StockPagerAdapter(
			StockManage_details_managementV2 aActivity, List pageViews) {
		this.aActivity = aActivity;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position));
		// Returning the view itself as the page key is what lets isViewFromObject compare by
		// identity.
		return pageViews.get(position);
	}

	// Removes the page view at the given position from the pager
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));
	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void startUpdate(View view) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}
}
