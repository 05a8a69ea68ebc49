/*
 * Dialog click handler that forwards the chosen position and the row's holder to the item view's
 * onSubSelected, then closes the dialog. The item view is reached through the spinner click
 * listener's adapter.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.DialogInterface;

/**
 * Applies the choice made in the dialog opened by ItemSpinnerClickListener.
 */
class ItemSpinnerChoiceListener implements DialogInterface.OnClickListener {
    final ItemSpinnerClickListener parent;
    private final ItemViewHolder holder;

    ItemSpinnerChoiceListener(ItemSpinnerClickListener parent, ItemViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        parent.parent.itemView.onSubSelected(holder, which);
        dialog.dismiss();
    }
}
