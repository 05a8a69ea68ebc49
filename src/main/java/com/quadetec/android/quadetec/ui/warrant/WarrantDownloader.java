/*
 * Fetches the warrant list for the commodity of the static warrantId and parses it into
 * WarrantList. An HTTP 200 body is streamed into the app file warrantSearch, then read back whole
 * and passed to WarrantList.parse. On any other status, activity.loadRunnable is posted to the
 * handler instead, and an IOException is only printed. Unless an unchecked exception escapes,
 * pushListener.onRefresh runs at the end.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.warrant.WarrantList;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The Class WarrantDownloader.
 */
class WarrantDownloader implements Runnable {

	/**
	 * Instantiates a new warrant downloader.
	 *
	 * @param activity the activity
	 * @param handler the handler
	 */
	WarrantDownloader(WarrantAnalyzeActivity activity, Handler handler) {

		this.activity = activity;
		this.handler = handler;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/** The handler. */
	private final Handler handler;

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			CommodityData commodity = CommodityData.securitiesStore
					.get(WarrantAnalyzeActivity.warrantId);
			// The code and exchange, joined by a dot, are URL-encoded to fit the filter parameter.
			String str = URLEncoder.encode(commodity.getCode() + "." + commodity.getExchange());
			String strUrl = Client.getServerUrl()
					+ "warrant?message=9&command=13&function=3&top=0&filter=b-"
					+ str;
			URL url = new URL(strUrl);
			HttpGet httpGet = new HttpGet(url + "");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream in = new BufferedInputStream(entity.getContent());
				byte[] tempBuffer = new byte[4096];

				// Starts positive so the loop reads at least once.
				int readBytes = Integer.MAX_VALUE;

				File file = Quadetec.getAppContext().getFileStreamPath(
						"warrantSearch");
				// Chunks are appended, so the old file is deleted first; without this a new
				// download would follow the previous one in the file.
				if (file.exists()) {
					file.delete();
				}

				// read returns -1 at end of stream, which ends the loop, and only the bytes
				// actually read are appended.
				while (readBytes > 0) {
					readBytes = in.read(tempBuffer);
					if (readBytes > 0) {
						PreloadFileStore.writeFile(tempBuffer, Context.MODE_APPEND,
								"warrantSearch", readBytes);
					}
				}
				in.close();

				// An empty body writes nothing to the just-deleted file, so this check fails and
				// parsing is skipped.
				if (Quadetec.getAppContext()
						.getFileStreamPath("warrantSearch").exists()) {
					// Parses the whole file at once, so no record is split between two reads.
					byte[] buffer = new byte[(int) Quadetec.getAppContext()
							.getFileStreamPath("warrantSearch").length()];
					DataInputStream fin = new DataInputStream(new BufferedInputStream(Quadetec
							.getAppContext().openFileInput("warrantSearch")));
					fin.readFully(buffer);
					WarrantList.parse(buffer);
					fin.close();
				}
			} else
				handler.post(activity.loadRunnable);
		} catch (IOException exception) {
			System.out.println("fail");
		}
		// Reached after success, a non-200 status or a caught IOException alike.
		activity.pushListener.onRefresh();
	}
}
