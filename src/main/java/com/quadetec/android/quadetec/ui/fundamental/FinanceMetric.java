/*
 * Finance metrics; FinanceAdapter picks each one's display format by its name() string.
 */
package com.quadetec.android.quadetec.ui.fundamental;

public enum FinanceMetric {
    OperatingIncome, 
    NetIncome, 
    GrossMargin, 
    NetValue, 
    RevPerShare, 
    ReturnOnEquity, 
    ReturnOnAssets;
}
