/*
 * Watches a NewsCommodity load for up to 15 one-second ticks. It stops early if loading ends or
 * the client logs out. Once the wait ends, it posts NoDataTask if the load is still running. It
 * also posts NetworkErrorTask if the client is logged out, and both tasks can be posted.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.client.Client;

class NewsLoadWatchdog implements Runnable {

	final NewsCommodity commodity;
	int secondsLeft;

	NewsLoadWatchdog(NewsCommodity commodity2) {
		this.commodity = commodity2;
		secondsLeft = 15;
	}

	@Override
	public void run() 
	{
		while(secondsLeft != 0 
    		&& commodity.isLoading 
    		&& Client.isLoggedIn()) 
    	{
			try 
			{
	    		Thread.sleep(1000);
	    		secondsLeft--;
	    	} 
			catch (InterruptedException e) 
			{
				// Restores the interrupt flag and stops watching.
				Thread.currentThread().interrupt();
				return;
			}
    	}
		
		// Timing out and logging out are checked separately, so one pass can post both tasks.
		if (commodity.isLoading)
			NewsCommodity.activity.runOnUiThread(new NoDataTask(this));

		if (Client.isLoggedIn() == false)
			NewsCommodity.activity.runOnUiThread(new NetworkErrorTask(this));
	}
}
