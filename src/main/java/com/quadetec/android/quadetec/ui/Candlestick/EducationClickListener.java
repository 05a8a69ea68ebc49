/*
 * Opens ExplanationActivity with a title and a help page URL when the title bar's question button
 * is tapped.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class EducationClickListener implements View.OnClickListener {

	final EodSearchFragment fragment;

	EducationClickListener(EodSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putString("title_bdkey", fragment.getString(ResourceIds2.EOD_New_Target));
		// The URL path uses a fixed segment when Quadetec.isQ98KFs() is true, and otherwise the
		// code from Client.getClientCode().
		if (Quadetec.isQ98KFs()) {
			bundle.putString("url", "http://www.vendor.example/app/twcharttrade/edu/2.html");
		} else {
			bundle.putString("url", "http://www.vendor.example/app/" + Client.getClientCode() + "/edu/2.html");
		}

		Intent intent = new Intent();
		// SINGLE_TOP stops a repeated tap from stacking a second ExplanationActivity when one is
		// already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		intent.setClass(fragment.activity, ExplanationActivity.class);
		fragment.activity.startActivity(intent);

	}

}
