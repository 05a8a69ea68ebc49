package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class FinancialSuccessTask implements Runnable {
  FinancialSuccessTask(FinancialDataCallback2 callback) {
    this.callback = callback;
  }

  public void run() {
    ToastHelper.showToast(this.callback.activity.appContext, "出金申請成功");
    FinancialManagementActivity.selectedType = 2;
    FinancialManagementActivity.flowState = 1;
    this.callback.activity.typeView.setText(this.callback.activity.typeNames[FinancialManagementActivity.selectedType]);
    FinancialManagementActivity.subState = 0;
    this.callback.activity.depositStartDate = 0;
    this.callback.activity.initDefaultDates();
    this.callback.activity.depositLayout.setVisibility(View.GONE);
    this.callback.activity.layoutD.setVisibility(View.GONE);
    this.callback.activity.layoutE.setVisibility(View.GONE);
    this.callback.activity.layoutF.setVisibility(View.GONE);
    this.callback.activity.layoutA.setVisibility(View.GONE);
    this.callback.activity.layoutB.setVisibility(View.GONE);
    this.callback.activity.layoutC.setVisibility(View.GONE);
    if (FinancialManagementActivity.flowState == 1) {
      if (FinancialManagementActivity.selectedType == 0) {
        this.callback.activity.layoutA.setVisibility(View.VISIBLE);
      } else if (FinancialManagementActivity.selectedType == 1) {
        this.callback.activity.layoutC.setVisibility(View.VISIBLE);
      } else {
        this.callback.activity.layoutD.setVisibility(View.VISIBLE);
      }
    }
    this.callback.activity.queryOrders();
  }

  final FinancialDataCallback2 callback;
}
