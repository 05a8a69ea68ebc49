/*
 * Receives messages from the main HistoricalData loader. On a refresh message the fragment
 * rebuilds the index table and chart, then leaves compare mode.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.resources.ViewIds;

class RefreshHandler extends Handler {
	final MacroeconomicsIndexFragment fragment;

	RefreshHandler(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ViewIds.refresh) {
			this.fragment.refreshIndexTable();
		}
	}
}
