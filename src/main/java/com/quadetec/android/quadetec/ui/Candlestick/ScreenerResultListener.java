/*
 * Receives the reply to a single runScreen search and ignores it unless its requestID matches the
 * fragment's current requestId. A matching reply has its rows and record saved to patternStore,
 * and either the result screen or an error toast is posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.text.format.Time;

import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.List;

class ScreenerResultListener implements EquationResultListener {

	final EodSearchFragment fragment;

	ScreenerResultListener(EodSearchFragment fragment) {
		this.fragment = fragment;
	}

	public void onResult(int id, int requestID, int resultID, int countID, List list, String cost) {

		if (fragment.requestId == requestID) {

			// A countID of 65534 is treated as a failed query.
			if (countID != 65534) {
				final int countIdCopy = countID;

				Time today = new Time();
				today.setToNow();
				String date = today.format("%Y-%m-%d");

				// The rows and the record are saved under today's date before the result screen
				// opens.
				fragment.patternStore.saveDataItems(id, fragment.dataPeriod.ordinal(), 1, list);
				fragment.patternStore.writeRecord(id, fragment.dataPeriod.ordinal(), 1, date, countIdCopy, resultID);

				fragment.activity.runOnUiThread(new ShowResultRunnable(this, id, countIdCopy, list));
			} else {
				fragment.activity.runOnUiThread(new ShowQueryErrorRunnable(this));
			}
		}
		// Cleared after every reply, matched or not; runScreen attaches it again for the next
		// search.
		eq_paser.setListener(null);
	}
}
