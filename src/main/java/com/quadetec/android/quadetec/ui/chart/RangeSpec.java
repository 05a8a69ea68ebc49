/*
 * Holds a weight and a count as a plain pair.
 */
package com.quadetec.android.quadetec.ui.chart;

public class RangeSpec {
	float weight;
	int count;
	RangeSpec(float weight,int count){
		this.weight=weight;
		this.count=count;
	}
}
