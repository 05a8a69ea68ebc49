/*
 * Caches a grid row's button so ButtonAdapter can rebind a recycled view without looking the
 * button up again.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class ViewHolder {
    GridViewButton button;
    final ButtonAdapter owner;

    public ViewHolder(ButtonAdapter adapter) {
        owner = adapter;
    }
}
