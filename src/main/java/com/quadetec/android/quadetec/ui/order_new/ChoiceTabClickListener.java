/*
 * Switches the account list between the stock, future and duplicated types. It marks one button
 * selected, stores the type code and reloads accounts for the stored type.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

/**
 * Tab selection handler that switches between stock/future/duplicated
 * accounts.
 */
class ChoiceTabClickListener implements View.OnClickListener
{
    final Q98AccountManagenentActivity activity;

    ChoiceTabClickListener(Q98AccountManagenentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // All three buttons are cleared first, so only the tapped button stays selected.
        activity.stockButton.setSelected(false);
        activity.futureButton.setSelected(false);
        activity.duplicatedButton.setSelected(false);

        if (v.getId() == ViewIds.stock)
        {
            activity.stockButton.setSelected(true);
            // The type codes are 0 for stock, 1 for future and 2 for duplicated; loadAccounts
            // reads the stored code back through getAccountType.
            activity.saveAccountType(0);
        }
        else if (v.getId() == ViewIds.future)
        {
            activity.futureButton.setSelected(true);
            activity.saveAccountType(1);
        }
        else if (v.getId() == ViewIds.duplicated)
        {
            activity.duplicatedButton.setSelected(true);
            activity.saveAccountType(2);
        }

        activity.loadAccounts(activity.getAccountType());
    }
}
