/*
 * Handles the OK button of the portfolio-name dialog. It reads the typed text, then either renames
 * the selected portfolio or appends a new one, depending on the static ManagePortfolio.renaming
 * flag. Either way it starts ManagePortfolio again so the list reflects the change.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.ViewIds;

class PortfolioNameInputListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio portfolio;
    private final View dialogView;

    PortfolioNameInputListener(ManagePortfolio portfolio, View dialogView) {
        this.portfolio = portfolio;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // The EditText is looked up in the dialog's own view, which must contain
        // ViewIds.username_edit.
        EditText usernameEdit = (EditText) dialogView
                .findViewById(ViewIds.username_edit);
        if (ManagePortfolio.renaming) {
            // Text is taken as typed, so an empty entry produces an empty name.
            ManagePortfolio.inputName = usernameEdit.getText().toString();
            // Renames the portfolio at the static selectedGroup index, which must have been set
            // before the dialog was opened.
            PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup)
                    .setPortfolioName(ManagePortfolio.inputName);
            Intent intent = new Intent();
            intent.setClass(portfolio, ManagePortfolio.class);
            portfolio.startActivity(intent);
        } else {
            ManagePortfolio.inputName = usernameEdit.getText().toString();
            // The new portfolio is appended at the end of the list, so it appears as the last
            // group.
            PortfolioManager.portfolios
                    .add(new PortfolioManager(
                            Integer.valueOf(3), ManagePortfolio.inputName));
            Intent intent = new Intent();
            intent.setClass(portfolio, ManagePortfolio.class);
            portfolio.startActivity(intent);
        }
    }
}
