/*
 * Handles messages on the thread that created it. Message 1 starts a new ScratchProgressTask,
 * which animates the bars and then shows the cards; other values are ignored.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Handler;
import android.os.Message;

class TicketHandler extends Handler{
	final ConsultTicketActivity ticketActivity;
	TicketHandler(ConsultTicketActivity activity){
		ticketActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
      	//執行刮刮卡進度條
         new ScratchProgressTask(ticketActivity).execute();
            break;

       
        }
      
      }
}
