/*
 * Steps back one screen. A visible view container scrolls to its current screen minus one;
 * otherwise a visible content pager moves to the previous item. The container takes priority when
 * both are visible.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class PreviousScreenAltClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	PreviousScreenAltClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) 
	{
		if (Quadetec.getViewContainer().getVisibility() == View.VISIBLE) 
		{
			Quadetec.getViewContainer().scrollToScreen(Quadetec.getViewContainer().getCurScreen() - 1);
		} 
		else if (Quadetec.getContentPager().getVisibility() == View.VISIBLE) 
		{
			Quadetec.getContentPager().setCurrentItem(Quadetec.getContentPager().getCurrentItem() - 1);
		}
	}
}
