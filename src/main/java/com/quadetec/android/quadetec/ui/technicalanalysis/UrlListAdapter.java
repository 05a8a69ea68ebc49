/*
 * List adapter that shows each item as the text of a single-line row layout. Rows are recycled
 * through a UrlItemViewHolder kept in the view's tag, so the text view is looked up once per
 * inflated row.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class UrlListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public UrlListAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the stored item; callers that need the text must read the list
		// directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		UrlItemViewHolder holder;
		// A new row is inflated and tagged with its holder; a recycled row must already carry that
		// holder, or the cast fails.
		if (view == null) {
			view = inflater.inflate(LayoutIds.ta_en_setting_item, null);
			holder = new UrlItemViewHolder(this);
			holder.text = (TextView) view.findViewById(ViewIds.en_text);
			view.setTag(holder);
		} else {
			holder = (UrlItemViewHolder) view.getTag();
		}
		// Items must be CharSequence values, such as the name strings that loadUrls collects.
		holder.text.setText((CharSequence)items.get(position));
		holder.text.setSelected(true);
		
		
		return view;
	}
}
