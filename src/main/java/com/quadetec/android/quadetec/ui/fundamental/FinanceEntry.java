/*
 * Holds one quarter's date and ratio; date 0 and ratio Float.MIN_VALUE mark it as empty.
 */
package com.quadetec.android.quadetec.ui.fundamental;

public class FinanceEntry {
    
    int date = 0;
    float ratio = Float.MIN_VALUE;
}
