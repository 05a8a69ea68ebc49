/*
 * Names the two horizontal swipe directions, Left and Right.
 */
package com.quadetec.android.quadetec.ui.chart;

enum SwipeDirection {
		Left, Right
	}
