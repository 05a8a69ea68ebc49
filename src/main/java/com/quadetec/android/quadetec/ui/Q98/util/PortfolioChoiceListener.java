/*
 * Handles the pick in the portfolio dialog that showAddActionDialog shows for a symbol in no
 * portfolio. It adds the current symbol to the chosen portfolio, registers it with
 * WiselyNotifySetting, and hides the tab's add button on the UI thread. It then opens the
 * action-type list, whose choice ActionChoiceListener stores.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioChoiceListener implements DialogInterface.OnClickListener {

    final ActionMenuActivity activity;
    private final String symbol;

    PortfolioChoiceListener( final ActionMenuActivity activity, String symbol) {
        this.activity = activity;
        this.symbol = symbol;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the list index, and it matches PortfolioManager.portfolios because the dialog's
        // names were copied from that list in the same order.
        PortfolioManager.portfolios.get(which)
                .addItem(PortfolioManager.getCurrentSymbol());
        WiselyNotifySetting.addSymbol(PortfolioManager.getCurrentSymbol());
        // The button change is posted to the UI thread. The next dialog reuses the actionNames
        // that showAddActionDialog picked from actionType before this one opened.
        ActionMenuActivity.getCurrentActivity().runOnUiThread(new HideTabRunnable(this));
        (new DialogHelper(ActionMenuActivity.getCurrentActivity())).showItems(
                activity.actionNames,
                Quadetec.getCurrentActivity().getString(ResourceIds2.option_add_actionlist2),
                new ActionChoiceListener(activity, symbol));
    }
}
