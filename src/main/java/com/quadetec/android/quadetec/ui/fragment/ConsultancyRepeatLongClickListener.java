/*
 * Starts repeated date-scale steps on the consultancy chart when one of two buttons is
 * long-pressed.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class ConsultancyRepeatLongClickListener
    implements android.view.View.OnLongClickListener
{
    final ConsultancyTabFragment consultancyFragment;

    ConsultancyRepeatLongClickListener(ConsultancyTabFragment consultancytabfragment)
    {
        consultancyFragment = consultancytabfragment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Every long press resets the delay to 2000 ms, so each press restarts the repeat at its
        // slowest rate before the task starts halving it.
        consultancyFragment.longPressDelay = 2000;
        int i = view.getId();
        if(i == ViewIds.ib_deduse)
            consultancyFragment.scrollForwardTask.run();
        else
            if(i == ViewIds.ib_reduce)
                consultancyFragment.scrollBackwardTask.run();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
