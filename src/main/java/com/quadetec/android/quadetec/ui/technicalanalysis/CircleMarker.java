/*
 * Mutable marker for an IndicatorChartView, holding a shape code, color, center, radius and
 * selection flag. setPosition replaces all drawing fields together, while selection changes on its
 * own.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;

public class CircleMarker {
    int shape;
    int color;
    float x;
    float y;
    float radius;
    final IndicatorChartView owner;
    boolean selected;

    public CircleMarker(IndicatorChartView owner) {
        this.owner = owner;
        // A new marker is black and unselected; its position, radius and shape stay zero until
        // setPosition is called.
        color = Color.parseColor("#000000");
        selected = false;
    }

    public void setSelected(boolean s) {
        selected = s;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getColor() {
        return color;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public int getShape() {
        return shape;
    }

    public void setPosition(float x, float y, float radius, int color, int shape) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.color = color;
        this.shape = shape;
    }
}
