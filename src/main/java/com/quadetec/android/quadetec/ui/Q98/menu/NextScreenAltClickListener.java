/*
 * Advances one screen on a next-arrow tap. A visible view container scrolls to its current screen
 * plus one; otherwise a visible content pager moves to its next item. If neither is visible,
 * nothing happens.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class NextScreenAltClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	NextScreenAltClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) 
	{
			if (Quadetec.getViewContainer().getVisibility() == View.VISIBLE) {
				Quadetec.getViewContainer().scrollToScreen(Quadetec.getViewContainer().getCurScreen() + 1);
			} else if (Quadetec.getContentPager().getVisibility() == View.VISIBLE) {
				Quadetec.getContentPager().setCurrentItem(Quadetec.getContentPager().getCurrentItem() + 1);
			}
	}
}
