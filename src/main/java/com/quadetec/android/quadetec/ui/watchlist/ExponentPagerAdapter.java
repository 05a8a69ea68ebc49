/*
 * Pager adapter over a fixed list of prebuilt page views. Instantiating a position adds that view
 * to the pager and returns the view itself as the page key. Destroying a position removes the view
 * again.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ExponentPagerAdapter extends android.support.v4.view.PagerAdapter {

	List pages;
	final ExponentInfActivity activity;

	public ExponentPagerAdapter( ExponentInfActivity activity, List pages ) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void startUpdate(View container) {}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView( (View)this.pages.get( position ));
		return this.pages.get( position );
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView( (View)this.pages.get( position ));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity comparison matches a
		// page to its view.
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state, and restoreState ignores what it receives.
		return null;
	}
}
