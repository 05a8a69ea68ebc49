/*
 * Two values naming the left or right handle side.
 */
package com.quadetec.android.quadetec.ui.chart;

enum HandleSide {
	Left,
	
	Right
}
