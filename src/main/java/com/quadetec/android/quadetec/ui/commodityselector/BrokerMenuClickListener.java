/*
 * Forwards a click on the broker spinner of a WarrantPortfolioView to its showBrokerMenu, which
 * opens the broker choice dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class BrokerMenuClickListener implements View.OnClickListener
{
    BrokerMenuClickListener(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    public void onClick(final View v)
    {
        owner.showBrokerMenu();
    }

    private final WarrantPortfolioView owner;
}
