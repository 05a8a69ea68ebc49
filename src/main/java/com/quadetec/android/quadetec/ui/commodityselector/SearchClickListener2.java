/*
 * Search button handler that reruns the local search and asks the server for symbols matching the
 * typed text, once per distinct text while logged in.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;

class SearchClickListener2 implements View.OnClickListener {
	final PortfolioAddActivity activity;

	SearchClickListener2(PortfolioAddActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		final String str = activity.searchInput.getText().toString();
		int diff = activity.searchInput.getText().toString().length();
		// Setting the same text fires the text watcher, so the local search runs again, and the
		// cursor goes back to the end.
		activity.searchInput.setText(str);
		activity.searchInput.setSelection(diff);
		final String par = activity.searchInput.getText().toString();

		// Only texts longer than two characters are sent, and each sent text is recorded in the
		// shared searchedCodes list so it is not sent twice.
		if (par.length() > 2 && !PortfolioAddActivity.searchedCodes.contains(par) && Client.isLoggedIn()) {
			PortfolioAddActivity.searchedCodes.add(par);
			PacketSender.send(new SymbolRequestBuilder(), new Object[] { par });
		}

	}

}
