/*
 * Click handler whose onClick does nothing. It stays on a blank local row's price view.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class BlankLocalValueClickB implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    BlankLocalValueClickB(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
