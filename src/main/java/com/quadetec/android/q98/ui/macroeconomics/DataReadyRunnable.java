/*
 * Runs on the UI thread once the compare item arrives. It loads the item into the chart, then
 * routes later DataCache updates to indexDataCallback.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.data.cache.DataCache;

class DataReadyRunnable implements Runnable {
	final MacroeconomicsIndexFragment fragment;

	DataReadyRunnable(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadIndexData(this.fragment.indexData);
		DataCache.setHandler(this.fragment.indexDataCallback);
	}
}
