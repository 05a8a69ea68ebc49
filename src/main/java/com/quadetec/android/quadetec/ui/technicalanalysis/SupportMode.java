/*
 * Two support-line modes; fromIndex maps 0 and 1 in order and sends any other index to
 * System_Support.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum SupportMode {
    SetHighLowPoint,
    System_Support;

    public static SupportMode fromIndex(int idx) {
        switch(idx) {
            case 0:
                return SetHighLowPoint;
            case 1:
                return System_Support;
            default:
                return System_Support;
        }
    }
}
