/*
 * Handler that acts only on message code 1200, dismissing the activity's progress dialog and
 * posting DataSetChangedNotifier to the UI thread; other codes go to super and nothing more.
 */
package com.quadetec.android.quadetec.ui.order;

import android.os.Handler;
import android.os.Message;

class OrderQueryRefreshHandler extends Handler {
	final Q98OrderQueryActivity activity;
	
	OrderQueryRefreshHandler(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1200:
			this.activity.progressDialog.dismiss();
			this.activity.runOnUiThread(new DataSetChangedNotifier(this));
		}
	}
}
