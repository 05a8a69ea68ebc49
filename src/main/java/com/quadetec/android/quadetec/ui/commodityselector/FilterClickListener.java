/*
 * Maps each market button to a marketIndex from 0 to 4 and a selector mode. It then resets the
 * group and sector indices, hides the keyboard and has the selector refresh its market buttons and
 * visible panels. For indices 0 to 2 and bt_setecorchg, mode 3 or 4 becomes 3 and any other mode
 * becomes 0.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

/**
 * Listens to the market buttons at the top.
 */
class FilterClickListener implements View.OnClickListener {
	final Commodityselector_q98 selector;
	
	FilterClickListener(final Commodityselector_q98 selector) { 
		this.selector = selector;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == ViewIds.bt_tw) {
			selector.searchEditText.setText("");
			selector.marketIndex = 0;
			if (selector.mode == 3 || selector.mode == 4) {
				selector.mode = 3;
			} else {
				selector.mode = 0;
			}
		} else if (viewId == ViewIds.bt_ch) {
			selector.marketIndex = 1;
			if (selector.mode == 3 || selector.mode == 4) {
				selector.mode = 3;
			} else {
				selector.mode = 0;
			}
			selector.searchEditText.setText("");
		} else if (viewId == ViewIds.bt_hk) {
			selector.marketIndex = 2;
			if (selector.mode == 3 || selector.mode == 4) {
				selector.mode = 3;
			} else {
				selector.mode = 0;
			}
			selector.searchEditText.setText("");
		} else if (viewId == ViewIds.bt_us) {
			// bt_us switches to a search mode: openMode 1 gives mode 4, any other openMode gives
			// mode 1.
			if (selector.openMode != 1) {
				selector.mode = 1;
			} else {
				selector.mode = 4;
			}
			selector.searchEditText.setText("");
			selector.marketIndex = 3;
		} else if (viewId == ViewIds.bt_other) {
			// Unlike the other buttons, bt_other leaves the search text as it is.
			selector.marketIndex = 4;
			selector.mode = 2;
		} else if (viewId == ViewIds.bt_setecorchg) {
			selector.searchEditText.setText("");
			selector.marketIndex = 0;
			if (selector.mode == 3 || selector.mode == 4) {
				selector.mode = 3;
			} else {
				selector.mode = 0;
			}
		}

		// This runs for any clicked id, including one matched by no branch, so the indices below
		// are reset even then.
		selector.updateMarketButtons();
		selector.groupIndex = 0;
		selector.sectorIndex1 = 0;
		selector.sectorIndex2 = 0;
		selector.sectorIndex3 = 0;
		selector.imm
				.hideSoftInputFromWindow(selector.searchEditText
						.getWindowToken(), 0);
		selector.updateVisibility();
	}
}
