/*
 * Runs when the criteria dialog's OK button is pressed. It turns the checked options into one key
 * string. If that key differs from the current one, it saves the key in preferences under the
 * trend's buildKey, re-reads the result serial, reloads the screener items and starts a new query.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.alert.ScreenerCriteria;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;

import java.util.List;

class CriteriaDialogListener implements android.content.DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int whichButton) {
		List selections = trendActivity.criteriaDialog.getResult();
		// Keys of checked options are joined with '&' in group order, then option order, so two
		// checked boxes give "keyA&keyB"; with none checked the key is empty.
		String key = "";

		if (selections != null)
			for (int i = 0; i < selections.size(); i++) {
				boolean childSelections[] = (boolean[]) selections.get(i);
				for (int j = 0; j < childSelections.length; j++)
					if (childSelections[j]) {
						String childKey = ScreenerCriteria.indicatorKey(i, j);

						key = key.length() != 0 ? (new StringBuilder(
								String.valueOf(key))).append("&").append(childKey)
								.toString()
								: childKey;
					}
			}

		if (!trendActivity.criteriaKey.equals(key)) {
			trendActivity.criteriaKey = key;
			AppPreferences.getInstance(trendActivity.context)
					.setStringByKey(
							TrendListActivity.buildKey(
									trendActivity.trendId,
									trendActivity.trendType,
									trendActivity.trendCategory,
									trendActivity.market),
							trendActivity.criteriaKey);
			trendActivity.resultCount = TrendDao.getTrendTypeSn(
					trendActivity.trendType.ordinal(),
					trendActivity.trendId,
					trendActivity.trendCategory.ordinal(),
					trendActivity.market);
			// The criteria items must be reloaded before requeryTrend, which appends each item's
			// condition to the search.
			trendActivity.reloadStockList();
			trendActivity.requeryTrend(false);
		}
	}

	final TrendListActivity trendActivity;

	CriteriaDialogListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
