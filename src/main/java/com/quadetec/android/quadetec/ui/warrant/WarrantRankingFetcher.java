/*
 * Downloads the warrant ranking: it builds a URL from the static sortValue and rankType, streams
 * the response body into the private file warrantRank, then reads that file back whole and passes
 * the bytes to WarrantParser.parse. A non-200 status or any IOException instead posts the
 * activity's noInfoRunnable through the given handler.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.warrant.WarrantParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WarrantRankingFetcher implements Runnable {
	final WarrantRankingActivity activity;
	private final Handler handler;

	WarrantRankingFetcher(WarrantRankingActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String url = Client.getServerUrl()
					+ "warrant?message=9&command=13&function=7&top=30&filter=i-0&sorting=";
			url += WarrantRankingActivity.sortValue;
			
			// For rankType 2 and 3 the URL is rebuilt with filter i-1 and i-2; for 1 or any other
			// value the i-0 URL built above is kept.
			switch (WarrantRankingActivity.rankType){
				case 1:
					break;
				case 2:
					url = Client.getServerUrl()
					+ "warrant?message=9&command=13&function=7&top=30&filter=i-1&sorting=";
					url += WarrantRankingActivity.sortValue;
					break;
				case 3:
					url = Client.getServerUrl()
					+ "warrant?message=9&command=13&function=7&top=30&filter=i-2&sorting=";
					url += WarrantRankingActivity.sortValue;
					break;
			}
	
			
			URL webUrl = new URL(url);
			
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(webUrl + "");
			
			HttpResponse response = client.execute(request);

			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				InputStream in = new BufferedInputStream(response.getEntity().getContent());
				int readC = 0;
				byte[] readBuf = new byte[10 * 1024];
				// Chunks are written in append mode, so the previous download has to be deleted
				// first; otherwise the new bytes would be added after the old ones.
				if(Quadetec.getAppContext().getFileStreamPath("warrantRank").exists())
				Quadetec.getAppContext().getFileStreamPath("warrantRank").delete();
				try {
					// Copies the body in chunks of up to 10 KB, so a 25000-byte body is written as
					// 10240, 10240 and 4520 bytes; the loop ends when read returns -1 at the end
					// of the stream.
					do {
						readC = in.read(readBuf);
						if (readC > 0) {
							PreloadFileStore.writeFile(readBuf,  Context.MODE_APPEND, "warrantRank", readC);
						}
					} while (readC > 0);
				} finally {
					in.close();
				}
				if (Quadetec.getAppContext().getFileStreamPath("warrantRank").exists()) {
					DataInputStream input = new DataInputStream(new BufferedInputStream(activity.getBaseContext().openFileInput("warrantRank")));
					// The whole file is parsed at once, so no section is split between two reads.
					try {
						// The buffer is sized to the file length cast to int; readFully either
						// fills it exactly or throws EOFException, which is caught below as an
						// IOException.
						byte[] data = new byte[(int) Quadetec.getAppContext().getFileStreamPath("warrantRank").length()];
						input.readFully(data);
						WarrantParser.parse(data);
					} finally {
						input.close();
					}
				}
			} else {
				handler.post(activity.noInfoRunnable);
			}
		} catch (IOException e) {
			System.out.println("fail");
			handler.post(activity.noInfoRunnable);
		}
	}
}
