/*
 * Handles a tap in the currency picker. It finds the sub-account's record again and turns the
 * tapped position into a currency string and a type: 0 for a base entry, 1 for a detail child. It
 * then sends RequestManager.requestByCode with them and shows a cancelable wait dialog on the
 * activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;

/**
 * Turns the tapped position back into a currency, then starts a currency query with queryType 6.
 */
class CurrencyItemClickListener implements DialogInterface.OnClickListener {
    final CurrencyChoiceDialog owner;

    CurrencyItemClickListener(CurrencyChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selection = "";
        int currencyType = 0;
        for (ResponseData d : RequestManager.fallbackRecords) {
            if (d.description.equals(UserInfoStore.getSubAccount())) {
                // Items after the base currencies are detail currencies
                if (which + 1 > d.entries.size()) {
                    // With 2 entries, which 0 and 1 pick entries and which 2 picks
                    // children.get(0). This index order must match the array built in
                    // CurrencyChoiceDialog.
                    selection = d.children.get(which - d.entries.size()).toString();
                    currencyType = 1;
                } else {
                    selection = d.entries.get(which).toString();
                    currencyType = 0;
                }
                break;
            }
        }
        // If no record matched, selection stays empty and type 0 is still sent.
        owner.activity.resetQuery();
        owner.activity.queryType = 6;
        RequestManager.requestByCode(currencyType, selection);
        owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
                owner.activity.context, "",
                owner.activity.getResources().getString(ResourceIds2.Query_finance_wait),
                true, true);
    }
}
