/*
 * Handles a pick in the account dialog. The chosen index selects an entry from the login manager's
 * primary entries, and that entry's category and own code and name form a label that is shown in
 * the spinner and as a toast. The index then goes to the user info store, a trade request matching
 * the activity's query mode is sent, a cancelable wait dialog is shown, and the pick dialog is
 * dismissed.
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

/**
 * Dialog listener for the account selection dialog.
 * Applies the chosen account index to UserInfoStore and fires the
 * appropriate trade-service query for the current screen type.
 */
class AccountPickListener implements DialogInterface.OnClickListener {

  final Q98ProStockQueryActivity activity;

  AccountPickListener(Q98ProStockQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int chosenIndex) {
    activity.selectedIndex = chosenIndex;
    Commodity commodity =
        (Commodity) LoginManager.getInstance().getPrimaryEntries().get(chosenIndex);
    String exchangeCode =
        commodity.getCategory().getCode()
            + " "
            + commodity.getCategory().getName();
    // Example: category code A with name B, commodity code 123 and name "x y" give "A B-123 xy";
    // spaces are removed only from the commodity name.
    String fullLabel = exchangeCode
        + "-" + commodity.getCode()
        + " " + commodity.getName().toString().replace(" ", "");
    activity.accountSpinner.setText(fullLabel);
    ToastHelper.showToast(activity.activity, fullLabel);
    UserInfoStore.selectOrderAccount(chosenIndex);
    // Modes other than 3, 4 and 5 send no request, but the wait dialog below is still shown.
    switch (activity.queryMode) {
      case 3:
        TradeService.requestOrdersLevel2();
        break;
      case 4:
        TradeService.requestDealRecords();
        break;
      case 5:
        TradeService.requestHoldings();
        break;
    }
    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(
        activity.activity, "",
        activity.getResources().getString(
            ResourceIds2.Query_data_wait_pro),
        true, true);
    dialog.dismiss();
  }
}
