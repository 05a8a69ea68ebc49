/*
 * Watches a search from a background thread by polling eq_paser.running once a second for up to 60
 * seconds. If the search is still running after that, it posts ServerErrorRunnable to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class QueryTimeoutRunnable implements Runnable {
	final ConsultTicketActivity ticketActivity;

	QueryTimeoutRunnable(ConsultTicketActivity activity) {
		this.ticketActivity = activity;
	}

	@Override
	public void run() {
		int i = 0;
		while (i < 60) {
			if(eq_paser.running){
				try {
					Thread.sleep(1000);
					i++;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}else{
				break;
			}
		}
		if(eq_paser.running)
		ConsultTicketActivity.activity.runOnUiThread(new ServerErrorRunnable(this));
	}
}
