/*
 * Chooses between the Volume and InOutRange chart display modes.
 */
package com.quadetec.android.quadetec.ui.chart;

public enum ChartDisplayMode {
	Volume,

	InOutRange
}
