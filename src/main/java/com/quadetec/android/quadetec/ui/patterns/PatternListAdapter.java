/*
 * Builds the fragment's pattern list with one row per visible group; each row shows the group's
 * tab icon and title and a nested grid of its items. Rows are recycled through a view holder that
 * keeps the row's views and its own grid adapter, so binding only swaps the grid's items and
 * notifies it.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.pattern.PatternGroup;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class PatternListAdapter extends BaseAdapter {
	
	final PatternTipsFragment owner;
	
	Context context;

	LayoutInflater inflater;

	public PatternListAdapter(PatternTipsFragment owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// Reads the fragment's filtered list directly, so changes appear once notifyDataSetChanged
		// is called.
		return (owner.visibleResults != null) ? owner.visibleResults.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PatternViewHolder holder = null;
		if (convertView == null) {
			holder = new PatternViewHolder(this);
			convertView = this.inflater.inflate(LayoutIds.pattarntips_item, null);

			holder.iconView = (ImageView) convertView.findViewById(ViewIds.imageButton1);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.tv_name);
			holder.gridView = (GridView) convertView.findViewById(ViewIds.gridView1);
			holder.gridAdapter = new com.quadetec.android.quadetec.ui.patterns.PatternGridAdapter(this, this.context);

			holder.gridView.setAdapter(holder.gridAdapter);
			convertView.setTag(holder);

		} else {
			holder = (PatternViewHolder) convertView.getTag();
		}
		
		// A group name such as TPN3 gives tab 3, which picks the icon and title; a name without
		// TPN gives -1, which leads to icon 0 and an empty title.
		int tab = owner.parseTabId(((PatternGroup) owner.visibleResults.get(position)).getName());
		
		holder.iconView.setImageResource(owner.getTabIcon(tab));
		holder.titleView.setText(owner.getTabTitle(tab));
		holder.titleView.setSelected(true);// enable marquee
		holder.gridAdapter.setItems(((PatternGroup) owner.visibleResults.get(position)).getItems());
		holder.gridAdapter.notifyDataSetChanged();
		
		return convertView;
	}

}
