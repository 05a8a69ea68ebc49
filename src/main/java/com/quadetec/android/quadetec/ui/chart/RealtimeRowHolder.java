/*
 * Caches the six text views of one list row so RealtimeListAdapter can refill a recycled row.
 * priceView and symbolView also carry the mark click listeners.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class RealtimeRowHolder {
    final RealtimeListAdapter adapter;
    FontFitTextView priceView;
    FontFitTextView symbolView;
    FontFitTextView volumeView;
    FontFitTextView percentView;
    FontFitTextView highView;
    FontFitTextView lowView;

    RealtimeRowHolder(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }
}
