package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

	class KpiTabOneClickListener implements View.OnClickListener {
		final KpiActivity activity;
		KpiTabOneClickListener(KpiActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v){
			// Settings are saved only when leaving the condition tab, so its state is handled before
			// that page's view is removed.
			if(KpiActivity.currentTab == 0) {
				activity.conditionPage.SaveSettings();
			}
			KpiActivity.currentTab = 1;
			KpiActivity.selectTab(KpiActivity.resultButton, KpiActivity.selectedButton);
			// Here clearOnPause is false, unlike the condition tab.
			KpiActivity.clearOnPause = false;
			KpiActivity.kpiContainer.removeAllViews();
			// The result view is built after removeAllViews, so only one page is ever in the
			// container.
			KpiActivity.kpiContainer.addView(activity.resultPage.createView(activity.activity), activity.itemLayoutParams);			
		}
	}
