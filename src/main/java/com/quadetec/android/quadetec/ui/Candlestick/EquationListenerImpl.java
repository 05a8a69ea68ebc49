package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.StatusListener;

/**
 * Receives equation screening progress and marks matching pattern rows as loaded.
 */
class EquationListenerImpl implements StatusListener {
    final Eod_Action_Activity activity;

    EquationListenerImpl(Eod_Action_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
    }

    // Called when the result for a code is retrieved
    @Override
    public void onUpdate(String code, String type) {
        // Run on the UI thread: this comes on the loading thread or the connection's receive thread,
        // while the long/short toggle rebuilds visibleItems and rowLayouts on the UI thread.
        this.activity.runOnUiThread(() -> {
            // The index stays -1 unless the code is in visibleItems, and only then is a redraw posted.
            int index = -1;
            for(int i = 0; i < this.activity.patternItems.size(); i++) {
                // Only the first item with a matching code is updated in each list.
                if(this.activity.patternItems.get(i).getCode().equals(code)) {
                    this.activity.patternItems.get(i).setItems(this.activity.splitItems(type));
                    this.activity.patternItems.get(i).setLoading(false);
                    break;
                }
            }
            for(int i = 0; i < this.activity.visibleItems.size(); i++) {
                if(this.activity.visibleItems.get(i).getCode().equals(code)) {
                    index = i;
                    this.activity.visibleItems.get(i).setItems(this.activity.splitItems(type));
                    this.activity.visibleItems.get(i).setLoading(false);
                    break;
                }
            }
            if(index != -1) {
                // The cached row layout is cleared so that row is rebuilt with the new type.
                this.activity.rowLayouts[index] = null;
                this.activity.runOnUiThread(new NotifyAdapterRunnable(this));
            }
        });
    }

    @Override
    public void onStart() {
        // Marks that a screening run has started.
        this.activity.needsRefresh = false;
    }
}
