/*
 * On the UI thread, prints the updated quote's display name and close price to standard output. It
 * then refreshes the whole grid through the fragment's adapter, not only the changed cell.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdateRunnable implements Runnable {
	final QuoteUpdateListener listener;
	private final PortfolioEntry quote;

	QuoteUpdateRunnable(QuoteUpdateListener listener,
			PortfolioEntry quote) {
		this.listener = listener;
		this.quote = quote;
	}

	@Override
	public void run() {
		System.out.println("UpdateListener "
				+ this.quote.getDisplayName() + " "
				+ quote.quoteHolder.getClosePrice());
		listener.owner.adapter.notifyDataSetChanged();
	}

}
