/*
 * Holds a start and end price together with two offsets. The three-argument constructor leaves the
 * end price at 0, while the four-argument one takes it explicitly.
 */
package com.quadetec.android.quadetec.ui.chart;

public class ChartRange {
	private double startPrice;
	private double endPrice;
	private float startOffset;
	private float endOffset;
	/**
	 * Used when only a start price is known; the end price is set to 0.
	 */
	ChartRange(double start, float start_off, float end_off) {
		setStartPrice(start);
		setEndPrice(0);
		setStartOffset(start_off);
		setEndOffset(end_off);
	}
	ChartRange(double start, double end, float start_off, float end_off) {
		setStartPrice(start);
		setEndPrice(end);
		setStartOffset(start_off);
		setEndOffset(end_off);
	}
	
	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public void setEndPrice(double endPrice) {
		this.endPrice = endPrice;
	}

	public double getEndPrice() {
		return endPrice;
	}


	public void setEndOffset(float endOffset) {
		this.endOffset = endOffset;
	}


	public void setStartOffset(float startOffset) {
		this.startOffset = startOffset;
	}


}
