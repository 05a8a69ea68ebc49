/*
 * Deletes a confirmed transaction row. It reads the row's timestamp as the record id and, for
 * detail type 0 or 1, removes the record from the database and from the adapter's list, recomputes
 * the sums and refreshes that type's adapter. When hasRecordSince returns false, a type-specific
 * message is shown and nothing is removed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;

class RemoveItemConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final RemoveItemClickListener owner;

	RemoveItemConfirmListener(RemoveItemClickListener removeItemClickListener, int pos) {
		owner = removeItemClickListener;
		position = pos;
	}
	public void onClick(DialogInterface dialog, int which) {
		// The row's "timestamp" value doubles as the id passed to removeTrade. A non-numeric value
		// throws NumberFormatException before anything is removed.
		long transactionId = Long.valueOf(((HashMap) owner.adapter.items.get(position)).get("timestamp").toString()).longValue();
		// Any type other than 0 or 1 does nothing.
		switch (owner.adapter.owner.type) {
		case 0:
			if (owner.adapter.owner.hasRecordSince(owner.adapter.owner.type, transactionId)) {
				owner.adapter.owner.database.removeTrade(transactionId);
				owner.adapter.items.remove(position);
				owner.adapter.owner.loadSum();
				owner.adapter.owner.longAdapter.notifyDataSetChanged();
			} else {
				Formats.showInfoDialog(owner.adapter.owner.context,
						owner.adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message16));
			}
			break;
		case 1:
			if (owner.adapter.owner.hasRecordSince(owner.adapter.owner.type, transactionId)) {
				owner.adapter.owner.database.removeTrade(transactionId);
				owner.adapter.items.remove(position);
				owner.adapter.owner.loadSum();
				owner.adapter.owner.shortAdapter.notifyDataSetChanged();
			} else {
				Formats.showInfoDialog(owner.adapter.owner.context,
						owner.adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message161));
			}
			break;
		}
	}
}
