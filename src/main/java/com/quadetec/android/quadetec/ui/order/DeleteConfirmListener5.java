/*
 * Confirms a delete for the order that Q98ProFutureQueryActivity.selectedOrderIndex points at. It
 * checks the password field, fills SessionTextParams from that order's detail record, then starts
 * RequestManager.requestSummary. While the reply is awaited it shows a waiting dialog and empties
 * the row lists.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteConfirmListener5 implements DialogInterface.OnClickListener {
  final FutureQueryButtonListener owner;

  DeleteConfirmListener5(FutureQueryButtonListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialoginterface, int j)
  {
    // An empty password field stops here with a toast, so no request is sent.
    if(owner.activity.passwordEdit.getText().toString().length() == 0)
    {
      ToastHelper.showToast(owner.activity.activity, owner.activity.getResources().getString(ResourceIds2.enter_pssword));
      return;
    }
    // Every field is read from RequestManager.detailRecords at the shared static
    // selectedOrderIndex, which must be a valid position or get throws before anything is sent.
    // The side is passed as the number from getSideIndex, and the password as the raw field text.
    SessionTextParams.setTextParams(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getClientCode(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getTradeDate(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getAccount(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getVolume(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getPrice(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getYear() - RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getMonth() - RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getDay(), RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getSeq(), owner.activity.getSideIndex(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getSide()), owner.activity.passwordEdit.getText().toString());
    RequestManager.requestSummary();
    String s = owner.activity.getResources().getString(ResourceIds2.deleting_wait);
    // The dialog goes in progressDialogHelper because QueryCallbackHandler dismisses whatever that
    // field holds when a result arrives.
    owner.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(owner.activity.activity, "", s, true, true);
    // These lists are emptied before the reply, so rows from the previous query are gone once the
    // adapter is notified.
    owner.activity.megaRows1.clear();
    owner.activity.megaRows3.clear();
    owner.activity.megaRows4.clear();
    owner.activity.listAdapter.notifyDataSetChanged();
  }
}
