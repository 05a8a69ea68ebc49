/*
 * Values map linearly onto the width between two paddings, from lowest() to highest(). A
 * touch-down picks the nearer thumb and every move drags it, but neither thumb can pass the other.
 * The listener is always told on up or cancel, and on each move only when notifyWhileDragging is
 * set. setRangeValues must come before setSelectedMinValue and setSelectedMaxValue, because the
 * clamp uses the current range.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range seek bar of one advanced-condition row: two thumbs over min..max with a middle mark. One
 * step past either end stands for "no bound", so a thumb dragged there reports a value outside
 * the range (the row then reads "less than"/"greater than").
 */
class QuoteItem extends View {

	private int minValue, midValue, maxValue, step = 1;
	private int selectedMin, selectedMax;
	private boolean notifyWhileDragging;
	private OnRangeChangeListener listener;
	/** 0 none, 1 lower thumb, 2 upper thumb. */
	private int pressedThumb;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public QuoteItem(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(3 * density);
		rangePaint.setColor(Color.rgb(51, 181, 229));
		rangePaint.setStrokeWidth(3 * density);
		thumbPaint.setColor(Color.rgb(51, 181, 229));
	}

	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeChangeListener l) {
		listener = l;
	}

	public void setRangeValues(int min, int mid, int max) {
		minValue = min;
		midValue = mid;
		maxValue = max;
		// The step is a twentieth of the span, but at least 1: for min 0 and max 100 it is 5, so
		// the thumbs can reach -5 and 105.
		step = Math.max(1, (max - min) / 20);
		invalidate();
	}

	private int lowest() {
		return minValue - step;
	}

	private int highest() {
		return maxValue + step;
	}

	private int clamp(int v) {
		return Math.max(lowest(), Math.min(highest(), v));
	}

	public void setSelectedMinValue(int v) {
		selectedMin = clamp(v);
		invalidate();
	}

	public void setSelectedMaxValue(int v) {
		selectedMax = clamp(v);
		invalidate();
	}

	public int getSelectedMinValue() {
		return selectedMin;
	}

	public int getSelectedMaxValue() {
		return selectedMax;
	}

	private float padding() {
		return 12 * density;
	}

	private float toX(int value) {
		float w = getWidth() - 2 * padding();
		// For a range of 0..100, the span runs from -5 to 105, which is 110; the value 50 lands
		// 55/110 of the way, in the middle of the track.
		return padding() + w * (value - lowest()) / (float) Math.max(1, highest() - lowest());
	}

	private int toValue(float x) {
		float w = getWidth() - 2 * padding();
		// A view with no usable width maps every x to lowest().
		float ratio = w <= 0 ? 0 : (x - padding()) / w;
		return clamp(Math.round(lowest() + ratio * (highest() - lowest())));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is fixed at 32dp, and the width is whatever the parent allows.
		setMeasuredDimension(width, (int) (32 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		canvas.drawLine(padding(), y, getWidth() - padding(), y, linePaint);
		canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, rangePaint);
		canvas.drawLine(toX(midValue), y - 5 * density, toX(midValue), y + 5 * density, linePaint);
		canvas.drawCircle(toX(selectedMin), y, 8 * density, thumbPaint);
		canvas.drawCircle(toX(selectedMax), y, 8 * density, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Ties go to the lower thumb, so when both thumbs sit at one spot a drag can only move
			// the lower one down.
			pressedThumb = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax)) ? 1 : 2;
			if (getParent() != null) {
				// Stops a scrolling parent from taking the drag away from the thumb.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			moveThumb(event.getX());
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(event.getX());
			if (notifyWhileDragging) {
				notifyListener();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(event.getX());
			pressedThumb = 0;
			notifyListener();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		int v = toValue(x);
		if (pressedThumb == 1) {
			// Keeps selectedMin ≤ selectedMax, so the thumbs can never cross.
			selectedMin = Math.min(v, selectedMax);
		} else if (pressedThumb == 2) {
			selectedMax = Math.max(v, selectedMin);
		}
		invalidate();
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onRangeChanged(this, Integer.valueOf(selectedMin), Integer.valueOf(selectedMax));
		}
	}
}
