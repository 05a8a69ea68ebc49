/*
 * Opens Q98OrderCAMgtActivity from a preference click on Q98Order, but only when at least one
 * stock, futures or option account label is non-empty. Otherwise it shows a toast whose text
 * depends on BrokerConfig.isYuanta().
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CertMgtPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final Q98Order owner;

    CertMgtPreferenceClickListener(Q98Order order) {
        this.owner = order;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Adding the label lengths tests whether any label is non-empty: lengths 0, 5 and 0 give
        // 5, which allows navigation, while all empty gives 0.
        int acctNumber = ((this.owner.stockAccountLabel.length() + this.owner.futuresAccountLabel.length()) + this.owner.optionAccountLabel.length());
        if (acctNumber == 0) {
            if (BrokerConfig.isYuanta()) {
                ToastHelper.showToastById(this.owner, ResourceIds2.acc_mgt_first_yuanta);
            } else {
                ToastHelper.showToastById(this.owner, ResourceIds2.acc_mgt_first);
            }
        } else {
            Intent i = new Intent();
            i.setClass(this.owner, Q98OrderCAMgtActivity.class);
            this.owner.startActivity(i);
        }
        // Both branches return true, so the click always counts as handled.
        return true;
    }
}
