/*
 * Handles a tap on a result-grid button. It first copies the tapped symbol into the selector's
 * searchText. In modes 3 and 4 it then toggles the symbol's portfolio selection. In other modes it
 * looks the symbol up in the securities store and hands the data to onCommodityPicked. In mode 1,
 * with the search field focused, that hand-off is delayed so the soft keyboard can close first.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Listens to a commodity button in the result grid.
 */
class CommodityClickListener implements View.OnClickListener {
	/**
	 * the position of this view holder in the list
	 */
	private final int position;

	final CommodityAdapter adapter;
	
	CommodityClickListener(final CommodityAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try {
			// The position was fixed when the button was bound. If the list has since been
			// shortened through setItems, the lookup throws and the tap is dropped before any
			// state changes.
			adapter.selector.searchText = (String) adapter.items.get(position);
		} catch (IndexOutOfBoundsException e) {
			return;
		}

		if ((adapter.selector.mode == 3 || adapter.selector.mode == 4)) {
			// Adds to or removes from the portfolio
			if (!adapter.selector.isInPortfolioGroup(adapter.selector.searchText)) {
				// Limit check: with a getCommodityCount() of 20 and 20 stored items, the toast
				// shows the full message plus " (20)", and nothing is added or selected.
				if (PortfolioManager.countItems() >= adapter.selector.getCommodityCount()) {
					StringBuilder sb = new StringBuilder();
					sb.append(adapter.selector.getResources().getString(
							ResourceIds2.portfolioitem_full));
					sb.append(" (").append(adapter.selector.getCommodityCount()).append(")");

					ToastHelper.showToast(adapter.selector, sb.toString());
				} else {
					adapter.selector.addSymbolToSelection(adapter.selector.searchText);
					v.setSelected(true);
				}
			} else {
				// The symbol is already in the group, so it is passed to addToWatchGroup and the
				// button loses its highlight.
				adapter.selector.addToWatchGroup(adapter.selector.searchText);
				v.setSelected(false);
			}
			// The count text is refreshed after every toggle, even when the limit blocked the add.
			// The return keeps the pick path from running.
			adapter.selector.updateCountText();
			return;
		}

		// Gets the commodity and passes to the client
		CommodityData data = CommodityData.securitiesStore.get(adapter.selector.searchText);

		// Hides the keyboard if needed
		if (adapter.selector.mode == 1
				&& adapter.selector.imm != null && adapter.selector.searchEditText.isFocused()) {

			adapter.selector.searchEditText.setFocusable(false);
			adapter.selector.imm.hideSoftInputFromWindow(
					adapter.selector.searchEditText
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// The data is looked up before the delay, so a later change to searchText does not
			// change what is delivered. new Handler() posts to the calling thread's looper, which
			// is the UI thread for a click.
			new Handler().postDelayed(new DelayedCommodityRunnable(this, data),
					320);
		} else {
			adapter.selector.onCommodityPicked(data);
		}
	}

}
