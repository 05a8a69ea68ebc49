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
 * Adapts to the commodity product types.
 */
class ProductListAdapter extends BaseAdapter {
	/**
	 * the layout inflater
	 */
	LayoutInflater inflater;
	
	final Commodityselector_q98 selector;

	ProductListAdapter(final Commodityselector_q98 selector, final Context context) {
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
		// Count follows sectorList directly, so the grid must be notified whenever that list
		// changes.
		return selector.sectorList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each binding resets selection, text and listener because recycled views keep their
		// earlier values.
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

		// Cleared first so a recycled button that was selected does not stay selected; only
		// sectorIndex1 ends up marked.
		holder.button.setSelected(false);
		if (position == selector.sectorIndex1) {
			holder.button.setSelected(true);
		}

		// Shows the sector name
		String name = ((Sector) selector.sectorList.get(
				position)).getDisplayName();

		holder.button.setText(name);

		// Sets the listener for the button
		holder.button.setOnClickListener(new ProductClickListener(this,
				position));

		return convertView;
	}
}
