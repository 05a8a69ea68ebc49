package com.quadetec.android.quadetec.ui.chart;

/**
 * Names a side for scale placement.
 */
enum ScaleSide {
	Left,
	
	Right
}
