/*
 * Pager adapter over a fixed list of views. Each page is the view at its position, added to and
 * removed from the pager on request, and a page matches its object only when they are the same
 * instance.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	List views;
	final WatchlistFragment plan;

	public ViewListPagerAdapter(final WatchlistFragment plan, final List viewList) {
		this.plan = plan;
		views = viewList;
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) views.get(position));
		return views.get(position);
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));

	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void finishUpdate(View view) {

	}

	public void restoreState(Parcelable p, ClassLoader c) {

	}

	/**
	 * Returns null, so the pager keeps no adapter state, and restoreState likewise does nothing.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {

	}

}
