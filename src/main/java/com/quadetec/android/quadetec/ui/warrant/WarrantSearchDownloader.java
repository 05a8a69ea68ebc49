/*
 * Fetches the warrant search result for the current stock over HTTP and writes the body to the app
 * file warrantSearch. It then reads that file back in full and hands the bytes to
 * WarrantList.parse. The query filter is built from the CommodityData code and exchange for
 * WarrantView.currentStockId. Failures are reported by posting fragment.checkEventTimeOut on the
 * given Handler, and run() catches only IOException.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WarrantSearchDownloader implements Runnable {
	private final Handler handler;

	final WarrantView fragment;

	WarrantSearchDownloader(WarrantView fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			final CommodityData data = CommodityData.securitiesStore.get(WarrantView.currentStockId);
			// For example, code 1234 and exchange XX give 1234.XX, which is URL-encoded and sent
			// as the filter b-1234.XX.
			final String code = data.getCode() + "." + data.getExchange();
			final String enURL = URLEncoder.encode(code);
			final String urlString = Client.getServerUrl() + "warrant" + "?message=" + "9&" + "command=" + "13&" + "function=" + "3" + "&top=" + "0" + "&filter=" + "b-" + enURL;
			final URL url = new URL(urlString);

			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet("" + url);
			HttpResponse response = client.execute(get);

			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				final InputStream inputStream = new BufferedInputStream(response.getEntity().getContent());
				final byte[] streamBytes = new byte[4096];
				int read;
				final File file = Quadetec.getAppContext().getFileStreamPath("warrantSearch");
				// Chunks below are appended with MODE_APPEND, so without this delete an earlier
				// result would come before the new body.
				if (file.exists()) {
					file.delete();
				}

				try {
					// Reads up to 4096 bytes at a time and writes exactly read bytes of each
					// chunk. The loop ends when read returns -1 at end of stream.
					do {
						read = inputStream.read(streamBytes);

						if (read > 0) {
							PreloadFileStore.writeFile(streamBytes, Context.MODE_APPEND, "warrantSearch", read);	
						}
					} while (read > 0);
				} finally {
					// Closing in finally releases the response stream even when a write throws.
					inputStream.close();
				}
				// An empty body writes nothing, so after the delete above the file is absent and
				// parsing is skipped.
				if (Quadetec.getAppContext().getFileStreamPath("warrantSearch").exists()) {
					// The whole file is read into one buffer and parsed as a single block.
					final byte[] wSearchByte = new byte[(int) file.length()];
					final DataInputStream wSearchStream = new DataInputStream(new BufferedInputStream(Quadetec.getAppContext().openFileInput("warrantSearch")));

					// readFully fills the whole buffer or throws EOFException, an IOException,
					// which goes to the catch below.
					wSearchStream.readFully(wSearchByte);
					WarrantList.parse(wSearchByte);
					wSearchStream.close();
				}
			}
			else {
				// A non-OK status, like an I/O error below, shows the no-information toast.
				handler.post(fragment.checkEventTimeOut);
			}
		} catch (IOException ignore) {
			System.out.println("fail");
			handler.post(fragment.checkEventTimeOut);
		}
	}
}
