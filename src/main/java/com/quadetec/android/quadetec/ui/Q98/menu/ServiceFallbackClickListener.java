/*
 * Settings-icon handler for the navigation layout. It launches the Service menu item when
 * isServiceMode is true, and the Quadetec_Service_Page item otherwise, from the current activity.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class ServiceFallbackClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	ServiceFallbackClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			if (Quadetec.isServiceMode()) {
				Q98MenuConfig.launchItem(Quadetec.getCurrentActivity(), MenuFunction.Service);
			} else {
				Q98MenuConfig.launchItem(Quadetec.getCurrentActivity(), MenuFunction.Quadetec_Service_Page);
			}
		}
}
