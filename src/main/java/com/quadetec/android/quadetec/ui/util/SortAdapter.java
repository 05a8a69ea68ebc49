/*
 * Builds the rows of a WatchListView sort dialog. Row 0 is a checkbox for sorting on or off, and
 * each later row is a radio button where row n stands for sortMethod n - 1. Clicks go to
 * SortCheckListener and SortItemClickListener, which write to the static fields here and on
 * WatchListView.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.resources.R;

import java.util.List;

public class SortAdapter extends BaseAdapter {
	
	// the data to be shown
	private List items;

	private LayoutInflater inflater;
	
	// WatchListView data and methods
	WatchListView sortHelper = null;
	/**
	 * Static, so shared by every adapter: the first bind of row 0 seeds checkedState from
	 * WatchListView.noSort, and later binds read checkedState.
	 */
	public static boolean firstLoad = true;
	public static boolean checkedState = false;

	public SortAdapter(Context context, List items, WatchListView sortHelper) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.sortHelper = sortHelper;
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is replaced on each call by a freshly inflated row, since row 0 uses a
		// different layout and holder fields.
		SortViewHolder holder = new SortViewHolder(this);
		if (position == 0) {
			convertView = inflater.inflate(
					R.layout.sort_listview_item2, null);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBoxSort);
			holder.label = (TextView) convertView
					.findViewById(R.id.textViewSort);
		} else {
			convertView = inflater.inflate(
					R.layout.sort_listview_item, null);

			holder.label = (TextView) convertView
					.findViewById(R.id.textViewSort);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radioButtonSort);
		}
		convertView.setTag(holder);
		holder.label.setText((CharSequence) items.get(position));

		if (position == 0) {
			if (firstLoad) {
				// The checkbox shows the inverse: checked means noSort is false.
				holder.checkBox.setChecked(!WatchListView.noSort);
				firstLoad = false;
				checkedState = WatchListView.noSort;
			} else {
				holder.checkBox.setChecked(!checkedState);
			}
			holder.checkBox.setOnClickListener(new SortCheckListener(this, holder));
		} else {
			// Only the row of the current sortMethod is checked, e.g. sortMethod 0 checks row 1.
			if (WatchListView.sortMethod+1 == position) {
				holder.radioButton.setChecked(true);
			}
			holder.radioButton.setOnClickListener(new SortItemClickListener(this, position));
		}
		return convertView;
	}
}
