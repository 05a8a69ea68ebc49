/*
 * Click listener that reads the row's ItemViewHolder from the clicked view's tag and passes that
 * row's index to the item view's chooseItem.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;

/**
 * Toggles the clicked item.
 */
class ItemRemoveListener implements View.OnClickListener {
    final ItemListAdapter parent;

    ItemRemoveListener(ItemListAdapter adapter) {
        parent = adapter;
    }

    @Override
    public void onClick (View v) {
        ItemViewHolder holder = (ItemViewHolder)v.getTag();
        parent.itemView.chooseItem(holder.index);
    }
}
