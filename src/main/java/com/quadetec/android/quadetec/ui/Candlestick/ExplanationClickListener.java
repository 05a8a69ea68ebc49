/*
 * Opens the explanation screen from the candlestick activity, passing a title read from resources
 * and a help page URL in a bundle. The URL has a fixed path when Quadetec.isTwChartTrade() is
 * true, and otherwise embeds the client code from Client.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class ExplanationClickListener implements View.OnClickListener {

	final CandlestickActivity activity;

	ExplanationClickListener(CandlestickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		Bundle bundle = new Bundle();
		bundle.putString("title_bdkey", activity.getResources().getString(ResourceIds2.Kline_myprofile));
		// Only the URL differs between the branches; both point at page 3 of the edu section.
		if (Quadetec.isTwChartTrade())
			bundle.putString("url", "http://www.chartapp.example/app/twcharttrade/edu/3.html");
		else
			bundle.putString("url", "http://www.chartapp.example/app/" + Client.getClientCode() + "/edu/3.html");
		Intent intent = new Intent();
		// An ExplanationActivity
		// already on top is reused.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		intent.setClass(activity.context, ExplanationActivity.class);
		activity.context.startActivity(intent);
	}
}
