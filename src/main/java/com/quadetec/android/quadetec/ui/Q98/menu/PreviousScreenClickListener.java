/*
 * Goes back one screen, preferring the view container over the content pager; for example, pager
 * item 3 becomes 2. At screen 0 the requested index is -1, and handling that is left to
 * scrollToScreen or setCurrentItem.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class PreviousScreenClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	PreviousScreenClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			if (Quadetec.getViewContainer().getVisibility() == View.VISIBLE) {
				Quadetec.getViewContainer().scrollToScreen(Quadetec.getViewContainer().getCurScreen() - 1);
			} else if (Quadetec.getContentPager().getVisibility() == View.VISIBLE) {
				Quadetec.getContentPager().setCurrentItem(Quadetec.getContentPager().getCurrentItem() - 1);
			}
			
		}
}
