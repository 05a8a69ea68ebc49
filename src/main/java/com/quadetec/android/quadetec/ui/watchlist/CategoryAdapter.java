/*
 * Renders each entry of the activity's level3Spinner as a text cell in a fixed colour. Each cell
 * gets a CategoryClickListener2 bound to its position, so both the count and the text come from
 * that spinner.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CategoryAdapter extends BaseAdapter {
	public CategoryAdapter(StockListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return this.activity.level3Spinner.getCount();
	}

	public Object getItem(int position) {
		// getItem always returns null and ids are all 0; data is read from level3Spinner instead.
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new TextView is built on every call.
		TextView textView = new TextView(this.context);
		textView.setTextColor(-9193473);
		textView.setTextSize(20.0F);
		textView.setText((CharSequence) this.activity.level3Spinner
				.getItem(position));
		textView.setOnClickListener(new CategoryClickListener2(this, position));
		return textView;
	}

	final StockListActivity activity;
	Context context;
}
