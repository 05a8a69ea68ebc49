/*
 * Deletes a confirmed trade by reading the row's "timestamp", removing that trade from the
 * repository, dropping the row from the adapter's list, reloading data and telling the adapter for
 * the current side to redraw.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	
	final DeleteClickListener parent;

	private final int position;
	
	DeleteConfirmListener(final DeleteClickListener parent, final int position){
		this.parent = parent;
		this.position=position;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The two branches differ only in which adapter is notified, chosen by dbName. The
		// timestamp is parsed from its string form, so a non-numeric value throws
		// NumberFormatException.
		if (parent.adapter.owner.dbName.equals("longDB")) {
			parent.adapter.owner.tradeRepository
					.removeTrade(Long.valueOf(
							parent.adapter.items.get(position).get(
									"timestamp").toString())
							.longValue());
			parent.adapter.items.remove(position);
			parent.adapter.owner.refreshData();
			parent.adapter.owner.longAdapter.notifyDataSetChanged();
		} else {
			parent.adapter.owner.tradeRepository
					.removeTrade(Long.valueOf(
							parent.adapter.items.get(position).get(
									"timestamp").toString())
							.longValue());
			parent.adapter.items.remove(position);
			parent.adapter.owner.refreshData();
			parent.adapter.owner.shortAdapter.notifyDataSetChanged();

		}
	}
}
