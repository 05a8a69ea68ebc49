/*
 * Dialog handler that, on a new choice, switches the current portfolio group, shows its name and
 * reloads the commodities. Choosing the current group only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

    final Commodityselector_q98 activity;

    OptionSelectListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.currentPortfolioGroup != which) {
            this.activity.currentPortfolioGroup = which;
            this.activity.portfolioGroupSpinner.setText((CharSequence) this.activity.portfolioGroupNames.get(which));
            // Runs after currentPortfolioGroup is set, so the reload reads the new group.
            this.activity.loadCommodities();
        }

        dialog.cancel();
    }
}
