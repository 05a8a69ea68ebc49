package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Display state of the per-symbol details list: readOnly hides the remove button of each row that
 * DetailsListAdapter inflates. Nothing in the app sets it, so rows can be removed.
 */
class StockManageState {
	static boolean readOnly;
}
