/*
 * Enumerates exchange types: NONE and NEWS.
 */
package com.quadetec.android.quadetec;

public enum ExchangeType {
    NONE, NEWS
}
