/*
 * Applies a choice from the portfolio dialog: the name goes onto the portfolio button, the
 * activity switches portfolio, reloads item codes and redraws the list, then the dialog closes.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class GroupDialogClickListener implements DialogInterface.OnClickListener {
    final GroupClickListener2 outer;

    GroupDialogClickListener(GroupClickListener2 groupClickListener2) {
        super();
        this.outer = groupClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.activity.portfolioSpinner.setText(this.outer.activity.portfolioNames[which]);
        // Switching comes first, so the reload and refresh run after the new selection is in
        // place.
        this.outer.activity.selectPortfolio(which);
        this.outer.activity.reloadItemCodes();
        this.outer.activity.refreshList();
        dialog.cancel();
    }
}
