/*
 * Switches pages when a page indicator image is tapped. The view's tag carries the page index as
 * an Integer, set by TechnicalFragment.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class PageTabClickListener implements View.OnClickListener {
	final TechnicalFragment fragment;

	PageTabClickListener(TechnicalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// The images are highlighted here before the page moves. If the page changes,
		// PageChangeListener.onPageSelected repaints them the same way.
		for (int index = 0; index < fragment.pageImages.length; ++index) {
			if (index == (Integer) v.getTag()) {
				fragment.pageImages[index].setImageDrawable(fragment
						.getResources().getDrawable(
								DrawableRes.menupagebt_down));
			} else {
				fragment.pageImages[index].setImageDrawable(fragment
						.getResources().getDrawable(DrawableRes.menupagebt_up));
			}
		}

		fragment.pager.setCurrentItem((Integer) v.getTag());

	}
}
