/*
 * Opens OrderQueryActivity from a preference click only when the Order screen has a non-empty
 * futureOrderLabel; otherwise it shows the no-future-account toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderQueryPreferenceListener implements Preference.OnPreferenceClickListener {
    final Order order;

    OrderQueryPreferenceListener(Order order) {
        this.order = order;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (order.futureOrderLabel.length() == 0) {
            ToastHelper.showToastById(order, ResourceIds2.nofucureaccount);
        } else {
            // resumeCount is set to 1 before the activity starts. The method returns true in both
            // branches, so the click counts as handled.
            Order.resumeCount = 1;
            Intent intent = new Intent();
            intent.setClass(order, OrderQueryActivity.class);
            order.startActivity(intent);
        }
        return true;
    }
}
