package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

/**
 * Adapts to the commodity ticker symbols in a search result.
 */
class CommodityAdapter extends BaseAdapter {
	/**
	 * the list of items (commodity symbols)
	 */
	List items;
	
	/**
	 * the layout inflater
	 */
	LayoutInflater inflater;
	
	/**
	 * The owning selector; its mode, marketIndex and lookups decide how each button is drawn and
	 * what a click does.
	 */
	final Commodityselector_q98 selector;

	CommodityAdapter(final Commodityselector_q98 selector, final Context context) {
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
		// A null list, set while a search runs, shows an empty grid rather than failing.
		return items != null ? items.size() : 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position, not the symbol; callers read the symbol from items.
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
		// Market index 3 lays its entries out left-aligned; every other market centres them.
		if (selector.marketIndex == 3) {
			holder.button.setGravity(Gravity.LEFT);
		} else {
			holder.button.setGravity(Gravity.CENTER);
		}
		// Makes sure that the position is within the range
		if (position < items.size()) {
			String symbol = (String) items.get(position);

			// Assigns the text field with the commodity name
			String name = selector.getSymbolDisplayName(symbol);
			holder.button.setText(name);

			// Only modes 3 and 4 edit the portfolio, so only they mark symbols already in the
			// group; other modes always clear the mark.
			if ((selector.mode == 3 || selector.mode == 4)
					&& selector.isInPortfolioGroup(symbol)) {
				holder.button.setSelected(true);
			} else {
				holder.button.setSelected(false);
			}
			// Sets the listener for the button
			holder.button.setOnClickListener(new CommodityClickListener(this,
					position));
		}

		return convertView;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
