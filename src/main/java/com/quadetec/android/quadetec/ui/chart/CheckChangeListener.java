/*
 * Handles a compound button's check change. It stores the new state in
 * RealtimeCountFragment2.toggle2State, enables the day button to match, and sets the
 * Trade_distribute volume flags. It then refreshes the fragment's data and hides the distribution
 * crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.quadetec.android.resources.ViewIds;

class CheckChangeListener implements OnCheckedChangeListener {

	final RealtimeCountFragment2 fragment;

	CheckChangeListener(RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RealtimeCountFragment2.toggle2State = isChecked;
		
		// The day button is looked up in the host activity on the first call and cached on the
		// fragment for later calls.
		if (fragment.dayButton == null) {
			fragment.dayButton = (Button) RealtimeCountFragment2. hostActivity.findViewById(ViewIds.Spinner02);
		}

		fragment.dayButton.setEnabled(isChecked);
		
		SharedPreferences preferences = RealtimeCountFragment2.hostActivity.getSharedPreferences("spinner2_item", Activity.MODE_PRIVATE);
		int selection = preferences.getInt("selection_spinner2", 0);
		// The saved spinner selection, which is 0 when nothing is stored, picks the flag. A
		// selection of 0 sets showVolume and any other value sets showSideVolume.
		if(selection == 0){
			Trade_distribute.showVolume = fragment.toggleButton2.isChecked(); 
		}else{
			Trade_distribute.showSideVolume = fragment.toggleButton2.isChecked();
		}
		
		// Unchecking clears both flags after the branch above, so neither volume mode stays on. It
		// also checks toggleButton1 and hides the date text.
		if(!isChecked){
			Trade_distribute.showSideVolume = false;
			Trade_distribute.showVolume = false;
			fragment.toggleButton1.setChecked(true);
			fragment.dateText.setVisibility(View.INVISIBLE);
		}else{
			fragment.dateText.setVisibility(View.VISIBLE);
			fragment.onDaySelected();
		}
		fragment.refreshData();
		fragment.distributionTouchView.hideCrosshair();
	}
}
