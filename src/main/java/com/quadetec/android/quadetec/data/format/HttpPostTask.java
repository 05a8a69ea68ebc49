/*
 * Sends the owner's requestBody as a UTF-8 XML POST to a fixed URL and hands a 200 response stream
 * to the owner. Construction only parses the URL, and run does the connect, write, read and close
 * in order, so run is meant for a worker thread. The connection and both streams are kept in
 * fields so that closeStreams and release can close them later.
 */
package com.quadetec.android.quadetec.data.format;

import android.os.Build;
import android.util.Log;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class HttpPostTask implements Runnable {
	URL url;
	HttpURLConnection conn;
	OutputStream os;
	InputStream is;
	final HttpResponseHandler owner;

	/**
	 * A malformed URL is only printed and leaves url null.
	 */
	HttpPostTask(final HttpResponseHandler owner, final String urlString) {
		this.conn = null;
		this.os = null;
		this.is = null;
		this.url = null;
		this.owner = owner;
		try {
			this.url = new URL(urlString);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			// connect
			if (this.url.getProtocol().toLowerCase().equals("https")) {
				// Build.VERSION.SDK is a string, so it is parsed. The keep-alive property is
				// JVM-wide and affects every later HTTP connection in the process, not just this
				// one.
				if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
					System.setProperty("http.keepAlive", "false");
				}

				// connect
				this.conn = (HttpsURLConnection) this.url.openConnection();
			} else {
				// connect
				this.conn = (HttpURLConnection) this.url.openConnection();
			}

			// Asks the server to close the connection after this single request.
			this.conn.setRequestProperty("connection", "close");
			this.conn.setDoInput(true);
			this.conn.setDoOutput(true);
			this.conn.setRequestMethod("POST");
			this.conn.setRequestProperty("Content-Type", "text/xml");
			this.conn.setRequestProperty("Charset", "UTF-8");
			this.conn.connect();

			// output
			this.os = this.conn.getOutputStream();
			if (this.os != null) {
				OutputStreamWriter osw = null;
				osw = new OutputStreamWriter(os, "utf-8");
				osw.write(this.owner.requestBody);
				osw.flush();
				osw.close();
			}

			// input
			// Only a 200 response reaches the handler; other codes are logged.
			if (this.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				this.is = this.conn.getInputStream();
			}
			if (this.is != null && this.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The handler must consume the stream before it returns, because closeStreams
				// closes it right after.
				this.owner.handleResponse(this.is);
			} else {
				Log.d("HttpConnectionDelegate", "conn.getResponseCode() = "
						+ this.conn.getResponseCode());
			}

			// close
			closeStreams();
			// Clearing conn marks a completed run, so release then skips closing the streams
			// again.
			this.conn = null;
			System.gc();
		} catch (final Exception e) {
			closeStreams();
			e.printStackTrace();
		}
	}

	private void closeStreams() {
		try {
			if (this.os != null) {
				this.os.close();
			}

			if (this.is != null) {
				this.is.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the streams only while a connection is still held, which is the case before run
	 * starts or after it failed.
	 */
	public void release() {
		if (this.conn != null) {
			closeStreams();
		}

		try {
			finalize();
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}
}
