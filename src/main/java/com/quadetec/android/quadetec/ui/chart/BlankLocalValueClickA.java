/*
 * Click handler whose onClick does nothing. The adapter sets it on a blank local row's price view.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class BlankLocalValueClickA implements View.OnClickListener {
    final RealtimeListAdapter adapter;

    BlankLocalValueClickA(final RealtimeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
