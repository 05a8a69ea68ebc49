/*
 * Holds the views of one icon cell, which TrendAdapter.createIconView inflates and fills and
 * ItemViewLoader adds to a row's strip.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChartItemHolder {
	TextView nameView;
	ImageView icon;

	View root;
	
	/**
	 * createIconView shows typeLayout and hides customLayout.
	 */
	RelativeLayout typeLayout;
	RelativeLayout customLayout;
	final TrendAdapter adapter;
	
	public ChartItemHolder(TrendAdapter adapter){
		this.adapter=adapter;
	}
}
