/*
 * List adapter that renders the shared static news item list, one row per entry, with recycled
 * views through a holder. Each row shows a title wrapped to the screen width minus twice a
 * dimension, plus date and time. RSS rows add a fourth line made of a source prefix and a name
 * derived from the row's link. Rows with a non-empty not_read field get bold text and the unread
 * color, and all others the read color. Both the row count and the row contents come from
 * MainNewsActivity.newsItems, so notifyDataSetChanged should follow any change to that list.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.news.NewsLoader;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class NewsListAdapter extends BaseAdapter {
	final MainNewsActivity activity;
	LayoutInflater inflater;

	/**
	 * The inflater comes from the given context, while resources, strings and holders use the
	 * activity.
	 */
	NewsListAdapter(MainNewsActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return MainNewsActivity.newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// A new row inflates the layout and caches its four text views in a holder stored as the
		// tag. A recycled row reuses that holder and skips the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.news_titles_commodity, null);
			holder = new NewsViewHolder(activity);
			holder.titleView1 = (TextView) convertView.findViewById(ViewIds.newsTitles_TextView01);
			holder.titleView2 = (TextView) convertView.findViewById(ViewIds.newsTitles_TextView02);
			holder.titleView3 = (TextView) convertView.findViewById(ViewIds.newsTitles_TextView03);
			holder.titleView4 = (TextView) convertView.findViewById(ViewIds.newsTitles_TextView04);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// equals is case-sensitive, so any value other than the exact string true, including TRUE
		// or an empty string, takes the non-RSS branch.
		if (MainNewsActivity.newsItems.get(position).get("isRss").equals("true")) {
			// The wrap width is the screen width minus two of the dip dimension, cast to int. For
			// example, 1080 pixels with a 16-pixel dimension gives 1048.
			holder.titleView1.setText(Formatter.wrapText(MainNewsActivity.newsItems.get(position).get("title"), (int) (activity.getResources()
					.getDisplayMetrics().widthPixels - activity.getResources().getDimension(DimenResourceIds.dip) * 2), holder.titleView1.getTextSize()));
			holder.titleView2.setText(MainNewsActivity.newsItems.get(position).get("date"));
			holder.titleView3.setText(MainNewsActivity.newsItems.get(position).get("time"));
			holder.titleView4.setText(activity.getResources().getString(ResourceIds2.rss_newsform) + NewsLoader.getSourceName(MainNewsActivity.newsItems.get(position).get("link")));
			// Visibility is set in both branches because a recycled view may still carry the other
			// row kind's visibility.
			holder.titleView4.setVisibility(View.VISIBLE);
		} else {
			holder.titleView1.setText(Formatter.wrapText(MainNewsActivity.newsItems.get(position).get("title"), (int) (activity.getResources()
					.getDisplayMetrics().widthPixels - activity.getResources().getDimension(DimenResourceIds.dip) * 2), holder.titleView1.getTextSize()));
			holder.titleView2.setText(MainNewsActivity.newsItems.get(position).get("date"));
			holder.titleView3.setText(MainNewsActivity.newsItems.get(position).get("time"));
			holder.titleView4.setVisibility(View.GONE);
		}

		TextPaint tp1 = holder.titleView1.getPaint();
		TextPaint tp2 = holder.titleView2.getPaint();
		TextPaint tp3 = holder.titleView3.getPaint();

		// A non-empty not_read string marks the row as unread. The title, date and time are made
		// bold, or plain, together, and every call resets the flag so recycled rows never keep
		// stale bolding.
		tp1.setFakeBoldText(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0);
		tp2.setFakeBoldText(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0);
		tp3.setFakeBoldText(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0);

		// Colors follow the same not_read test, so bolding and color always agree for a row.
		holder.titleView1.setTextColor(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0 ? activity.getResources().getColor(
				ColorIds.news_notread) : activity.getResources().getColor(ColorIds.news_read));

		holder.titleView2.setTextColor(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0 ? activity.getResources().getColor(
				ColorIds.news_notread) : activity.getResources().getColor(ColorIds.news_read));

		holder.titleView3.setTextColor(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0 ? activity.getResources().getColor(
				ColorIds.news_notread) : activity.getResources().getColor(ColorIds.news_read));

		// Only a visible source line is styled, and that holds just for RSS rows set above. A
		// hidden line keeps whatever paint it had.
		if (holder.titleView4.getVisibility() == View.VISIBLE) {
			TextPaint tp4 = holder.titleView4.getPaint();
			tp4.setFakeBoldText(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0);
			holder.titleView4.setTextColor(MainNewsActivity.newsItems.get(position).get("not_read").length() != 0 ? activity.getResources().getColor(
					ColorIds.news_notread) : activity.getResources().getColor(ColorIds.news_read));
		}

		return convertView;
	}
}
