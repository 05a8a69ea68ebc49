/*
 * Reads a sector list from a cached or bundled XML file, refreshes that file from the server, and
 * drives per-sector RSS news fetching into a shared SQLite store. The constructor reads the cached
 * file's timestamp, and shouldSkipUi sends it to the server. The overridden onUpdate, onLatest,
 * onNoData and onError callbacks re-parse the cache where needed and post a what code from 0 to 3
 * to the handler. updateSector checks the store and then shows stored items, starts a fetch, or
 * does both, with each fetch running on its own SectorFeedFetcher thread. Results reach the UI
 * through the static listener, which every instance shares, as it shares newsStore.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NewsLoader extends HttpRequestBase {

	/**
	 * The first constructor creates this store, and it is then shared by all instances and by the
	 * SectorFeedFetcher threads, which write through it.
	 */
	static NewsStore newsStore;
	/**
	 * Holds the last list produced by parseResponse and is replaced on every parse, including one
	 * that fails part-way.
	 */
	List sectors = new ArrayList();
	/**
	 * There is a single static receiver for all instances; setListener replaces it, and
	 * notifyListener drops updates while it is null.
	 */
	public static NewsUpdateListener listener;
	public int fetchCount = 0;
	public int fetchTime = 0;

	private Context context;
	Message message;
	private String lastUpdate;
	private Handler handler;

	/**
	 * shouldSkipUi appends the timestamp to this URL.
	 */
	String feedUrl = Client.getServerUrl() + "query/rss_news.cgi?time_stamp=";
	String cacheFileName = "RSSNews.xml";

	public NewsLoader(Context context, Handler handler) {
		message = new Message();
		this.context = context;
		this.handler = handler;
		if (newsStore == null)
			newsStore = new NewsStore(context);

		InputStream is = super.openCachedOrAsset(this.cacheFileName, context);
		// lastUpdate must be non-null before shouldSkipUi runs, because that method calls equals
		// on it.
		lastUpdate = super.parseTimeStamp(is);
	}

	public void shouldSkipUi() {
		// The sentinel "NULL" is replaced with a fixed starting timestamp, so the query always
		// carries one.
		if (lastUpdate.equals("NULL"))
			lastUpdate = "2012-12-19T08:12:34";
		super.execute("", feedUrl + lastUpdate);
	}

	/**
	 * check sectorID from streams
	 * 
	 * @return 1 if the cached sector list contains sectorID, 0 if not, -1 if
	 *         there is no cached list
	 */
	public int hasSector(int sectorID) {
		// parseResponse closes the stream itself, so no close is needed here.
		InputStream is = super.openCachedOrAsset(this.cacheFileName, context);
		if (is != null) {
			List<Sector> sectors = parseResponse(is);
			for (Sector sector : sectors) {
				if (sector.getSectorId() == sectorID)
					return 1;
			}
			return 0;
		}
		return -1;
	}

	/**
	 * The first feed URL the cached sector list names for sectorID, or null.
	 */
	public String getFeedUrl(int sectorID) {
		// With no cache file, parseResponse(null) yields an empty list and the method returns
		// null; a sector with no urls is passed over, so a later sector with the same id and some
		// urls can still match.
		for (Sector sector : (List<Sector>) parseResponse(super.openCachedOrAsset(this.cacheFileName, context)))
			if (sector.getSectorId() == sectorID && !sector.getUrls().isEmpty())
				return (String) sector.getUrls().get(0);
		return null;
	}

	/**
	 * parse XML from InputStream
	 * 
	 * @return List<Sector>
	 */
	public List parseResponse(InputStream inputStream) {
		// This local list is the one returned, and after an exception it holds only the sectors
		// finished before the failure.
		List sectors = new ArrayList();
		try {
			if (inputStream == null)
				return sectors;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			Document document = documentBuilder.parse(inputStream);
			document.getDocumentElement().normalize();

			NodeList sectorList = document.getElementsByTagName("sector");
			for (int i = 0; i < sectorList.getLength(); i++) {
				NodeList fieldList = sectorList.item(i).getChildNodes();
				Sector sector = new Sector();

				sector.clearUrls();
				for (int j = 0; j < fieldList.getLength(); j++) {
					if (fieldList.item(j).getNodeName().equals("id")) {
						// A non-numeric id or url_count throws NumberFormatException, which the
						// catch below handles; that stops the parse and drops the sector being
						// built.
						sector.setSectorId(Integer.parseInt((fieldList.item(j).getTextContent())));
					} else if (fieldList.item(j).getNodeName().equals("url_count")) {
						sector.setUrlCount(Integer.parseInt((fieldList.item(j).getTextContent())));
					} else if (fieldList.item(j).getNodeName().equals("url")) {
						sector.addUrl(fieldList.item(j).getTextContent());
					}
				}
				sectors.add(sector);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// This runs on success and on failure alike, so after any parse the field no longer
			// keeps an older list.
			this.sectors = sectors;
			closeQuietly(inputStream);
		}
		return sectors;
	}

	/**
	 * Fetches the news of one sector from the feeds the cached sector list names for it.
	 */
	public void requestLeaf(int sectorID) {
		InputStream is = super.openCachedOrAsset(this.cacheFileName, context);
		if (is != null) {
			// Rows fetched through this path are stored with a QueryDate and QueryTime of zero.
			fetchNewsAsync(parseResponse(is), sectorID, 0, 0);
		}
	}

	/**
	 * update news requested by sectorID
	 */
	public void fetchNewsAsync(List sectors, int sectorID, int queryDate, int queryTime) {
		// Each call starts a new thread, nothing here limits how many fetches run at once, and
		// results arrive only through the listener.
		Thread thread = new Thread(new SectorFeedFetcher(this, sectors, sectorID, queryDate, queryTime));
		thread.start();
	}

	public int timeToSeconds(int hour, int minutes, int seconds) {
		// Returns seconds since midnight, e.g. 1, 2, 3 gives 3723.
		return 3600 * hour + 60 * minutes + seconds;
	}

	public static String getSourceName(String link) {
		// The checks run in order, so a link containing both "yahoo" and "udn" gets the Yahoo
		// label; unknown and null links give an empty string.
		if (link == null)
			return "";
		else if (link.contains("yahoo"))
			return "Yahoo";
		else if (link.contains("cwb"))
			return "中央氣象局";
		else if (link.contains("udn"))
			return "聯合新聞網";
		return "";
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	public static void setListener(NewsUpdateListener l) {
		listener = l;
	}

	public static void notifyListener(List list, int sectorID) {
		if (listener != null) {
			listener.onNewsUpdated(list, sectorID);
		}
	}

	/**
	 * check News updated or not from rssstore by sectorID Load News Item from
	 * Store
	 */
	public void updateSector(int sectorID) {
		Cursor sectorNews = newsStore.querySectorNews(sectorID);
		int newsCount = sectorNews.getCount();
		sectorNews.close();

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		int queryTime = timeToSeconds(hour, min, sec);
		int queryDate = DataUtils.packDate(year, month, day);

		if (newsCount == 0) { // no data, need update
			fetchNewsAsync(parseResponse(super.openCachedOrAsset(this.cacheFileName, this.context)), sectorID, queryDate, queryTime);
		} else if (newsStore.needsRefresh(queryDate, queryTime, sectorID)) { // refresh
			notifyListener(loadNewsItems(sectorID), sectorID);
			fetchNewsAsync(parseResponse(super.openCachedOrAsset(this.cacheFileName, this.context)), sectorID, queryDate, queryTime);
		} else { // do not need to refresh
			notifyListener(loadNewsItems(sectorID), sectorID);
		}
	}

	/**
	 * Cursor indices follow the table's create order: 0 rsssn, 1 date, 2 time, 4 title, 5 url, 6
	 * hadRead; rows arrive newest first.
	 */
	public List loadNewsItems(int sectorID) {
		Cursor sectorNews = newsStore.querySectorNews(sectorID);
		Map<String, String> map;
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		sectorNews.moveToFirst();
		while (!sectorNews.isAfterLast()) {
			map = new HashMap();
			String queryDate = Formatter.formatDate(sectorNews.getInt(1));
			map.put("sn", String.valueOf(sectorNews.getInt(0)));
			map.put("date", queryDate);
			map.put("time", formatTime(sectorNews.getInt(2)));
			map.put("title", sectorNews.getString(4));
			map.put("link", sectorNews.getString(5));
			map.put("isRss", "true");
			// Unread rows (hadRead 0) get the not_read label, and read rows get an empty string.
			map.put("not_read", sectorNews.getInt(6) == 0 ? context.getResources().getString(ResourceIds2.not_read) : "");
			data.add(map);
			sectorNews.moveToNext();
		}
		sectorNews.close();
		return data;
	}

	public static String formatTime(int time) {
		// Zero stands for a time that could not be parsed, so an item stamped exactly at midnight
		// also shows blank.
		if (time == 0) {
			return "";
		}
		// For example, 3723 gives "01:02:03".
		int h = time / 3600;
		int m = (time % 3600) / 60;
		int s = time % 60;
		return String.format("%02d:%02d:%02d", h, m, s);
	}

	@Override
	protected void onUpdate(InputStream is) {
		Message msg = new Message();
		// The handler receives what 0 after the cache has been rewritten and re-parsed; onLatest
		// sends 1, onNoData sends 2 and onError sends 3.
		msg.what = 0;
		// The stream is saved before the re-parse so that sectors reflects the new file.
		super.saveStreamToFile(is, this.cacheFileName, context);
		parseResponse(super.openCachedOrAsset(this.cacheFileName, context));
		handler.sendMessage(msg);
	}

	@Override
	protected void onLatest(InputStream is) {
		Message msg = new Message();
		msg.what = 1;
		// Nothing is saved here; the existing cache is re-parsed.
		parseResponse(super.openCachedOrAsset(this.cacheFileName, context));
		handler.sendMessage(msg);
	}

	@Override
	protected void onNoData(InputStream is) {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	protected void onError(InputStream is) {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}
}
