/*
 * Launches the Watch_list menu item through Q98MenuConfig. This requires the menu's context to be
 * an Activity.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.view.View;

class WatchListClickListener implements View.OnClickListener {

	final MenuView2 menuView;

	WatchListClickListener(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public void onClick(View v) {
		Q98MenuConfig.launchItem((Activity) menuView.context, MenuFunction.Watch_list);
	}
}
