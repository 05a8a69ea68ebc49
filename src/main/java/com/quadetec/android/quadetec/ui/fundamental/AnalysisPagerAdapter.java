/*
 * Serves a list of views that are already built to a ViewPager, and each view is its own page key
 * object. The list is held by reference, so the pager sees whatever the owning fragment puts into
 * that shared list. No pager state is saved or restored.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class AnalysisPagerAdapter extends PagerAdapter {
    final MainAnalysisFragment owner;
    /**
     * Raw list whose elements must all be View instances, because instantiateItem and destroyItem
     * cast them.
     */
    List pages;

    public AnalysisPagerAdapter(MainAnalysisFragment fragment, List pages) {
        this.owner = fragment;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)this.pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means there is never any pager state to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }
}
