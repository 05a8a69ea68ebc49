/*
 * Keeps the page indicator in step with the pager by passing each selected page index to the index
 * view; scroll events are ignored.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PatternHomeActivity owner;
	PageChangeListener(PatternHomeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageSelected(int position) {
		owner.postIndexView.setCurIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
