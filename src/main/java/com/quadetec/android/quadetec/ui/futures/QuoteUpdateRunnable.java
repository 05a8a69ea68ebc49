/*
 * Applies one quote update on the UI thread. It adds the entry's exchange to the fragment's
 * itemCount once if the alert, stop or price flag is set, or removes it if none is, then redraws
 * the list.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdateRunnable implements Runnable {
	final QuoteFragmentListener listener;
	private final PortfolioEntry entry;

	QuoteUpdateRunnable(QuoteFragmentListener listener, PortfolioEntry entry) {
		this.listener = listener;	
		this.entry = entry;
	}

	@Override
	public void run() {
		// An update queued before the page was removed is dropped, as the listener drops later ones:
		// the page's onDestroy has let go of the adapter.
		if (!listener.fragment.isAdded())
			return;

		// Suspension is checked when the runnable runs, not when it was queued; while suspended,
		// itemCount is left unchanged but the list is still redrawn.
		if (!Quadetec.isSuspended()) {
			if ((entry.quoteHolder.isAlertFlag() || entry.quoteHolder
					.isStopFlag() || entry.quoteHolder.isPriceFlag())
					&& !listener.fragment.itemCount.contains(entry
							.getExchange())) {
				listener.fragment.itemCount.add(entry.getExchange());
				listener.fragment.statusView.setVisibility(View.VISIBLE);
			} else if (!(entry.quoteHolder.isAlertFlag()
					|| entry.quoteHolder.isStopFlag() || entry.quoteHolder
						.isPriceFlag())) {
				listener.fragment.itemCount.remove(entry.getExchange());
				if (listener.fragment.itemCount.size() == 0) {
					listener.fragment.statusView.setVisibility(View.GONE);
				}
			}
		}

		FuturesQuoteFragment.adapter.notifyDataSetChanged();

	}
}
