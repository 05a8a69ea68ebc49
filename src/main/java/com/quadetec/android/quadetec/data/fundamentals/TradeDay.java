/*
 * Six trade days; index returns the ordinal, from 0 for TODAY to 5.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public enum TradeDay {

    TODAY, DAY_1, DAY_2, DAY_3, DAY_4, DAY_5;

    final int index() {
        return ordinal();
    }
}
