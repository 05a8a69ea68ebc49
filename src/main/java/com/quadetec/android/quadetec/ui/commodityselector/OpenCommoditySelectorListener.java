/*
 * Handles a pick in a group dialog by recording the group and launching the Commodityselector
 * activity in initial mode 2. That mode is one ModeSwitchingLayout.isSearchAllowed accepts, so the
 * selector opens with search. It also resets the selector's shared static fields.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;

class OpenCommoditySelectorListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio portfolio;

    OpenCommoditySelectorListener(ManagePortfolio portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The dialog row index becomes the group index, so the dialog rows must be in portfolio
        // order.
        ManagePortfolio.selectedGroup = item;
        CommoditySelectorView.initialMode = 2;

        Intent intent = new Intent();
        intent.setClass(portfolio, Commodityselector.class);
        portfolio.startActivity(intent);

        // startActivity only queues the launch, so these resets still take effect before the
        // selector screen is created.
        CommoditySelectorView.resetFlag = 0;
        CommoditySelectorView.multiSelect = false;
        CommoditySelectorView.selectionCount = 0;
        CommoditySelectorView.searchText = "";
        CommoditySelectorView.filterText = "";
        CommoditySelectorView.allowEdit = false;
        ManagePortfolio.pendingAction = 1;
    }
}
