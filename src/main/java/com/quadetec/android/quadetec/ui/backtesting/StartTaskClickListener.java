/*
 * Each click runs the range screen's refreshTask on a newly created thread instead of the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class StartTaskClickListener implements View.OnClickListener {
	final BackTestingRange owner;

	StartTaskClickListener(BackTestingRange owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new Thread(this.owner.refreshTask).start();
	}
}
