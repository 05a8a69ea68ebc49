/*
 * Receives trend scan callbacks for CandlestickQuickActivity. Each result updates the matching
 * item's entries and clears its loading flag. If the symbol is visible, its cached row slot is
 * nulled and an adapter refresh is posted to the UI thread. onFinished clears the activity's
 * loading flag.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.alert.ScanCallback;

class QuoteUpdateListener implements ScanCallback {

    final CandlestickQuickActivity activity;

    QuoteUpdateListener(CandlestickQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBusy() {
    }

    @Override
    public void onResult(String symbol, String result) {

        // Only the first item whose code matches the symbol is updated.
        for (int i = 0; i < activity.items.size(); i++) {
            if (((TrendItem) activity.items.get(i)).getCode().equals(symbol)) {
                ((TrendItem) activity.items.get(i)).setItems(activity.splitItems(result));
                ((TrendItem) activity.items.get(i)).setLoading(false);
                break;
            }
        }

        int position = -1;
        for (int i = 0; i < activity.visibleItems.size(); i++) {
            // visibleItems holds the same TrendItem objects that filterVisibleItems copied from
            // items, so this repeats the update on the shared object and records its row position.
            if (((TrendItem) activity.visibleItems.get(i)).getCode().equals(symbol)) {
                ((TrendItem) activity.visibleItems.get(i)).setItems(activity.splitItems(result));
                ((TrendItem) activity.visibleItems.get(i)).setLoading(false);
                position = i;
                break;
            }
        }

        // If the symbol is not visible, position stays -1 and no UI refresh is posted.
        if (position != -1) {
            // Nulling the slot makes the adapter rebuild this row with the new entries.
            activity.itemViews[position] = null;
            activity.runOnUiThread(new NotifyDataSetChangedRunnable(this));
        }
    }

    @Override
    public void onFinished() {
        activity.loading = false;
    }
}
