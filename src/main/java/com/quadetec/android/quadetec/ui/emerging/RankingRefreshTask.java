/*
 * Runs on the UI thread after ranking data arrives. It rebuilds the activity's items and notifies
 * the adapter. On the first load after a mode change it jumps the list back to its first row, and
 * when the list for the current pageMode is empty it shows a no-stock toast.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RankingRefreshTask implements Runnable {
	final EmergingRealRankingActivity activity;
	
	RankingRefreshTask(EmergingRealRankingActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		activity.refreshItems();
		
		activity.rankingAdapter.notifyDataSetChanged();
		
		if (EmergingRealRankingActivity.pageMode == 0) {
			if (activity.rankingItems.size() != 0 && activity.firstLoad) {
				activity.itemHeadScroll.getListView().setSelection(0);
			}
			else if (activity.rankingItems.size() == 0) {
				ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.no_stock));
			}
		} else {
			if (activity.marketItems.size() != 0 && activity.firstLoad) {
				activity.itemHeadScroll.getListView().setSelection(0);
			}
			else if (activity.marketItems.size() == 0) {
				ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.no_stock));
			}
		}
		// Cleared after every run, so only the first refresh after RankingTypeDialogListener sets
		// the flag resets the selection.
		activity.firstLoad = false;
	}
	
}
