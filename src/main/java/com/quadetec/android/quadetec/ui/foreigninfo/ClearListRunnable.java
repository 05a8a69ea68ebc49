/*
 * Empties the shared static item list and redraws the list view on the UI thread, holding the
 * list's lock while it does so.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

class ClearListRunnable implements Runnable {
    final ForeignInfoActivity outer;

    ClearListRunnable(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void run() {
        // Locks on the list itself, so a clear cannot overlap with other code that also
        // synchronizes on it.
        synchronized (ForeignInfoActivity.cachedItems) {
            // If the list is already empty, the adapter is not notified and nothing is redrawn.
            if (ForeignInfoActivity.cachedItems.size() != 0) {
                ForeignInfoActivity.cachedItems.clear();
                ForeignInfoActivity.adapter.notifyDataSetChanged();
            }
        }
    }
}
