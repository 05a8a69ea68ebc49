/*
 * Records the EditText that was last touched in the shared static
 * WiselyNotifySetting.focusedEditText, which the row focus listeners use to decide which field may
 * keep focus.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class EditTextTouchListener2 implements View.OnTouchListener
{
	final NotifySettingAdapter adapter;
	
	EditTextTouchListener2(NotifySettingAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public boolean onTouch( View v, MotionEvent event )
	{
		WiselyNotifySetting.focusedEditText = (EditText)v;
		
		// Returning false leaves the touch unconsumed, so the EditText still handles it as usual.
		return false;
	}
}
