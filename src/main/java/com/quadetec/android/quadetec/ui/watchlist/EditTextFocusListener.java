/*
 * Records whichever EditText was last touched in the static Q98_ActionPlan.activeEditText;
 * returning false leaves the touch to the field's normal handling, so focus and cursor placement
 * still work.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnTouchListener {

    final ActionPlanListAdapter adapter;

    EditTextFocusListener(ActionPlanListAdapter actionplanlistadapter)
    {
        super();
        adapter = actionplanlistadapter;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        Q98_ActionPlan.activeEditText = (EditText)view;
        return false;
    }
}
