/*
 * Turns each data update into a BrokerListRefreshTask run through runOnUiThread, so the adapter is
 * notified on the UI thread whatever thread reports the update.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.UpdateCallback;

class BrokerListChangeListener implements UpdateCallback {

    final BrokerList brokerList;

    BrokerListChangeListener(final BrokerList brokerList) {
        super();
        this.brokerList = brokerList;
    }

    @Override
    public void onUpdate() {
        brokerList.runOnUiThread(new BrokerListRefreshTask(this));
    }

}
