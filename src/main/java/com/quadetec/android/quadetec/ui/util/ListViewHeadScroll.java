/*
 * A horizontal scroll view used as a list header. When it scrolls, it moves the matching part of
 * each visible row of the attached ListView to the same x, so header and rows stay aligned. It
 * ignores touches until a ListView is attached.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.quadetec.android.resources.AttrIds;

public class ListViewHeadScroll extends HorizontalScrollView {
	private ListView listView;

	public ListViewHeadScroll(Context context) {
		this(context, null);
	}

	public ListViewHeadScroll(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.headScrollStyle);
	}

	public ListViewHeadScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		if (this.listView != listView) {
			this.listView = listView;
			// Runs only when a different list is attached; the transparent cache hint stops the
			// list from filling row backgrounds with a solid colour while it scrolls.
			this.setHorizontalFadingEdgeEnabled(true);
			listView.setCacheColorHint(Color.parseColor("#00000000"));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After a layout change, the parent is set to block focus for all of its descendants, this
		// view included.
		if (changed) { // set focus descendant
			ViewParent p = getParent();
			if (p != null && p instanceof ViewGroup) {
				((ViewGroup) p)
						.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return (listView != null) ? super.dispatchTouchEvent(ev) : false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listView != null && listView.getChildCount() != 0) {
			int sx = getScrollX();
			ViewGroup vgSlave;
			View slave;
			for (int i = 0, n = listView.getChildCount(); i < n; ++i) {
				// Each row must be a ViewGroup whose second child is a ViewGroup, and the first
				// child of that is the part that scrolls. With the header at x 120, every row part
				// not already at 120 is scrolled there.
				vgSlave = (ViewGroup) listView.getChildAt(i);
				vgSlave = (ViewGroup) vgSlave.getChildAt(1);
				slave = vgSlave.getChildAt(0);
				if (slave.getScrollX() != sx) {
					slave.scrollTo(sx, 0);
				}
			}
		}
	}
}
