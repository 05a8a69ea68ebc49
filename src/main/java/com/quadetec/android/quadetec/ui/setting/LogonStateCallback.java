/*
 * Refresh callback handed to the page load in ConnectionChoiceListener; it posts
 * LogonStateRunnable to the UI thread to show the logon text.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.RefreshListener;

class LogonStateCallback implements RefreshListener {

	final ConnectionChoiceListener parent;
	
	LogonStateCallback(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void onRefresh() {
		this.parent.connection.runOnUiThread(new LogonStateRunnable(this));
	}
}
