/*
 * Handles a click on the account-management preference. When the order screen's stock, future and
 * duplicate labels are all empty, it shows a prompt toast, and BrokerConfig picks a
 * broker-specific wording. Otherwise it opens OrderCAMgtActivity from the order screen.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountManageClickListener implements Preference.OnPreferenceClickListener
{
    final Order order;
    
    AccountManageClickListener(Order order)
    {
        this.order = order;
    }
    
    public boolean onPreferenceClick(Preference preference)
    {
        // The three lengths are summed so that only all-empty labels give 0. Any one non-empty
        // label is enough to open the management screen.
        if ((order.stockOrderLabel.length() + order.futureOrderLabel.length() + order.duplicateOrderLabel.length()) == 0)
        {
            if (BrokerConfig.isYuanta())
            {
                ToastHelper.showToastById(order , ResourceIds2.acc_mgt_first_yuanta);
            }
            else
            {
                ToastHelper.showToastById(order , ResourceIds2.acc_mgt_first);
            }
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(order , OrderCAMgtActivity.class);
            order.startActivity(intent);
        }
        // The click is reported as handled in both branches.
        return true;
    }
}
