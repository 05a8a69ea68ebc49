package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * One user-drawn straight line on a ConsultancyTrendLineChart, from (x0, y0) to (x1, y1) in view
 * pixels.
 */
class TrendLine {
	final ConsultancyTrendLineChart chart;
	private int x0;
	private int y0;
	private int x1;
	private int y1;

	TrendLine(ConsultancyTrendLineChart chart) {
		this.chart = chart;
	}

	public int getX0() { return x0; }
	public int getY0() { return y0; }
	public int getX1() { return x1; }
	public int getY1() { return y1; }
	public void setX0(int x) { x0 = x; }
	public void setY0(int y) { y0 = y; }
	public void setX1(int x) { x1 = x; }
	public void setY1(int y) { y1 = y; }
}
