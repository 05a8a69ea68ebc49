/*
 * Receives status changes from DatabaseManager for DividendFragment. When the changed entry is the
 * fragment's current company and the fragment has an activity, it posts a CompanyUpdateTask2
 * carrying the table's ordinal to the UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class DividendDataListener implements StatusCallback {

	final DividendFragment owner;

	DividendDataListener(DividendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStatusChanged(PortfolioEntry comp, DataTable event) {
		PortfolioEntry fa_company = comp;
		Log.d("come", "update company" + (fa_company == owner.company));
		Log.d("come", "OptionNumber =" + owner.optionNumber);
		int fa_company_event = event.ordinal();
		// A reference comparison rather than equals: only the exact PortfolioEntry object the
		// fragment holds triggers a reload.
		if (fa_company == owner.company) {
			Log.d("come", "update pi = 0");
			Activity currentActivity = owner.getActivity();
			if (currentActivity != null) {
				currentActivity.runOnUiThread(new CompanyUpdateTask2(this,
						fa_company_event));
			}
		}
	}
}
