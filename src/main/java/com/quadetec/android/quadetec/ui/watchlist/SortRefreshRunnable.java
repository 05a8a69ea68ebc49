/*
 * Each run refreshes the watch list adapter, then reposts watchList.refreshTask on the view's
 * handler after a delay chosen from the Sort_Time setting in the AlertTrade preferences.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;

class SortRefreshRunnable implements Runnable {
	 final WatchListView watchList;

  SortRefreshRunnable(WatchListView watchlistview)
  {
    watchList = watchlistview;
  }

  @Override
  public void run()
  {
    int time = 0;
    int t = watchList.activity.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).getInt("Sort_Time", 0);

    watchList.refreshAdapter();

    // Settings 0 to 5 map to 5, 10, 15, 30, 60 and 120 seconds; a missing key reads as 0, giving
    // 5000 ms, and any other value leaves time at 0, so the task is reposted with no delay.
    switch(t){
    case 0:
    	time = 5000;
    	break;
    case 1:
    	time = 10000;
    	break;
    case 2:
    	time = 15000;

    	break;
    case 3:
    	time = 30000;
    	break;
    case 4:
    	time =60000;
    	break;
    case 5:
    	time =120000;
    	break;
    }
    watchList.handler.postDelayed(watchList.refreshTask, time);
  }
}
