/*
 * Fills a grid of buttons with one group's pattern items, each button labelled with its item's
 * code. The list adapter owns one grid adapter per row and swaps in new items when the row is
 * reused. All buttons share one click listener, which finds its item through the position stored
 * in the button tag.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.pattern.PatternItem;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class PatternGridAdapter extends BaseAdapter {
	
	final PatternListAdapter owner;
	List items;
	private View.OnClickListener itemClickListener = new PatternItemClickListener(this);
	LayoutInflater inflater;
	
	public void setItems (List items) {
		this.items = items;
	}

	public PatternGridAdapter(PatternListAdapter owner, Context context) {
		super();
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// An item list that has not been set yet counts as empty.
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return (items != null && position < items.size()) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewButton btn = null;
		if (convertView == null) {
			if (Quadetec.isChinaRegion()) {
				convertView = inflater.inflate(LayoutIds.patterntips_result_item, null);
			} else {
				convertView = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
			}
			// The button is cached in the row tag so recycled views skip this lookup, which leaves
			// the button's own tag free to hold the position.
			btn = (GridViewButton) convertView.findViewById(ViewIds.iv_bt);
			btn.setOnClickListener(this.itemClickListener);
			convertView.setTag(btn);
		} else {
			btn = (GridViewButton) convertView.getTag();
		}

		btn.setText(((PatternItem) items.get(position)).getCode());
		// The click listener reads this back as the index into items.
		btn.setTag(Integer.valueOf(position));
		return convertView;
	}

}
