/*
 * A background countdown that polls EodSearchActivity's progress dialog once a second. If the
 * dialog is still showing when the loop stops, it posts ServerErrorRunnable to the UI thread.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.client.Client;

class SearchWatchdog implements Runnable
{

	final EodSearchActivity host;

	SearchWatchdog(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void run()
	{
		// Waits up to 30 seconds for the result before reporting a server error
		int x = 30;
		boolean retry = true;
		// The loop ends when the dialog closes, the user logs out, x reaches 0 after 30 sleeps, or
		// a sleep is interrupted.
		while (retry && Client.isLoggedIn() && x > 0)
		{
			if (host.progressDialog.isShowing())
			{
				try
				{
					Thread.sleep(1000L);
					x--;
				}
				catch (InterruptedException e)
				{
					retry = false;
					e.printStackTrace();
				}
			}
			else
			{
				retry = false;
			}
		}
		// Checked again after the loop, so a logout or interrupt while the dialog is still open
		// also reports the error.
		if (host.progressDialog.isShowing())
			host.runOnUiThread(new ServerErrorRunnable(SearchWatchdog.this));
	}

}
