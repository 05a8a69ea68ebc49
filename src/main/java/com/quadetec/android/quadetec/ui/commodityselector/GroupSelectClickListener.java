/*
 * Click handler that opens the portfolio group picker and raises the shared
 * PortfolioActivity.progressPending flag while the dialog is up. The picked row goes to
 * GroupSelectedListener, which clears the flag and applies the change to the same screen.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.resources.ResourceIds2;

class GroupSelectClickListener implements View.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    GroupSelectClickListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Set before the dialog is shown; GroupSelectedListener is what sets it back to false.
        PortfolioActivity.progressPending = true;
        DialogHelper dialogHelper = new DialogHelper(screen.activity);
        // The current portfolio index preselects its row, so re-picking it is detected as no
        // change.
        dialogHelper.showSingleChoiceDialog(
                screen.groupNames,
                screen.getCurrentPortfolioIndex(),
                screen.getResources().getString(
                        ResourceIds2.Group_),
                new GroupSelectedListener(
                        this));

    }
}
