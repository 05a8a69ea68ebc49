/*
 * Keeps the activity's indexView in step with the pager by passing each newly selected page
 * position to setCurIndex. Scroll and scroll-state events are ignored.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CandlestickToolsActivity activity;

    public PageChangeListener(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.indexView.setCurIndex(position);
    }
}
