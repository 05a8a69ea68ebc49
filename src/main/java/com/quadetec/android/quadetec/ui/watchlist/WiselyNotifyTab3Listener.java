/*
 * Switches to tab 3 after closing the current tab: leaving tab 2 calls finishTab2, and leaving tab
 * 1 makes the focused field unfocusable and calls finishTab1. It then restyles the tab button,
 * sets currentTab to 3, hides the soft keyboard if a view has focus, and replaces the content with
 * the tab 3 page's view.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WiselyNotifyTab3Listener implements View.OnClickListener
{
	final WiselyNotifySetting setting;
	
	WiselyNotifyTab3Listener(WiselyNotifySetting setting)
	{
		this.setting = setting;
	}
	
	public void onClick( View v )
	{
		if (WiselyNotifySetting.currentTab == 2)
		{
			setting.finishTab2();
		}
		else if (WiselyNotifySetting.currentTab == 1)
		{
			if (WiselyNotifySetting.focusedEditText != null)
				WiselyNotifySetting.focusedEditText.setFocusable(false);
			setting.finishTab1();
		}
		
		setting.setButtonColor( setting.tab3Button, setting.tabStyle );
		WiselyNotifySetting.currentTab = 3;
		
		// The static context may be null, and then the keyboard step is skipped.
		if( WiselyNotifySetting.context != null )
		{
			InputMethodManager imm = (InputMethodManager)WiselyNotifySetting.context
					.getSystemService( Activity.INPUT_METHOD_SERVICE );
			if( ( (Activity)WiselyNotifySetting.context ).getCurrentFocus() != null )
				imm.hideSoftInputFromWindow( ( (Activity)WiselyNotifySetting.context ).getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		}
		// Removing the old page before adding the new one leaves only one page in the container.
		setting.contentContainer.removeAllViews();
		setting.contentContainer.addView( setting.tab3Page.createView( WiselyNotifySetting.context ), setting.pageLayoutParams );
	}
}
