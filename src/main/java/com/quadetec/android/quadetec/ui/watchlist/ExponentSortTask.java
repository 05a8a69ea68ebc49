/*
 * A Runnable that, while a client is logged in, passes the whole static quotations list to
 * Sector.setPage from index 0 up to its size, and does nothing when logged out.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class ExponentSortTask implements Runnable{

	final ExponentInfActivity activity;
	ExponentSortTask(ExponentInfActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
		if(Client.isLoggedIn())
		{				
			Sector.setPage(0, ExponentInfActivity.quotations.size(),ExponentInfActivity.quotations);
		}
	}
}
