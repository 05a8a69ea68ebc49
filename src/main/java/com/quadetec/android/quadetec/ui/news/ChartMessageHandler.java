/*
 * Handler for message codes 0 to 3 about the commercial row. Codes 0 and 1 load commercials, and
 * codes 2 and 3 hide the row; every handled code then cancels the commercial loader.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChartMessageHandler extends Handler {

	final MainNewsActivity activity;

	ChartMessageHandler(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes outside 0 to 3 fall through the switch and leave the loader running.
		switch (msg.what) {
		case 0:
			activity.loadCommercials();
			activity.commercialLoader.cancel();
			break;
		case 1:
			activity.loadCommercials();
			activity.commercialLoader.cancel();
			break;
		case 2:
			activity.commercialRow.setVisibility(View.GONE);
			activity.commercialLoader.cancel();
			break;
		case 3:
			activity.commercialRow.setVisibility(View.GONE);
			activity.commercialLoader.cancel();
			break;
		}
	}
}
