/*
 * Decides where pattern data comes from and keeps the shared state (context, settings, timeout
 * handler, listener) in static fields that the task and handler classes read. init must run first.
 * It stores the context and listener, then either sends a request when the client is logged in or
 * reads the cache on a new thread. PatternResponseHandler receives the reply and starts a download
 * or reuses the cache. Every path ends in handleStream, which passes the whole file to the
 * listener as bytes.
 */
package com.quadetec.android.quadetec.data.pattern;

import android.content.Context;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.divergence.AnalysisType;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class PatternManager {
	static Context context;
	static AppPreferences settings;
	static Handler handler;
	static Runnable timeoutTask;
	static ResultListener listener;

	static {
		ResponseRegistry.registerHandler(MessageType.divergence, 1, new PatternResponseHandler());
		handler = null;
		timeoutTask = new TimeoutTask();
	}

	public static void init(Context context, ResultListener listener) {
		PatternManager.context = context;
		PatternManager.listener = listener;
		settings = AppPreferences.getInstance(context);

		if (Client.isLoggedIn()) {
			PacketSender.send(new RequestSender(), null);
		} else {
			new Thread(new CacheLoadTask()).start();
		}
	}

	public static void clearListener() {
		listener = null;
	}

	/**
	 * pattern_hk is the fallback for any region that none of the three checks match, and the first
	 * check that matches wins.
	 */
	public static AnalysisType getPatternType() {
		AnalysisType atype = AnalysisType.pattern_hk;

		if (Quadetec.isUsRegion()) {
			atype = AnalysisType.pattern_us;
		} else if (Quadetec.isTaiwanRegion()) {
			atype = AnalysisType.pattern_tw;
		} else if (Quadetec.isChinaRegion()) {
			atype = AnalysisType.pattern_cn;
		}

		return atype;
	}

	private static String getCacheFileName() {
		return "patTips.dat";
	}

	static void downloadAsync(String url) {
		new Thread(new DownloadTask(url)).start();
	}

	/**
	 * Reads the stream byte by byte to its end, closes it and then delivers the full array; with
	 * no listener the bytes are dropped. IO errors and other exceptions, including a null stream,
	 * are reported with code -1.
	 */
	static void handleStream(InputStream in, boolean cached) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int ch = in.read(); ch != -1; ch = in.read()) {
				baos.write(ch);
			}
			in.close();
			if (listener != null) {
				listener.onData(baos.toByteArray(), cached);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(-1, e.toString());
			}
		} catch (Exception e2) {
			if (listener != null) {
				listener.onError(-1, e2.toString());
			}
		}
	}

	/**
	 * The whole body is buffered in memory in 1024-byte reads before the file is opened. An empty
	 * body therefore leaves the existing cache file untouched and returns false.
	 */
	static boolean saveToCache(Context context, InputStream in) {
		boolean success = false;
		try {
			BufferedInputStream input = new BufferedInputStream(in);
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			byte[] original_buffer = new byte[1024];
			int current;
			int n = input.read(original_buffer);
			while (n != -1) {
				baf.append(original_buffer, 0, n);
				n = input.read(original_buffer);
			}
			current = baf.length();

			if (current > 0) {
				// Private mode overwrites any existing cache file.
				FileOutputStream fos = context.openFileOutput(getCacheFileName(), Context.MODE_PRIVATE);
				fos.write(baf.toByteArray());
				fos.flush();
				fos.close();
				success = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Returns null when the file does not exist, or when opening it fails after the existence
	 * check.
	 */
	static InputStream openCache(Context context) {
		boolean cacheExists = false;
		String cacheFile = getCacheFileName();

		File f = context.getFileStreamPath(cacheFile);

		if (f.exists()) {
			cacheExists = true;
		}

		if (cacheExists) {
			try {
				return context.openFileInput(cacheFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	static boolean hasCache(Context context) {
		File f = context.getFileStreamPath(getCacheFileName());
		if (f.exists()) {
			return true;
		}

		return false;
	}
}
