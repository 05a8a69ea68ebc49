package com.quadetec.android.quadetec.data.portfolio;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler
  extends Handler
{
	final PortfolioSyncTask owner;
	TimeoutHandler(PortfolioSyncTask owner)
	{
		this.owner = owner;
	}
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what <= 0){
      owner.cancelCountdown();
    }
    super.handleMessage(paramMessage);
  }
}
