/*
 * When run, clears the PortfolioManager queue through its static clearQueued call.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class DataRefreshRunnable
    implements Runnable
{

    final Quadetec quadetec;

    DataRefreshRunnable(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void run()
    {
        PortfolioManager.clearQueued();
    }
}
