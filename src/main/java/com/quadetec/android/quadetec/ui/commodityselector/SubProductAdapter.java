package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapts to the commodity sub-product codes.
 */
class SubProductAdapter extends BaseAdapter {
	/**
	 * the layout inflater
	 */
	LayoutInflater inflater;
	
	final Commodityselector_q98 selector;

	SubProductAdapter(final Commodityselector_q98 selector, final Context context) {
		this.selector = selector;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Count follows commodityList, which must stay in step with sectorIndex2.
		return selector.commodityList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Rows are identified only by position; the item and its id are not used.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ButtonViewHolder holder;

		if (convertView == null) {
			// Creates a view holder
			holder = new ButtonViewHolder(selector);

			// Inflates the commodity list entry
			convertView = inflater.inflate(
					LayoutIds.commodityselector_bt_item, null);

			// Locates the button
			holder.button = (GridViewButton) convertView
					.findViewById(ViewIds.iv_bt);

			// Attaches the holder to the view
			convertView.setTag(holder);
		} else {
			// Reuses an existing view holder
			holder = (ButtonViewHolder) convertView.getTag();
		}

		// Cleared first so a recycled button does not stay selected; only sectorIndex2 is marked.
		holder.button.setSelected(false);
		if (position == selector.sectorIndex2) {
			holder.button.setSelected(true);
		}

		// Shows the sub-product name
		String name = ((Sector) selector.commodityList.get(position))
				.getDisplayName();

		holder.button.setText(name);

		// Sets the listener for the button
		holder.button.setOnClickListener(new SubProductClickListener(this,
				position));

		return convertView;
	}
}
