/*
 * Handles a row's remove button by showing a confirmation dialog with a message from resources. On
 * confirmation, RemoveItemConfirmListener deletes the row at the position fixed when getView bound
 * this listener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class RemoveItemClickListener implements View.OnClickListener {
	private final int position;
	final TransactionListAdapter adapter;

	RemoveItemClickListener(TransactionListAdapter transactionListAdapter, int pos) {
		adapter = transactionListAdapter;
		position = pos;
	}
	public void onClick(View view) {
		Formats.showConfirmDialog(adapter.owner.context,
				adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9),
				new RemoveItemConfirmListener(this, position));
	}

}
