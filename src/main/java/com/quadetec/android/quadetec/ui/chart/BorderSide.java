/*
 * Two values naming the left or right border side.
 */
package com.quadetec.android.quadetec.ui.chart;

enum BorderSide {
	Left,
	
	Right
}
