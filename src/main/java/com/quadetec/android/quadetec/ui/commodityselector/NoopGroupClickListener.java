/*
 * Dialog click handler that does nothing on click; it only holds the ManageSelectedCommodities
 * activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class NoopGroupClickListener implements DialogInterface.OnClickListener {
	final ManageSelectedCommodities activity;
	NoopGroupClickListener(ManageSelectedCommodities parent) {
		this.activity = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
