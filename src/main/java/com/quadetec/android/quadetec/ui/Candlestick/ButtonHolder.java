/*
 * Holds the grid button found in an inflated item view; ButtonListAdapter and HashMapListAdapter
 * store it as that view's tag.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class ButtonHolder {
    final Candlestick_Result_Activity activity;
    GridViewButton button;

    public ButtonHolder(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }
}
