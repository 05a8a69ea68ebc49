/*
 * Enumerates shape styles: NONE and SQURE.
 */
package com.quadetec.android.quadetec;

public enum ShapeStyle {
    NONE, SQURE
}
