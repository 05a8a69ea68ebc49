/*
 * Two line style constants, DashLine and PointerLine, with no fields or behaviour.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

public enum LineStyle {
    DashLine,
    PointerLine;

    private LineStyle() {
    }
}
