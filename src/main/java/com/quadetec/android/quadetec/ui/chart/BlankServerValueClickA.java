/*
 * Click handler whose onClick does nothing. The adapter sets it on a blank server row's price
 * view.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class BlankServerValueClickA implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    BlankServerValueClickA(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
