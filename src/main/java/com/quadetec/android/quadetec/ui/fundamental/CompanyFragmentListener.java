/*
 * Forwards DatabaseManager status changes to CompanyFragment. Only changes for the fragment's
 * current entry are kept, and each is posted to the activity's UI thread as a CompanyUpdateTask
 * carrying the table's ordinal.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class CompanyFragmentListener implements StatusCallback {

	final CompanyFragment fragment;

	CompanyFragmentListener(CompanyFragment f) {
		fragment = f;
	}

	@Override
	public void onStatusChanged(PortfolioEntry entry, DataTable tableName) {

		int p = 0;
		Log.d("come", "update company" + (entry == fragment.entry));

		Log.d("come", "OptionNumber =" + fragment.optionNumber);

		p = tableName.ordinal();

		// Reference comparison: updates for any other PortfolioEntry object are ignored.
		if (entry == fragment.entry) {

			Log.d("come", "update pi = 0");
			Activity activity = fragment.getActivity();
			// A fragment that is not attached to an activity has no UI thread to post to, so the
			// update is dropped.
			if (activity == null) {
				return;
			}
			Log.d("come", "before runOnUiThread");
			activity.runOnUiThread(new CompanyUpdateTask(this, p));
		}
		Log.d("come", "after runOnUiThread");

	}
}
