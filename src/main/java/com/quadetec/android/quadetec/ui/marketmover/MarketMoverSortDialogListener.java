/*
 * Applies a sort type picked in the dialog. It stores its index, has the activity apply the sort,
 * relabels the sort button and requests data again.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.DialogInterface;

import com.quadetec.android.resources.R;

class MarketMoverSortDialogListener implements DialogInterface.OnClickListener {

	final MarketMoverSortClickListener sortListener;

	MarketMoverSortDialogListener(final MarketMoverSortClickListener sortListener) {
		this.sortListener = sortListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Q98_MarketMoverActivity.typeIndex = which;
		// applySortType takes no argument, so the new choice reaches the activity only through the
		// static typeIndex set just above.
		sortListener.activity.applySortType();
		final String[] typeText = sortListener.activity.getResources().getStringArray(R.array.new_marketmover_array_type);
		sortListener.activity.sortButton.setText(typeText[which]);
		// Set before requestData so the refresh that follows scrolls to the top.
		sortListener.activity.firstLoad = true;
		sortListener.activity.requestData();
		dialog.dismiss();
	}
}
