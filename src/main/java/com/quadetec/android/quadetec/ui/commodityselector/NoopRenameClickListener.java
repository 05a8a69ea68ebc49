/*
 * Dialog click handler that does nothing on click; it only holds the ManageSelectedCommodities
 * activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class NoopRenameClickListener implements DialogInterface.OnClickListener {
	final ManageSelectedCommodities activity;
	NoopRenameClickListener(ManageSelectedCommodities parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
