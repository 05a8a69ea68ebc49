/*
 * Runnable that loads the chip-ranking help XML through SymbolCache, passing the host activity and
 * the root view of the market button.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ChipsRankingHelpTask implements Runnable {

	final ChipsRankingActivity activity;
	ChipsRankingHelpTask(ChipsRankingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_chipranking.xml",
				activity.activity, activity.publicButton.getRootView());
	}

}
