/*
 * Loads online_helper_home.xml through SymbolCache into the root view of Quadetec.viewContainer,
 * using Quadetec.currentActivity2 as the activity.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpRunnable
    implements Runnable
{

    final Quadetec quadetec;

    OnlineHelpRunnable(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void run()
    {
        SymbolCache.loadSymbol("online_helper_home.xml", Quadetec.currentActivity2, Quadetec.viewContainer.getRootView());
    }
}
