/*
 * Opens the stored results for the current divergence and mode when the repository has a record
 * for them. Otherwise it shows a toast, so this button never starts a new search itself.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class SearchClickListener implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	SearchClickListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.repository.isRecordMissing(activity.divergenceInfo.getId(), activity.mode)) {
			activity.showResult(activity.divergenceInfo.getId(), activity.mode);
		} else { 
			ToastHelper.showToast(
					activity,
					activity.getResources().getString(
							ResourceIds2.never_search));
		}
	}
}
