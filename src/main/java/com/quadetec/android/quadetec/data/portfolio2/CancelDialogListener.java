/*
 * Dialog click listener that keeps a PortfolioManager reference; its onClick body is empty, so a
 * click changes no state.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PortfolioManager manager;

    CancelDialogListener(PortfolioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
