/*
 * Applies a broker pick. The index is kept in selectedBrokerIndex, saved through
 * WarrantSettings.setBroker and passed to brokerManager.filterByIssuer before the list is rebuilt.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

class SortOptionSelectListener implements DialogInterface.OnClickListener {
	final WarrantView fragment;

	SortOptionSelectListener(WarrantView fragment,
			final String[] titleOptions) {
		this.fragment = fragment;
		// The order must match the dialog items, since which indexes this array for the button
		// label.
		this.titleOptions = titleOptions;
	}

	private final String[] titleOptions;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.selectedBrokerIndex = which;
		WarrantSettings.setBroker(fragment.selectedBrokerIndex);
		fragment.brokerManager.filterByIssuer(which);
		fragment.refreshWarrants();
		fragment.refreshList();
		fragment.brokerButton.setText(titleOptions[which]);
		dialog.dismiss();
	}
}
