/*
 * Timer tick for the download timeout: each second it lowers the shared
 * PortfolioDownloadTask.timeoutSeconds, never below zero, and sends the new value to the owner's
 * timeoutHandler.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final PortfolioDownloadTask owner;
	
	CountdownTask(PortfolioDownloadTask owner) {
		this.owner = owner;
	}
	
	public void run() {
        if ( PortfolioDownloadTask.timeoutSeconds > 0 ) {
        	PortfolioDownloadTask.timeoutSeconds-= 1;
        }
        Message msg = new Message();
        msg.what = PortfolioDownloadTask.timeoutSeconds;
        owner.timeoutHandler.sendMessage(msg);
	}
}
