/*
 * Handles a pick in the account chooser dialog. It stores the chosen index in a static field of
 * the query screen, labels the account button and toasts the same label, then selects that account
 * in UserInfoStore. Next it sends the request that matches the activity's current query mode,
 * redraws the current page, shows a cancelable wait dialog and closes the chooser.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountSelectHandler implements DialogInterface.OnClickListener {

   final Q98ProFutureQueryActivity activity;

   AccountSelectHandler(Q98ProFutureQueryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Q98ProFutureQueryActivity.selectedAccountIndex = which;
      // which is the row tapped, so the dialog's items must follow the order of
      // getSecondaryEntries.
      Commodity commodity = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(which);
      this.activity.accountButton.setText(String.valueOf(commodity.getCategory().getName()) + " "
         + commodity.getCategory().getCode() + "-" + commodity.getCode() + " "
         + commodity.getName().toString().replace(" ", ""));
      ToastHelper.showToast(this.activity.activity, String.valueOf(commodity.getCategory().getName()) + " "
         + commodity.getCategory().getCode() + "-" + commodity.getCode() + " "
         + commodity.getName().toString().replace(" ", ""));
      UserInfoStore.selectAccount(which);
      // Modes 3 to 7 each send one request. Any other mode sends none, yet the page and wait
      // dialog below are still shown.
      switch( this.activity.queryMode) {
      case 3:
         RequestManager.requestList();
         break;
      case 4:
         RequestManager.requestLedger();
         break;
      case 5:
         RequestManager.requestStockDetail();
         break;
      case 6:
         RequestManager.requestLatest();
         break;
      case 7:
         RequestManager.requestListAlt();
      }

      this.activity.showPage(this.activity.currentPage);
      this.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(this.activity.activity, "",
               this.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
      dialog.dismiss();
   }
}
