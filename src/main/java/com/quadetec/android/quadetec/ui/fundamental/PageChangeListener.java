package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.resources.DrawableRes;

/**
 * Keeps the page indicator icons and the static selected index in step with the pager.
 */
public class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final FundamentalFinanceFragment owner;

    public PageChangeListener(FundamentalFinanceFragment paramFundamentalFinanceFragment) {
    	owner = paramFundamentalFinanceFragment;
    }

	@Override
	public void onPageScrollStateChanged(int paramInt) {
		
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		
	}

	@Override
	public void onPageSelected(int paramInt) {
        // Only the current page gets the pressed icon. The loop also records the index, so
        // pageIndicators has to match the page count.
        for (int i = 0; i < owner.pageIndicators.length; i++) {
            if (i == paramInt) {
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_down));
                FundamentalFinanceFragment.selectedIndex = i;
            }else{
                owner.pageIndicators[i].setImageDrawable(owner.getResources().getDrawable(DrawableRes.menupagebt_up));
            }
        }
	} 
}
