/*
 * Enumerates layout modes: ORIGINAL and TRADING_SYSTEM.
 */
package com.quadetec.android.quadetec;

public enum LayoutMode {
    ORIGINAL, TRADING_SYSTEM
}
