/*
 * Applies the exchange picked in the dialog to the KpiMetrics reached through owner.owner. It
 * records the index, shows the name on dateBtn, empties KpiMetrics.ex, passes the index to
 * setFgSingleton1 and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class ExchangeItemClickListener implements android.content.DialogInterface.OnClickListener {

	final ExchangeDialogClickListener owner;

	ExchangeItemClickListener(ExchangeDialogClickListener exchangeDialogClickListener) {
		this.owner = exchangeDialogClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.exIndex = which;
		String[] exchanges = owner.owner.contextobj.getResources().getStringArray(ResourceIds.KpiExchange);
		// Reads the same array the dialog showed, so which indexes it directly; for example, a
		// which of 2 shows the third name.
		owner.owner.dateBtn.setText(exchanges[owner.owner.exIndex]);
		KpiMetrics.ex.clear();
		owner.owner.setFgSingleton1(which);
		dialog.dismiss();

	}
}
