/*
 * Editable trend channel. Four y values give the heights of the upper (red) and lower (green)
 * lines at the left and right edges. Each draw derives both slopes in degrees and a volume
 * percentage from them, then draws a black zigzag bouncing between the lines. Dragging moves
 * single handles at the edges or a whole line in the middle third. Positions are kept in pixels
 * but exchanged as fractions of the height: setPoints defers through PointsUpdater until the view
 * has a height, and getPosition converts back.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.resources.DimenResourceIds;

public class DIYTrendView extends View implements View.OnTouchListener {
    private float dip;
    private boolean isIcon;
    private Paint paint;
    /**
     * These two angles and volume are recomputed only in onDraw, so their getters return values
     * from the last draw.
     */
    private float pressDegrees = 0.0f;
    private float supDegrees = 0.0f;
    /**
     * The four y values are in pixels and package-visible so PointsUpdater can write them.
     */
    float topLeftY = 0.0f;
    float topRightY = 0.0f;
    float bottomLeftY = 0.0f;
    float bottomRightY = 0.0f;
    /**
     * Radius of the handle circles, also used to inset line ends and limit dragging. It is 0 in
     * icon mode.
     */
    private float handleRadius = 20.0f;
    private float volume = 0.0f;
    private float margin = 5.0f;

    public DIYTrendView(Context context) {
        super(context);
        init(context);
    }

    public DIYTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DIYTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Redraws after layout so the lines follow the new size.
        invalidate();
    }

    public void init(Context context) {
        setOnTouchListener(this);
        this.dip = context.getResources().getDimension(DimenResourceIds.dip);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public float getMagin() {
        return this.margin;
    }

    public void setMagin(float margin) {
        this.margin = margin;
    }

    /**
     * Icon mode drops the handles and touch input. Leaving icon mode restores the listener but
     * keeps handleRadius at 0 until setVALID_TOUCH is called.
     */
    public void setIsIcon(boolean isIcon) {
        this.isIcon = isIcon;
        if (isIcon) {
            this.handleRadius = 0.0f;
            setOnTouchListener(null);
            return;
        }
        setOnTouchListener(this);
    }

    /**
     * Keeps y within margin+radius of either edge. For example, height 300, margin 5 and radius 20
     * allow 25 to 275.
     */
    public float clampY(float y) {
        if (y < this.margin + this.handleRadius) {
            return this.margin + this.handleRadius;
        }
        if (y > ((float) getHeight()) - (this.margin + this.handleRadius)) {
            return ((float) getHeight()) - (this.margin + this.handleRadius);
        }
        return y;
    }

    /**
     * Only stores the radius. No redraw is requested.
     */
    public void setVALID_TOUCH(float mHANDLE_RADIUS) {
        this.handleRadius = mHANDLE_RADIUS;
    }

    /**
     * pos holds four height fractions in the order top left, top right, bottom left, bottom right.
     * null is ignored. Before layout the view is hidden, and the same scaling runs after delay ms
     * on this thread's looper.
     */
    public void setPoints(float[] pos, int delay) {
        if (pos != null) {
            if (getHeight() == 0) {
                setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new PointsUpdater(this, pos), (long) delay);
                return;
            }
            this.topLeftY = pos[0] * ((float) getHeight());
            this.topRightY = pos[1] * ((float) getHeight());
            this.bottomLeftY = pos[2] * ((float) getHeight());
            this.bottomRightY = pos[3] * ((float) getHeight());
            invalidate();
        }
    }

    public float getPress_degress() {
        return this.pressDegrees;
    }

    public float getSup_degress() {
        return this.supDegrees;
    }

    public float getVol() {
        return this.volume;
    }

    public float[] getPosition() {
        int h = getHeight();
        return new float[]{this.topLeftY / ((float) h), this.topRightY / ((float) h), this.bottomLeftY / ((float) h), this.bottomRightY / ((float) h)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // Nothing is drawn until the view has a height.
        if (h != 0) {
            int w = getWidth();
            // Handle centres sit margin+radius in from the sides. Top handles are shifted down by
            // margin and bottom handles up by it.
            float x1 = this.margin + this.handleRadius;
            float y1 = this.topLeftY + this.margin;
            float x2 = ((float) w) - this.handleRadius - this.margin;
            float y2 = this.topRightY + this.margin;
            float x3 = this.margin + this.handleRadius;
            float y3 = this.bottomLeftY - this.margin;
            float x4 = ((float) w) - this.handleRadius - this.margin;
            float y4 = this.bottomRightY - this.margin;
            // Screen y grows downward, so a line rising to the right gets a negative angle here.
            double pressAngle = Math.atan((double) ((y2 - y1) / (x2 - x1)));
            double supAngle = Math.atan((double) ((y4 - y3) / (x4 - x3)));
            // Each line end is moved radius units along the line, so the lines start at the circle
            // edges rather than the centres.
            float arrowStartX = (float) (((double) x1) + (((double) this.handleRadius) * Math.cos(pressAngle)));
            float arrowStartY = (float) (((double) y1) + (((double) this.handleRadius) * Math.sin(pressAngle)));
            float arrowEndX = (float) (((double) x2) - (((double) this.handleRadius) * Math.cos(pressAngle)));
            float arrowEndY = (float) (((double) y2) - (((double) this.handleRadius) * Math.sin(pressAngle)));
            float supStartX = (float) (((double) x3) + (((double) this.handleRadius) * Math.cos(supAngle)));
            float supStartY = (float) (((double) y3) + (((double) this.handleRadius) * Math.sin(supAngle)));
            float supEndX = (float) (((double) x4) - (((double) this.handleRadius) * Math.cos(supAngle)));
            float supEndY = (float) (((double) y4) - (((double) this.handleRadius) * Math.sin(supAngle)));
            // Slope and intercept of both lines, used to place points at fractions of their
            // horizontal span.
            float k_Arrow = (arrowStartY - arrowEndY) / (arrowStartX - arrowEndX);
            float b_Arrow = arrowStartY - (k_Arrow * arrowStartX);
            float k_s = (supStartY - supEndY) / (supStartX - supEndX);
            float b_s = supStartY - (k_s * supStartX);
            // Zigzag anchors lie on the upper line at 1/5 and 3/5 of its span and on the lower
            // line at 2/5 and 4/5.
            float pointTopX1 = arrowStartX + ((arrowEndX - arrowStartX) / 5.0f);
            float pointTopY1 = (k_Arrow * pointTopX1) + b_Arrow;
            float pointUnderX1 = supStartX + (((supEndX - supStartX) / 5.0f) * 2.0f);
            float pointUnderY1 = (k_s * pointUnderX1) + b_s;
            float pointTopX2 = arrowStartX + (((arrowEndX - arrowStartX) / 5.0f) * 3.0f);
            float pointTopY2 = (k_Arrow * pointTopX2) + b_Arrow;
            float pointUnderX2 = supStartX + (((supEndX - supStartX) / 5.0f) * 4.0f);
            float pointUnderY2 = (k_s * pointUnderX2) + b_s;
            // Midpoints between alternating top and bottom points form the zigzag curve
            float curveStartX = (supStartX + pointTopX1) / 2.0f;
            float curveStartY = (supStartY + pointTopY1) / 2.0f;
            float curveX1 = (pointTopX1 + pointUnderX1) / 2.0f;
            float curveY1 = (pointTopY1 + pointUnderY1) / 2.0f;
            float curveX2 = (pointUnderX1 + pointTopX2) / 2.0f;
            float curveY2 = (pointUnderY1 + pointTopY2) / 2.0f;
            float curveX3 = (pointTopX2 + pointUnderX2) / 2.0f;
            float curveY3 = (pointTopY2 + pointUnderY2) / 2.0f;
            float curveEndX = (pointUnderX2 + arrowEndX) / 2.0f;
            float curveEndY = (pointUnderY2 + arrowEndY) / 2.0f;
            // The sign is flipped so a line rising to the right reports positive degrees.
            this.pressDegrees = (float) (-pressAngle / 0.017453292519943295d);
            this.supDegrees = (float) (-supAngle / 0.017453292519943295d);
            // Right-edge gap between the lines as a share of the usable height. Example: height
            // 300, margin 5, radius 20, topRightY 25, bottomRightY 275. Then y2 = 30 and y4 = 270,
            // and (240 - 50) / (300 - 100) * 100 = 95.
            this.volume = (((y4 - y2) - ((this.margin + this.handleRadius) * 2.0f)) / (((float) h) - ((this.margin + this.handleRadius) * 4.0f))) * 100.0f;
            this.paint.setStrokeWidth(this.isIcon ? 2.0f * this.dip : 3.0f * this.dip);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(Color.BLACK);
            // The bias pushes the zigzag's top anchors down and bottom anchors up, keeping the
            // curve inside the channel. It is later reused as the stroke width of the channel
            // lines.
            float CurveBias = this.isIcon ? 4.0f * this.dip : 8.0f * this.dip;
            // With nearly parallel lines (under 1 degree apart) and volume below 1, a single
            // straight line replaces the zigzag.
            if (Math.abs(this.pressDegrees - this.supDegrees) < 1.0f && this.volume < 1.0f) {
                canvas.drawLine(curveStartX, curveStartY, curveEndX, curveEndY, this.paint);
            } else {
                // Each of the four segments is a parabola through its start, an anchor point and
                // its end.
                drawSmoothSegment(canvas, this.paint, curveStartX, curveStartY + CurveBias, pointTopX1, pointTopY1 + CurveBias, curveX1, curveY1 + CurveBias);
                drawSmoothSegment(canvas, this.paint, curveX1, curveY1 + CurveBias, pointUnderX1, pointUnderY1 - CurveBias, curveX2, curveY2 - CurveBias);
                drawSmoothSegment(canvas, this.paint, curveX2, curveY2 - CurveBias, pointTopX2, pointTopY2 + CurveBias, curveX3, curveY3 + CurveBias);
                drawSmoothSegment(canvas, this.paint, curveX3, curveY3 + CurveBias, pointUnderX2, pointUnderY2 - CurveBias, curveEndX, curveEndY - CurveBias);
            }
            this.paint.setStrokeWidth(CurveBias);
            this.paint.setColor(Color.parseColor("#ff0000"));
            canvas.drawLine(arrowStartX, arrowStartY, arrowEndX, arrowEndY, this.paint);
            this.paint.setColor(Color.parseColor("#008000"));
            canvas.drawLine(supStartX, supStartY, supEndX, supEndY, this.paint);
            this.paint.setStrokeWidth(3.0f * this.dip);
            this.paint.setStyle(Paint.Style.STROKE);
            // Handle circles are drawn only outside icon mode.
            if (!this.isIcon) {
                this.paint.setColor(Color.BLACK);
                canvas.drawCircle(x1, y1, this.handleRadius, this.paint);
                canvas.drawCircle(x2, y2, this.handleRadius, this.paint);
                canvas.drawCircle(x3, y3, this.handleRadius, this.paint);
                canvas.drawCircle(x4, y4, this.handleRadius, this.paint);
            }
            this.paint.setTextSize(15.0f * this.dip);
            this.paint.setStrokeWidth(1.0f);
            this.paint.setColor(Color.RED);
        }
    }

    /**
     * Traces the parabola through three points as a polyline sampled at every whole pixel from x1
     * to x3. If x3 is not greater than x1, only the final straight line is added.
     */
    public void drawSmoothSegment(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2, float x3, float y3) {
        Path path = new Path();
        path.moveTo(x1, y1);
        for (int i = (int) x1; i < ((int) x3); i++) {
            path.lineTo((float) i, interpolateY(x1, y1, x2, y2, x3, y3, (float) i));
        }
        path.lineTo(x3, y3);
        canvas.drawPath(path, paint);
    }

    // Lagrange interpolation through the three given points
    public float interpolateY(float x1, float y1, float x2, float y2, float x3, float y3, float x) {
        return ((((x - x2) * (x - x3)) / ((x1 - x2) * (x1 - x3))) * y1) + ((((x - x1) * (x - x3)) / ((x2 - x1) * (x2 - x3))) * y2) + ((((x - x1) * (x - x2)) / ((x3 - x1) * (x3 - x2))) * y3);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The left third edits the left handles and the right third edits the right ones. A
            // touch at or above the midpoint of top and bottom moves the top handle, provided it
            // stays at least 2*(margin+radius) above the bottom handle. Otherwise the bottom
            // handle moves, provided it stays that far below the top handle.
            if (x <= ((float) (getWidth() / 3))) {
                if (y <= (this.topLeftY + this.bottomLeftY) / 2.0f && y <= this.bottomLeftY - ((this.margin + this.handleRadius) * 2.0f)) {
                    this.topLeftY = y;
                } else if (this.topLeftY + ((this.margin + this.handleRadius) * 2.0f) <= y) {
                    this.bottomLeftY = y;
                }
            } else if (x >= ((float) ((getWidth() * 2) / 3))) {
                if (y <= (this.topRightY + this.bottomRightY) / 2.0f && y <= this.bottomRightY - ((this.margin + this.handleRadius) * 2.0f)) {
                    this.topRightY = y;
                } else if (this.topRightY + ((this.margin + this.handleRadius) * 2.0f) <= y) {
                    this.bottomRightY = y;
                }
            } else {
                // The middle third shifts a whole line by the offset from its mid height, which
                // keeps its slope. The shift applies only if both ends keep the minimum gap to the
                // other line.
                float midTopY = (this.topLeftY + this.topRightY) / 2.0f;
                float midUnderY = (this.bottomLeftY + this.bottomRightY) / 2.0f;
                if (y < (midTopY + midUnderY) / 2.0f && y < ((this.margin + this.handleRadius) * 2.0f) + midUnderY && y < this.bottomLeftY - ((this.margin + this.handleRadius) * 2.0f) && y < this.bottomRightY - ((this.margin + this.handleRadius) * 2.0f)) {
                    float offset = y - midTopY;
                    if (this.topLeftY + offset <= this.bottomLeftY - ((this.margin + this.handleRadius) * 2.0f) && this.topRightY + offset <= this.bottomRightY - ((this.margin + this.handleRadius) * 2.0f)) {
                        this.topLeftY += offset;
                        this.topRightY = offset + this.topRightY;
                    }
                } else if (midTopY + ((this.margin + this.handleRadius) * 2.0f) < y && y > this.topLeftY + ((this.margin + this.handleRadius) * 2.0f) && y > this.topRightY + ((this.margin + this.handleRadius) * 2.0f)) {
                    float offset = y - midUnderY;
                    if (this.bottomLeftY + offset >= this.topLeftY + ((this.margin + this.handleRadius) * 2.0f) && this.bottomRightY + offset >= this.topRightY + ((this.margin + this.handleRadius) * 2.0f)) {
                        this.bottomLeftY += offset;
                        this.bottomRightY = offset + this.bottomRightY;
                    }
                }
            }
            // All four values are clamped after every move so no handle leaves the view.
            this.topLeftY = clampY(this.topLeftY);
            this.topRightY = clampY(this.topRightY);
            this.bottomLeftY = clampY(this.bottomLeftY);
            this.bottomRightY = clampY(this.bottomRightY);
            invalidate();
        }
        // Consumes every event so the drag keeps arriving.
        return true;
    }
}
