/*
 * Implements Marker with no methods of its own, only keeping the FinancialManagementActivity it
 * was built with.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.Marker;

class FinancialStatusCallback implements Marker {
  FinancialStatusCallback(FinancialManagementActivity activity) {
    this.activity = activity;
  }

  final FinancialManagementActivity activity;
}
