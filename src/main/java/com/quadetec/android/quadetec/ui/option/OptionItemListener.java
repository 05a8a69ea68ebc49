/*
 * Handles taps and long presses on rows of the option list. A tap stores the row in
 * OptionInfoPanel.rowIndex. If calls are selected it requests a quote for the row's bid symbol,
 * and if puts are selected for its ask symbol, clearing the panel's info; when that symbol is null
 * it fills placeholders instead. It then shows dialog 55688. A long press does anything only when
 * futures are supported: it checks the sub-account, tries to restore login from SafetyStore, and
 * then either starts OrderSubmitActivity with contract fields taken from
 * OptionInfoPanel.contractKey() or shows a toast.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuotePair;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.order.Order;
import com.quadetec.android.quadetec.ui.order.OrderSubmitActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

public class OptionItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
   /**
    * Not assigned in this class; onItemClick calls clearInfo or fillPlaceholders on it, so whoever
    * creates the listener must set it before a row is tapped with calls or puts selected.
    */
   OptionInfoPanel panel;
   Activity activity;

   public OptionItemListener(Context context) {
      this.activity = null;
      // The context is cast to Activity, so passing a context that is not an Activity throws
      // ClassCastException here.
      this.activity = (Activity)context;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      OptionInfoPanel.rowIndex = position;
      // Calls are checked before puts. If neither flag is set, the tap only records the row and
      // shows no dialog.
      if(OptionInfoPanel.callSelected) {
         if(OptionInfoPanel.infoRows.get(position).getBid() != null) {
            QuoteManager.sendQuoteRequest(OptionInfoPanel.infoRows.get(position).getBid());
            this.panel.clearInfo();
         } else {
            this.panel.fillPlaceholders();
         }

         this.activity.showDialog(55688);
      } else if(OptionInfoPanel.putSelected) {
         if(OptionInfoPanel.infoRows.get(position).getAsk() != null) {
            QuoteManager.sendQuoteRequest(OptionInfoPanel.infoRows.get(position).getAsk());
            this.panel.clearInfo();
         } else {
            this.panel.fillPlaceholders();
         }

         this.activity.showDialog(55688);
      }

   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      if(BrokerConfig.supportsFutures) {
         // The code below reads parts 0, 1 and 2. split never returns null, and its length is 0
         // only when the key holds nothing but colons, since an empty key yields one empty part.
         // For example, "X:NameAB:3" gives id X, name Name and month 3.
         String[] contractParts = OptionInfoPanel.contractKey().split(":");
         if(contractParts == null || contractParts.length == 0) {
            return false;
         }

         OptionInfoPanel.rowIndex = position;
         // With an empty sub-account, a toast is shown and false is returned, so the long press is
         // not consumed.
         if(UserInfoStore.getSubAccount().length() == 0) {
            ToastHelper.showToastById(this.activity, ResourceIds2.nofucureaccount_yuanta);
            return false;
         }

         // Restore is tried only when no earlier success is recorded. The third argument is the
         // login id when Quadetec.adPending() is true, and the trade password otherwise. Only a
         // SUCCEEDED result sets loginSucceeded to true.
         if(!Order.loginSucceeded) {
            if(Quadetec.adPending()) {
               RestoreResult loginResult = SafetyStore.getInstance().restore(UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
               RestoreResult succeeded = RestoreResult.SUCCEEDED;
               if(loginResult == succeeded) {
                  Order.loginSucceeded = true;
               } else {
                  Order.loginSucceeded = false;
               }
            } else {
               RestoreResult passwordResult = SafetyStore.getInstance().restore(UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
               RestoreResult succeeded = RestoreResult.SUCCEEDED;
               if(passwordResult == succeeded) {
                  Order.loginSucceeded = true;
               } else {
                  Order.loginSucceeded = false;
               }
            }
         }

         // Ordering needs a non-empty customer name, a successful login, and a SafetyStore account
         // number equal to the login id. Otherwise a toast is shown and
         // Quadetec1.onNotificationChanged(4) is called.
         if(SafetyStore.getInstance().getCustomerName().length() != 0 && Order.loginSucceeded && UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
            // At least one secondary entry in LoginManager is also needed; the null checks cover a
            // missing instance or a missing list.
            if(LoginManager.getInstance() != null && LoginManager.getInstance().getSecondaryEntries() != null && LoginManager.getInstance().getSecondaryEntries().size() > 0) {
               Order.resumeCount = 2;
               Bundle bundle = new Bundle();
               bundle.putBoolean("KEY_IsFromOtherApIn", true);
               bundle.putString("KEY_ID", contractParts[0]);
               // Drops the last two characters of part 1. A part shorter than two characters gives
               // a negative end index and throws StringIndexOutOfBoundsException.
               bundle.putString("KEY_NAME", contractParts[1].substring(0, contractParts[1].length() - 2));
               // parseInt throws NumberFormatException when part 2 is not an integer.
               bundle.putInt("KEY_MONTH", Integer.parseInt(contractParts[2]));
               // The delta is scaled by 1000 and then rounded to int: 12.7 gives 12700.
               bundle.putInt("KEY_STRIKE", Math.round(OptionInfoPanel.infoRows.get(position).getDelta() * 1000));
               Intent intent = new Intent();
               intent.setClass(this.activity, OrderSubmitActivity.class);
               intent.putExtras(bundle);
               this.activity.startActivity(intent);
            } else {
               ToastHelper.showToastById(this.activity, ResourceIds2.nofucureaccount);
            }
         } else {
            Activity currentActivity = this.activity;
            Context appContext = Quadetec.getAppContext();
            ToastHelper.showToast(currentActivity, appContext.getString(ResourceIds2.ca_mgt_before_order));
            Quadetec1.onNotificationChanged(4);
         }
      }

      // Reached when futures are unsupported and after every order or toast path above, so the
      // long press counts as consumed and no click follows.
      return true;
   }
}
