package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.portfolio2.StringCallback;

/**
 * When an item reported by the callback is in the adapter list, removes it and posts a UI refresh.
 * The list itself is changed on the calling thread.
 */
class RemovalListener implements StringCallback {

    final Commodityselector_q98 activity;

    RemovalListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String item) {
        if (this.activity.commodityAdapter.getItems().contains(item)) {
            this.activity.commodityAdapter.getItems().remove(item);
            this.activity.runOnUiThread(new RemovalNotifier(this));
        }
    }
}
