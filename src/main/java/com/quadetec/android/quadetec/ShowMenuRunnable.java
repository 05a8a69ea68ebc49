/*
 * When Quadetec.isMultiBroker is set, refreshes it and opens the menu at the ordinal of the
 * Q98K_MenuFragment guide target; otherwise it does nothing.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

class ShowMenuRunnable
    implements Runnable
{
    final Quadetec quadetec;

    ShowMenuRunnable(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void run()
    {
        if (Quadetec.isMultiBroker != null) {
            Quadetec.isMultiBroker.refresh();
            quadetec.openMenu(GuideTarget.Q98K_MenuFragment.ordinal());
        }
    }
}
