/*
 * Timer job that lowers the shared countdown by one per run, never below zero, and sends the new
 * value to the owner's handler as the message code.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask
  extends TimerTask
{
	final PortfolioSyncTask owner;
	CountdownTask(PortfolioSyncTask owner){
		this.owner = owner;
	}
  @Override
  public void run()
  {
    if (PortfolioSyncTask.countdown > 0) {
    	PortfolioSyncTask.countdown -= 1;
    }
    // At zero a message with code 0 is still sent on every run, so the handler keeps receiving it
    // until the timer stops.
    Message message = new Message();
    message.what = PortfolioSyncTask.countdown;
    owner.handler.sendMessage(message);
  }
}
