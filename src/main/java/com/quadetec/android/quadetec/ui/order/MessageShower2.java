/*
 * Runnable that shows its stored message as a toast on the handler's activity when run, and does
 * nothing when the message is empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class MessageShower2
implements Runnable {
	
	final QueryResultHandler task;
	private final String message;
	
	MessageShower2(QueryResultHandler task, String string) {
		this.task = task;
		message = string;
	}
	
	public void run() {
        if (message.length() > 0) {
        	ToastHelper.showToast(task.activity, message);
        }
	}
}
