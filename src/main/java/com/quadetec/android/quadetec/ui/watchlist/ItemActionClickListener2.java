/*
 * Delete-icon handler set by WatchListAdapter for one row. It asks the activity to confirm removal
 * of that row's symbol in the static selectedGroup, passing along the action the adapter read for
 * the symbol.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class ItemActionClickListener2 implements View.OnClickListener {

    final WatchListAdapter adapter;
    private final int position;
    private final int action;

    ItemActionClickListener2(WatchListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The symbol is read from items when the icon is clicked, not when the row was bound.
        adapter.activity.confirmRemoveItem(
                Q98_ActionPlanSettingActivity.selectedGroup,
                (String) adapter.activity.items.get(position),
                action);
    }
}
