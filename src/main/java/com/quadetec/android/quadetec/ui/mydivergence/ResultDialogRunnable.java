/*
 * Runs on the UI thread after SearchResultListener has saved a result. It closes the progress
 * dialog, then shows an alert titled with the divergence screen name and a message that eq_paser
 * builds from the total count. Its OK button passes the same counts and ids to
 * ResultDialogClickListener.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

import java.util.List;

class ResultDialogRunnable implements Runnable {
	private final int totalCount;
	private final int maxResults;
	private final List ids;
	final SearchResultListener owner;

	ResultDialogRunnable(SearchResultListener owner, int totalCount, int  maxResults, List ids) {
		super();
		this.owner = owner;
		this.totalCount = totalCount;
		this.maxResults = maxResults;
		this.ids = ids;
	}
	
	public void run() {
		owner.activity.getProgressDialog().cancel();
		String message = eq_paser
				.getResultMessage(owner.activity, totalCount, true);
		String title = owner.activity.getString(ResourceIds2.mydivergence);
		AlertDialogBuilder window = new AlertDialogBuilder(owner.activity);
		window.setTitleCompat(title).setMessageCompat(message)
		.setPositiveButton(ResourceIds2.eq_alertok,
				new ResultDialogClickListener(this, totalCount, maxResults, ids))
				.show();
	}
}
