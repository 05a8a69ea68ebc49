/*
 * Handles a row click by passing the row index from the view's tag to chooseItem. It then makes
 * the row button's selected state match checkSelection for that index, and asks the item view to
 * redraw.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;

/**
 * Toggles the clicked item and syncs its button's selected state.
 */
class ItemSelectListener implements View.OnClickListener {
    final ItemListAdapter parent;

    ItemSelectListener(ItemListAdapter adapter) {
        parent = adapter;
    }

    @Override
    public void onClick(View v) {
        final ItemViewHolder holder = (ItemViewHolder)v.getTag();
        parent.itemView.chooseItem(holder.index);
        // The button is changed only when its state disagrees with checkSelection.
        if (StockWizardItemView.checkSelection(holder.index) && !holder.button.isSelected())
            holder.button.setSelected(true);
        else if (!StockWizardItemView.checkSelection(holder.index) && holder.button.isSelected())
            holder.button.setSelected(false);

        parent.itemView.notifyChanged();
    }
}
