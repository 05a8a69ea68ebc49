/*
 * Renders each level4Spinner entry as a fixed-colour text cell. A new TextView is built on every
 * call, and each cell gets a ResultClickListener bound to this adapter and the position, so both
 * the count and the text come from that spinner.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SubCategoryAdapter extends BaseAdapter {
	public SubCategoryAdapter(StockListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return this.activity.level4Spinner.getCount();
	}

	public Object getItem(int position) {
		// getItem always returns null and ids are all 0; data is read from level4Spinner instead.
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(this.context);
		textView.setTextColor(-131213);
		textView.setTextSize(20.0F);
		textView.setText((CharSequence) this.activity.level4Spinner
				.getItem(position));
		textView.setOnClickListener(new ResultClickListener(this, position));
		return textView;
	}

	final StockListActivity activity;
	Context context;
}
