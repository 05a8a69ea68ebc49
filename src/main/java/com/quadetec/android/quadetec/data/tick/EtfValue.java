/*
 * Holds the single ETF value that EtfParser and CorrectionParser write into a record's
 * dataObjectB.
 */
package com.quadetec.android.quadetec.data.tick;

public class EtfValue {
    float value;
}
