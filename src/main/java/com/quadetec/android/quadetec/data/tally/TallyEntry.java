/*
 * Per-key counters that Tally.reset zeroes directly, since the fields are package-private.
 */
package com.quadetec.android.quadetec.data.tally;

public class TallyEntry {
    int hitCount;
    float minValue;
    float maxValue;
    int startIndex;
    int endIndex;
}
