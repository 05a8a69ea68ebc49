/*
 * Handles the portfolio picked in the add-to-watchlist dialog. Below the server item limit, it
 * adds the row's symbol:ident_code to that portfolio and to WiselyNotifySetting; otherwise it only
 * reports the limit. The toasts go through runOnUiThread, and the dialog is dismissed in both
 * cases.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

import java.util.HashMap;

class WatchlistConfirmListener implements DialogInterface.OnClickListener {

	final AddWatchlistClickListener clickListener;
	private final int position;

	WatchlistConfirmListener(final AddWatchlistClickListener clickListener_p, int index) {
		this.position = index;
		this.clickListener = clickListener_p;
	}

	/**
	 * which is the index of the chosen portfolio. The limit is checked against
	 * PortfolioManager.countItems, so with a limit of 50, a count of 49 allows the add and 50
	 * refuses it.
	 */
	public void onClick(DialogInterface dialog, int which) {
		String symbol = new StringBuilder(String.valueOf(((String) ((HashMap) this.clickListener.adapter.activity.tracks.get(this.position)).get("symbol"))))
				.append(":").append((String) ((HashMap) this.clickListener.adapter.activity.tracks.get(this.position)).get("ident_code"))
				.toString();
		if (PortfolioManager.countItems() < ServerConfig.getInstance().getMaxPortfolioItems()) {
			PortfolioManager.portfolios.get(which).addItem(symbol);
			WiselyNotifySetting.addSymbol(symbol);
			this.clickListener.adapter.activity.runOnUiThread(new NotifyAddedRunnable(this, which));
		} else {
			this.clickListener.adapter.activity.runOnUiThread(new PortfolioFullRunnable(this));
		}
		dialog.dismiss();
	}
}
