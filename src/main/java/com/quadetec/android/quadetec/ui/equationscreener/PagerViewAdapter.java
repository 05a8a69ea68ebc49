/*
 * Pager adapter over a fixed list of prebuilt page views. Each page's view doubles as the key
 * object returned to the ViewPager.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagerViewAdapter
        extends android.support.v4.view.PagerAdapter
{
    final CandlestickScreenerActivity activity;
    List pages;

    public PagerViewAdapter(CandlestickScreenerActivity candlestickactivity, List list)
    {
        super();
        activity = candlestickactivity;
        pages = list;
    }

    public int getCount()
    {
        return pages.size();
    }

    /**
     * Uses the older View-container overloads. It adds the page view to the pager and returns that
     * same view as the page key.
     */
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)pages.get(i));
        return pages.get(i);
    }

    /**
     * Removes by position from the list instead of using obj. This matches only because the key is
     * the view at that position.
     */
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)pages.get(i));
    }

    public void finishUpdate(View view)
    {
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == obj;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    /**
     * Returns no state, so the pages keep no pager state across a restore.
     */
    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View view)
    {
    }
}
