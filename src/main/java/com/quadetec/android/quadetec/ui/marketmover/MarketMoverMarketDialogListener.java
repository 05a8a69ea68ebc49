/*
 * Applies a market picked in the dialog. It stores the index, sets the saved market code, relabels
 * the market button, points the data loader at that code and requests fresh data.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.DialogInterface;

import com.quadetec.android.resources.R;

class MarketMoverMarketDialogListener implements DialogInterface.OnClickListener {

	final MarketMoverMarketClickListener marketListener;

	MarketMoverMarketDialogListener(final MarketMoverMarketClickListener marketListener) {
		this.marketListener = marketListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Q98_MarketMoverActivity.marketIndex = which;

		// Only the first two choices map to a market code; any other index leaves savedMarketIndex
		// unchanged, so the loader is given the previous code again.
		switch (which) {
			case 0:
				Q98_MarketMoverActivity.savedMarketIndex = marketListener.activity.marketCodeCentral;
				break;
			case 1:
				Q98_MarketMoverActivity.savedMarketIndex = marketListener.activity.marketCodeStore;
				break;
			default:
				break;
		}

		final String[] marketText = marketListener.activity.getResources().getStringArray(R.array.markets);
		marketListener.activity.marketButton.setText(marketText[Q98_MarketMoverActivity.marketIndex]);
		marketListener.activity.dataLoader.applySector(Q98_MarketMoverActivity.savedMarketIndex);
		// Set before requestData so the next refresh jumps back to the top row.
		marketListener.activity.firstLoad = true;
		marketListener.activity.requestData();
		dialog.dismiss();
	}

}
