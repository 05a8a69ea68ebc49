/*
 * Enumerates payment types: NONE and COIN.
 */
package com.quadetec.android.quadetec;

public enum PaymentType {
    NONE, COIN
}
