/*
 * Reports WebView page progress for NewsContent when contentType is 2. Once the page is half
 * loaded, it ends the loading state.
 */
package com.quadetec.android.quadetec.ui.news;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	final NewsContent content;

	ProgressWebChromeClient(NewsContent content) {
		this.content = content;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		return super.onConsoleMessage(message);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (NewsContent.contentType == 2) {
			// Scales the WebView's 0 to 100 progress to the activity's 0 to 10000 range, so 50
			// becomes 5000.
			this.content.setProgress(newProgress * 100);
			// From 50 onward the dialog is cancelled and both buttons are re-enabled. This runs
			// again on each later progress callback.
			if (newProgress >= 50) {
				content.loadingPending = false;
				content.loadingDialog.cancel();
				content.prevButton.setClickable(true);
				content.prevButton.setSelected(false);
				content.nextButton.setClickable(true);
				content.nextButton.setSelected(false);
			}
		}
	}
}
