package com.quadetec.android.quadetec.ui.patterns;

import android.support.v4.view.bm;

/**
 * Keeps the page indicator in step with the pager.
 */
class PageChangeListener implements bm {

	final PatternHomeActivity owner;
	PageChangeListener(PatternHomeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void a_(int arg0) {
		// The page index maps directly to the indicator index, since both count from 0 over the
		// same six pages.
		owner.postIndexView.setCurIndex(arg0);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b_(int arg0) {
	}

}
