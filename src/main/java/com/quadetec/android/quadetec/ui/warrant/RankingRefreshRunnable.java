/*
 * Rebuilds the ranking list after a load, clears the loading flag and dialog, and then either
 * scrolls to the top or shows the no_warrant toast.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RankingRefreshRunnable implements Runnable {
	final WarrantRankingActivity activity;
	
	RankingRefreshRunnable(WarrantRankingActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshList();
		activity.loading = false;
		activity.loadingDialog.dismiss();
		activity.adapter.notifyDataSetChanged();
		// Only a reload started by a filter or sort change, which sets refreshEnabled, jumps to
		// row 0; clearing the flag afterwards lets later refreshes keep the current scroll
		// position.
		if(activity.rankingEntries.size() != 0 && activity.refreshEnabled){
			activity.listScroll.getListView().setSelection(0);
		}else if(activity.rankingEntries.size() == 0){
			ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.no_warrant));
		}
		activity.refreshEnabled = false;				
	}
}
