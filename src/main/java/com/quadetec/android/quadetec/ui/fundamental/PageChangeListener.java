/*
 * Keeps the finance fragment's page-indicator images in step with a ViewPager. On each selection
 * the selected index gets the pressed drawable and is stored in the static selectedIndex, and
 * every other indicator gets the released drawable.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.resources.DrawableRes;

public class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final FundamentalFinanceFragment owner;

    public PageChangeListener(FundamentalFinanceFragment fundamentalFinanceFragment) {
    	owner = fundamentalFinanceFragment;
    }

	/**
	 * Scroll state and offsets are ignored; only a completed page selection updates anything.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
        for (int i = 0; i < owner.pageIndicators.length; i++) {
            if (i == position) {
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_down));
                FundamentalFinanceFragment.selectedIndex = i;
            }else{
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_up));
            }
        }
	} 
}
