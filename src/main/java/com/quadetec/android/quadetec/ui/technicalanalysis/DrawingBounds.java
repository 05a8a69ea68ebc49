/*
 * Holds one drawing region: a rectangle, a start point, arc angles with a use-center flag,
 * visibility and a color. It has no logic of its own. Each field starts at the Java default except
 * color, which the constructor sets from a parsed hex string. DrawingObject keeps an array of five
 * slots for these.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;
import android.graphics.RectF;

/**
 * A rectangular bounds region associated with a chart drawing.
 * Holds start coordinates (startX, startY), visibility and a color.
 */
public class DrawingBounds
{
    RectF bounds;
    float startX;
    float startY;
    /**
     * Starts false, so a new region stays hidden until setVisible(true) is called.
     */
    boolean visible;
    // Arc drawings (Gold_Arc) draw the bounds oval from startAngle through sweepAngle.
    float startAngle;
    float sweepAngle;
    boolean useCenter;
    /**
     * Has a getter but no setter; outside the constructor, only code in this package can change it
     * directly.
     */
    int color;
    final trendlinechart chart;

    public DrawingBounds(trendlinechart chart)
    {
        this.chart = chart;
        this.color = Color.parseColor("#000000");
    }

    /* Setters */

    public void setBounds(RectF bounds) {
        // Keeps the given RectF itself, not a copy, so later edits to that rectangle show through
        // here.
        this.bounds = bounds;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /* Getters */

    public RectF getBounds() {
        return this.bounds;
    }

    public float getStartX() {
        return this.startX;
    }

    public float getStartY() {
        return this.startY;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getColor() {
        return this.color;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public boolean isUseCenter() {
        return useCenter;
    }

    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
    }
}
