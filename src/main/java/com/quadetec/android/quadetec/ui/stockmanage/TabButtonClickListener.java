/*
 * Switches the detail view between two tabs. bt_more selects type 0 and bt_zero selects type 1;
 * each reloads details and installs a fresh TransactionListAdapter as longAdapter or shortAdapter.
 * Any other view only re-applies setButton for the current type.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class TabButtonClickListener implements View.OnClickListener {

	final StockManageDetailView owner;
	
	TabButtonClickListener(StockManageDetailView stockManageDetailView){
		owner = stockManageDetailView;
	}

	public void onClick(View view) {
		if (view.getId() == ViewIds.bt_more){
			owner.type = 0;
			owner.loadDetails();
			owner.longAdapter = new TransactionListAdapter(owner, owner.context);
			owner.listView.setAdapter(owner.longAdapter);
		} else if (view.getId() == ViewIds.bt_zero){
			owner.type = 1;
			owner.loadDetails();
			owner.shortAdapter = new TransactionListAdapter(owner, owner.context);
			owner.listView.setAdapter(owner.shortAdapter);
		}
		owner.setButton(owner.type);
	}
}
