/*
 * Shows four buttons for clearing stored data, one each for realtime, fundamental, TA and news
 * data, and gives each its own click listener that receives this activity.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.os.Bundle;
import android.widget.Button;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SettingClearData extends ActionMenuActivity{
	public Button realtimeButton;
	public Button fundamentalButton;
	public Button taButton;
	public Button newsButton;
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	public LoadingDialog progressDialog = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_clear_data);
		realtimeButton = (Button) findViewById(ViewIds.clear_data_realtime);
		fundamentalButton = (Button) findViewById(ViewIds.clear_data_fundamental);
		taButton = (Button) findViewById(ViewIds.clear_data_ta);
		newsButton = (Button) findViewById(ViewIds.clear_data_news);
		
		// Every listener gets the activity itself, so it can reach the public fields above.
		realtimeButton.setOnClickListener(new ClearRealtimeClickListener(this));
		fundamentalButton.setOnClickListener(new ClearFundamentalClickListener(this));
		taButton.setOnClickListener(new ClearTaClickListener(this));
		newsButton.setOnClickListener(new ClearNewsButtonClickListener(this));
	}
}
