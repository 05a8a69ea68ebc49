/*
 * Backs the grid of divergence entries, showing each DivergenceItem's name and, when it has a
 * config, its icon. The list comes in through setItems and is read by reference, so whoever
 * changes it must call notifyDataSetChanged afterwards. Row views are recycled through a
 * ViewHolder stored as each row's tag.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.r.DivergenceConfig;
import com.quadetec.android.quadetec.data.r.DivergenceItem;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class DivergenceAdapter extends BaseAdapter {
	final MyDivergenceActivity owner;
	Context context;
	List items;

	public DivergenceAdapter(MyDivergenceActivity owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Until setItems is first called the list is null and the grid shows nothing.
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once; recycled rows reuse the
		// cached holder instead.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(LayoutIds.mydivergence_item, null);
			holder.title = (TextView) convertView.findViewById(ViewIds.textView1);
			holder.icon = (MyDivergenceIcon) convertView.findViewById(ViewIds.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DivergenceItem item = getItemAt(position);
		if (item != null) {
			holder.title.setText(item.getName());
			if (item.getConfig() != null) {
				holder.icon.setVisibility(View.VISIBLE);
				DivergenceConfig config = item.getConfig();
				holder.icon.setDivergence(config);
			} else {
				// INVISIBLE rather than GONE keeps the icon's layout space in rows without a
				// config.
				holder.icon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public DivergenceItem getItemAt(int position) {
		// Positions past the end give null rather than throwing.
		if ((this.items != null) && (position < this.items.size())) {
			return (DivergenceItem) this.items.get(position);
		}
		return null;
	}

}
