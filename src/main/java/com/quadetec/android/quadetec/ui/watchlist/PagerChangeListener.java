/*
 * Keeps the page indicators and WatchlistFragment.currentPage in step with the pager, and tags the
 * views again when scrolling stops.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

public class PagerChangeListener
    implements ViewPager.OnPageChangeListener
{

    final WatchlistFragment owner;

    public PagerChangeListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    // State 0 means the pager has come to rest.
    @Override
    public void onPageScrollStateChanged(int i)
    {
        // Tagging the views also posts the help loader, so the help follows the page that is now
        // shown.
        if(i == 0)
            owner.tagViews();
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        for(int j = 0; j < owner.pageIndicators.length; j++)
            if(j == i)
                owner.pageIndicators[j].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_down));
            else
                owner.pageIndicators[j].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_up));

        // The help runnable reads currentPage to pick its file, and onActivityCreated restores the
        // pager to it.
        WatchlistFragment.currentPage = i;
    }
}
