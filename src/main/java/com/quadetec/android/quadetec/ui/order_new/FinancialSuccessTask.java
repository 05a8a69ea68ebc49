/*
 * When run, confirms a withdrawal application with a toast, switches the financial screen to main
 * tab 1 and sub tab 2, then reloads orders. It reaches the screen through the callback's activity
 * field. The tab indices and depositTypeIndex are static on FinancialManagementActivity, so every
 * instance sees the change. It resets the deposit filter and dates, hides all seven panels, then
 * shows only the one chosen by the tab values.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class FinancialSuccessTask implements Runnable {
  FinancialSuccessTask(FinancialDataCallback2 callback) {
    this.callback = callback;
  }

  public void run() {
    ToastHelper.showToast(this.callback.activity.activity, "出金申請成功");
    FinancialManagementActivity.subTab = 2;
    FinancialManagementActivity.mainTab = 1;
    // subTab must already hold its new value here, since it indexes functionTypes for the button
    // label.
    this.callback.activity.functionButton.setText(this.callback.activity.functionTypes[FinancialManagementActivity.subTab]);
    FinancialManagementActivity.depositTypeIndex = 0;
    this.callback.activity.depositStartDate = 0;
    this.callback.activity.initDefaultDates();
    this.callback.activity.orderListLayout.setVisibility(View.GONE);
    this.callback.activity.depositListLayout.setVisibility(View.GONE);
    this.callback.activity.bankLayout.setVisibility(View.GONE);
    this.callback.activity.selectorDateLayout.setVisibility(View.GONE);
    this.callback.activity.bailQueryLayout.setVisibility(View.GONE);
    this.callback.activity.buyLayout.setVisibility(View.GONE);
    this.callback.activity.depositApplyLayout.setVisibility(View.GONE);
    // With mainTab 1 and subTab 2 set above, this resolves to the final else and shows
    // depositListLayout.
    if (FinancialManagementActivity.mainTab == 1) {
      if (FinancialManagementActivity.subTab == 0) {
        this.callback.activity.bailQueryLayout.setVisibility(View.VISIBLE);
      } else if (FinancialManagementActivity.subTab == 1) {
        this.callback.activity.depositApplyLayout.setVisibility(View.VISIBLE);
      } else {
        this.callback.activity.depositListLayout.setVisibility(View.VISIBLE);
      }
    }
    // Orders are reloaded only after the panels are switched.
    this.callback.activity.queryOrders();
  }

  final FinancialDataCallback2 callback;
}
