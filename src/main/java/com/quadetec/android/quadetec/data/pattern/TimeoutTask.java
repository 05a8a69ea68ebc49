/*
 * RequestSender posts this to run 30 seconds after a request is sent. Unless a reply cancels it
 * first, it reports code -3 with the server-error text.
 */
package com.quadetec.android.quadetec.data.pattern;

import com.quadetec.android.resources.ResourceIds2;

class TimeoutTask implements Runnable {
	TimeoutTask() {
	}

	@Override
	public void run() {
		if (PatternManager.listener != null) {
			PatternManager.listener.onError(-3, PatternManager.context.getResources().getString(ResourceIds2.server_respond_error));
		}
	}
}
