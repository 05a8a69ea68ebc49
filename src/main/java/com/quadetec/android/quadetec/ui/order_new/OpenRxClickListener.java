/*
 * Launches DateRangeSelectActivity with startActivityForResult, so the chosen range returns to the
 * performance activity under request code 1.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.order.DateRangeSelectActivity;

class OpenRxClickListener
implements View.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    OpenRxClickListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, DateRangeSelectActivity.class), 1);
    }
}
