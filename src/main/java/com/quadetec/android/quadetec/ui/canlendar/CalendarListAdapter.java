/*
 * Feeds the calendar activity's entries into a list view, reading every list and flag directly
 * from the owning activity. getCount picks which of the activity's two lists is shown and records
 * that choice in activity.filterMode, and getView reads the same mode to fill rows. getView
 * therefore depends on the mode left by the most recent getCount call, and count and rows must
 * come from the same list.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class CalendarListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private CalendarViewHolder holder;
	final RegularCanlendarActivity activity;

	CalendarListAdapter(RegularCanlendarActivity parent, Context context) {
		super();
		activity = parent;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * With date filtering on, an empty label or the fixed label compared below selects the full
	 * list (mode 0), and any other label refilters by that label (mode 1). Every call in mode 1
	 * reruns filterByDate, so filteredEntries is rebuilt each time the count is read. With
	 * filtering off, mode 1 filters by the static selectedDate instead, and any mode other than 0
	 * or 1 yields no rows.
	 */
	public int getCount() {
		if (activity.dateFilterEnabled) {
			if (activity.selectedLabel.equals("")
					|| activity.selectedLabel
							.equals("\u5168\u90e8\u8cc7\u6599")) {
				activity.filterMode = 0;
				return activity.allEntries.size();
			} else {
				activity.filterByDate(activity.selectedLabel);
				activity.filterMode = 1;
				return activity.filteredEntries.size();
			}
		} else if (activity.filterMode == 0) {
			return activity.allEntries.size();
		} else if (activity.filterMode == 1) {
			activity.filterByDate(RegularCanlendarActivity.selectedDate);
			return activity.filteredEntries.size();
		} else
			return 0;

	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Fresh rows are inflated and their three text views are looked up once; recycled rows get
		// them back from the tag set at the end of this method.
		if (convertView == null) {
			holder = new CalendarViewHolder(this);
			convertView = inflater.inflate(LayoutIds.layout_regularcanlendar_item, null);

			holder.dateView = (TextView) convertView
					.findViewById(ViewIds.Date);
			holder.stockNameView = (TextView) convertView
					.findViewById(ViewIds.StockName);
			holder.directionView = (TextView) convertView
					.findViewById(ViewIds.Direction);
		} else {
			holder = (CalendarViewHolder) convertView.getTag();
		}
		// substring(5, length) drops the first five characters of the date, so a 10-character date
		// shows only its last 5. A date shorter than five characters throws
		// StringIndexOutOfBoundsException.
		if (activity.filterMode == 0) {
			holder.dateView.setText(activity.allEntries.get(position).date
					.substring(5, activity.allEntries.get(position).date
							.length()));
			holder.stockNameView
					.setText(activity.allEntries.get(position).stockName);
			holder.directionView
					.setText(activity.allEntries.get(position).direction);
		} else if (activity.filterMode == 1) {
			holder.dateView.setText(activity.filteredEntries.get(position).date
					.substring(5,
							activity.filteredEntries.get(position).date
									.length()));
			holder.stockNameView
					.setText(activity.filteredEntries.get(position).stockName);
			holder.directionView
					.setText(activity.filteredEntries.get(position).direction);
		}

		holder.stockNameView.setTextColor(ColorPalette.nameTextColor);

		// The tag must be stored on every pass, because recycled views rely on it in the else
		// branch above.
		convertView.setTag(holder);
		convertView.getHeight();
		return convertView;
	}

}
