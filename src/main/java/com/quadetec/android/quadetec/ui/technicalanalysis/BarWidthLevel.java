/*
 * Five size levels, each pairing a bar width with the gap after it; the constructor narrows both
 * ints to bytes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum BarWidthLevel {
    LARGEST(20, 15),
    LARGE(12, 9),
    MEDIUM(7, 5),
    SMALL(4, 3),
    SMALLEST(2, 1);
    
    final byte barWidth;
    final byte barGap;
    
    private BarWidthLevel(int width, int gap) {
        this.barWidth = (byte) width;
        this.barGap = (byte) gap;
    }
}
