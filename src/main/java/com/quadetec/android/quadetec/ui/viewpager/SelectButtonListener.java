/*
 * Opens dialog 800 on the owning activity, but only when the click came from the view whose id is
 * ViewIds.btnSelect.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class SelectButtonListener implements View.OnClickListener {
final QuotationWatchListActivity activity;

SelectButtonListener(QuotationWatchListActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	if (v.getId() == ViewIds.btnSelect) {
		this.activity.showDialog(800);
	}
}
}
