/*
 * Caches two label and value TextView pairs for one row of the interval adapter's list.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.TextView;

class IntervalViewHolder {
    TextView label1;
    final IntervalDataAdapter owner;
    TextView value1;
    TextView label2;
    TextView value2;

    IntervalViewHolder(IntervalDataAdapter owner) {
        this.owner = owner;
    }
}
