package com.quadetec.android.quadetec.ui.divergence;

import android.support.v4.view.bm;

/**
 * Keeps the page indicator in step with the pager and reloads the first page whenever it is
 * selected.
 */
class PageChangeListener implements bm
{
    final DivergenceStockFragmentActivity owner;
    
    PageChangeListener(DivergenceStockFragmentActivity activity)
    {
        super();
        owner = activity;
    }

    public void a(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void a_(int position)
    {
        owner.indexView.setCurIndex(position);
        switch (position){
        case 0:
            DivergenceStockFragmentActivity.firstPage.refresh();
            break;
        }
        
    }

    public void b_(int state)
    {
    }
}
