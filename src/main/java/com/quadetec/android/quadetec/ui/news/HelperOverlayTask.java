/*
 * When run, loads the news_online_helper.xml layout through SymbolCache for the content screen,
 * using the previous button's root view as the target.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelperOverlayTask implements Runnable {
	final NewsContent content;

	HelperOverlayTask(NewsContent content) {
		this.content = content;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("news_online_helper.xml", this.content,
				this.content.prevButton.getRootView());
	}
}
