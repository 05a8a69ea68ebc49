/*
 * Holds an offset and a spacing value as a plain pair.
 */
package com.quadetec.android.quadetec.ui.chart;

public class LayoutSpec {
	float offset;
	int spacing;
	LayoutSpec(float offset,int spacing){
		this.offset=offset;
		this.spacing=spacing;
	}
}
