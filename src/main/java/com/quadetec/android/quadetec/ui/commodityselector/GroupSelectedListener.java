/*
 * Applies a choice from the group picker opened by GroupSelectClickListener. It always clears the
 * progress flag and dismisses the dialog. It updates the screen only when the picked index differs
 * from the current portfolio.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;

class GroupSelectedListener implements
        DialogInterface.OnClickListener {
    final GroupSelectClickListener listener;

    GroupSelectedListener(GroupSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        PortfolioActivity.progressPending = false;
        // Picking the row that is already current skips the label, adapter and onPortfolioChanged
        // updates entirely.
        if (item != listener.screen.getCurrentPortfolioIndex()) {
            listener.screen.setCurrentPortfolioIndex(item);
            // groupNames is indexed by the same dialog position, so its order must match the
            // dialog's row order.
            listener.screen.groupSpinner
                    .setText(listener.screen.groupNames[item]);
            listener.screen.commodityAdapter.notifyDataSetChanged();
            listener.screen.onPortfolioChanged();
        }
        dialog.dismiss();

    }
}
