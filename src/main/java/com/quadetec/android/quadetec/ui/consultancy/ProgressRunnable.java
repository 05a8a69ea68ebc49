/*
 * Drives the loading progress on a background thread. It resets spinCount, plays the loading sound
 * once, and posts code 3 to the activity's handler every 10 ms. Once the handler has raised
 * spinCount to 100, it posts DismissDialogRunnable to close the dialog.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Message;

class ProgressRunnable implements Runnable
{
    final SearchResultCallback host;
    
    ProgressRunnable(SearchResultCallback searchresultcallback) {
		super();
		host = searchresultcallback;
	}

	@Override
    public void run() {
		host.host.spinCount = 0;
        host.host.soundPool.play(
                host.host.loadingSoundId, 1.0f, 1.0f, 0,
                0, 0.5f);
		// spinCount grows in MainHandler, not here, so more than 100 messages may be queued before
		// the count catches up.
		while (host.host.spinCount < 100) {
			try {
				Message msg = new Message();
				msg.what = 3;
				host.host.handler.sendMessage(msg);
				Thread.sleep(10);
			} catch (Throwable throwable) {
			}
		}
		if (host.host.spinCount >= 100) {
			host.host.runOnUiThread(new DismissDialogRunnable(this));
		}
	}
}
