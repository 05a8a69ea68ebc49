/*
 * A runnable that asks the news content screen to update its symbols when run.
 */
package com.quadetec.android.quadetec.ui.news;

class ContentLoadTask implements Runnable {
	final NewsContent content;

	ContentLoadTask(NewsContent content) {
		this.content = content;
	}

	@Override
	public void run() {
		this.content.updateSymbols();
	}
}
