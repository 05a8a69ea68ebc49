/*
 * Side filter; ordinal 0 or 1 is compared with each TrendItem's getPeriod().
 */
package com.quadetec.android.quadetec.ui.trend;

public enum TrendSide
{

	LONG,
	SHORT;

}
