package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

/**
 * Adapter over activity.tracks; each track is a map with symbol, ident_code, track_date, session,
 * start_close, current, winprofit, high and low. A row click opens the chart with the track mark,
 * the icon adds a symbol held in no portfolio to a watch list, and the arrow asks to delete the
 * row.
 */
class TrackAdapter extends BaseAdapter {

	final TrackListActivity activity;
	Context context;
	LayoutInflater inflater;
	/** Names indexed the same way as PortfolioManager.portfolios (WatchlistConfirmListener relies on it). */
	String[] portfolioNames;

	public TrackAdapter(TrackListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		portfolioNames = new String[PortfolioManager.portfolios.size()];
		for (int i = 0; i < PortfolioManager.portfolios.size(); i++) {
			portfolioNames[i] = PortfolioManager.portfolios.get(i).getPortfolioName();
		}
	}

	@Override
	public int getCount() {
		return activity.tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackViewHolder holder;
		if (convertView == null) {
			holder = new TrackViewHolder(activity);
			convertView = inflater.inflate(LayoutIds.tracklistitem, null);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.imageView1);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.textView1);
			holder.priceView = (FontFitTextView) convertView.findViewById(ViewIds.textView2);
			holder.changeView = (FontFitTextView) convertView.findViewById(ViewIds.textView3);
			holder.volumeView = (FontFitTextView) convertView.findViewById(ViewIds.textView4);
			holder.rateView = (FontFitTextView) convertView.findViewById(ViewIds.textView5);
			holder.valueView = (FontFitTextView) convertView.findViewById(ViewIds.textView6);
			holder.dateView = (FontFitTextView) convertView.findViewById(ViewIds.textView7);
			holder.arrowView = (ImageView) convertView.findViewById(ViewIds.imageView2);
			convertView.setTag(holder);
		} else {
			holder = (TrackViewHolder) convertView.getTag();
		}

		HashMap map = (HashMap) activity.tracks.get(position);
		activity.bindRow(holder, map);

		// Rows are reused, so the icon state and listeners are set on both branches.
		String key = (String) map.get("symbol") + ":" + (String) map.get("ident_code");
		if (activity.isInAnyPortfolio(key)) {
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.iconView.setOnClickListener(null);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(DrawableRes.add_portfolio);
			holder.iconView.setOnClickListener(new AddWatchlistClickListener(this, position));
		}
		holder.arrowView.setImageResource(DrawableRes.q98_portfolioitem_delete);
		holder.arrowView.setOnClickListener(new OpenTrackItemListener(this, position));
		convertView.setOnClickListener(new OpenChartClickListener(this, position));
		return convertView;
	}
}
