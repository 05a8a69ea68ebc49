/*
 * Saves spinner 2's pick in the activity's private preferences and then calls the fragment's
 * handler; ScaleToggleListener reads the same key, where 0 picks the plain volume bars and any
 * other row the side volume.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner 2 of RealtimeCountFragment: stores the chosen row, which onSpinner2Changed reads back.
 */
class Spinner2SelectedListener implements AdapterView.OnItemSelectedListener {

	final RealtimeCountFragment fragment;

	Spinner2SelectedListener(RealtimeCountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Stored before the handler call, which has no other way to learn the row.
		RealtimeCountFragment.activity.getSharedPreferences("spinner2_item", Activity.MODE_PRIVATE)
				.edit().putInt("selection_spinner2", position).commit();
		fragment.onSpinner2Changed();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
