/*
 * Runs on the looper it was created on and calls handleTimeout once a countdown message carries
 * zero or fewer seconds.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final PortfolioDownloadTask owner;
	
	TimeoutHandler(PortfolioDownloadTask owner) {
		this.owner = owner;
	}
	
	 public void handleMessage(Message msg) {
         if(msg.what<= 0) 
             owner.handleTimeout();
         super.handleMessage(msg);
 }
}
