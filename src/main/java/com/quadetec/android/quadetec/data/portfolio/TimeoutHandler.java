package com.quadetec.android.quadetec.data.portfolio;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for countdown ticks: a tick whose code is zero or negative makes the owner cancel its
 * countdown, and other ticks change nothing.
 */
class TimeoutHandler
  extends Handler
{
	final PortfolioSyncTask owner;
	TimeoutHandler(PortfolioSyncTask owner)
	{
		this.owner = owner;
	}
  
  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what <= 0){
      owner.cancelCountdown();
    }
    super.handleMessage(msg);
  }
}
