package com.quadetec.android.quadetec.ui.patterns;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator in step with the pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PatternHomeActivity owner;
	PageChangeListener(PatternHomeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// The page index maps directly to the indicator index, since both count from 0 over the
		// same six pages.
		owner.postIndexView.setCurIndex(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
