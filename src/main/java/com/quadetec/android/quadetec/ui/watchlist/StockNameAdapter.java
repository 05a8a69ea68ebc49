/*
 * Shows each level2Spinner entry as a black-backed text cell and gives it one of three click
 * listeners. StockNameSelectListener handles position 1 when lastLevel2Index is 1.
 * StockNameAltClickListener handles a position whose Sector in level2Items is disabled. Otherwise
 * StockResultClickListener ends the picker with a result.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;

public class StockNameAdapter extends BaseAdapter {
	public StockNameAdapter(StockListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return this.activity.level2Spinner.getCount();
	}

	public Object getItem(int position) {
		// getItem always returns null and ids are all 0; data is read from level2Spinner instead.
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new TextView is built for each call.
		TextView textView = new TextView(this.context);
		textView.setTextColor(-65647);
		textView.setBackgroundColor(Color.BLACK);
		textView.setPadding(2, 2, 2, 2);
		textView.setTextSize(22.0F);
		// names made only of ASCII are shown whole, others are cut to four characters
		String filterString = "[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*";

		// Because the character class includes \p{ASCII}, any all-ASCII text matches, including an
		// empty one. For example, "ABC Co." shows whole, a five-character non-ASCII name shows its
		// first four characters, and a shorter non-ASCII name shows whole.
		if (((String) this.activity.level2Spinner.getItem(position)).matches(
				filterString)) {
			textView.setText((CharSequence) this.activity.level2Spinner
					.getItem(position));
		} else if (((String) this.activity.level2Spinner.getItem(position))
				.length() > 4)
			textView.setText(((String) this.activity.level2Spinner.getItem(position))
					.substring(0, 4));
		else {
			textView.setText((CharSequence) this.activity.level2Spinner.getItem(position));
		}

		// The position-1 check comes first, so it wins even when that Sector is disabled. Every
		// other position needs an entry in level2Items, or get() throws.
		if ((position == 1) && (this.activity.lastLevel2Index == 1)) {
			textView.setOnClickListener(new StockNameSelectListener(this,
					textView, position));
		} else if (!((Sector) this.activity.level2Items.get(position))
				.getEnabled()) {
			textView.setOnClickListener(new StockNameAltClickListener(this,
					textView, position));
		} else {
			textView.setOnClickListener(new StockResultClickListener(this, position, textView));
		}

		return textView;
	}

	final StockListActivity activity;
	Context context;
}
