package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

/**
 * Callback for controlling the grid view.
 */
public interface GridCallback {
	/*
	 * Returns the location on screen
	 */
	int[] locate(View view);

	/*
	 * Indicates the view ID is visible on screen
	 */
	boolean isVisibleAt(int id);

	/*
	 * Scrolls to the x, y location
	 */
	void scrollTo(int x, int y);
}
