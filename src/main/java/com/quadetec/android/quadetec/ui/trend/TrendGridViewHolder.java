/*
 * Caches a grid cell's label, image and DIYTrendView so a recycled cell skips findViewById;
 * TrendGridAdapter fills them in.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.widget.ImageView;
import android.widget.TextView;

class TrendGridViewHolder
{

	TextView titleView;
	ImageView iconView;
	com.quadetec.android.quadetec.ui.trend.DIYTrendView diyView;
	final TrendGridAdapter adapter;

	TrendGridViewHolder(TrendGridAdapter trendadapter)
	{
		adapter = trendadapter;
	}
}
