/*
 * Signal kinds, in the order in which decodeSignals assigns them to mask bits 0 to 5.
 */
package com.quadetec.android.quadetec.data.quote2;

public enum SignalType
{
    Handle, Delay, Stop, Unusual, Special, NotTenDollar;
}
