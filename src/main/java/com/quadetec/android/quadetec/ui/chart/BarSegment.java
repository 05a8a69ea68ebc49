package com.quadetec.android.quadetec.ui.chart;

/**
 * One pixel column of an intraday line: the prices of the last tick in it and the y range its
 * ticks cover, with the y values that join it to the next column. The charts keep these in maps
 * keyed by x (or by tick index) and read them back for drawing and for the crosshair.
 */
class BarSegment {
    final float buyPrice;
    final float sellPrice;
    final float dealPrice;
    /** Alias of dealPrice, as the spread chart reads it. */
    final float price;
    /** Time (or tick index) of the column; the spread chart's segmentsByX is keyed by it. */
    final int time;
    final int key;
    final int nextTime;
    /** Ends of the vertical stroke drawn for the column: the lowest and the highest tick y. */
    final int startY;
    final int endY;
    final int lowY;
    final int highY;
    /** y of the column's last tick, where the line leaves it. */
    final int nextEndY;
    final int closeY;
    final int priceY;
    final int y;
    /** y of the first tick of the next column, where the line enters it. */
    final int nextStartY;
    final int markerY;

    BarSegment(float buyPrice, float sellPrice, float dealPrice, int time, int nextTime, int maxY, int minY,
            int lastY, int nextY) {
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.dealPrice = dealPrice;
        this.price = dealPrice;
        this.time = time;
        this.key = time;
        this.nextTime = nextTime;
        this.startY = maxY;
        this.endY = minY;
        this.lowY = maxY;
        this.highY = minY;
        this.nextEndY = lastY;
        this.closeY = lastY;
        this.priceY = lastY;
        this.y = lastY;
        this.nextStartY = nextY;
        this.markerY = nextY;
    }
}
