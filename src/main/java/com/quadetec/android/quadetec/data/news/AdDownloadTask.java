/*
 * Downloads each image URL in list order on a background thread, saving response i through the
 * owning AdLoader as private file NewsCommercial plus i. When the loop ends it sends what 0 to the
 * owner's handler.
 */
package com.quadetec.android.quadetec.data.news;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

class AdDownloadTask implements Runnable {

	final AdLoader owner;
	private final List urls;

	AdDownloadTask(AdLoader loader, List urls) {
		owner = loader;
		this.urls = urls;
	}

	@Override
	public void run() {

		for (int i = 0; i < urls.size(); i++) {
			// A failed URL is logged and skipped, so later files keep their list index. For
			// example, a failure at index 1 leaves any existing NewsCommercial1 as it was.
			try {

				URL url = new URL((String) urls.get(i));
				URLConnection conn = url.openConnection();
				conn.connect();

				// input stream to read file - with 8k buffer
				BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
				owner.saveToFile(bis, "NewsCommercial" + i, owner.context);
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Sent once after the whole loop, even if every download failed.
		Message m = new Message();
		m.what = 0;
		owner.handler.sendMessage(m);
	}

}
