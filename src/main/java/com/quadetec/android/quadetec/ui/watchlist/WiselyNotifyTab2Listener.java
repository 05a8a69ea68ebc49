/*
 * Switches the notify-setting screen to tab 2. When leaving tab 1 it first makes the focused field
 * unfocusable and calls finishTab1. It then restyles the tab button, sets currentTab to 2, hides
 * the soft keyboard if a view has focus, and fills the content container with the tab 2 page's
 * view.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WiselyNotifyTab2Listener implements View.OnClickListener
{
	final WiselyNotifySetting setting;
	
	WiselyNotifyTab2Listener(WiselyNotifySetting setting)
	{
		this.setting = setting;
	}
	
	public void onClick( View v )
	{
		if (WiselyNotifySetting.currentTab == 1)
		{
			if (WiselyNotifySetting.focusedEditText != null)
				WiselyNotifySetting.focusedEditText.setFocusable(false);
			setting.finishTab1();
		}
		
		setting.setButtonColor( setting.tab2Button, setting.tabStyle );
		WiselyNotifySetting.currentTab = 2;
		
		// The static context may be null, and then the keyboard step is skipped.
		if( WiselyNotifySetting.context != null )
		{
			InputMethodManager imm = (InputMethodManager)WiselyNotifySetting.context
					.getSystemService( Activity.INPUT_METHOD_SERVICE );
			if( ( (Activity)WiselyNotifySetting.context ).getCurrentFocus() != null )
				imm.hideSoftInputFromWindow( ( (Activity)WiselyNotifySetting.context ).getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		}
		// The old page is removed before the new one is added, so the container holds a single
		// page.
		setting.contentContainer.removeAllViews();
		setting.contentContainer.addView( setting.tab2Page.createView( WiselyNotifySetting.context ), setting.pageLayoutParams );
	}
}
