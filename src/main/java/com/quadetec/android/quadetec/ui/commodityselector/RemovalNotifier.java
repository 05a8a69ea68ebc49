package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

/**
 * UI-thread step of a removal: removes the item from the list it was found in, redraws the list
 * and updates the count text.
 */
class RemovalNotifier implements Runnable {
    final RemovalListener owner;
    private final List items;
    private final String item;

    RemovalNotifier(RemovalListener owner, List items, String item) {
        this.owner = owner;
        this.items = items;
        this.item = item;
    }

    @Override
    public void run() {
        this.items.remove(this.item);
        this.owner.activity.commodityAdapter.notifyDataSetChanged();
        this.owner.activity.updateCountText();
    }
}
