/*
 * Opens a single-choice dialog of count_history labels when the history button is clicked. It
 * passes the choice to the fragment's historyDialogListener and preselects the index last saved by
 * that listener.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class HistoryButtonClickListener implements View.OnClickListener {
	final RealtimeCountFragment2 fragment;

	HistoryButtonClickListener(RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Falls back to index 0 when nothing has been saved yet. HistoryDialogListener writes this
		// same key after each choice.
		int spinner1_selection = RealtimeCountFragment2.hostActivity.getSharedPreferences(
				"spinner1_item", Activity.MODE_PRIVATE).getInt(
				"selection_spinner1", 0);
		// Each click builds a new helper bound to the host activity.
		final DialogHelper dialogHelper = new DialogHelper(RealtimeCountFragment2.hostActivity);
		dialogHelper.showSingleChoiceStrings(RealtimeCountFragment2.hostActivity.getResources()
				.getStringArray(ResourceIds.count_history),
				spinner1_selection, fragment.getResources().getString(
						ResourceIds2.Chart_realtimeCount_Chart_accumulate),
				fragment.historyDialogListener);
	}

}
