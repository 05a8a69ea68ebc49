/*
 * On click, shows a single-choice dialog listing the count_day strings under the single-day title.
 * The fragment's dayDialogListener receives the choice.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CountDayClickListener implements OnClickListener {

	final RealtimeCountFragment2 fragment;

	CountDayClickListener(RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The last saved spinner selection preselects the dialog item. It defaults to 0 when no
		// selection has been stored.
		SharedPreferences preferences = RealtimeCountFragment2.hostActivity.getSharedPreferences("spinner2_item", Activity.MODE_PRIVATE);
		int selection = preferences.getInt("selection_spinner2", 0);
		new DialogHelper(RealtimeCountFragment2.hostActivity).showSingleChoiceStrings(
				RealtimeCountFragment2.hostActivity.getResources().getStringArray(ResourceIds.count_day), 
				selection,
				fragment.getResources().getString(ResourceIds2.Chart_realtimeCount_Chart_SingleDay),
				fragment.dayDialogListener);
	}
}
