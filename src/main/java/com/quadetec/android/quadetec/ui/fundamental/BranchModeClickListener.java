/*
 * Handles a pick in the trade-type dialog by mapping the position to a BrokerSide in
 * BrokerBranchInOut2's static state, then warning or starting a load. If the user is not logged
 * in, a toast appears. If no broker is selected, a dialog offers the settings screen. Otherwise
 * FundamentalsFacade.load runs when the brokers, period or type differ from the last query, and
 * the last* fields record that query. Titles, rank index and button label are refreshed on every
 * click, and the dialog is dismissed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;

import java.util.ArrayList;

class BranchModeClickListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to branchScreen, the screen whose list, titles and rank button this click
     * updates.
     */
    final RankButtonClickListener owner;

    BranchModeClickListener(RankButtonClickListener rankbuttonclicklistener) {
        super();
        this.owner = rankbuttonclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int viewid) {
        // Positions 0 to 3 follow the dialog's entry order, and any other position falls back to
        // BUY.
        switch(viewid) {
        case 0:
            BrokerBranchInOut2.selectedTradeType = BrokerSide.BUY;
            break;
        case 1:
            BrokerBranchInOut2.selectedTradeType = BrokerSide.SELL;
            break;
        case 2:
            BrokerBranchInOut2.selectedTradeType = BrokerSide.TOTALBUYSELL;
            break;
        case 3:
            BrokerBranchInOut2.selectedTradeType = BrokerSide.DIFFBUYSELL;
            break;
        default:
            BrokerBranchInOut2.selectedTradeType = BrokerSide.BUY;
        }
        // Clearing queryPending lets the adapter count rows again; it is set back to true only
        // when a load starts below.
        owner.branchScreen.queryPending = false;
        if(!Client.isLoggedIn()) {
            ToastHelper.showToast(BrokerBranchInOut2.activity, owner.branchScreen.getResources().getString(ResourceIds2.branch_warning2));
        } else if(BrokerBranchInOut2.selectedBrokers.size() == 0) {
            (new AlertDialogBuilder(BrokerBranchInOut2.activity, StyleIds.BaseDialogTheme)).setMessageCompat(ResourceIds2.branch_warning1).setPositiveButton(ResourceIds2.branch_setting, owner.branchScreen.settingClickListener).setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
            // With an empty selection getCount returns 0, so this refresh empties the list.
            owner.branchScreen.branchAdapter.notifyDataSetChanged();
        } else if(!owner.branchScreen.queryPending && !BrokerBranchInOut2.lastSelectedBrokers.equals(BrokerBranchInOut2.selectedBrokers) || BrokerBranchInOut2.lastPeriod != BrokerBranchInOut2.selectedPeriod || BrokerBranchInOut2.lastTradeType != BrokerBranchInOut2.selectedTradeType) {
            // Only query again when the selection differs from the last query
            FundamentalsFacade.load(BrokerBranchInOut2.selectedBrokers, BrokerBranchInOut2.selectedTradeType, BrokerBranchInOut2.selectedPeriod);
            // While true, the adapter reports no rows until DateLabelUpdater sees matching data
            // arrive and clears the flag.
            owner.branchScreen.queryPending = true;
            // The copy makes lastSelectedBrokers a snapshot, so later edits to selectedBrokers do
            // not alter it and the equals test can detect them.
            BrokerBranchInOut2.lastSelectedBrokers = new ArrayList<>(BrokerBranchInOut2.selectedBrokers);
            BrokerBranchInOut2.lastPeriod = BrokerBranchInOut2.selectedPeriod;
            BrokerBranchInOut2.lastTradeType = BrokerBranchInOut2.selectedTradeType;
        }
        owner.branchScreen.refreshTitles();
        // Stores the raw dialog position, not the fallback type. The label lookup below indexes
        // fundamental_branch_1 with this same position, so that array needs an entry for each
        // position offered.
        BrokerBranchInOut2.selectedRankIndex = viewid;
        owner.branchScreen.rankButton.setText(owner.branchScreen.getResources().getStringArray(ResourceIds.fundamental_branch_1)[viewid]);
        dialoginterface.dismiss();
    }
}
