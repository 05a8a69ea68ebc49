/*
 * Serves pages from a list of ready-made views. Each view is its own page key, so isViewFromObject
 * is an identity check. getCount reads the list live, so clearing or refilling the fragment's
 * shared list changes the page count. No state is saved or restored.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class CompanyPagerAdapter extends PagerAdapter {

	final CompanyFragment fragment;
	List items;

	public CompanyPagerAdapter(CompanyFragment company, List items) {
		super();
		fragment = company;
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	/**
	 * Adds the view stored at this position to the pager and returns that same view as the page
	 * key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	/**
	 * Removes the view at this position from the pager. The view is taken from the list, not from
	 * the object argument.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));

	}

	@Override
	public void startUpdate(View container) {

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

}
