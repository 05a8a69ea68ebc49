/*
 * Opens PortfolioAddActivity, passing PORTFOLIOINDEX_KEY derived from the selected group.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.PortfolioAddActivity;

class OpenSelectorClickListener implements View.OnClickListener {
	final WarrantPortfolioActivity owner;

	OpenSelectorClickListener(WarrantPortfolioActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		// Selections 0 and 1 both send 0; any other index is shifted down by one, so 3 sends 2.
		intent.putExtra("PORTFOLIOINDEX_KEY", owner.selectedPortfolioIndex == 0 ? 0
				: (owner.selectedPortfolioIndex - 1));
		intent.setClass(owner, PortfolioAddActivity.class);
		owner.startActivity(intent);

	}

};
