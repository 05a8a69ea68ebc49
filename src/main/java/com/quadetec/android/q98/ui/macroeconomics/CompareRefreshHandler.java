/*
 * Receives messages from the compare HistoricalData loader. On a refresh message the fragment
 * rereads that loader's records and redraws the compare line.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.resources.ViewIds;

class CompareRefreshHandler extends Handler {
	final MacroeconomicsIndexFragment fragment;

	CompareRefreshHandler(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ViewIds.refresh) {
			this.fragment.refreshCompareChart();
		}
	}
}
