/*
 * Shows the saved backtest tactics in a ListView. onCreate reads the optional "mode" extra,
 * connects BackTestingAdapter2 to the shared tacticsList and creates the repository. Each onResume
 * reloads that list from TacticsRepository2 and tells the adapter to redraw.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BackTestingActivity extends ActionMenuActivity {
	ListView listView;
	/**
	 * Each row is a map keyed "Id", "TacticsName" and "Commodity". The adapter and the row
	 * listeners read it by position, so it is refilled in place.
	 */
	List tacticsList;
	TacticsRepository2 dataStore;
	BackTestingAdapter2 adapter;
	TextView titleView;
	/**
	 * Stays 0 when no extras arrive. listTactics is called with true only when it is 1.
	 */
	int mode=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.backtesting);
        Bundle type = getIntent().getExtras();
        if(type != null){
        	mode = type.getInt("mode");
        }
        listView = (ListView) findViewById(ViewIds.listview);
        titleView = (TextView) findViewById(ViewIds.tv_title);
        tacticsList = new ArrayList();
        adapter = new BackTestingAdapter2(this,this);
		listView.setAdapter(adapter);
		dataStore = new TacticsRepository2(this);
	}
	private void showHelp(){
		listView.post(new ShowBackTestingHelpRunnable(this));
	}
	@Override
	public void onResume(){
		super.onResume();
		showHelp();
		tacticsList.clear();
		// Clearing and refilling keeps the same list object that getCount reads.
		tacticsList.addAll(dataStore.listTactics(mode == 1));
		adapter.notifyDataSetChanged();	
	}
	@Override
	public void onPause(){
		super.onPause();
		
	}

}
