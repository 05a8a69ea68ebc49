/*
 * Draws a small, fixed arrow icon for a divergence angle, reusing the angle and geometry state of
 * DivergenceLineView but with no knobs and no touch. onDraw computes a start point and an angled
 * end point. It fills the triangle formed by those two points and a corner at the end's x and the
 * start's y, then strokes the sloped edge in black. getCurAngle is overridden so that, while an
 * animator runs, animatedAngle is used instead of the stored angle.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DivergenceIconView extends DivergenceLineView {

    /**
     * These are the coordinates of the third triangle corner, at the end point's x and the start
     * point's y, which closes the fill against the sloped edge.
     */
    float arrowTipX;
    float arrowTipY;
    int longOrShort;
    ValueAnimator animator;
    int animatedAngle = 0;

    public DivergenceIconView(Context context) {
        this(context, null);
    }

    public DivergenceIconView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void init(Context context, TypedArray typedArray) {
        super.init(context, typedArray);
        density = dpToPx(context, 3);
        setTouch(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getHeight() == 0 || getWidth() == 0)
            return;
        int width = getWidth();
        int height = getHeight();
        float scale = width <= height ? width : height;
        // Unlike the parent, no knob radius is reserved here. Example: a 60 by 40 view with
        // density 6 px gives diameter 28, startX 16 and endX 44. At 30 degrees in TOPTOBOTTOM,
        // endY is 6 + 28 * tan 30, about 22.2, and the tip is (44, 6).
        float diameter = Math.abs(scale) - density * 2;
        startX = (width - diameter) / 2;
        switch (chart) {
            case TOPTOBOTTOM:
                startY = density;
                endX = startX + diameter;
                endY = (float) (startY + diameter * Math.tan(Math.toRadians(getCurAngle())));
                arrowTipX = endX;
                arrowTipY = startY;
                break;
            case BOTTOMTOTOP:
                startY = getHeight() - density;
                endX = startX + diameter;
                endY = (float) (startY + diameter * Math.tan(Math.toRadians(getCurAngle())));
                arrowTipX = endX;
                arrowTipY = startY;
                break;
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        // Start, end and tip form a right triangle whose horizontal side lies on the start row.
        Path arrow = new Path();
        arrow.moveTo(startX, startY);
        arrow.lineTo(endX, endY);
        arrow.lineTo(arrowTipX, arrowTipY);
        arrow.lineTo(startX, startY);
        arrow.setFillType(Path.FillType.WINDING);
        canvas.drawPath(arrow, paint);
        paint.setShader(null);
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        switch (chart) {
            case TOPTOBOTTOM:
                canvas.drawLine(startX + 1, startY + 1, endX - 1, endY + 1, paint);
                break;
            case BOTTOMTOTOP:
                canvas.drawLine(startX + 1, startY - 1, endX - 1, endY - 1, paint);
                break;
        }
    }

    public int getLongOrShort() {
        return longOrShort;
    }

    public void setLongOrShort(int longOrShort) {
        this.longOrShort = longOrShort;
    }

    @Override
    public int getCurAngle() {
        // While an animator is running, the stored angle is ignored, so onDraw follows the
        // animated value.
        if(animator != null && animator.isRunning()){
            return animatedAngle;
        }
        return super.getCurAngle();
    }
}
