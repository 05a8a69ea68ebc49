/*
 * Handles a dialog's confirm button. It checks the password and a quantity typed into
 * usernameEdit, and when both pass it stores the selected detail record's fields, the quantity,
 * the side index and the password through SessionTextParams, then sends a detail request. The
 * record is taken from RequestManager.detailRecords at the static selectedOrderIndex, so that
 * index must be valid before the button is pressed. On success it clears the megaRows1, megaRows3
 * and megaRows4 markers, shows a wait dialog and refreshes the list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PositiveClickHandler implements DialogInterface.OnClickListener {

   final Q98ProFutureQueryActivity activity;

   PositiveClickHandler(Q98ProFutureQueryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // An empty password stops here with a prompt. Whitespace alone counts as entered, because
      // this check does not trim.
      if(this.activity.passwordEdit.getText().toString().length() == 0) {
         ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.enter_pssword));
      } else {
         // The quantity is stored in the static selectedSubIndex, which keeps its value after the
         // dialog closes.
         if(this.activity.usernameEdit.getText().toString().trim().length() > 0) {
            // parseInt throws NumberFormatException on non-numeric text such as "1.5"; such text,
            // like blank input, is mapped to 0.
            try {
               Q98ProFutureQueryActivity.selectedSubIndex = Integer.parseInt(this.activity.usernameEdit.getText()
                  .toString()
                  .trim());
            } catch(NumberFormatException e) {
               Q98ProFutureQueryActivity.selectedSubIndex = 0;
            }
         } else {
            Q98ProFutureQueryActivity.selectedSubIndex = 0;
         }

         // Zero, negative and unparseable quantities are all rejected here, for example "-2" or
         // "abc".
         if(Q98ProFutureQueryActivity.selectedSubIndex <= 0) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
         } else if(Q98ProFutureQueryActivity.selectedSubIndex > 
               ( RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ))
               .getYear() -  ( RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ))
               .getDay() -  ( RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ))
               .getMonth()) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.reduce_error));
         } else {

            // Stored before the request is sent below, since requestDetail takes no arguments.
            SessionTextParams.setTextParams(
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getClientCode(),
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getTradeDate(),
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getAccount(),
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getVolume(),
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getPrice(),
               Q98ProFutureQueryActivity.selectedSubIndex,
               (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getSeq(),
               this.activity.getSideIndex(
                  (  RequestManager.detailRecords.get( Q98ProFutureQueryActivity.selectedOrderIndex ) ).getSide()),
               this.activity.passwordEdit.getText().toString());

            RequestManager.requestDetail();
            // The marker sets are cleared and the adapter notified, so rows drop their info icons
            // while the wait dialog is up.
            this.activity.megaRows1.clear();
            this.activity.megaRows3.clear();
            this.activity.megaRows4.clear();
            this.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(this.activity.activity, "",
               this.activity.getResources().getString(ResourceIds2.reducing_wait), true, true);
            this.activity.listAdapter.notifyDataSetChanged();
         }

      }
   }
}
