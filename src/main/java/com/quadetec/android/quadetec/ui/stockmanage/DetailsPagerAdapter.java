/*
 * Supplies a fixed list of prebuilt views as the pages of a ViewPager. Each page's key object is
 * the view itself: it is added to the pager when the page is instantiated and removed when it is
 * destroyed. The adapter saves and restores no state.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class DetailsPagerAdapter extends PagerAdapter {

	final StockManage_zh_tw_details_management owner;
	/**
	 * Elements are cast to View when they are added or removed, so each must be a View.
	 */
	List views;

	public DetailsPagerAdapter(final StockManage_zh_tw_details_management owner, List views) {
		this.owner = owner;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View) views.get(position));
		// Returning the view itself as the key lets isViewFromObject match pages by identity.
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Null means the adapter contributes no saved state to the pager.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
