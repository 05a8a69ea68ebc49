/*
 * Draws an adjustable angle as a line from a fixed start point, with a red circle at the start and
 * a knob at the end that the user can drag. ChartDirection decides whether the line starts at the
 * top and slopes down, or starts at the bottom and slopes up. Layout attributes supply the angle,
 * its limits, the direction, the knob radius and the touch switch. onTouch turns finger positions
 * into a clamped angle through calculateAngle, then stores it with setAngle and redraws. An
 * optional parent ScrollView is stopped from intercepting touches while the knob is dragged.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.quadetec.android.resources.ResStyleable;

public class DivergenceLineView extends View implements View.OnTouchListener {

    public int maxAngle = 45;
    public int minAngle = 0;
    Context context;
    Paint paint;
    ChartDirection chart = ChartDirection.TOPTOBOTTOM;
    int angle = 0;
    float radius = 30;
    float startX;
    float startY;
    float endX;
    float endY;
    /**
     * This is the margin in pixels between the drawing and the view's edges: 2dp here, and
     * subclasses may change it in init.
     */
    float density = 0;
    /**
     * True from a touch-down on the end knob until the next touch-up; it switches the knob from a
     * green outline to a yellow fill.
     */
    boolean dragging = false;
    boolean touchEnabled;
    ScrollView scrollView;

    public DivergenceLineView(Context context) {
        this(context, null);
    }

    public DivergenceLineView(Context context, AttributeSet set) {
        super(context, set);
        // The attributes are read through init, which subclasses override, and the array is
        // recycled straight afterwards, so init must not keep it.
        TypedArray typedArray = context.obtainStyledAttributes(set, ResStyleable.DivergenceLineView);
        init(context, typedArray);
        typedArray.recycle();
    }

    public void init(Context context, TypedArray typedArray) {
        this.context = context;
        this.paint = new Paint();
        this.setOnTouchListener(this);
        paint.setAntiAlias(true);
        density = dpToPx(context, 2);
        if (typedArray != null) {
            this.angle = typedArray.getInt(1, 0);
            this.maxAngle = typedArray.getInt(2, 45);
            this.minAngle = typedArray.getInt(3, 0);
            // Attributes are read by index; a direction value outside the enum's range makes this
            // indexing throw.
            this.chart = ChartDirection.values()[typedArray.getInt(4, 0)];
            this.radius = typedArray.getDimensionPixelSize(0, 20);
            this.touchEnabled = typedArray.getBoolean(5, true);
            if (touchEnabled) {
                setOnTouchListener(this);
            } else {
                setOnTouchListener(null);
            }
        }
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public ChartDirection getChart() {
        return chart;
    }

    public void setChart(ChartDirection chart) {
        this.chart = chart;
        invalidate();
    }

    public int getAngle() {
        // Only setAngle keeps the field non-negative; a negative attribute value is stored as is,
        // which is why this takes the absolute value.
        return Math.abs(angle);
    }

    @Override
    public void invalidate() {
        // invalidate directly on the UI thread, post from any other thread
        if(Looper.myLooper() == Looper.getMainLooper()){
            super.invalidate();
        }else{
            postInvalidate();
        }
    }

    public void setAngle(int angle) {
        this.angle = Math.abs(angle);
        invalidate();
    }

    public int getCurAngle() {
        // This is the signed angle for drawing: positive slopes the line down on screen and
        // negative slopes it up. For example, angle 30 gives 30 in TOPTOBOTTOM and -30 in
        // BOTTOMTOTOP.
        int angle = 0;
        switch (chart) {
            case TOPTOBOTTOM:
                angle = this.angle;
                break;
            case BOTTOMTOTOP:
                angle = -this.angle;
                break;
        }
        return angle;
    }

    public void setTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        if (this.touchEnabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    public int calculateAngle(float startX, float startY, float endX, float endY) {
        // This is the slope from the start to the touch. Because 0 * slope + 1 is 1, f1 is
        // atan(-slope) in radians, and dividing by pi/180 turns it into degrees. Example: slope
        // 0.5 gives about -26.57, floored to -27 and negated to 27, which TOPTOBOTTOM keeps within
        // 0..45. A touch straight above or below the start makes the slope infinite, which gives
        // about 90 in magnitude before clamping.
        double tandianwo = (startY - endY) / (startX - endX);
        double f1 = Math.atan((0 - tandianwo) / ((0 * tandianwo) + 1));
        double fd = -Math.floor(f1 / 0.017453292519943295D);
        if (this.chart.equals(ChartDirection.TOPTOBOTTOM)) {
            // clamp to minAngle..maxAngle
            if (fd > this.maxAngle) {
                fd = this.maxAngle;
            } else if (fd < this.minAngle) {
                fd = this.minAngle;
            }
        } else {
            // clamp to -maxAngle..-minAngle
            if (fd < -this.maxAngle) {
                fd = -this.maxAngle;
            } else if (fd > -this.minAngle) {
                fd = -this.minAngle;
            }
        }
        return (int) fd;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0 || getWidth() == 0)
            return;
        // The radius margin keeps both circles inside the view. Example: a 200 by 150 view with
        // radius 20 and density 4 px gives width 160, height 110, diameter 102, startX 29 + 24 =
        // 53 and endX 155.
        int width = (int) (getWidth() - radius * 2);
        int height = (int) (getHeight() - radius * 2);
        float scale = width <= height ? width : height;
        float diameter = Math.abs(scale) - density * 2;
        startX = ((width - diameter) / 2) + (radius + density);
        // startY sits radius plus density away from the top or bottom edge, so the start circle is
        // fully visible.
        switch (chart) {
            case TOPTOBOTTOM:
                startY = radius + density;
                endX = startX + diameter;
                // With diameter 102 and angle 45, the end drops about 102 px below the start.
                endY = (float) (startY + diameter * Math.tan(Math.toRadians(getCurAngle())));
                break;
            case BOTTOMTOTOP:
                startY = getHeight() - radius - density;
                endX = startX + diameter;
                endY = (float) (startY + diameter * Math.tan(Math.toRadians(getCurAngle())));
                break;
        }
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(startX, startY, radius, paint);
        if (dragging) {
            paint.setColor(Color.YELLOW);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(endX, endY, radius, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            // Ending a drag clears the highlight and lets the ScrollView intercept again; the
            // event itself is not consumed.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                // The hit test is a square with sides of 2 * radius around the current end point.
                // Returning true is what delivers the following move and up events to this view.
                if (Math.abs(endX - touchX) < radius && Math.abs(endY - touchY) < radius) {
                    dragging = true;
                    invalidate();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move must still fall within radius of the current end point, so a finger
                // that leaves that square stops moving the knob until it comes back.
                if (dragging && Math.abs(endX - touchX) < radius && Math.abs(endY - touchY) < radius) {
                    setAngle(calculateAngle(startX, startY, touchX, touchY));
                    invalidate();
                    return true;
                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Converts dp to pixels using the display metrics; for example, 2dp at density factor 2 gives
     * 4 px.
     */
    public float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
