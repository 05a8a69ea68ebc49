/*
 * Inflates smartagentactivity_q98, finds the GridView, and backs it with a CommodityGridAdapter.
 * Its lifecycle overrides only call through to ActionMenuActivity.
 */
package com.quadetec.android.quadetec.ui.util;

import android.os.Bundle;
import android.widget.GridView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SmartAgentActivity_q98 extends ActionMenuActivity {

	String[] menuTitles = { "程式選股", "K線選股", "選股精靈", "KPI選股", "卷商分析" };

	GridView gridView;
	CommodityGridAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.smartagentactivity_q98);

		gridView = (GridView) findViewById(ViewIds.gv);

		// The activity is passed for both constructor arguments.
		gridAdapter = new CommodityGridAdapter(SmartAgentActivity_q98.this, SmartAgentActivity_q98.this);

		gridView.setAdapter(gridAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
