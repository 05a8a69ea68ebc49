/*
 * Opens CandlestickRangeSetting for the fragment's chart; when the user comes back, the fragment's
 * onResume reloads the range.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRangeSettingListener implements View.OnClickListener {
	final CandlestickChartFragment fragment;

	OpenRangeSettingListener(CandlestickChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// These keys, "sn" and "datetype", differ from "Id" and "Kday", which the fragment reads.
		bundle.putInt("sn", this.fragment.chartId);
		bundle.putInt("datetype", this.fragment.dateType);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this.fragment.activity, CandlestickRangeSetting.class);
		this.fragment.activity.startActivity(intent);
	}
}
