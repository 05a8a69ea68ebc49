/*
 * On a click, opens Commodityselector_q98 with mode 6 in its bundle, clearing the activity's
 * broker state and then hiding both popup layouts.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class OpenCommoditySelectorListener implements View.OnClickListener {

	/**
	 * Instantiates a new open commodity selector listener.
	 *
	 * @param activity the activity
	 */
	OpenCommoditySelectorListener(WarrantAnalyzeActivity activity) {

		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, Commodityselector_q98.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 6);
		intent.putExtras(bundle);

		// clearBroker runs before startActivity, so the broker is reset before the selector is
		// launched.
		activity.clearBroker();
		activity.activity.startActivity(intent);
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
	}
}
