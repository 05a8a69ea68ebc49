/*
 * Draws a TextView as usual, then strokes a two-pixel rectangle in frameColor around its visible
 * area.
 */
package com.quadetec.android.quadetec.ui.zhao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class TTY_FrameTextView extends TextView{
	/**
	 * Starts at 0, a fully transparent ARGB color, so nothing shows until setFrameColor is called.
	 */
	int frameColor = 0;
	public TTY_FrameTextView(Context context) {
		super(context);
		
	}

	public TTY_FrameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TTY_FrameTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect r = new Rect();
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(getFrameColor());
		p.setStrokeWidth(2);
		// The rectangle covers only the part of the view now visible, in the view's own
		// coordinates.
		getLocalVisibleRect(r);
		canvas.drawRect(r, p);
	}
	public void setFrameColor(int color){
		frameColor  = color;
	}
	public int getFrameColor(){
		return frameColor;
	}
}
