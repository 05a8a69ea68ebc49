/*
 * Settings-button handler that first syncs every checkbox of the criteria dialog with the saved
 * criteria key, then shows the dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

import com.quadetec.android.quadetec.data.alert.ScreenerCriteria;

class CriteriaButtonListener implements View.OnClickListener {
	public void onClick(View view) {
		for (int i = 0; i < trendActivity.criteriaOptions.length; i++)
			for (int j = 0; j < trendActivity.criteriaOptions[i].length; j++) {
				// A box is checked when criteriaKey, the '&'-joined string that
				// CriteriaDialogListener saves, contains this option's key.
				String key = ScreenerCriteria.indicatorKey(i, j);
				trendActivity.criteriaDialog.setChildChecked(i, j,
						trendActivity.criteriaKey.contains(key));
			}

		trendActivity.criteriaDialog.showDialog();
	}

	final TrendListActivity trendActivity;

	CriteriaButtonListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
