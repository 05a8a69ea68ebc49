/*
 * Draws one of two overlays, chosen by mode. DashLine draws horizontal dashed grid lines across
 * the view's full width. PointerLine draws coloured arrows from point pairs set through setData.
 * setMode, setLineParams and setData each store their values and call invalidate, so onDraw always
 * uses the latest settings.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.DimenResourceIds;

public class ChartFrame extends View {

	public ChartFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public ChartFrame(Context context) {
		super(context);
		initContext(context);
	}

	public ChartFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}
	
	Context context;
	Point points[];
	int colors[];
	
	/**
	 * lineMode 0 draws no grid lines, 1 draws a single middle line, and any other value draws
	 * seven lines.
	 */
	int lineMode = 1;
	float maxOffset = 10;
	float minOffset = -10;
	float offset = 0;
	LineStyle mode = LineStyle.DashLine;
	
	public void setMode(LineStyle mode) {
		this.mode = mode;
		invalidate();
	}
	
	Paint paint;
	
	public void initContext(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setColor(Color.BLACK);
		// The stroke width comes from the DimenResourceIds.dip dimension, converted to pixels by
		// getDimension.
		paint.setStrokeWidth(getResources().getDimension(DimenResourceIds.dip));
		invalidate();
	}
	
	public void setLineParams(
			int lineMode,
			float maxOffset, 
			float minOffset,
			float offset
			) {
		this.lineMode = lineMode;
		this.maxOffset = maxOffset;
		this.minOffset = minOffset;
		this.offset = offset;
		invalidate();
	}
	
	/**
	 * points is read as start/end pairs, and colors[j] applies to pair j.
	 */
	public void setData(Point points[], int colors[]) {
		this.points = points;
		this.colors = colors;
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A redraw is requested after each measure, so the grid lines follow the view's new size.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With any mode other than these two, nothing is drawn.
		if(mode.equals(LineStyle.DashLine)) {
			drawGridLines(canvas);
		} else if(mode.equals(LineStyle.PointerLine)) {
			drawPointers(canvas);
		}
	}
	
	private void drawPointers(Canvas canvas) {
		if(points == null || points.length == 0) {
			return;
		}
		// Fill style makes the arrow heads solid triangles. The paint is shared, so these settings
		// stay on it for later draws.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		int j = 0;
		for (int i = 0 ; i < points.length ; i+=2) {
			// When there are fewer colours than pairs, the remaining pairs keep the last colour
			// set.
			if(j < colors.length) {
				paint.setColor(colors[j]);
			}
			j++;
			canvas.drawLine(
					points[i].x, points[i].y,
					points[i+1].x, points[i+1].y,
					paint);
			drawArrowHead(canvas,
					points[i].x, points[i].y,
					points[i+1].x, points[i+1].y,
					8);
		}
	}
	

	private void drawArrowHead (Canvas canvas,final float x1, final float y1, final float x2, final float y2, final double d) {
		// scale is d/(r+d) while the arrow is longer than d, and 0.1 otherwise. The base corners
		// lie at (1-scale) of the vector, shifted sideways by scale times the perpendicular.
		// Example: from (0,0) to (100,0) with d 8 gives scale 8/108 ≈ 0.074, so the corners are
		// (92.6,-7.4) and (92.6,7.4), with the tip at (100,0).
		final double r = Math.sqrt ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		final float dx = x2 - x1;
		final float dy = y2 - y1;
		float scale;
		if( d< r)
		{
			scale = (float)(d / (r + d));
		}else
		{
			scale = 0.1f;
		}
		final float p1x = (1 - scale) * dx + scale * dy + x1;
		final float p1y = (1 - scale) * dy - scale * dx + y1;
		final float p2x = (1 - scale) * dx - scale * dy + x1;
		final float p2y = scale * dx + dy * (1 - scale) + y1;
		final Path triangle = new Path();
		triangle.setFillType(Path.FillType.EVEN_ODD);
		triangle.moveTo (p1x, p1y);
		triangle.lineTo (x2, y2);
		triangle.lineTo (p2x, p2y);
		triangle.lineTo (p1x, p1y);
		triangle.lineTo (p1x, p1y);
		triangle.close ();
		canvas.drawPath (triangle, paint);
	}
	
	private void drawGridLines(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		paint.setStyle(Paint.Style.FILL);
		if (lineMode != 0) {
			if (lineMode == 1) {
				drawDashedSegment(0, height / 2, width, height / 2, 2, canvas, paint);
			} else {
				// The seven lines sit at 1/22, h22, h12, 1/2, h42, h4 and 21/22 of the height. For
				// a height of 220 they fall at 10, 30, 70, 110, 150, 190 and 210, symmetric about
				// the middle.
				int h1 = height / 2;
				int height_1_1 = (int) (height / 22f);
				int h22 = height_1_1 + (h1 - height_1_1) / 5;
				int h12 = height_1_1 + (h1 - height_1_1) * 3 / 5;
				drawDashedSegment(0, height * 1 / 22, width, height * 1 / 22, 2, canvas, paint);
				drawDashedSegment(0, h22, width, h22, 2, canvas, paint);
				drawDashedSegment(0, h12, width, h12, 2, canvas, paint); 
				drawDashedSegment(0, height / 2, width, height / 2, 2, canvas, paint);
				int h4 = h1 + (h1 - height_1_1) * 4 / 5;
				int h42 = h1 + (h1 - height_1_1) * 2 / 5;
				drawDashedSegment(0, h4, width, h4, 2, canvas, paint);
				drawDashedSegment(0, h42, width, h42, 2, canvas, paint);
				drawDashedSegment(0, height * 21 / 22, width, height * 21 / 22, 2, canvas, paint);
			}
		}
	}
	
	/**
	 * Draws a dashed line, alternating drawn and skipped pieces of linelen.
	 */
	private void drawDashedSegment(
			float x1, float y1,
			float x2, float y2,
			float linelen, Canvas cas, Paint pint) {
		// Unlike ChartDashLine.drawDashedSegment, the steps here carry no sign, so the horizontal
		// and vertical branch only walks toward larger x or y. drawGridLines always passes x1 = 0
		// and x2 = width with equal y values, so it takes the horizontal branch.
		int n = 0;
		float length = (float) Math.sqrt(
				(x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)
				);
		if (x1 != x2 && y2 != y1)
		{
			float k = (x2 - x1) / (y2 - y1);
			while (true) {
				if ((length >= linelen) && (n == 0)) {
					float y_new = y1 + (float)Math.sqrt(linelen * linelen / (1.0F + k * k));
					float x_new = y_new * k;
					cas.drawLine(x1, y1, x_new, y_new, pint);
					n = 1;
					y1 = y_new;
					x1 = x_new;
					length -= linelen;
					continue;
				}
				if ((length >= linelen) && (n != 0)) {
					length -= linelen;
					y1 += (float)Math.sqrt(linelen * linelen / (1.0F + k * k));
					x1 = y1 * k;
					n = 0;
					continue;
				}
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
		// Each pass draws one piece, skips one, and then draws any short remainder. Example: a
		// width of 5 draws 0 to 2, skips 2 to 4, and draws 4 to 5.
		do {
			float tempX;
			if ((length >= linelen) && (n == 0)) {
				length -= linelen;
				if (x1 == x2) {
					nextY = y1 + linelen;
				} else {
					nextX = currentX + linelen;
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
					nextY = y1 + linelen;
				} else {
					currentX = tempX + linelen;
				}
				nextX = currentX;
				y1 = nextY;
				n = 0;
			} else {
				nextX = currentX;
				currentX = tempX;
			}
			// The loop ends once the remaining length is below linelen while the phase is on skip,
			// or after this final short piece is drawn.
			if ((length < linelen) && (n == 0)) {
				cas.drawLine(currentX, y1, x2, y2, pint);
				break;
			}
		} while (!(length < linelen) || n == 0);
	}
	
}
