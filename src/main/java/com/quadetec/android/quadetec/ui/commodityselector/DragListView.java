package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging their handle. The callback tells where a row's
 * handle lies (locate), which rows may move (isVisibleAt) and applies the move (scrollTo with the
 * source and target positions). The row under the finger is tinted with the move colour while
 * dragging.
 */
public class DragListView extends ListView {

	private GridCallback callback;
	private int moveColor = Color.parseColor("#7FFF7F");
	private int dragFrom = AdapterView.INVALID_POSITION;
	private View tinted;
	private Drawable tintedBackground;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Colour as "#RRGGBB" or "#AARRGGBB". */
	public void setMoveItemBackgroundColor(String color) {
		moveColor = Color.parseColor(color);
	}

	public void setMoveItemBackgroundColor(int color) {
		moveColor = color;
	}

	public void setDragCallback(GridCallback callback) {
		this.callback = callback;
	}

	/** The name the account manager page sets it by. */
	public void setSwapListener(GridCallback callback) {
		setDragCallback(callback);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (callback != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != AdapterView.INVALID_POSITION && callback.isVisibleAt(position)) {
				View row = getChildAt(position - getFirstVisiblePosition());
				int[] handle = row == null ? null : callback.locate(row);
				if (row != null && (handle == null || ev.getRawX() >= handle[0] && ev.getRawX() <= handle[1])) {
					dragFrom = position;
					tint(row);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == AdapterView.INVALID_POSITION)
			return super.onTouchEvent(ev);
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (position != AdapterView.INVALID_POSITION)
					tint(getChildAt(position - getFirstVisiblePosition()));
				break;
			case MotionEvent.ACTION_UP:
				tint(null);
				int from = dragFrom;
				dragFrom = AdapterView.INVALID_POSITION;
				if (position == AdapterView.INVALID_POSITION)
					position = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
				if (position != AdapterView.INVALID_POSITION && position != from)
					callback.scrollTo(from, position);
				break;
			case MotionEvent.ACTION_CANCEL:
				tint(null);
				dragFrom = AdapterView.INVALID_POSITION;
				break;
		}
		return true;
	}

	private void tint(View row) {
		if (tinted == row)
			return;
		if (tinted != null)
			tinted.setBackground(tintedBackground);
		tinted = row;
		if (row != null) {
			tintedBackground = row.getBackground();
			row.setBackgroundColor(moveColor);
		}
	}
}
