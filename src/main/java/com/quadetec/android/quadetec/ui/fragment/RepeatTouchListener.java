/*
 * Stops the consultancy tab's repeating date-scale task when the finger lifts from the button that
 * started it.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.resources.ViewIds;

class RepeatTouchListener implements android.view.View.OnTouchListener
{
    final ConsultancyTabFragment consultancyFragment;

    RepeatTouchListener(ConsultancyTabFragment consultancytabfragment)
    {
        consultancyFragment = consultancytabfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        int i = view.getId();
        // Lifting the finger cancels the pending repeat task for that
        // button.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
            if(i == ViewIds.ib_deduse)
                consultancyFragment.handler.removeCallbacks(consultancyFragment.scrollForwardTask);
            else
            if(i == ViewIds.ib_reduce)
                consultancyFragment.handler.removeCallbacks(consultancyFragment.scrollBackwardTask);
        // Returning false leaves the touch unconsumed, so the view's own long-press and click
        // handling still gets the events that start the repeat.
        return false;
    }
}
