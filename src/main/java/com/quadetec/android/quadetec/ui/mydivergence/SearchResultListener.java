/*
 * Receives search results from eq_paser, which the code expects off the UI thread. A result is
 * used only if its request code is this divergence's id, its session matches the activity's
 * current sessionId, and its total count differs from eq_paser.maxResults. It is then saved for
 * the current mode, and a dialog reporting it is posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.util.Log;

import com.quadetec.android.quadetec.data.r.DivergenceItem;
import com.quadetec.android.quadetec.data.r.DivergenceRepository;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.List;

class SearchResultListener implements EquationResultListener {
	final MyDivergenceActivity2 activity;

	SearchResultListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, int sessionId, int maxResults,
			int totalCount, List ids, String errorMessage) {
		Log.d("MyDivergenceCode", "totalcount :"+totalCount);
		if (requestCode == activity.divergenceInfo.getId()
				&& totalCount != eq_paser.maxResults 
				&& sessionId == activity.sessionId) {
			DivergenceRepository r = activity.repository;
			DivergenceItem d = activity.divergenceInfo;
			r.saveResults(d, ids, totalCount, maxResults, activity.mode);
			activity.runOnUiThread(new ResultDialogRunnable(this, totalCount, maxResults, ids));
		}
	}
}
