/*
 * Handles OK on the search result dialog. When the search found anything, it opens the result
 * screen for the current divergence and mode with the counts and ids it was built with. In every
 * case it closes the dialog.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;

import java.util.List;

class ResultDialogClickListener implements DialogInterface.OnClickListener {
	private final int totalCount;
	private final int maxResults;
	private final List ids;
	final ResultDialogRunnable owner;

	ResultDialogClickListener(ResultDialogRunnable owner, int totalCount, int  maxResults, List ids) {
		super();
		this.owner = owner;
		this.totalCount = totalCount;
		this.maxResults = maxResults;
		this.ids = ids;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (totalCount > 0) {
			owner.owner.activity.openResultScreen(owner.owner.activity.divergenceInfo.getId(), owner.owner.activity.mode,
					totalCount, maxResults, ids);
		}
		dialog.cancel();
	}
}
