/*
 * UI-thread step after new data arrives: it reloads stock names and notifies the adapter. On a
 * first load with results it jumps the list to the top, and on empty results it shows the no_stock
 * toast. It then clears firstLoad, so getCount reports real rows again.
 */
package com.quadetec.android.quadetec.ui.twstock;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RefreshRunnable implements Runnable { 

	final TechnologyRankActivity activity;

	RefreshRunnable(TechnologyRankActivity bundle) {
		activity = bundle;
	}

	@Override
	public void run() {
		activity.loadStockNames();

		activity.rankAdapter.notifyDataSetChanged();
		if (activity.rankResults.size() != 0 && activity.firstLoad){
			activity.headScroll.getListView().setSelection(0);
		}else if (activity.rankResults.size() == 0) {
			ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.no_stock));
		}
		activity.firstLoad = false;
	}
}
