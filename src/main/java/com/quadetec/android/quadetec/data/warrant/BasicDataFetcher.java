/*
 * Fetches one warrant's basic data over HTTP on a worker thread and passes it to WarrantData. It
 * first clears WarrantData and looks up the current portfolio symbol. If the entry has no security
 * number yet, it starts WarrantData's polling timer. Otherwise it requests the server, copies the
 * response body into the app file basicData, then reads that file back in 1024-byte chunks into
 * WarrantData.parseBasicData. WarrantData.loaded is set true at the end of every run, including
 * early returns and failures.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class BasicDataFetcher implements Runnable {
	@Override
	public void run() {
		HttpClient httpclient = null;
		InputStream input = null;
		try {
			WarrantData.reset();
			Log.d("QQQ", "requestXML()");
			// The cache is read before ensureSymbol runs, so a symbol not yet cached is asked for
			// but this run still stops at the null check below.
			String symbolId = PortfolioManager.getCurrentSymbol();
			PortfolioEntry symbolQuery = PortfolioManager.symbolCache.get(symbolId);
			
			if (!PortfolioManager.symbolCache.containsKey(symbolId)) {
				PortfolioManager.ensureSymbol(symbolId);
				Log.d("QQQ", "_notnull");
			}
			
			if (symbolQuery == null)
				return;
						
			// The entry's getVolume value is used as the security number. A value of 0 means it is
			// not known yet, so the timer re-runs the fetch once it appears.
			int security_id = symbolQuery.getVolume();
				
			if (security_id == 0) { 
				Log.d("QQQ", "security_id  0");
				WarrantData.startTimer(symbolQuery);
				return;
			}

			String s = Client.getServerUrl() + "warrant?message=10"
					+ "&command=41" + "&security_num=" + security_id
					+ "&block_mask=3";

			URL url = new URL(s);

			httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url + "");
			HttpResponse response = httpclient.execute(request);
			input = new BufferedInputStream(response.getEntity().getContent());
			
			byte[] buffer = new byte[1024];
			int len;

			File file = Quadetec.getAppContext().getFileStreamPath("basicData");
			
			// PreloadFileStore.writeFile appends, so the old file must go first or earlier responses would be
			// parsed again.
			if (file.exists()) {
				file.delete();
			}
			
			// A read of 0 or -1 ends the copy, and each positive read appends exactly len bytes.
			do {
				len = input.read(buffer);
				Log.d("QQQ", "len: " + len);
				if (len > 0) {
					PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "basicData", len);
				}
			} while (len > 0);

			if (Quadetec.getAppContext().getFileStreamPath("basicData").exists()) {
				byte[] dataResonse = new byte[1024];
				BufferedInputStream is = new BufferedInputStream(Quadetec.getAppContext().openFileInput("basicData"));
				try {
					while (is.read(dataResonse) != -1) {
						Log.d("QQQ", "Parse");
						WarrantData.parseBasicData(dataResonse);
					}
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			System.out.println("fail");
			Log.d("QQQ", "fail");
			// An I/O failure clears any fields that were partly parsed.
			WarrantData.reset();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			// This is set in finally so that waiting code sees the load as finished even after a
			// return or an error.
			WarrantData.loaded = true;
		}
	}
}
