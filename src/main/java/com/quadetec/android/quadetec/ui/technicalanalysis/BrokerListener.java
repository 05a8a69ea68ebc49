/*
 * Receives data-table status changes and posts a BrokerUiUpdateTask, carrying the changed table,
 * onto the current activity's UI thread.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

class BrokerListener implements StatusCallback {
	@Override
	public void onStatusChanged(PortfolioEntry entry	, DataTable table) {
		// Posting through runOnUiThread lets the task touch views whichever thread delivered the
		// callback; the entry argument is not passed on.
		ActionMenuActivity.getCurrentActivity().runOnUiThread(new BrokerUiUpdateTask(this, table));
	}
}
