/*
 * Calls showConnectionNotification with state 0 on the application context.
 */
package com.quadetec.android.quadetec;

class HideTabRunnable
    implements Runnable
{

	@Override
	public void run() {
		Quadetec1.showConnectionNotification(Quadetec.getAppContext(), 0);
	}
}
