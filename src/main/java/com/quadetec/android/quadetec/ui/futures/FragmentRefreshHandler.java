/*
 * Turns any message from the analysis loader into a call to refreshAnalysis. The message's
 * contents are ignored.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.os.Handler;
import android.os.Message;

class FragmentRefreshHandler extends Handler {
	final FutureAnalysisFragment fragment;

	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, which is the
	 * thread that builds the fragment.
	 */
	FragmentRefreshHandler(FutureAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		fragment.refreshAnalysis();
	}
}
