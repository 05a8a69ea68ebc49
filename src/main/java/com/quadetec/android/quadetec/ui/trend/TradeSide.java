/*
 * Two-valued enum naming a trade direction: long or short.
 */
package com.quadetec.android.quadetec.ui.trend;

enum TradeSide {
    Long,
    Short
}
