/*
 * Handles a tap on a sort column header: it marks the column selected, records its index, re-sorts
 * the portfolio and redraws.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class SortClickListener3 implements View.OnClickListener {
	final WarrantPortfolioActivity owner;
	int sortIndex;
	public SortClickListener3(WarrantPortfolioActivity owner, int sortIndex) {
		this.owner = owner;
		this.sortIndex = sortIndex;
	}

	public void onClick(View v) {
		// updateSelection runs before selectedColumnView is replaced, so it receives the
		// previously selected view.
		owner.updateSelection((TextView)v, owner.selectedColumnView);
		owner.selectedColumnIndex = sortIndex;
		owner.selectedColumnView = (TextView) v;
		owner.sortPortfolio();
		owner.refreshView();

	}

};
