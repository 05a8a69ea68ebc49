/*
 * Opens the explanation screen with the portfolio help page address and the portfolio-management
 * title string.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioHelpListener implements View.OnClickListener {
	final StockManage_portfolio_managementV2 activity;

	PortfolioHelpListener(
			StockManage_portfolio_managementV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// isQ98KFs() selects a fixed path; otherwise the path is built from the client code, so it
		// differs per client.
		if (Quadetec.isQ98KFs()) {
			bundle.putString("url",
					"http://www.vendor.example/app/twcharttrade/edu/6.html");
		} else {
			bundle.putString("url", "http://www.vendor.example/app/"
					+ Client.getClientCode() + "/edu/6.html");
		}
		bundle.putString("title_bdkey",
				this.activity.getString(ResourceIds2.stockmanage_portfolio_management));
		// The static instance supplies the Intent's context and must be set when the button is
		// clicked.
		Intent intent = new Intent(
				StockManage_portfolio_managementV2.instance,
				ExplanationActivity.class).putExtras(bundle);
		this.activity.startActivity(intent);
	}
}
