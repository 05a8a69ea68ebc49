/*
 * Click listener for the account picker on the query screen. The chosen position picks the primary
 * entry from the login manager, whose label goes to the account field and a toast, and is also
 * stored statically and through UserInfoStore. It then sends the request that matches the
 * activity's queryType and shows a cancelable loading dialog; the answer is handled elsewhere,
 * where the refresher runnables rebuild the rows.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeClickListener implements DialogInterface.OnClickListener {
    final Q98StockQueryActivity activity;

    QueryTypeClickListener(Q98StockQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Static, so the chosen position is shared by every instance of the query activity.
        Q98StockQueryActivity.selectedIndex = which;
        Commodity commodity = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(which);
        // The label is category code, space, category name, "-", entry code, space, and the entry
        // name with all spaces removed.
        activity.accountText.setText(new StringBuilder(String.valueOf(commodity.getCategory().getCode())).append(" ").append(commodity.getCategory().getName()).append("-").append(commodity.getCode()).append(" ").append(
                commodity.getName().toString().replace(" ", ""))
                .toString());
        ToastHelper.showToast(activity.context, new StringBuilder(String.valueOf(commodity.getCategory().getCode())).append(" ").append(commodity.getCategory().getName()).append("-").append(commodity.getCode()).append(" ").append(
                commodity.getName().toString().replace(" ", ""))
                .toString());
        // The order account is switched before any request goes out, so the request is made for
        // the new account.
        UserInfoStore.selectOrderAccount(which);

        // Each query type sends its own request again for the chosen account; the loading dialog
        // below waits for its answer.
        switch (activity.queryType) {
            case 3: {
                TradeService.requestOrdersLevel2();
                break;
            }
            case 5: {
                TradeService.requestHoldings();
                break;
            }
            case 4: {
                TradeService.requestDealRecords();
                break;
            }
            case 7: {
                TradeService.requestOrdersLevel1();
                break;
            }
            // Type 11 always cancels with key 1, while type 10 uses the checked kind, queryKind.
            case 11: {
                TradeService.requestCancelOrder(1);
                break;
            }
            case 10: {
                TradeService.requestCancelOrder(activity.queryKind);
                break;
            }
            case 12: {
                TradeService.requestBatchCancel();
                break;
            }
            case 13: {
                TradeService.requestCancelOrder(activity.bankQueryKind);
                break;
            }
            case 14: {
                TradeService.requestSettlement();
                break;
            }
        }
        // The dialog handle is kept on the activity so it can be closed once the answer arrives;
        // the picker is dismissed afterwards.
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity.context, "", activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
        dialog.dismiss();
    }
}
