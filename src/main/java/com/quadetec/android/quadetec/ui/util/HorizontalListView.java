/*
 * A ListView that works out once how wide the horizontally scrolling part of its rows can be, and
 * that reads the scroll offset of a separate header layout.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class HorizontalListView extends ListView {
	// flags
	public int scrollOffset = 0;
	// private cached
	private int cachedScreenWidth;
	// references
	public LinearLayout headLayout;
	// listeners
	private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(
		this);

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ////////////////////////////////////////////////////////////
	// GETTERS
	// ////////////////////////////////////////////////////////////
	public int getScreenWidth() {
		// Display width minus the header cell, which is the first child of the first row or, when
		// there are no rows yet, the first child of headLayout. On a 1080 px display with a 300 px
		// cell this caches 780. A result of 0 is recomputed on the next call.
		if (cachedScreenWidth == 0) {
			// calculate screen width
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;

			// the first item has header view
			if (getChildAt(0) != null) {
				screenWidth -= ((ViewGroup) getChildAt(0)).getChildAt(0)
					.getMeasuredWidth();
			}
			else {
				if (headLayout != null) {
					screenWidth -= headLayout.getChildAt(0)
						.getMeasuredWidth();
				}
			}
			cachedScreenWidth = screenWidth;
		}
		return cachedScreenWidth;
	}

	public int getHeadScrollX() {
		// headLayout must be assigned before this is called.
		return headLayout.getScrollX();
	}
}
