package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.TextView;

/**
 * Holds the four text views of one interval row so the adapter does not have to look them up
 * again.
 */
class IntervalViewHolder {
    TextView volumeText;
    final IntervalDataAdapter owner;
    TextView riseText;
    TextView fallText;
    TextView dateText;

    IntervalViewHolder(IntervalDataAdapter owner) {
        this.owner = owner;
    }
}
