package com.quadetec.android.quadetec.ui.option;

import android.view.MotionEvent;
import android.view.View;

/*
 * Stops the auto scrolling and marks whether the call side or the put side
 * of the list was touched.
*/
class OptionQuoteTouchListener implements View.OnTouchListener {
    final OptionQuoteView owner;

    OptionQuoteTouchListener(OptionQuoteView optionquoteview)
    {
        super();
        owner = optionquoteview;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Any touch on the list stops the automatic scroll to the current row until a new company
		// or month is picked.
		owner.autoScroll = false;
		// left of the middle selects the call side, right of it the put side
		if(event.getX() <= v.getWidth()/2-30){
			OptionInfoPanel.callSelected=true;
		}else if(event.getX() >= v.getWidth()/2+30){
			OptionInfoPanel.putSelected=true;
		}
		return false;
	}
}
