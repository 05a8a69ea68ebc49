/*
 * When run, passes the quotation helper XML name, the fragment's context and its root view to
 * SymbolCache.loadSymbol, so the fragment's view must already exist.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class QuotationHelperRunnable implements Runnable {
	
	final FutureTabFragment fragment;
	
	QuotationHelperRunnable(FutureTabFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		SymbolCache.loadSymbol("online_helper_quotation.xml",
				fragment.context,
				fragment.view.getRootView());
	}
	
}
