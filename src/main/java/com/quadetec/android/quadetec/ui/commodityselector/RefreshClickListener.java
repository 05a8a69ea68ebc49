/*
 * Click handler that opens the screen's rename dialog through showRenameDialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    RefreshClickListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.showRenameDialog();
    }
}
