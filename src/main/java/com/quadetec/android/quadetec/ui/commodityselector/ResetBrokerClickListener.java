/*
 * On click, puts the portfolio activity back into mode 0 and redraws it. Leaving mode 1 also stops
 * a running search task from filling the result list.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class ResetBrokerClickListener implements View.OnClickListener
{
    ResetBrokerClickListener(final PortfolioAddActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(final View v)
    {
        owner.mode = 0;
        owner.refreshView();
    }


    private final PortfolioAddActivity owner;
}
