/*
 * Callback contract that reports a single boolean result through onChanged.
 */
package com.quadetec.android.quadetec.data.portfolio2;

public abstract interface BooleanCallback {
    public abstract void onChanged(boolean result);
}
