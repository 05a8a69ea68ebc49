/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view as its own page key.
 * Pages are never removed on destroy, so views stay attached. A view is reparented only when it
 * sits in another container. No state is saved or restored.
 */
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
     * Left empty, so page views stay in the pager and instantiateItem finds them already attached.
     */
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A view can have only one parent, so a view held by another parent is detached before
        // being added; if it is already in this container nothing is added.
        ViewGroup parent = ((ViewGroup) ((View) pages.get(position)).getParent());
        if (parent == null) {
            ((ViewPager) container).addView((View) pages.get(position));
        } else if (parent != container) {
            parent.removeView((View) pages.get(position));
            ((ViewPager) container).addView((View) pages.get(position));
        }
        return pages.get(position);

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
