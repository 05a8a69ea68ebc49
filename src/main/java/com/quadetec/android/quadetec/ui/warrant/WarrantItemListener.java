/*
 * Handles list events for a WarrantView. A click runs handleSelection with request true. That
 * selects the tapped warrant's underlying in PortfolioManager, shows a toast and, unless detail
 * screens are suppressed, opens FragmentTabActivity. A long click opens that screen directly. A
 * selection runs handleSelection without request, which can only finish WarrantActivity. The
 * static navigated and selecting flags, and WarrantView's isLoading, hasScrolled and touchMoved,
 * coordinate these paths.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Listener to handle the touch event for warrants 
 *
 */
public class WarrantItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {
	Activity activity = null;
	WarrantView warrantView = null;
	Bundle extras = null;
	int currentIndex = 0;
	//Whether User navigated away
	public static boolean navigated = false;
	//Whether id has been selected by User
	public static boolean selecting = false;

	public int getCurrentIndex() {
		return currentIndex;
	}
	public WarrantItemListener(Context c, WarrantView warrantView) {
		this.activity=(Activity)c;
		this.warrantView = warrantView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		handleSelection(position, true);
		// Cleared after handling, so isLoading is false once this click returns, even when
		// handleSelection set it.
		warrantView.isLoading = false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Ignored while loading or after a scroll. Setting touchMoved makes a following click skip
		// its toast and navigation in handleSelection, which then resets the flag.
		if (!warrantView.isLoading && !warrantView.hasScrolled ) {
			warrantView.touchMoved = true;
			CommodityData underlying = warrantView.getWarrant(position).getUnderlying();
			if (underlying != null) {
				String symbolId = underlying.getFullCode();
				Bundle bundle = new Bundle();
				PortfolioManager.selectSymbol(symbolId);
				PortfolioManager.setCurrentSymbol(symbolId);
				PortfolioManager.setCurrentIndex(warrantView.currentStockId);
				PortfolioManager.setPriceSource(warrantView.getWarrant(position));
				bundle.putString("StockName", underlying.getName().toString());
				bundle.putString("Id", symbolId);
				activity.startActivity(new Intent(activity,FragmentTabActivity.class).putExtras(bundle));  
				WarrantRankingActivity.loaded = false;
				navigated = true;
			}
		}
		warrantView.isLoading = false;
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
		handleSelection(index, false);
		warrantView.isLoading = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void handleSelection(int index, boolean request) {
		// True only when extras exist with mode 0; then FragmentTabActivity is not started and
		// WarrantActivity is finished instead.
		boolean finish = ((extras != null) && (extras.getInt("mode") == 0));
		if (request) selecting = true;

		// Only clicks select and navigate; item selections reach just the finish check below.
		if (request) {
			CommodityData underlying = warrantView.getWarrant(index).getUnderlying();
			// A warrant with no underlying returns before the flag reset and the finish check.
			if (underlying == null) return;
			String symbolId = underlying.getFullCode();
			if (!warrantView.hasScrolled && !warrantView.touchMoved) {
				// For code "US" the toast shows only the full code; otherwise the name is
				// appended.
				if (underlying.getCode().compareTo("US") == 0) 
					ToastHelper.showToast(activity, 
							activity.getResources().getString(ResourceIds2.select) + ": " + symbolId);
				else 
					ToastHelper.showToast(activity, 
							activity.getResources().getString(ResourceIds2.select) + ": " + symbolId + " " + underlying.getName()); 

				PortfolioManager.selectSymbol(symbolId);
				PortfolioManager.setCurrentSymbol(symbolId);
				PortfolioManager.setCurrentIndex(warrantView.currentStockId);
				PortfolioManager.setPriceSource(warrantView.getWarrant(index));
				WarrantRankingActivity.loaded = false;

				// With detail screens suppressed the symbol is still selected, but no screen opens
				// and navigated is left unchanged.
				if (!Quadetec.suppressDetailScreen) {
					warrantView.isLoading = true;
					Bundle bundle = new Bundle();
					bundle.putString("StockName", underlying.getName().toString());
					bundle.putString("Id", symbolId);
					if (!finish) activity.startActivity(new Intent(activity,FragmentTabActivity.class).putExtras(bundle));
					navigated = true;
				}
			}
			//Reset the two variables
			warrantView.hasScrolled = false;
			warrantView.touchMoved = false;								
		}
		//Finish the warrant screen when the extras ask for mode 0
		if (finish) WarrantActivity.activity.finish();
	}
}
