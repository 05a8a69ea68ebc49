/*
 * Draws dashed black lines, 2 pixels wide, from the points handed to setPoint, taking consecutive
 * points as the start and end of each segment. The static drawDashedSegment does the work by
 * alternating drawn and skipped pieces of a fixed length, and onDraw passes a length of 2. Sloped
 * lines are stepped along their own direction, while horizontal and vertical lines are stepped
 * along one axis.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class ChartDashLine extends View {

	public ChartDashLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public ChartDashLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public ChartDashLine(Context context) {
		super(context);
		initPaint(context);
	}
	
	
	/**
	 * This paint is set up by every constructor through initPaint and shared by all segments.
	 */
	Paint paint;
	
	public void initPaint(Context context) {
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2.0f);
	}
	
	Point[] points;

	public void setPoint(Point[] points) {
		// The array is kept by reference, and invalidate schedules a redraw with the new points.
		this.points = points;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The points are read in pairs, start and end; an unpaired last point is not drawn.
		if(points != null && points.length >= 1) {
			// For example, five points draw the pairs (0,1) and (2,3), and point 4 is ignored.
			for (int i = 0 ; i + 1 < points.length ; i+=2) {
				drawDashedSegment(
						points[i].x, points[i].y,
						points[i+1].x, points[i+1].y,
						2, canvas, paint);
			}
		}
	}
	
	/**
	 * Draws a dashed line, alternating drawn and skipped pieces of linelen.
	 */
	public static void drawDashedSegment(
			float x1, float y1,
			float x2, float y2,
			float linelen, Canvas cas, Paint pint) {
		// n is the phase: 0 draws the next piece and 1 skips it. length is the distance still left
		// to the end point.
		int n = 0;
		float length = (float) Math.sqrt(
				(x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)
				);
		if (x1 != x2 && y2 != y1)
		{
			// k is dx/dy, and each step moves along y by linelen/sqrt(1+k*k) so the piece is
			// linelen long. Example: from (0,0) to (3,4) with linelen 2 gives k = 0.75 and a y
			// step of 2/1.25 = 1.6, so the piece ends at (1.2,1.6).
			float k = (x2 - x1) / (y2 - y1);
			while (true) {
				if ((length >= linelen) && (n == 0)) {
					float y_new = y1 + Math.signum(y2 - y1) * (float)Math.sqrt(linelen * linelen / (1.0F + k * k));
					// x comes from the y step times k, offset from x1.
					float x_new = x1 + (y_new - y1) * k;
					cas.drawLine(x1, y1, x_new, y_new, pint);
					n = 1;
					y1 = y_new;
					x1 = x_new;
					length -= linelen;
					continue;
				}
				if ((length >= linelen) && (n != 0)) {
					length -= linelen;
					y1 += Math.signum(y2 - y1) * (float)Math.sqrt(linelen * linelen / (1.0F + k * k));
					// After a skipped piece, x is recomputed back from the end point so it stays
					// on the line.
					x1 = x2 - (y2 - y1) * k;
					n = 0;
					continue;
				}
				// A leftover shorter than linelen is drawn to the exact end point only when the
				// phase is on draw.
				if ((length < linelen) && (n == 0)) {
					cas.drawLine(x1, y1, x2, y2, pint);
					return;
				}
				if ((length < linelen) && (n != 0)) {
					return;
				}
			}
		}
		// Horizontal or vertical line
		float nextY = y1;
		float nextX = x1;
		float currentX = x1;
		do {
			float tempX;
			if ((length >= linelen) && (n == 0)) {
				length -= linelen;
				if (x1 == x2) {
					nextY = y1 + Math.signum(y2 - y1) * linelen;
				} else {
					nextX = currentX + Math.signum(x2 - x1) * linelen;
				}
				cas.drawLine(currentX, y1, nextX, nextY, pint);
				n = 1;
				currentX = nextX;
				y1 = nextY;
				tempX = nextX;
			} else {
				tempX = currentX;
				currentX = nextX;
			}
			if ((length >= linelen) && (n != 0)) {
				length -= linelen;
				if (x1 == x2) {
					nextY = y1 + Math.signum(y2 - y1) * linelen;
				} else {
					currentX = tempX + Math.signum(x2 - x1) * linelen;
				}
				nextX = currentX;
				y1 = nextY;
				n = 0;
			} else {
				nextX = currentX;
				currentX = tempX;
			}
			if ((length < linelen) && (n == 0)) {
				cas.drawLine(currentX, y1, x2, y2, pint);
				break;
			}
		} while (!(length < linelen) || n == 0);
	}
	
}
