/*
 * Listens for sector changes. It queues each changed symbol once in the shared pending list and
 * asks the activity to run its refresh task on the UI thread.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import com.quadetec.android.quadetec.data.foreign.SectorListener;

class SymbolAddedListener implements SectorListener {
    final ForeignInfoActivity outer;

    SymbolAddedListener(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void onSectorChanged(String symbol) {
        // The contains check keeps a symbol from being queued twice while a refresh is still
        // pending.
        if (!ForeignInfoActivity.pendingItems.contains(symbol)) {
            ForeignInfoActivity.pendingItems.add(symbol);
        }
        // Posted even for a symbol already queued, so each change notice triggers a refresh.
        this.outer.runOnUiThread(this.outer.refreshTask);
    }
}
