package com.quadetec.android.quadetec.ui.patterns;

import java.util.List;

import com.quadetec.android.quadetec.data.pattern.PatternListener;

/**
 * Receives pattern loader results and passes UI work to the main thread.
 */
class PatternDataListener implements PatternListener {
	
	final PatternTipsFragment owner;
	PatternDataListener(PatternTipsFragment owner) {
		this.owner = owner;
	}
	
	public void onError(final int respondCode, String message) {
		this.owner.activity.runOnUiThread(new ErrorToastRunnable(this, respondCode));
		
	}


	public void onLoaded(List groups, boolean isUpdated) {
		// update result. only update when all results is null or reload
		if ((isUpdated || owner.allResults == null)) {
			// copy local reference only
			owner.allResults = groups;
			// sort before updating
			owner.sortResults(owner.allResults);
			// filter and use visibleResults, on the UI thread: two loads may finish at once, and the list reads them there
			owner.activity.runOnUiThread(owner::filterResults);
		}

		if (isUpdated) {
			// show toast for the case when server need update
			owner.activity.runOnUiThread(new UpdateToastRunnable(this));
		}

		// update time		
		owner.activity.runOnUiThread(new UpdateTimeRunnable(this));
	}

	
}
