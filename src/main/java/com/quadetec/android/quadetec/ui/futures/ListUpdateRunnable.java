/*
 * Applies a batch of entries to the fragment's itemCount on the UI thread. For each entry whose
 * key is in selectedCodes, it adds the entry's exchange once if any of the alert, stop or price
 * flags is set, and removes it if none is, hiding the status column when the list becomes empty.
 * It then tells the static adapter to redraw.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

class ListUpdateRunnable implements Runnable {

	final ListUpdateHandler handler;
	private final List entries;

	ListUpdateRunnable(ListUpdateHandler handler, List entries) {
		this.handler = handler;
		this.entries = entries;
	}

	@Override
	public void run() {
		for (int i = 0; i < entries.size(); i++) {
			// Every entry is compared with every selected code, so the cost grows with batch size
			// times the number of codes.
			for (int j = 0; j < handler.fragment.selectedCodes.size(); j++) {
				if (((PortfolioEntry) entries.get(i)).getKey().equals(
						handler.fragment.selectedCodes.get(j))) {

					PortfolioEntry entry = (PortfolioEntry) entries.get(i);
					if ((entry.quoteHolder.isAlertFlag()
							|| entry.quoteHolder.isStopFlag() || entry.quoteHolder
								.isPriceFlag())
							&& !handler.fragment.itemCount.contains(entry.getExchange())) {
						handler.fragment.itemCount.add(entry.getExchange());
						handler.fragment.statusView
								.setVisibility(View.VISIBLE);
					} else if (!(entry.quoteHolder.isAlertFlag()
							|| entry.quoteHolder.isStopFlag() || entry.quoteHolder
								.isPriceFlag())) {
						handler.fragment.itemCount.remove(entry.getExchange());
						if (handler.fragment.itemCount.size() == 0) {
							handler.fragment.statusView.setVisibility(View.GONE);
						}
					}

				}
			}
		}
		FuturesQuoteFragment.adapter.notifyDataSetChanged();
	}

}
