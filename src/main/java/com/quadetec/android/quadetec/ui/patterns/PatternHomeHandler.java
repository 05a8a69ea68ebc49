/*
 * Handles the ad loader's result messages. Codes 0 and 1 stop the loader, rebuild every pager page
 * and mark the commercial fragments as loaded; codes 2 and 3 only stop the loader, and any other
 * code is ignored.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.ui.Q98.menu.CommercialFragment;

class PatternHomeHandler extends Handler {

	final PatternHomeActivity owner;
	PatternHomeHandler(PatternHomeActivity owner) {
		super();
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.dataLoader.cancel();
			owner.pagerAdapter.notifyDataSetChanged();
			CommercialFragment.loaded = true;
			break;

		case 1:
			owner.dataLoader.cancel();
			owner.pagerAdapter.notifyDataSetChanged();
			CommercialFragment.loaded = true;
			break;

		case 2:
			owner.dataLoader.cancel();
			break;

		case 3:
			owner.dataLoader.cancel();
			break;
		}

	}
}
