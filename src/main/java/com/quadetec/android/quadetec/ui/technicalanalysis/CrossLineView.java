/*
 * Draws crosshair lines in the crossline colour. The vertical line runs at crossX from topOffset
 * down to the bottom, and the horizontal line runs at crossY across the full width.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.ColorIds;

public class CrossLineView extends View {

		private final Paint paint = new Paint();

		public CrossLineView(Context context) {
			super(context);
			initPaint();
		}

		public CrossLineView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initPaint();
		}

		public CrossLineView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initPaint();
		}

		private void initPaint() {
			paint.setColor(getResources().getColor(ColorIds.crossline));
		}

		private float crossX;
		private float crossY;
		
		float topOffset = 0;

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawLine(crossX, topOffset, crossX, getHeight(), paint);
			canvas.drawLine(0, crossY, getWidth(), crossY, paint);
		}

		/**
		 * Invalidates at once, so the crosshair moves on the next frame.
		 */
		public void setPosition(float x, float y) {
			crossX = x;
			crossY = y;
			invalidate();
		}

		/**
		 * Does not invalidate, so the new offset shows only at the next redraw, such as after
		 * setPosition.
		 */
		public void settop(float top) {
			this.topOffset = top;
		}
	}
