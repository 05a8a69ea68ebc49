/*
 * Runnable that fetches the pattern file over HTTP on its own thread. On a 200 reply it writes the
 * body to the cache file, stores the URL in settings, then rereads the cache through handleStream
 * with the flag true. Any other status, a failed save or an exception reaches
 * PatternManager.listener.onError. The client's connection manager is shut down on every path.
 */
package com.quadetec.android.quadetec.data.pattern;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

import com.quadetec.android.resources.ResourceIds2;

class DownloadTask implements Runnable {
	private final String url;

	DownloadTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(new HttpGet(this.url));
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = response.getEntity().getContent();
				// saveToCache reads the network stream to its end, so the bytes passed on come
				// from the saved file and not from the response.
				if (PatternManager.saveToCache(PatternManager.context, in)) {
					PatternManager.settings.setPatternsTips(this.url);
					PatternManager.handleStream(PatternManager.openCache(PatternManager.context), true);
				} else if (PatternManager.listener != null) {
					PatternManager.listener.onError(-3, PatternManager.context.getResources().getString(ResourceIds2.server_respond_error));
				}
				in.close();
			} else if (PatternManager.listener != null) {
				// For a non-200 reply the error code is the HTTP status itself, and the message is
				// the URL, a space and the reason phrase, such as "<url> Not Found" for 404.
				PatternManager.listener.onError(response.getStatusLine().getStatusCode(), new StringBuilder(String.valueOf(this.url)).append(" ").append(response.getStatusLine().getReasonPhrase()).toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (PatternManager.listener != null) {
				PatternManager.listener.onError(-1, e.toString());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			if (PatternManager.listener != null) {
				PatternManager.listener.onError(-1, e2.toString());
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
