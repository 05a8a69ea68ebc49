/*
 * Tells the BrokerList's adapter its data changed, so the list re-reads getCount and rebinds its
 * visible rows.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class BrokerListRefreshTask implements Runnable {

    final BrokerListChangeListener listener;

    BrokerListRefreshTask(final BrokerListChangeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.brokerList.adapter.notifyDataSetChanged();
    }

}
