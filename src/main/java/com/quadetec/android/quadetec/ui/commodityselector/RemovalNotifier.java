package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * UI-thread step after a removal: redraws the list and updates the count text.
 */
class RemovalNotifier implements Runnable {
    final RemovalListener owner;

    RemovalNotifier(RemovalListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.notifyDataSetChanged();
        this.owner.activity.updateCountText();
    }
}
