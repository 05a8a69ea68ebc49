/*
 * Settings-icon handler for the title-bar layout. It launches the Service menu item if
 * isServiceMode or isAltServiceMode is true, and the Quadetec_Service_Page item only when both are
 * false.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class ServicePageClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	ServicePageClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			if (!Quadetec.isServiceMode() && !Quadetec.isAltServiceMode()) 
			{
				Q98MenuConfig.launchItem(Quadetec.getCurrentActivity(), MenuFunction.Quadetec_Service_Page);
			} 
			else 
			{
				Q98MenuConfig.launchItem(Quadetec.getCurrentActivity(), MenuFunction.Service);
			}
		}
}
