/*
 * Enumerates the broker types NONE, CHT and FET_CHT.
 */
package com.quadetec.android.quadetec;

public enum BrokerType {
    NONE, CHT, FET_CHT
}
