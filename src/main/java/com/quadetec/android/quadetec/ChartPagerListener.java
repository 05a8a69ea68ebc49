/*
 * Passes each page selection from a ViewPager to Quadetec.loadPage, together with the names,
 * values and index fixed at construction, and ignores scroll events. SelectionHandler does the
 * same for SelectionListener.
 */
package com.quadetec.android.quadetec;

import android.support.v4.view.ViewPager;

public class ChartPagerListener implements ViewPager.OnPageChangeListener {
    final Quadetec quadetec;
    String[] names;
    String[] values;
    int index;

    public ChartPagerListener(Quadetec quadetec1, String[] names, String[] values, int index) {
        this.quadetec = quadetec1;
        this.names = names;
        this.values = values;
        this.index = index;

    }

    @Override
    public void onPageSelected(int position) {
        quadetec.loadPage(position, names, values, index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
