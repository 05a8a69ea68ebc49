/*
 * Grid mode; its ordinal travels in the "trend_activity" and "fun" extras.
 */
package com.quadetec.android.quadetec.ui.trend;

public enum TrendMode
{

	TYPED,
	DIY;

}
