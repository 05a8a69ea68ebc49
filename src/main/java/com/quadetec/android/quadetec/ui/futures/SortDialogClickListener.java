/*
 * Applies a sort chosen in a dialog. The chosen index is stored in the static
 * Q98futuresActivity.sortIndex, so later refreshes such as RefreshDataTask reuse it.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class SortDialogClickListener implements DialogInterface.OnClickListener {
	
	final Q98futuresActivity activity;
	SortDialogClickListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Q98futuresActivity.sortIndex = which;
		// The dialog's item index is used directly into sortNames, so the dialog items must match
		// that array in order and count.
		activity.sortLabel.setText(activity.sortNames[Q98futuresActivity.sortIndex]);
		activity.setDefaultSortIndex(Q98futuresActivity.sortIndex);
		Sector.setPage(0, 12, activity.symbols);
		// Setting the adapter again rebuilds the list from the top after the new sort and
		// first-page request.
		activity.listFragment.getListView().setAdapter(activity.adapter);
		
         dialog.dismiss();
	}

}
