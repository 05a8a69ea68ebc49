/*
 * Kind of holding a trade record refers to: long, short or cash.
 */
package com.quadetec.android.quadetec.data.portfolio;

public enum PositionType {
    Long,
    Short,
    Cash
}
