/*
 * Runs on the UI thread after a quote update for the current symbol: it refreshes the info area,
 * reloads the tick rows unless a menu scroll is in progress, and moves the list selection to the
 * end.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.tick.TickView;

import java.util.List;

class UiRefreshTask implements Runnable {

    final UiQuoteListener owner;

    UiRefreshTask(UiQuoteListener parentInstance) {
        owner = parentInstance;
    }

    @Override
    public void run() {

        owner.fragment.updateInfoMsg();

        if (!owner.fragment.menuScrolling) {
            owner.fragment.loadTicks();
            owner.fragment.tickAdapter.notifyDataSetChanged();
        }

        // Every branch below selects the last row whenever the record has ticks, so the list
        // follows the newest tick; when there are none, the selection is left unchanged.
        int firstVisible = owner.fragment.realtimeListView.getFirstVisiblePosition();
        int listCount = owner.fragment.realtimeListView.getCount();

        List<TickView> list = owner.fragment.tickData.getItemsSynced();
        if(list.size() >0){
            TickView newest = list.get(list.size()-1);
            if(listCount - firstVisible > 24){
                owner.fragment.realtimeListView.setSelection(owner.fragment.realtimeListView.getCount() - 1);
            }
            else if (!owner.fragment.menuScrolling) {
                owner.fragment.realtimeListView.setSelection(owner.fragment.realtimeListView.getCount() - 1);
                }
            else
                owner.fragment.realtimeListView.setSelection(owner.fragment.realtimeListView.getCount() - 1);
        }
    }
}
