/*
 * Enumerates quote sources: NONE and Q98S.
 */
package com.quadetec.android.quadetec;

public enum QuoteSource {
    NONE, Q98S
}
