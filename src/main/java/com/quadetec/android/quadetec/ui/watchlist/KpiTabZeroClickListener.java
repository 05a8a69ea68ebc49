/*
 * Switches the KPI screen to the condition tab: it marks tab 0 current, highlights its button,
 * sets clearOnPause, and swaps in a newly created condition page view.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

	class KpiTabZeroClickListener implements View.OnClickListener {
		final KpiActivity activity;
		KpiTabZeroClickListener(KpiActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){		
			KpiActivity.currentTab = 0;
			KpiActivity.selectTab(KpiActivity.conditionButton, KpiActivity.selectedButton);
			KpiActivity.clearOnPause = true;
			// Old views are removed first so the container holds only the new page.
			KpiActivity.kpiContainer.removeAllViews();
			KpiActivity.kpiContainer.addView(activity.conditionPage.createView(activity.activity), activity.itemLayoutParams);
		}
	}
