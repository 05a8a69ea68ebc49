/*
 * Row click handler created by WatchListAdapter that stores an action for the row's symbol in the
 * activity's notifyStore. When the store already holds 20 or more conditions, a limit dialog is
 * shown instead. Nothing happens when itemNames is null.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class AddPortfolioClickListener implements View.OnClickListener {

    final WatchListAdapter adapter;
    private final int position;

    AddPortfolioClickListener(WatchListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // nothing to do without action names
        if (adapter.activity.itemNames == null) {
            return;
        }
        if (adapter.activity.notifyStore.countConditions() >= 20) {
            // show limit dialog
            adapter.activity.showOverLimitDialog();
        } else {
            // add data
            int kind = adapter.activity.shortOrLong ? 1 : 2;
            // shortOrLong true stores kind 1 and false stores kind 2. The symbol is read from
            // items at click time, so the position must still be valid then.
            adapter.activity.notifyStore.setAction((String) adapter.activity.items.get(position), kind);
            adapter.activity.notifyDataChanged();
        }
    }
}
