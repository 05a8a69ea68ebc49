/*
 * Lists the five time ranges the asset chart can display.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

public enum ChartPeriod {
	threeMonth, sixMonth, yearToDate, oneYear, threeYear
}
