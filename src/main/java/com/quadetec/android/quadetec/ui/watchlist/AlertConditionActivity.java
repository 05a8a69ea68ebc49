package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * The technical alert conditions page: one check box per alert group (tech_alert_names), listed by
 * ConditionListAdapter and switched on or off in WiselyNotifySetting.groupEnabled. conditionKey is
 * the watched symbol the page was opened for, the key of its item in WiselyNotifySetting.alertItems.
 * The choice is kept in the "AlertTrade" preferences, as the settings page's tab 2 does.
 */
public class AlertConditionActivity extends ActionMenuActivity {

	String conditionKey;
	ConditionListAdapter holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = (LinearLayout) getLayoutInflater().inflate(LayoutIds.alert_condition_layout, null);
		ListView listView = (ListView) root.findViewById(ViewIds.AlertCondition_ListView);
		if (listView == null) {
			listView = new ListView(this);
			listView.setId(ViewIds.AlertCondition_ListView);
			root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		setContentView(root);

		conditionKey = PortfolioManager.getCurrentSymbol();
		SharedPreferences prefs = getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
		for (int i = 0; i < WiselyNotifySetting.groupEnabled.length; i++)
			WiselyNotifySetting.groupEnabled[i] = prefs.getBoolean("Group" + i, WiselyNotifySetting.groupEnabled[i]);

		holder = new ConditionListAdapter(this, this);
		listView.setAdapter(holder);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < WiselyNotifySetting.groupEnabled.length; i++)
			editor.putBoolean("Group" + i, WiselyNotifySetting.groupEnabled[i]);
		editor.commit();
	}
}
