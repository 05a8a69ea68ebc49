/*
 * Selection listener that ignores both a selection and a cleared selection, giving a spinner a
 * listener with no effect on the order screen.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

/**
 * 無反應監聽器
 */
class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final OrderSubmitActivity activity;
    NoOpItemSelectedListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {

    }


    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
