package com.quadetec.android.quadetec.ui.commodityselector;

import android.os.Bundle;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

/**
 * The older symbol selector. Callers set CommoditySelectorView.initialMode before starting it; the
 * mode picks the search panel or the plain sector list of a ModeSwitchingLayout, which becomes the
 * whole content. The pick is handed back through the selector's static state.
 */
public class Commodityselector extends ActionMenuActivity {

	ModeSwitchingLayout layout;

	/** Drops the previous filter, title and search text, so the selector opens unfiltered. */
	public static void resetState() {
		CommoditySelectorView.selectedId = 0;
		CommoditySelectorView.filterMode = 0;
		CommoditySelectorView.searchActive = false;
		CommoditySelectorView.titleText = "";
		CommoditySelectorView.selectionLabel = " ";
		CommoditySelectorView.hasSelectionFilter = false;
		CommoditySelectorView.searchText = "";
	}

	/** A symbol pick for an order: the next selector starts unfiltered with no search text. */
	public static void prepareSelection() {
		CommoditySelectorView.searchText = "";
		CommoditySelectorView.resetPending = true;
	}

	/** A market pick (modes 11 and 14): the next selector starts unfiltered. */
	public static void prepareMarketSelection() {
		CommoditySelectorView.resetPending = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new ModeSwitchingLayout(this, null);
		layout.updateMode();
		layout.showCurrentMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		layout.refreshAll();
	}

	@Override
	public void onBackPressed() {
		if (ModeSwitchingLayout.isSearchAllowed()) {
			layout.refreshSearch();
		} else {
			finish();
		}
	}
}
