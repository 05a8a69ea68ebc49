/*
 * Holds one realtime row's six text views and is stored as the row view's tag. Going by bindRow,
 * nameText shows the time, priceText the bid, changeText the ask, lastText the last price,
 * rateText the change and volumeText the volume.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class RealtimeViewHolder {
    FontFitTextView nameText;
    FontFitTextView priceText;
    FontFitTextView changeText;
    FontFitTextView lastText;
    FontFitTextView rateText;
    FontFitTextView volumeText;
    
    final RealtimeListFragment chartFragment;
    RealtimeViewHolder(RealtimeListFragment chartFragment) {
        this.chartFragment=chartFragment;
    }
}
