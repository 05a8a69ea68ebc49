/*
 * Opens OrderQueryActivity from a preference on the Order screen when a futures order label
 * exists. If the label is empty, it shows the nofucureaccount toast instead.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class FuturesQueryClickListener implements Preference.OnPreferenceClickListener {
    final Order owner;

    FuturesQueryClickListener(Order order) {
        this.owner = order;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.owner.futureOrderLabel.length() == 0) {
            ToastHelper.showToastById(this.owner, ResourceIds2.nofucureaccount);
        } else {
            // The static resumeCount is set to 2 only on the path that starts the query screen,
            // just before the new activity launches.
            Order.resumeCount = 2;
            Intent i = new Intent();
            i.setClass(this.owner, OrderQueryActivity.class);
            this.owner.startActivity(i);
        }
        return true;
    }
}
