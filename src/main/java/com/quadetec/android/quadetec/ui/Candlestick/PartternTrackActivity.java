/*
 * Lists track summaries for 24 candlestick pattern ids, split into two tabs by each summary's
 * isSmall() flag. onCreate builds the id list, wires both tab buttons to the same listener type
 * and creates the TrackManager. onResume reloads all summaries and then filters them, so the data
 * is rebuilt every time the screen comes back. refreshList copies the matching subset from
 * allTracks into visibleTracks and notifies the adapter. openTrackList starts TrackListActivity
 * with the extras keys that activity reads.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.TrackSummary;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

//--说明 与形态有关的战绩选项列表	

public class PartternTrackActivity extends ActionMenuActivity {

	ListView listView;

	/**
	 * Every summary from the last reload; visibleTracks is rebuilt from this list.
	 */
	java.util.List allTracks;
	
	java.util.List<com.quadetec.android.quadetec.data.equationscreener.TrackSummary> visibleTracks;

	PatternTrackAdapter adapter;

	com.quadetec.android.quadetec.ui.util.MainButton moreButton;
	com.quadetec.android.quadetec.ui.util.MainButton zeroButton;

	TrackManager trackStore;
	
	int[] patternIds;
	
	/**
	 * Selected tab: 0 keeps summaries whose isSmall() is true, and any other value keeps the rest;
	 * updateButtons marks the matching button.
	 */
	int mode = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.partterntrack);
		moreButton = (com.quadetec.android.quadetec.ui.util.MainButton) findViewById(ViewIds.bt_more);
		zeroButton = (com.quadetec.android.quadetec.ui.util.MainButton) findViewById(ViewIds.bt_zero);
		listView = (ListView) findViewById(ViewIds.listView1);
		visibleTracks = new ArrayList();
		allTracks = new ArrayList();
		adapter = new PatternTrackAdapter(this, this);
		listView.setAdapter(adapter);
		trackStore = new TrackManager(this);
		
		// Holds ids 0–11 and then 100–111, so index 12 holds 100.
		patternIds = new int[24];
		for(int i = 0; i < 12; i ++) {
			patternIds[i] = i;
			patternIds[i + 12] = 100 + i;
		}
		
		moreButton.setOnClickListener(new PatternTabClickListener(this));
		zeroButton.setOnClickListener(new PatternTabClickListener(this));
	}

	protected void onResume() {
		super.onResume();
		reloadTracks();
		refreshList();
	}

	protected void onPause() {
		super.onPause();			
	}
	
	/**
	 * Must run before refreshList, which filters only what is already in allTracks.
	 */
	public void reloadTracks() {		
		allTracks.clear();
		allTracks.addAll(trackStore.buildSummaries(patternIds, 0));
	}
	
	public void refreshList() {
		updateButtons();
		
		visibleTracks.clear();
		for(Object obj : allTracks) {
			TrackSummary summary = (TrackSummary)obj;
			if(mode == 0) {
				if(summary.isSmall() == true) {
					visibleTracks.add(summary);
				}
			} else {
				if(summary.isSmall() == false) {
					visibleTracks.add(summary);
				}
			}
		}
			
		adapter.notifyDataSetChanged();
	}
	
	private void updateButtons() {	
		moreButton.setSelected(mode == 0);
		zeroButton.setSelected(mode == 1);
	}
	
	final void openTrackList(int patternId, int dtype) {
		Bundle bundle = new Bundle();
		bundle.putInt("Id", patternId);
		// Datatype is always 0 here, so TrackListActivity shows the date-type spinner and uses
		// Dtype.
		bundle.putInt("Datatype", 0);
		bundle.putInt("Dtype", dtype);

		// The label string resource for the pattern id becomes the title of the next screen.
		int id = KlineManager.getLabelStringId(patternId);
		bundle.putString("name",  getResources().getString(id));
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, TrackListActivity.class);
		startActivity(intent);
	}
}
