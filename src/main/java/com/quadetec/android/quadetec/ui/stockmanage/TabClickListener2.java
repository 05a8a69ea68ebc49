/*
 * Switches the trade list between the long and short side when one of the two tab buttons is
 * tapped. It sets dbMode and dbName, reloads the data, builds a fresh adapter over the reloaded
 * rows and attaches it, then updates the buttons.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class TabClickListener2 implements View.OnClickListener {

	final PerformanceView owner;

	TabClickListener2(PerformanceView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		if (v.getId() == ViewIds.bt_more) {
			owner.dbMode = 0;
			owner.dbName = "longDB";
			owner.refreshData();
			// refreshData runs first because the adapter constructor captures owner.tradeRows as
			// it is at that moment.
			owner.longAdapter = new PerformanceAdapter(owner, owner.context);
			owner.tradeListView.setAdapter(owner.longAdapter);
		} else if (v.getId() == ViewIds.bt_zero) {
			owner.dbMode = 1;
			owner.dbName = "shortDB";
			owner.refreshData();
			owner.shortAdapter = new PerformanceAdapter(owner, owner.context);
			owner.tradeListView.setAdapter(owner.shortAdapter);

		}

		// A click from any other view skips both branches but still refreshes the buttons for the
		// current mode.
		owner.setButton(owner.dbMode);

	}
}
