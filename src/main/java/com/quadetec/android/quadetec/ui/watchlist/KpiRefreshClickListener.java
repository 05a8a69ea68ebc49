/*
 * Switches KpiActivity to the detail tab. It saves the condition page's settings when tab 0 was
 * current, marks tab 2 as selected, and replaces the container's content with a freshly built
 * detail view for the selected commodity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class KpiRefreshClickListener implements android.view.View.OnClickListener {

	final KpiActivity activity;

	KpiRefreshClickListener(KpiActivity kpiActivity) {
		this.activity = kpiActivity;
	}

	@Override
	public void onClick(View v) {

		if (KpiActivity.currentTab == 0)
			activity.conditionPage.SaveSettings();

		KpiActivity.currentTab = (2);
		KpiActivity.selectTab(KpiActivity.detailButton, KpiActivity.selectedButton);

		KpiActivity.clearOnPause = false;
		KpiActivity.kpiContainer.removeAllViews();
		KpiActivity.kpiContainer.addView(activity.detailPage.createView(	activity.activity, KpiActivity.selectedCommodity), activity.itemLayoutParams);

	}

}
