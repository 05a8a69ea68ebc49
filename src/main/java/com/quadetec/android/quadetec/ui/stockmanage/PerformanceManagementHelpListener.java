/*
 * Opens the explanation screen with a help page address and a title taken from a string resource.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;
import com.quadetec.android.resources.ResourceIds2;

class PerformanceManagementHelpListener implements View.OnClickListener {
	final StockManage_performance_managementV2 activity;

	PerformanceManagementHelpListener(
			StockManage_performance_managementV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// When Quadetec.isQ98KFs() holds, a fixed path is used; otherwise the path embeds
		// Client.getClientCode(), so it differs per client.
		if (Quadetec.isQ98KFs()) {
			bundle.putString("url",
					"http://www.vendor.example/app/twcharttrade/edu/7.html");
		} else {
			bundle.putString("url", "http://www.vendor.example/app/"
					+ Client.getClientCode() + "/edu/7.html");
		}
		bundle.putString(
				"title_bdkey",
				this.activity
						.getString(ResourceIds2.stockmanage_portfolio_management_performance_management1));
		// The Intent's context is the static activityContext, so it must be set before a click;
		// the launch itself goes through the listener's own activity.
		Intent intent = new Intent(
				StockManage_performance_managementV2.activityContext,
				ExplanationActivity.class).putExtras(bundle);
		this.activity.startActivity(intent);
	}
}
