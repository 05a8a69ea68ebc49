/*
 * Stores the touched view as the screen's focused EditText and returns false, so the touch still
 * reaches the field's own handling.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class EditTextTouchListener implements View.OnTouchListener
{
	final ActionPlanAdapter2 owner;
	
	
	EditTextTouchListener(final ActionPlanAdapter2 q98_apa)
	{
		owner = q98_apa;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
          	Q98_ActionPlan_T.focusedEditText = (EditText) v;
    
		return false;
	}
}
