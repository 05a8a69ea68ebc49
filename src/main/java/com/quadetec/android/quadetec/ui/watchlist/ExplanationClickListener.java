/*
 * Opens the explanation screen with the action-plan title and a help page address. The Q98K FS
 * build uses a fixed path, and every other build uses a path built from the client code.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;
import com.quadetec.android.resources.ResourceIds2;

//基礎說明
class ExplanationClickListener implements android.view.View.OnClickListener {
	final Q98_ActionPlan plan;

	ExplanationClickListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle;
		intent = new Intent();
		bundle = new Bundle();
		bundle.putString("title_bdkey", plan.getResources()
				.getString(ResourceIds2.Q98K_ActionPlan));
		if (Quadetec.isQ98KFs()) {
			bundle.putString("url",
					"http://www.vendor.example/app/twcharttrade/edu/4.html");

		} else {
			// For example, a client code of abc gives .../app/abc/edu/4.html.
			bundle.putString("url", "http://www.vendor.example/app/"
					+ Client.getClientCode() + "/edu/4.html");
		}
		intent.putExtras(bundle);
		intent.setClass(plan, ExplanationActivity.class);
		// Request code 0, so any result is delivered to the plan's onActivityResult.
		plan.startActivityForResult(intent, 0);

	}
}
