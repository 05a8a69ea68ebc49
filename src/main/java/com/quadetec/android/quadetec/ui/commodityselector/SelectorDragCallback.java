/*
 * Links a drag grid to the selector. A drop moves an item within the current group, and hit
 * testing uses the move icon's horizontal span in window coordinates.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class SelectorDragCallback implements GridCallback {
	final PortfolioView selector;

	SelectorDragCallback(PortfolioView parent) {
		selector = parent;
	}

	@Override
	public void scrollTo(int srcPosition, int destPosition) {
		selector.moveItem(srcPosition, destPosition, PortfolioView.currentGroupIndex());
	}

	@Override
	public int[] locate(View v) {
		int coords[] = new int[2]; 

		v.findViewById(ViewIds.imageView2)
		.getLocationInWindow(coords);

		// For an icon at x 400 with width 48, this returns {400, 448}.
		return new int[] {
				coords[0],
				coords[0] + v.findViewById(ViewIds.imageView2).getWidth(),
		};
	}

	@Override
	public boolean isVisibleAt(int position) {
		return true;
	}

}
