/*
 * Click handler whose onClick does nothing. It stays on a blank server row's price view.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class BlankServerValueClickB implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    BlankServerValueClickB(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
