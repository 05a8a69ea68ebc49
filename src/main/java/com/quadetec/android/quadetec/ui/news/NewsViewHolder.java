/*
 * Holds the four title TextViews of a news row together with the owning activity.
 */
package com.quadetec.android.quadetec.ui.news;

import android.widget.TextView;

public class NewsViewHolder {

	TextView titleView2;
	TextView titleView1;
	TextView titleView3;
	TextView titleView4;
	final MainNewsActivity activity;

	public NewsViewHolder(MainNewsActivity activity) {
		this.activity = activity;
	}
}
