/*
 * Runnable that loads the news online-helper XML through the symbol cache, passing the activity
 * and the news scroll's root view.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpShower implements Runnable {

	final MainNewsActivity activity;

	OnlineHelpShower(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("news_online_helper.xml", activity, activity.newsScroll.getRootView());
	}

}
