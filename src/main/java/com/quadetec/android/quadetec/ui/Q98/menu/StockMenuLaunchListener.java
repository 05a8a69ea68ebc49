/*
 * Opens the menu activity on its Service page. The page type goes into a static field before the
 * start, because MenuGridFragment reads the page from that field and not from the intent.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Intent;
import android.view.View;

class StockMenuLaunchListener implements View.OnClickListener {
	final SingleMenuView host;
	StockMenuLaunchListener(SingleMenuView menuView)
	  {
	    host = menuView;
	  }
	
	  public void onClick(View v)
	  {
		stockmenuActivity.pageType = MenuFunction.Service;
	    Intent intent = new Intent();
	    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    intent.setClass(host.context, stockmenuActivity.class);
	    host.context.startActivity(intent);
	  }
}
