/*
 * Dialog click listener that maps the chosen item index to a period type and stores it as the
 * current group. A null result is still stored but skips the sector update and refresh, and the
 * dialog is cancelled in every case.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.DialogInterface;

class SourceSelectListener implements android.content.DialogInterface.OnClickListener {

	final MainNewsActivity activity;

	SourceSelectListener(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainNewsActivity.currentGroup = TrendPeriodType.fromIndex(which);
		if (MainNewsActivity.currentGroup != null) {
			activity.updateSector();
			activity.refreshView();
		}
		dialog.cancel();
	}

}
