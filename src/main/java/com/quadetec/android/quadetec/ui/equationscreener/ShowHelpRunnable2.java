/*
 * When run, loads "online_helper_equationscreener.xml" through SymbolCache against centralButton's
 * root view, so centralButton must be set before this runs.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpRunnable2 implements Runnable
{
    final eq_range owner;

    ShowHelpRunnable2(eq_range owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        SymbolCache.loadSymbol("online_helper_equationscreener.xml", owner, owner.centralButton.getRootView());
    }
}
