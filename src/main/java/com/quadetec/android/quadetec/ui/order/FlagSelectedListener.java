/*
 * Maps the chosen flag position to the static OrderSubmitActivity.usOrderFlag: 0 clears it, 1 sets
 * it, and any other position leaves it unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

class FlagSelectedListener implements AdapterView.OnItemSelectedListener {
    final OrderSubmitActivity activity;
    FlagSelectedListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {
        // OrderConfirmListener2 reads this flag on its US-market page to send order mode 1 when
        // clear or 2 when set.
        if (position == 0) {
            OrderSubmitActivity.usOrderFlag = false;
        } else if (position == 1) {
            OrderSubmitActivity.usOrderFlag = true;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
