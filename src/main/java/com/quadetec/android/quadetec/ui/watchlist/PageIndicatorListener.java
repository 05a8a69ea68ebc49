/*
 * Click handler for a page indicator. It draws the clicked indicator pressed and the others
 * released, then moves the pager to that page, using the Integer tag WatchlistFragment set on each
 * indicator.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class PageIndicatorListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    PageIndicatorListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        for(int i = 0; i < owner.pageIndicators.length; i++)
            if(i == ((Integer)view.getTag()).intValue())
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_down));
            else
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_up));
        WatchlistFragment.pager.setCurrentItem(((Integer)view.getTag()).intValue());
    }
}
