/*
 * Background task that fetches each RSS feed url of one sector, parses the items and stores new
 * ones in NewsLoader.newsStore. It searches the given sector list for the first sector with the
 * requested id and posts to each of that sector's urls in turn. An item is inserted only when its
 * link is not already stored. The listener is notified once when the 100th new item is inserted.
 * It is also always notified once at the end with the rows then stored, even when no sector
 * matched or every fetch failed.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.news.NewsDateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class SectorFeedFetcher implements Runnable {

	private final List sectors;
	private final int sectorID;
	private final int queryDate;
	private final int queryTime;
	final NewsLoader owner;

	SectorFeedFetcher(NewsLoader newsLoader, List sectors, int sectorID, int queryDate, int queryTime) {
		this.owner = newsLoader;
		this.sectors = sectors;
		this.sectorID = sectorID;
		this.queryDate = queryDate;
		this.queryTime = queryTime;
	}

	@Override
	public void run() {
		// The loop stops at the first matching sector, so later sectors with the same id are
		// ignored.
		for (Iterator it = sectors.iterator(); it.hasNext();) {
			Sector sector = (Sector) it.next();
			if (sectorID == sector.getSectorId()) {
				// This counts insertions across all of the sector's urls, not per feed.
				int itemCount = 0;
				String lastLink = "";
				for (Iterator iter = sector.getUrls().iterator(); iter.hasNext();) {
					String url = (String) iter.next();
					// A new client is created for each url and is shut down in the finally block
					// whether the fetch succeeds or fails.
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpPost request = new HttpPost(url);
						HttpResponse response = httpClient.execute(request);
						// A non-200 response is skipped without its body being read.
						if (response.getStatusLine().getStatusCode() == 200) {
							InputStream inputStream = response.getEntity().getContent();
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
							DocumentBuilder documentBuilder = factory.newDocumentBuilder();
							Document document = documentBuilder.parse(inputStream);
							document.getDocumentElement().normalize();
							NodeList itemList = document.getElementsByTagName("item");
							for (int i = 0; i < itemList.getLength(); i++) {
								NodeList fieldList = itemList.item(i).getChildNodes();
								// This is reset for each item so that an item with no link is not
								// inserted under the previous item's link.
								lastLink = "";
								ContentValues contentValues = new ContentValues();
								for (int j = 0; j < fieldList.getLength(); j++) {
									if (fieldList.item(j).getNodeName().equals("pubDate")) {
										String[] ymd = NewsDateUtil
												.formatDate(fieldList.item(j).getTextContent()).split("/");
										// If the formatted date has fewer than three parts, the
										// date is stored as 0.
										int date = ymd.length >= 3 ? DataUtils.packDate(
												Integer.valueOf(ymd[0]).intValue(),
												Integer.valueOf(ymd[1]).intValue(),
												Integer.valueOf(ymd[2]).intValue()) : 0;

										String[] hms = NewsDateUtil
												.formatTime(fieldList.item(j).getTextContent()).split(":");
										// For example, "08:05:09" gives 29109 seconds; with fewer
										// than three parts the time is stored as 0.
										int time = hms.length >= 3 ? owner.timeToSeconds(
												Integer.valueOf(hms[0]).intValue(),
												Integer.valueOf(hms[1]).intValue(),
												Integer.valueOf(hms[2]).intValue()) : 0;
										contentValues.put("date", date);
										contentValues.put("time", time);
									} else if (fieldList.item(j).getNodeName().equals("title")) {
										contentValues.put("title", fieldList.item(j).getTextContent());
									} else if (fieldList.item(j).getNodeName().equals("link")) {
										lastLink = fieldList.item(j).getTextContent();
										contentValues.put("url", lastLink);
									}
								}
								// Each new row starts unread and carries this fetch's query date
								// and time, which needsRefresh reads later.
								contentValues.put("hadRead", 0);
								contentValues.put("sectorID", sector.getSectorId());
								contentValues.put("QueryDate", queryDate);
								contentValues.put("QueryTime", queryTime);

								// Duplicates are found by link against the sector's rows, and
								// hasTitle may also delete the sector's oldest row when there are
								// more than 300.
								if (lastLink.length() > 0 && !NewsLoader.newsStore.hasTitle(lastLink, sector.getSectorId())) {
									NewsLoader.newsStore.insertRow("rssnews", contentValues);

									itemCount++;
									// This fires exactly once, at the 100th insertion, to show
									// partial results.
									if (itemCount == 100) {
										NewsLoader.notifyListener(owner.loadNewsItems(sectorID), sectorID);
									}
								}

							}
							// This is reached only when the whole document has been parsed.
							inputStream.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					} catch (ParserConfigurationException ex) {
						ex.printStackTrace();
					} catch (SAXException ex) {
						ex.printStackTrace();
					} finally {
						httpClient.getConnectionManager().shutdown();
					}
				}
				break;
			}
		}
		// This runs on the worker thread, so the listener is called off the thread that started
		// the fetch.
		NewsLoader.notifyListener(owner.loadNewsItems(sectorID), sectorID);
	}
}
