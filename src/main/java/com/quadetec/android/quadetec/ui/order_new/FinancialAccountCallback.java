/*
 * Implements FundMarker with no methods of its own, only keeping the FinancialManagementActivity
 * it was built with.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.FundMarker;

class FinancialAccountCallback implements FundMarker {
  FinancialAccountCallback(FinancialManagementActivity activity) {
    this.activity = activity;
  }


  final FinancialManagementActivity activity;
}
