/*
 * Preference click handler on the Order screen. With an empty stock order label it shows a toast,
 * and the message chosen depends on the BrokerConfig check. Otherwise it resets Order.resumeCount,
 * sets TradeService.orderSide to 1 and opens OrderQueryActivity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class OrderPreferenceClickListener 
implements Preference.OnPreferenceClickListener {
    
    OrderPreferenceClickListener(final Order main) {
        this._main = main;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        if(_main.stockOrderLabel.length() == 0 && !BrokerConfig.isYuanta())
            ToastHelper.showToastById(_main, R.string.Nostockaccount); 
        else if(_main.stockOrderLabel.length() == 0) {
            ToastHelper.showToastById(_main, R.string.Nostockaccount_yuanta);
        } else {            
            Order.resumeCount=0;
            TradeService.orderSide = 1;
            final Intent intent = new Intent();
            intent.setClass(_main, OrderQueryActivity.class);
            _main.startActivity(intent);
        }
        // Returns true in all three branches, so the click always counts as handled.
        return true;
    }
    
    final Order _main;
    
}
