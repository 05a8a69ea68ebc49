package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.StringCallback;

/**
 * When an item reported by the callback is in the adapter list, posts its removal from that list
 * and a refresh to the UI thread, as the callback comes on the connection's receive thread.
 */
class RemovalListener implements StringCallback {

    final Commodityselector_q98 activity;

    RemovalListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String item) {
        List items = this.activity.commodityAdapter.getItems();
        if (items.contains(item)) {
            this.activity.runOnUiThread(new RemovalNotifier(this, items, item));
        }
    }
}
