/*
 * Single-method callback with no arguments, so implementers receive no data with the notification.
 */
package com.quadetec.android.quadetec.ui.util;

public interface OnCommodityChangedListener {
    void onCommodityChanged();
}
