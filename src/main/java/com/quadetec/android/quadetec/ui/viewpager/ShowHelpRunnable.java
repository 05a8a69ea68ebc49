/*
 * Loads "online_helper_quotation.xml" through SymbolCache, using the fragment's context and the
 * root view of its grid. It runs as the task posted by showHelp.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpRunnable implements Runnable {

	final QuotationListFragment owner;

	ShowHelpRunnable(QuotationListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_quotation.xml", this.owner.context,
	            this.owner.gridView.getRootView());
	}

}
