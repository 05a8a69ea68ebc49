/*
 * Mutable state of one chart drawing: its kind, its pixel end points, bar-index and price anchors
 * for up to three points, style fields, and links to a parent, child drawings and bound regions.
 * Apart from the constructor, each method reads or writes a single field, except configure, which
 * sets the kind and all six anchors at once. No method checks ranges or keeps the pixel ends and
 * anchors in step; callers such as ColorChoiceListener and ColorRemoveListener write fields like
 * color directly through the setters.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;

/**
 * Represents a drawable chart object placed on the chart.
 * Stores geometric properties, line type, visual style,
 * parent reference, and an array of drawing regions.
 */
public class DrawingObject
{
    /**
     * Null until setLineType or configure runs; the constructor leaves it unset.
     */
    LineType lineType;
    int index;
    int level;
    int group;
    float width;
    float height;
    /**
     * Width, height and alpha all start at 0.0F, set explicitly by the constructor.
     */
    float alpha;
    boolean filled;
    boolean locked;
    /**
     * Starts true while selected starts false, so a new drawing is shown but not selected.
     */
    boolean visible;
    boolean selected;
    int style;
    int color;
    /**
     * Pixel ends are ints, while DrawingBounds stores its start point as floats.
     */
    int startX;
    int startY;
    int endX;
    int endY;
    // The line is anchored to bars and prices, so it follows the chart when it scrolls or zooms;
    // the pixel ends above are recomputed from these.
    int startIndex;
    int endIndex;
    int thirdIndex;
    float startPrice;
    float endPrice;
    float thirdPrice;
    /**
     * Only read and written through its accessors; no method here derives it.
     */
    int startDate;
    /**
     * Has a setter but no getter, and starts false.
     */
    boolean completed;
    /**
     * Null unless a caller assigns it; no method here sets it.
     */
    DrawingObject parent;
    DrawingObject[] children;
    DrawingBounds[] regions;
    final trendlinechart chart;

    public DrawingObject(trendlinechart chart)
    {
        this.chart = chart;
        this.index = 0;
        this.level = 0;
        this.group = 0;
        this.width = 0.0F;
        this.height = 0.0F;
        this.alpha = 0.0F;
        this.filled = false;
        this.locked = false;
        this.visible = true;
        this.selected = false;
        this.style = 0;
        // Same starting color as a new DrawingBounds.
        this.color = Color.parseColor("#000000");
        // Fixed at 100 null slots with no add method, so callers store children by index and must
        // keep it below 100.
        this.children = new DrawingObject[100];
        // Five empty slots; each DrawingBounds has to be created and stored by the caller.
        this.regions = new DrawingBounds[5];
    }

    /* Setters */

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /* Getters */

    public LineType getLineType() {
        return this.lineType;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getColor() {
        return this.color;
    }

    public int getStyle() {
        return this.style;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public int getLevel() {
        return this.level;
    }

    public int getGroup() {
        return this.group;
    }

    public int getIndex() {
        return this.index;
    }

    /* Combined config */

    public void configure(LineType lineType, int startIndex, int endIndex, int thirdIndex, float startPrice, float endPrice, float thirdPrice) {
        // Leaves the pixel ends, color and style untouched; only the kind and the six anchors
        // change.
        this.lineType = lineType;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.thirdIndex = thirdIndex;
        this.startPrice = startPrice;
        this.endPrice = endPrice;
        this.thirdPrice = thirdPrice;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getThirdIndex() {
        return thirdIndex;
    }

    public void setThirdIndex(int thirdIndex) {
        this.thirdIndex = thirdIndex;
    }

    public float getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    public float getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(float endPrice) {
        this.endPrice = endPrice;
    }

    public float getThirdPrice() {
        return thirdPrice;
    }

    public void setThirdPrice(float thirdPrice) {
        this.thirdPrice = thirdPrice;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    /**
     * Only writer of completed; nothing here resets it.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
