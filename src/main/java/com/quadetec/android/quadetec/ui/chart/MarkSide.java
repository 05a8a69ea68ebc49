/*
 * Two values naming the left or right mark side.
 */
package com.quadetec.android.quadetec.ui.chart;

enum MarkSide {
	Left,
	
	Right
}
