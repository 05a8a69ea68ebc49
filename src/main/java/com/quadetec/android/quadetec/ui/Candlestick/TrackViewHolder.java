/*
 * Holds the views of one track list row plus the owning activity. The constructor sets only the
 * activity, so the view fields stay null until assigned.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

public class TrackViewHolder {

	ImageView iconView;
	TextView titleView;
	FontFitTextView volumeView;
	FontFitTextView priceView;
	FontFitTextView changeView;
	FontFitTextView valueView;
	FontFitTextView dateView;
	FontFitTextView rateView;
	ImageView arrowView;
	final TrackListActivity activity;

	public TrackViewHolder(TrackListActivity activity) {
		this.activity = activity;
	}
}
