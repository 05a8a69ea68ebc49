/*
 * Fetches a JSON ad list and records each entry's uri and img values. When the feed timestamp
 * differs from the one kept in AppPreferences, it starts a background download of the images. The
 * URL comes from the stored ad_url preference or from the three-argument constructor. refresh()
 * starts the request, and the onLoaded override receives the body. uris and count are static, so
 * every instance shares them and each parse replaces them.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.HttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdLoader extends HttpResponseHandler {
	Handler handler;
	Context context;
	List imageUrls = new ArrayList();
	public static List uris = new ArrayList();
	AppPreferences store;
	/**
	 * Number of image URLs from the last successful parse, shared by every instance.
	 */
	public static int count = 0;
	public static int refreshInterval = 3;
	/**
	 * Built when the instance is created from the stored ad_url preference or a default host,
	 * followed by a fixed JSON path.
	 */
	String adUrl = Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("ad_url", "http://www.vendor.example") + "/app/twcharttrade/ad/android.json";
	String fileName = "newscommercial.xml";
	String size = "full";
	private String timeStamp = "2012-12-19T08:12:34";

	public AdLoader(Context c, Handler h) {
		context = c;
		handler = h;
		// Starts from the timestamp in the cached or bundled newscommercial.xml; parseJson later
		// replaces it with the feed's own value.
		timeStamp = super.parseTimeStamp(super.openCachedOrAsset(fileName, c));
		store = AppPreferences.getInstance(c);
	}

	public AdLoader(Context c, Handler h, String url) {
		context = c;
		handler = h;
		timeStamp = super.parseTimeStamp(super.openCachedOrAsset(fileName, c));
		store = AppPreferences.getInstance(c);
		this.adUrl = url;
	}

	public void refresh() {
		// A "NULL" timestamp is swapped for the built-in default before the request.
		if (timeStamp.equals("NULL"))
			timeStamp = "2012-12-19T08:12:34";
		super.execute("", adUrl);
	}

	@Override
	protected void onLoaded(InputStream jsonContent) {
		Message m = new Message();
		m.what = 0;
		parseJson(jsonContent);
		// Images download only when the feed timestamp changed. The stored value is written right
		// after the download thread starts, before that thread finishes.
		if (!timeStamp.equals(store.getCts()))
			downloadAll(imageUrls, m);
		store.setCts(timeStamp);
	}

	/**
	 * Expects an object with an Ad array of {uri, img} objects and a TimeStamp array whose first
	 * object holds times. Any parse error is logged and leaves the lists empty or partly filled,
	 * with count unchanged.
	 */
	public void parseJson(InputStream jsonContent) {
		imageUrls.clear();
		uris.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(jsonContent, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}
			JSONObject obj = new JSONObject(builder.toString());
			JSONArray array = obj.getJSONArray("Ad");

			JSONArray time = obj.getJSONArray("TimeStamp");
			if (time != null) {
				timeStamp = time.getJSONObject(0).getString("times");
			}

			String uri;
			String imgUrl;
			for (int i = 0, j = 0; i < array.length(); i++, j++) {
				uri = array.getJSONObject(i).getString("uri");
				imgUrl = array.getJSONObject(i).getString("img");
				uris.add(uri);
				imageUrls.add(imgUrl);
			}

			count = imageUrls.size();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole stream into memory first. It replaces the private file only if at least one
	 * byte arrived, so an empty response keeps the previous file. The caller closes the stream.
	 */
	public void saveToFile(InputStream stream, String filename, Context context) {
		try {
			BufferedInputStream bis = new BufferedInputStream(stream);
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			int read = 0;
			int bufSize = 1024;
			byte[] buffer = new byte[bufSize];
			while (true) {
				read = bis.read(buffer);
				if (read == -1) {
					break;
				}
				baf.append(buffer, 0, read);
			}
			if (baf.length() > 0) {
				File f = context.getFileStreamPath(filename);
				if (f.exists())
					f.delete();
				FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
				fos.write(baf.toByteArray());
				fos.flush();
				fos.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns an open stream the caller must close, or null when the file is absent or cannot be
	 * opened.
	 */
	public static InputStream openCachedFile(String filename, Context c) {
		File f = c.getFileStreamPath(filename);
		if (f.exists()) {
			try {
				FileInputStream fis = c.openFileInput(filename);
				return fis;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Starts one thread per call. With an empty list nothing runs and the handler gets no message.
	 */
	public void downloadAll(List urls, Message handlerMsg) {

		if (urls.size() != 0) {
			new Thread(new AdDownloadTask(this, urls)).start();
		}

	}
}
