/*
 * Shrinks the text size until the string fits the view's width, starting from the size the view
 * was created with. A change of text or width only marks a resize as pending. The next onDraw then
 * measures, applies the new size and draws.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResStyleable;

public class FontFitTextView extends TextView {

	// Attributes
	private Paint measurePaint;
	/**
	 * Sizes are in pixels; maxTextSize is the text size at construction and stays the upper bound.
	 */
	private float maxTextSize, minTextSize, decreaseStep;
	/**
	 * needResize turns the feature on or off; needsResize marks that the size must be recomputed
	 * at the next draw.
	 */
	private boolean needResize;
	private boolean needsResize = true;
	private Context context;

	public FontFitTextView(Context context) {
		this(context, null);
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResStyleable.FontFitTextView);
		// Styleable indexes 0, 1 and 2 hold the minimum size, the step and the on/off flag. Their
		// defaults are 10 and 2 times the sp dimension resource, and on.
		minTextSize = a.getDimensionPixelSize(0, (int) (10 * context
				.getResources().getDimension(DimenResourceIds.sp)));
		decreaseStep = a.getDimensionPixelSize(1, (int) (2 * context
				.getResources().getDimension(DimenResourceIds.sp)));
		needResize = a.getBoolean(2, true);
		maxTextSize = getTextSize();
		measurePaint = new Paint();
		a.recycle();
	}

	/**
	 * Resize the font so the specified text fits in the text box assuming the
	 * text box is the specified width.
	 */
	private void resizeText(int width, String text) {
		float textWidth;

		int availableWidth = width - getPaddingLeft() - getPaddingRight();
		if (availableWidth <= 0 || text == null || text.length() == 0
				|| needResize == false)
			return;
		measurePaint.set(getPaint());
		// Reduce the font size until it fits the TextView
		float trySize = maxTextSize;
		// Steps down from maxTextSize until the text fits or the size reaches the minimum. With a
		// max of 40, a min of 20 and a step of 4, text that first fits at 28 px stops there. If it
		// never fits, the size stops at the first value not above the minimum, which can be lower
		// than the minimum.
		while (trySize > minTextSize) {
			measurePaint.setTextSize(trySize);
			textWidth = measurePaint.measureText(text);
			if (textWidth <= availableWidth)
				break;
			trySize -= decreaseStep;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		needsResize = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needsResize) {
			resizeText(getWidth(), getText().toString());
			needsResize = false;
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			needsResize = true;
		}
	}

	/**
	 * The setters below take effect at the next resize, which waits for a change of text or width.
	 */
	public void setMinTextSize(float minTextSize) {
		setMinTextSizeInUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	}

	public void setMinTextSizeInUnit(int unit, float minTextSize) {
		if (unit == TypedValue.COMPLEX_UNIT_SP) {
			minTextSize *= context.getResources().getDimension(
					DimenResourceIds.sp);
		}
		this.minTextSize = minTextSize;
	}

	public void setDecreaseValue(float decreaseTextSize) {
		this.decreaseStep = decreaseTextSize;
	}

	public void setNeedResize(boolean isNeed) {
		this.needResize = isNeed;
	}

}
