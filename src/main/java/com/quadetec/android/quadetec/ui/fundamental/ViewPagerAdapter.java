/*
 * Backs a ViewPager with a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position to the pager and returns that view as the page key, destroyItem removes it again, and
 * isViewFromObject compares by identity.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
	
	final FundamentalFinanceFragment owner;
	/**
	 * Raw list; every element must be a View, since each is cast to View when added or removed.
	 */
	List pages;

    public ViewPagerAdapter(FundamentalFinanceFragment fundamentalFinanceFragment, List pageList) {
    	owner = fundamentalFinanceFragment;
        pages = pageList;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)(pages.get(position)));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null saves no pager state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
