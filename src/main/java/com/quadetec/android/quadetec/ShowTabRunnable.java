/*
 * Calls showConnectionNotification with state 1 on the application context.
 */
package com.quadetec.android.quadetec;

class ShowTabRunnable
    implements Runnable
{

	@Override
	public void run() {
		Quadetec1.showConnectionNotification(Quadetec.getAppContext(), 1);
	}
}
