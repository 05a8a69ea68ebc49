/*
 * Pages through a fixed list of prebuilt views: page i is views.get(i), added to the pager when
 * instantiated and removed when destroyed. Because each view is its own page key, isViewFromObject
 * compares by identity.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    final CandlestickToolsActivity activity;
    List views;

    public ViewPagerAdapter(CandlestickToolsActivity activity,
            List mListViews) {
        this.activity = activity;
        views = mListViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        // The returned view is the key later passed to destroyItem and isViewFromObject.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null, with an empty restoreState, means the adapter keeps no state across
        // restores.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
