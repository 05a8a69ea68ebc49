/*
 * Kinds of drawing tool a DrawingObject can hold. fromIndex maps 0 to 9 in declaration order, so
 * for those values it agrees with ordinal().
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum LineType {
    Last_Record,
    Trend_Line,
    Parallel_Line,
    Gold_Segment,
    GannAngle_Line,
    Gold_Fan,
    Speed_Line,
    Gold_Arc,
    Fibonacci_Turn,
    Square;

    public static LineType fromIndex(int index) {
        switch(index) {
            case 0:
                return Last_Record;
            case 1:
                return Trend_Line;
            case 2:
                return Parallel_Line;
            case 3:
                return Gold_Segment;
            case 4:
                return GannAngle_Line;
            case 5:
                return Gold_Fan;
            case 6:
                return Speed_Line;
            case 7:
                return Gold_Arc;
            case 8:
                return Fibonacci_Turn;
            case 9:
                return Square;
            // Any other index, negatives included, falls back to Trend_Line instead of throwing.
            default:
                return Trend_Line;
        }
    }
}
