/*
 * Starts repeated date-scale steps on the tab fragment's technical chart when one of two buttons
 * is long-pressed.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class RepeatLongClickListener implements android.view.View.OnLongClickListener
{
    final TabFragment tabFragment;

    RepeatLongClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Every long press restarts the delay at 2000 ms, which the repeating task then halves
        // step by step down to 5.
        tabFragment.longPressDelay = 2000;
        int i = view.getId();
        if(i == ViewIds.ib_deduse)
            tabFragment.scrollForwardTask.run();
        else
            if(i == ViewIds.ib_reduce)
                tabFragment.scrollBackwardTask.run();
        return false;
    }
}
