package com.quadetec.android.quadetec.data.cache;

import com.quadetec.android.quadetec.ui.technicalanalysis.LineType;

/**
 * A trend line found by TrendLineCalculator: its type, end points (bar index and price pixel) and
 * colour.
 */
class TrendLineShape {
	final TrendLineCalculator calculator;
	private LineType type;
	private int x1, y1, x2, y2;
	private int color;

	TrendLineShape(TrendLineCalculator calculator) {
		this.calculator = calculator;
	}

	LineType getType() { return type; }
	void setType(LineType type) { this.type = type; }
	int getX1() { return x1; }
	void setX1(int x1) { this.x1 = x1; }
	int getY1() { return y1; }
	void setY1(int y1) { this.y1 = y1; }
	int getX2() { return x2; }
	void setX2(int x2) { this.x2 = x2; }
	int getY2() { return y2; }
	void setY2(int y2) { this.y2 = y2; }
	int getColor() { return color; }
	void setColor(int color) { this.color = color; }
}
