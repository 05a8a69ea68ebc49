/*
 * Passes a finished trade load to the UI thread through runOnUiThread, because DateLabelUpdater
 * touches views and the adapter.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

class BranchRefreshCallback
    implements TradeRefreshCallback
{

    final BrokerBranchInOut2 owner;

    BranchRefreshCallback(BrokerBranchInOut2 brokerbranchinout2)
    {
        super();
        owner = brokerbranchinout2;
    }

    @Override
    public void onComplete()
    {
        owner.runOnUiThread(new DateLabelUpdater(this));
    }
}
