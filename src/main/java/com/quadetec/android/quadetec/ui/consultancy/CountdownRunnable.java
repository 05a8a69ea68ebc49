/*
 * Counts countdownSeconds one-second sleeps on its own thread. It clears the static countdownDone
 * flag at the start and sets it again only if all 60 steps finish; an interruption ends the loop
 * and leaves the flag false.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;

class CountdownRunnable implements Runnable {
	final ConsultTicketActivity ticketActivity;

	CountdownRunnable(ConsultTicketActivity activity) {
		this.ticketActivity = activity;
	}

	@Override
	public void run() {
		int count =0;
		ConsultTicketActivity.countdownDone = false;
		for (int i = 0; i < ConsultTicketActivity.countdownSeconds ; i++) {
            try {
            	Log.e("ticketdev", "counter:" + i);
				Thread.sleep(1000);
				count++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
            
		}

        if (count==60) {
			ConsultTicketActivity.countdownDone = true;
		}

	}

}
