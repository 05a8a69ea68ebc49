/*
 * Applies an account choice from a list dialog. The tapped index goes into
 * Q98OptionQueryActivity.selectedIndex, the matching LoginManager secondary entry is shown in
 * commodityText and in a toast, and UserInfoStore.selectAccount switches to it. The activity's
 * queryType then picks which FutureOrders or RequestManager call is sent again, before resetQuery,
 * the wait dialog and dismissal.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Chooses the account at the tapped index, shows it, and then repeats the pending request for the
 * current queryType.
 */
class OptionSelectListener implements DialogInterface.OnClickListener {
    final Q98OptionQueryActivity activity;

    OptionSelectListener(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selected) {
        Q98OptionQueryActivity.selectedIndex = selected;
        // The cast expects the secondary entry to be a Commodity, and selected must be a valid
        // index into that list.
        Commodity commodity = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(selected);
        // The label is category name, space, category code, dash, commodity code, space, then the
        // name with every space removed, so a name of "A B" shows as "AB".
        activity.commodityText.setText(
                commodity.getCategory().getName() + " " + commodity.getCategory().getCode() + "-" +
                        commodity.getCode() + " " + commodity.getName().toString().replace(" ", ""));
        ToastHelper.showToast(activity.context,
                commodity.getCategory().getName() + " " + commodity.getCategory().getCode() + "-" +
                        commodity.getCode() + " " + commodity.getName().toString().replace(" ", ""));
        UserInfoStore.selectAccount(selected);
        // Only queryTypes 3 to 7 send anything. Any other value sends nothing but still resets the
        // query and shows the wait dialog.
        switch (activity.queryType) {
            case 3:
                FutureOrders.cancelOrder();
                break;
            case 4:
                FutureOrders.amendOrder();
                break;
            case 5:
                FutureOrders.cancelAllOrders();
                break;
            case 6:
                RequestManager.requestLatest();
                break;
            case 7:
                FutureOrders.queryCancelableOrders();
                break;
        }
        activity.resetQuery();
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
                activity.context, "",
                activity.getResources().getString(ResourceIds2.Query_data_wait),
                true, true);
        dialog.dismiss();
    }
}
