/*
 * Applies the portfolio picked in the group dialog, using which directly as the new portfolioIndex
 * and reloading the grid.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class GroupSelectItemListener implements DialogInterface.OnClickListener {
    final GroupSelectClickListener owner;

    GroupSelectItemListener(GroupSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picking the portfolio that is already selected skips the reload and only closes the
        // dialog.
        if(owner.activity.portfolioIndex != which) {
            owner.activity.portfolioIndex = which;
            owner.activity.loadPortfolioItems(owner.activity.portfolioIndex);
        }
        dialog.cancel();
    }
}
