/*
 * Switches the activity between positions: the more button selects Long and the zero button
 * selects Short.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {

  final Eod_Action_Activity activity;

  ModeToggleListener(Eod_Action_Activity activity) {
    this.activity = activity;

  }

	@Override
	public void onClick(View view) {
    PositionType type = null;
    if (view.getId() == activity.moreButton.getId()) {
      type = PositionType.Long;
    } else if (view.getId() == activity.zeroButton.getId()) {
      type = PositionType.Short;
    }
	    
    // A click on any other view, or on the side already active, does nothing; only a real change
    // calls refreshAll.
    if(type != null && !type.equals(activity.positionType)){
      activity.positionType = type;
      activity.refreshAll();
    }
	   }
}
