/*
 * Opens the order query screen from a preference click. When the Order activity's futureOrderLabel
 * is empty it shows a toast and stops. Otherwise it sets the static Order.resumeCount to 2 before
 * starting OrderQueryActivity. Both paths return true, so the click always counts as handled.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OpenOrderQueryClickListener implements Preference.OnPreferenceClickListener {
    final Order order;

    OpenOrderQueryClickListener(Order order) {
        this.order = order;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (order.futureOrderLabel.length() == 0) {
            ToastHelper.showToastById(order, ResourceIds2.nofucureaccount_yuanta);
            return true;
        }
        Order.resumeCount = 2;
        Intent intent = new Intent();
        intent.setClass(order, OrderQueryActivity.class);
        order.startActivity(intent);
        return true;
    }
}
