/*
 * On a click on the broker button, resets the view's broker filter to all issuers, then opens the
 * commodity selector activity with mode 6 in its extras.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenSelectorClickListener implements View.OnClickListener
{
    OpenSelectorClickListener(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    public void onClick(final View v)
    {
    // open the commodity selector in warrant mode
    final Intent intent = new Intent();
    intent.setClass(owner.activity, Commodityselector_q98.class);
    final Bundle extras
        = new Bundle();
    extras.putInt("mode", 6);
    intent.putExtras(extras);
	// Resetting first sets the broker index saved in WarrantSettings back to 0, so the next attach
	// does not reapply an issuer chosen for the previous target.
	owner.resetBroker();
    owner.activity.startActivity(intent);
    }

    private final WarrantPortfolioView owner;
}
