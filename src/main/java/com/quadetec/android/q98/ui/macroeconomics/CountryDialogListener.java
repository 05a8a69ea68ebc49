/*
 * Handles a pick from the index list dialog. It records the position, shows the matching name on
 * the index spinner, stores the key at that position as the current indexId and loads that index's
 * historical data.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CountryDialogListener implements DialogInterface.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	CountryDialogListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.indexSelection = which;
		this.fragment.indexSpinner.setText(this.fragment.indexNames[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
		// indexKeys and indexNames are built from the same map in the same order, so which selects
		// a matching key and name.
		String _Id = this.fragment.rememberIndexId(this.fragment.indexKeys[which]);
		this.fragment.loadCompareIndexData(_Id);
	}
}
