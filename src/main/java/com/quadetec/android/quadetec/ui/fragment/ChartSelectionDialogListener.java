/*
 * Handles a pick in the single-choice dialog opened by TabClickListener2's cutchart branch. The
 * picked index goes to setMinutePeriod, chart tab 3 is marked, and the technical chart fragment is
 * shown: created on first use, otherwise reloaded and reused.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyChartFragment;

class ChartSelectionDialogListener implements DialogInterface.OnClickListener {
	final TabClickListener2 clickListener;

	ChartSelectionDialogListener(TabClickListener2 clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// true 表示沿用已建立的 fragment
		boolean reuseFragment = false;
		clickListener.fragment.selectChartTab(3);
		clickListener.fragment.setMinutePeriod(which);
		ConsultancyTabFragment.mainTab = 1;
		ConsultancyTabFragment.subTab = 0;
		if (ConsultancyTabFragment.currentActivity != null)
			ConsultancyTabFragment.currentActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		clickListener.fragment.chartRow.setVisibility(View.VISIBLE);
		// reuseFragment stays false only when a new ConsultancyChartFragment is made here, so
		// switchFragment is told whether the instance is fresh.
		if (clickListener.fragment.taChartFragment == null)
			clickListener.fragment.taChartFragment = new ConsultancyChartFragment();
		else {
			if (clickListener.fragment.taChartFragment != null) {
				((ConsultancyChartFragment) clickListener.fragment.taChartFragment)
						.reload();

			}
			reuseFragment = true;
		}
		clickListener.fragment.switchFragment(clickListener.fragment.taChartFragment, 
				"TaChartFragment", reuseFragment);
		dialog.dismiss();
	}
};
