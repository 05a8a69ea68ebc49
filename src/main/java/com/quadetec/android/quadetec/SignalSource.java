/*
 * Enumerates the four signal sources, with NONE meaning no source.
 */
package com.quadetec.android.quadetec;

public enum SignalSource {
    NONE, MULTI, YUANTA, MEGA
}
