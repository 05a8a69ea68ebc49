/*
 * After data loads, reloads the sector selection, reapplies the stored static sort index,
 * refreshes the adapter, then requests the first page of 12 symbols.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.commodity.Sector;

class RefreshDataTask implements Runnable {
	final DataLoadListener listener;
	RefreshDataTask(DataLoadListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		Sector.reloadSelection();
		listener.activity.setDefaultSortIndex(Q98futuresActivity.sortIndex);
		listener.activity.adapter.notifyDataSetChanged();
		Sector.setPage(0, 12, listener.activity.symbols);
	}
}
