/*
 * Places one horizontal bar of a price distribution using the sizes held by its Trade_distribute.
 * The bar length scales the larger of its two values against maxVolume over the width from axisX
 * to 15 short of viewWidth. The vertical position places the price linearly between rangeStart at
 * the top and rangeEnd at the bottom inside the paddings.
 */
package com.quadetec.android.quadetec.ui.chart;

public class DistributionBar {

	final Trade_distribute distribution;
	float price;
	float firstValue = 0;
	float secondValue = 0;
	float barX;
	float barY;
	
	/**
	 * only true puts inside into firstValue, otherwise into secondValue, and the other value stays
	 * 0.
	 */
	public DistributionBar(Trade_distribute d, float price, float inside, boolean only) {
		this.distribution = d;
		this.price = price;
		if (only) {
			firstValue = inside;
		} else {
			secondValue = inside;
		}
		
		if (firstValue > secondValue) {
			// With maxVolume 200, viewWidth 500 and axisX 50 the usable width is 435, so a value
			// of 100 ends at 267.5.
			barX = (firstValue/distribution.maxVolume) * (distribution.viewWidth - distribution.axisX - 15) + distribution.axisX;
		} else {
			barX = (secondValue/distribution.maxVolume) * (distribution.viewWidth - distribution.axisX - 15) + distribution.axisX;
		}

		// A flat price range has no spread to map, so the bar is centred between the paddings.
		if (distribution.rangeStart - distribution.rangeEnd == 0) {
			barY = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 0.5f) + distribution.topPadding;
		} else {
			// Height 400 with paddings 20 and 20 leaves 360; rangeStart 110, rangeEnd 90 and price
			// 105 give 0.25 of that, so y is 110.
			barY = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 
					((distribution.rangeStart - this.price)/(distribution.rangeStart - distribution.rangeEnd)))
					+ distribution.topPadding;
		}
	}
	
	public DistributionBar(Trade_distribute d, float price, float inside, float outside) {
		this.distribution = d;
		this.price = price;
		this.firstValue = inside;
		this.secondValue = outside;
		
		// Both values are given here, and the bar length follows the larger one.
		if (firstValue > secondValue) {
			barX = (firstValue/distribution.maxVolume) * (distribution.viewWidth - distribution.axisX - 15) + distribution.axisX;
		} else {
			barX = (secondValue/distribution.maxVolume) * (distribution.viewWidth - distribution.axisX - 15) + distribution.axisX;
		}

		if (distribution.rangeStart - distribution.rangeEnd == 0) {
			barY = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 0.5f) + distribution.topPadding;
		} else {
			barY = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 
					((distribution.rangeStart - this.price)/(distribution.rangeStart - distribution.rangeEnd)))
					+ distribution.topPadding;
		}
	}
	
}
