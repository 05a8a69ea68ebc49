/*
 * Moves forward one screen, checking the view container first. If the container is visible it
 * scrolls to the current screen plus one; otherwise a visible content pager advances one item, for
 * example from item 2 to 3.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class NextScreenClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	NextScreenClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			if (Quadetec.getViewContainer().getVisibility() == View.VISIBLE) 
			{
				Quadetec.getViewContainer().scrollToScreen(Quadetec.getViewContainer().getCurScreen() + 1);
			} 
			else if (Quadetec.getContentPager().getVisibility() == View.VISIBLE) 
			{
				Quadetec.getContentPager().setCurrentItem(Quadetec.getContentPager().getCurrentItem() + 1);
			}
		}
}
