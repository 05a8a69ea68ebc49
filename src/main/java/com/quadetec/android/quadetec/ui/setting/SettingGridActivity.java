/*
 * Settings menu screen built as a grid of entries. onCreate inflates the layout, then wires a
 * SettingGridAdapter that draws the cells and a SettingGridItemClickListener that opens the chosen
 * screen.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SettingGridActivity extends ActionMenuActivity {
	private GridView gridView;
	private SettingGridAdapter adapter;
	private Context context;
	/**
	 * Self reference, assigned in onCreate, that the item click listener reads as the Context for
	 * its intents.
	 */
	SettingGridActivity activity ;
	/**
	 * Created when the instance is built, before onCreate runs; its constructor only stores this
	 * activity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SettingGridItemClickListener(this);
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Application context from which the adapter obtains its LayoutInflater.
		context = getApplicationContext();
		activity = this ;
		setContentView(LayoutIds.q98_k_tw_setting_layout);
		// Must follow setContentView, because it looks up the grid view inside the inflated
		// layout.
		setting();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void setting() {
		
	
		gridView = (GridView)findViewById(ViewIds.gridview);
		adapter = new SettingGridAdapter(this, context);		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

	}


}
