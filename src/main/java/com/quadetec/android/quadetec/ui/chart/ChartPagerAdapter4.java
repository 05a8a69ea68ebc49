package com.quadetec.android.quadetec.ui.chart;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ChartPagerAdapter4 extends PagerAdapter {

    final RealtimeChartFragment chartFragment;
    List pages;

    public ChartPagerAdapter4(final RealtimeChartFragment chartFragment, List pages) {
        this.chartFragment = chartFragment;
        this.pages = pages;
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * Nothing is removed here, so pages stay attached to the pager once they have been added.
     */
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }

    @Override
    public Object instantiateItem(View arg0, int position) {
        // The page views are reused objects. A view that already belongs to another parent is
        // detached first, because Android allows a view to have only one parent.
        ViewGroup parent = ((ViewGroup) ((View) pages.get(position)).getParent());
        if (parent == null) {
            ((ViewPager) arg0).addView((View) pages.get(position));
        } else if (parent != arg0) {
            parent.removeView((View) pages.get(position));
            ((ViewPager) arg0).addView((View) pages.get(position));
        }
        return pages.get(position);

    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page objects are the views themselves, so identity comparison is enough to match
        // them.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // There is no pager state to save, so nothing is restored after recreation.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }
}
