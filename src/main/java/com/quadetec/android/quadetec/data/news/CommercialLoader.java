/*
 * Keeps a cached XML commercial list in step with a server query keyed by the last seen timestamp,
 * and downloads the listed images to numbered private files. shouldSkipUi and fetchAll send the
 * request. The onUpdate, onLatest, onNoData and onError overrides then report to the handler with
 * what 0, 1, 2 or 3. parseResponse fills urls plus the static links, count and refreshInterval,
 * which clearCache and hasCache depend on.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommercialLoader extends HttpRequestBase {
	Handler handler;
	Context context;
	List urls = new ArrayList();
	public static List links = new ArrayList();
	public static int count = 0;
	public static int refreshInterval = 0;
	String queryUrl = Client.getServerUrl() + "query/commercial.cgi?time_stamp=";
	String fileName = "newscommercial.xml";
	String size = "full";
	private String lastTimeStamp = "2012-12-19T08:12:34";

	public CommercialLoader(Context c, Handler h) {
		context = c;
		handler = h;

		// Reads the last timestamp from the cached file, or from the bundled asset copy when no
		// cache exists.
		lastTimeStamp = super.parseTimeStamp(super.openCachedOrAsset(fileName, c));
	}

	/**
	 * Sends nothing while the app is in trading mode. Otherwise it queries without the size
	 * parameter.
	 */
	public void shouldSkipUi() {
		if (!Quadetec.isTradingMode()) {
			if (lastTimeStamp.equals("NULL"))
				lastTimeStamp = "2012-12-19T08:12:34";
			super.execute("", queryUrl + lastTimeStamp);
		}
	}

	public void fetchAll() {
		if (lastTimeStamp.equals("NULL"))
			lastTimeStamp = "2012-12-19T08:12:34";
		// Same query as shouldSkipUi, but always sent and with size appended, giving
		// ...time_stamp=<stamp>&size=full.
		super.execute("", queryUrl + lastTimeStamp + "&size=" + size);
	}

	@Override
	protected void onUpdate(InputStream xmlContent) {
		Message m = new Message();
		m.what = 0;
		InputStream localstream = super.openCachedOrAsset(fileName, context);
		parseResponse(localstream); // We have to do this to get
									// the old file's image
									// list, so the old images can be
									// removed before the new file is saved
		closeQuietly(localstream);
		// clearCache deletes NewsCommercial0 through count minus 1, using the count just parsed
		// from the old file, then resets count to 0.
		clearCache(context);
		super.saveStreamToFile(xmlContent, fileName, context);
		// Parses the newly saved copy to get the new url list and count before downloading.
		localstream = super.openCachedOrAsset(fileName, context);

		parseResponse(localstream);
		closeQuietly(localstream);
		downloadAll(urls, m);
	}

	@Override
	protected void onLatest(InputStream xmlContent) {
		Message m = new Message();
		m.what = 1;

		InputStream localstream = super.openCachedOrAsset(fileName, context);

		parseResponse(localstream);
		closeQuietly(localstream);

		if (hasCache())
			handler.sendMessage(m);
		else
			downloadAll(urls, m);

	}

	@Override
	protected void onNoData(InputStream xmlContent) {
		Message m = new Message();
		m.what = 2;
		handler.sendMessage(m);
	}

	@Override
	protected void onError(InputStream xmlContent) {
		Message m = new Message();
		m.what = 3;
		handler.sendMessage(m);
	}

	/**
	 * refresh is read first, so a document without it throws, and the catch leaves urls and links
	 * empty.
	 */
	public void parseResponse(InputStream xmlContent) {
		urls.clear();
		links.clear();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not expand entity references from the downloaded XML
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(xmlContent);
			doc.getDocumentElement().normalize();
			NodeList oneNode = doc.getElementsByTagName("refresh");
			refreshInterval = Integer.valueOf(oneNode.item(0).getTextContent());
			Log.d("Commercial", refreshInterval + "");
			// In this branch each item's url and link children are collected in document order. A
			// url or link element with no child node throws, and the parse stops there.
			if (Quadetec.isQ98F()) {
				oneNode = doc.getElementsByTagName("item_count");
				count = Integer.valueOf(oneNode.item(0).getTextContent());
				oneNode = doc.getElementsByTagName("item");
				for (int i = 0; i < oneNode.getLength(); i++) {
					Node root = oneNode.item(i);
					NodeList l = root.getChildNodes();
					for (int j = 0; j < l.getLength(); j++) {
						Node tmp = l.item(j);
						if (tmp.getNodeType() == Node.ELEMENT_NODE) {
							String key = l.item(j).getNodeName();
							String value = l.item(j).getFirstChild().getNodeValue();
							if ("url".equals(key))
								urls.add(value);
							if ("link".equals(key))
								links.add(value);
						}
					}
				}

			} else {
				oneNode = doc.getElementsByTagName("url_count");
				count = Integer.valueOf(oneNode.item(0).getTextContent());
				oneNode = doc.getElementsByTagName("url");
				for (int i = 0; i < oneNode.getLength(); i++) {
					urls.add(oneNode.item(i).getTextContent());
					Log.d("Commercial", oneNode.item(i).getTextContent());
				}
			}
			// After a successful parse, count always equals the number of urls; for example, three
			// url elements give 3 whatever item_count or url_count said.
			count = urls.size();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
	 * Deletes numbered image files from index 0 up to count minus 1, so count must still hold the
	 * previous list's size when this is called.
	 */
	public void clearCache(Context c) {
		for (int i = 0; i < count; i++) {
			File file = c.getFileStreamPath("NewsCommercial" + i);
			if (file.exists())
				file.delete();
		}
		count = 0;
	}

	public void downloadAll(List urls, Message handlerMsg) {

		if (urls.size() != 0) {
			// Passes a copy so that parseResponse clearing urls cannot alter the list the thread
			// iterates.
			new Thread(new CommercialDownloadTask(this, new ArrayList(urls))).start();
		}

	}

	/**
	 * With nothing listed (count 0 or below) it reports true, so onLatest only messages the
	 * handler. Otherwise it checks whether NewsCommercial0 can be opened.
	 */
	public boolean hasCache() {
		if (count <= 0)
			return true;
		InputStream file = openCachedFile("NewsCommercial0", context);
		boolean exists = (file != null);
		closeQuietly(file);
		return exists;
	}

}
