/*
 * Maps one price and volume pair to a screen point using the same horizontal and vertical scaling
 * as the distribution bars, centring vertically when rangeStart equals rangeEnd.
 */
package com.quadetec.android.quadetec.ui.chart;

public class DistributionPoint {
	
	final Trade_distribute distribution;
	float price;
	float volume;
	float xPos;
	float yPos;
	
	public DistributionPoint(Trade_distribute d, float price, float volume) {
		this.distribution = d;
		this.price = price;
		this.volume = volume;
		// Volume 0 lands on axisX, and a volume equal to maxVolume lands 15 short of viewWidth.
		this.xPos = (this.volume/distribution.maxVolume) * (distribution.viewWidth - distribution.axisX - 15) + distribution.axisX;
		if (distribution.rangeStart - distribution.rangeEnd == 0) {
			this.yPos = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 0.5f) + distribution.topPadding;
		} else {
			this.yPos = ((distribution.viewHeight - distribution.topPadding - distribution.bottomPadding) * 
					((distribution.rangeStart - this.price)/(distribution.rangeStart - distribution.rangeEnd)))
					+ distribution.topPadding;
		}
	}

}
