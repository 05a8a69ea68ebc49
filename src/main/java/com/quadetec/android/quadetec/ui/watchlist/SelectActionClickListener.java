/*
 * Click handler for a row's action selector. It opens a single-choice dialog listing the
 * activity's actions, with the row's current action preselected. The chosen item goes to a
 * NotifyConditionClickListener that carries that action and the row position.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class SelectActionClickListener implements View.OnClickListener {
    final WatchlistAdapter adapter;
    private final int action;
    private final int position;

    SelectActionClickListener(WatchlistAdapter adapter, int action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    public void onClick(View view) {
        // Until the activity has its action labels, taps do nothing.
        if (this.adapter.activity.actionItems != null) {
            DialogHelper dialogHelper = new DialogHelper(this.adapter.activity.activity);
            String[] items = this.adapter.activity.actionItems;
            // An action of -1, which the adapter uses when no condition row exists, is passed as
            // the preselection unchanged.
            int selected = this.action;
            String title = this.adapter.activity.getResources().getString(ResourceIds2.Q98K_SelectAction);
            DialogInterface.OnClickListener listener = new NotifyConditionClickListener(this, this.action, this.position);
            dialogHelper.showSingleChoiceDialog(items, selected, title, listener);
        }

    }
}
