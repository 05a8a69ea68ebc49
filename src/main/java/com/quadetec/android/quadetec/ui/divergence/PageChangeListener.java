/*
 * Keeps the page indicator in step with the selected ViewPager page and refreshes the divergence
 * page whenever page 0 is selected. The scroll callbacks are left empty.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final DivergenceStockFragmentActivity owner;
    
    PageChangeListener(DivergenceStockFragmentActivity activity)
    {
        super();
        owner = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        owner.indexView.setCurIndex(position);
        // Only page 0 triggers a refresh; the other pages just move the indicator.
        switch (position){
        case 0:
            DivergenceStockFragmentActivity.firstPage.refresh();
            break;
        }
        
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
