/*
 * Saves spinner 1's pick in the activity's private preferences and then calls the fragment's
 * handler, so the stored choice also survives a restart of the app.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner 1 of RealtimeCountFragment: stores the chosen row, which onSpinner1Changed reads back.
 */
class Spinner1SelectedListener implements AdapterView.OnItemSelectedListener {

	final RealtimeCountFragment fragment;

	Spinner1SelectedListener(RealtimeCountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The save must come before the handler call, because the position reaches the fragment
		// only through this key.
		RealtimeCountFragment.activity.getSharedPreferences("spinner1_item", Activity.MODE_PRIVATE)
				.edit().putInt("selection_spinner1", position).commit();
		fragment.onSpinner1Changed();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
