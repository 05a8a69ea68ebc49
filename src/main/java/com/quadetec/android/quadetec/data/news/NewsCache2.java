/*
 * Holds all news state in static fields and keeps the local news, commodityNews and newsSN tables
 * in step with the server. Sector responses record each sector's latest serial in newsSN.
 * syncSector then compares the cached rows with that serial, shows what is stored through
 * fillNewsLists, and requests only the missing range. markNewsRead and markCommodityRead either
 * ask the server for a body that is not stored yet or reload one row, and NewsContentReceiver
 * writes incoming bodies back and calls loadNewsRows. Each kind of listener is held singly, and
 * instances are plain entries of newsList, one per news sector.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;
import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class NewsCache2 {
	
	private String title = "";
	private int id;
	private int type;
	private boolean read;
	
	/**
	 * Every constructor call overwrites this with the shared NewsCache instance.
	 */
	static NewsCache helper;
	
	/**
	 * NewsContentReceiver collects body bytes here across response frames; it creates the list on
	 * demand and resets it to null once a body is assembled.
	 */
	static List pendingData;

	public static List newsList = null;
	/**
	 * Entries loaded by fillNewsLists from the news table; no entries are added past 150.
	 */
	public static List newsItems = null;
	/**
	 * Entries loaded by fillNewsLists from the commodityNews table, with the same 150 cap.
	 */
	public static List commodityItems = null;
	/**
	 * queryCommodityNews reuses this one list on every call, so each call overwrites the previous
	 * result.
	 */
	private static List commodityResults = null;
	
	private static int commodityType;
	/**
	 * updateType, sectorKind, sectorCode and latestSerial keep the arguments of the last
	 * markNewsRead call; updateType is also set by markCommodityRead.
	 */
	private static int updateType, sectorKind, sectorCode, latestSerial, sectorId;
	/**
	 * matchCount is how many cached rows syncSector found for the sector; totalCount is that
	 * sector's latest serial from newsSN.
	 */
	private static int matchCount, totalCount;
	public static boolean loading = false;
	/**
	 * The commodity whose news was last requested; SpreadControlPanel and NewsContentReceiver both
	 * read it.
	 */
	static String currentCommodityId = "";

	private static NewsDatabase database;
	
	private static CommodityBatchListener commodityBatchListener;
	/**
	 * Date of the last commodity news request; while it is nonzero, quote updates for
	 * currentCommodityId trigger a fresh request.
	 */
	static int commodityRequestId = 0;
	static NewsItemListener itemListener;

	private static NewsBatchListener newsBatchListener;
	private static NewsRefreshListener refreshListener;
	private static NewsEventListener eventListener;
	/**
	 * Serial chosen in the last markNewsRead; NewsContentReceiver reloads this row when a sector
	 * news body arrives.
	 */
	static int selectedSerial;
	
	/**
	 * Newest packed date seen in sector responses; NewsSectorReceiver only ever raises it.
	 */
	static int latestDate = 0;

	// build the sector list and register the news response handlers
	static {
		newsList = new ArrayList();
		newsItems = new ArrayList();
		commodityItems = new ArrayList();
		commodityResults = new ArrayList();
		// Called only after the lists are allocated, because rebuildNewsList synchronizes on
		// newsList, which must not be null.
		rebuildNewsList();
		ResponseRegistry.registerHandler(MessageType.News, 1, new NewsSectorReceiver());
		ResponseRegistry.registerHandler(MessageType.News, 2, new NewsRecordHandler());
		ResponseRegistry.registerHandler(MessageType.News, 3, new NewsContentReceiver());
		ResponseRegistry.registerHandler(MessageType.News, 4, new CommodityNewsHandler());
		ResponseRegistry.registerHandler(MessageType.RT, 9, new NewsPushHandler());
	}

	public static int getLatestDate(){return latestDate;}
	
	public static void requestNews() {
		if(Quadetec.isNewsHome()){
			PacketSender.send(new SectorListEncoder(), null);
		}
	}
	
	public static void syncSector(int newSectorId) {
		// Stored first so that the NewsIdRequestEncoder payload below carries the new sector.
		sectorId = newSectorId;
		
		matchCount = 0;
		totalCount = 0;
		loading = false;
		
		Cursor newsCursor = getDatabase().queryAll("news");
		Cursor n2 = getDatabase().queryBySector("newsSN",newSectorId);
		
		int newsSerialNO = 0;
		// Counts cached news rows whose column 3 equals the sector and whose column 1 equals
		// column 1 of the sector's newsSN row, remembering column 4 of the last match. With no
		// newsSN row, both the count and the remembered value stay 0.
		if(n2.moveToFirst()){
			newsCursor.moveToFirst();
			while(!newsCursor.isAfterLast()){
				if((newsCursor.getInt(3)==newSectorId) &&  (newsCursor.getInt(1)==n2.getInt(1))){
					matchCount++;						
					newsSerialNO = newsCursor.getInt(4);
				}
				newsCursor.moveToNext();
			}
		}
		newsCursor.close();
		n2.close();
		
		// Rows already cached are shown before any request goes out.
		if (matchCount != 0) {
			fillNewsLists("news", Integer.valueOf(newSectorId).toString(), 1,-1);
		}
		
		totalCount = getLatestSerial(newSectorId);
		
		// Example: with 5 cached rows, the last having column 4 equal to 5, and a latest serial of
		// 8, this sends (sector, 5, 8). If that column were 7, matchCount drops to 0 and (sector,
		// 0, 8) is sent. With nothing cached and no serial known, the list is still filled so
		// listeners are notified.
		if(totalCount > matchCount && newsSerialNO == matchCount){
			PacketSender.send(new NewsIdRequestEncoder(), new Object[] {sectorId, matchCount, totalCount });
		}else if (totalCount > matchCount) {
			matchCount = 0;
			PacketSender.send(new NewsIdRequestEncoder(), new Object[] { sectorId, matchCount, totalCount });
		} else if (totalCount == 0 && matchCount == 0) {
			fillNewsLists("news", Integer.valueOf(newSectorId).toString(), 1,-1);
		}
		
	}


	
	public static void rebuildNewsList() {
		// Both locks are held so the sector map is not changed during iteration, and newsList is
		// not seen half rebuilt by code that synchronizes on it.
		synchronized (Sector.sectorsById) {
			synchronized (newsList) {
				newsList.clear();
				Iterator i = Sector.sectorsById.values().iterator();
				while (i.hasNext()) {
					Sector s = (Sector) i.next();
					if (s.getSecurityType() == ProductType.News) {
						// The parent id becomes the entry's id and the sector id becomes its type,
						// so the list is ordered by parent id.
						NewsCache2 item = new NewsCache2(s.getParentId(),
								s.getSectorId(), s.getDisplayName(),
								s.getEnabled());
						// Insertion sort: j counts the leading entries whose id is at most the new
						// id, so equal ids keep arrival order. Example: ids 2, 5, 9 and a new 5
						// give j = 2, placing it after the existing 5.
						int j = 0;

						for (Iterator it = newsList.iterator(); it.hasNext()
								&& item.getId() >= ((NewsCache2) it.next())
										.getId(); j++)
							;
						newsList.add(j, item);
					}
				}
			}
		}
	}
	
	public static NewsDatabase getDatabase(){
		// Created once with the application context on first use, then reused.
		if(database == null){
			database = new NewsDatabase(Quadetec.getAppContext());
		}			
		return database;
	}
	
	public static void markNewsRead(int updateType, int kind, int code, int latestSerial, int selectedSerial) {
		// Kept in statics because the content response reads selectedSerial to know which row to
		// reload.
		NewsCache2.updateType = updateType;
		NewsCache2.sectorKind = kind;
		NewsCache2.sectorCode = code;
		NewsCache2.latestSerial = latestSerial;
		NewsCache2.selectedSerial = selectedSerial;
		
		Cursor c = getDatabase().queryBySectorOrCommodity("news", Integer.valueOf(code).toString(),1);
		c.moveToFirst();
		while(!c.isAfterLast()){
			// Only the row with the selected serial is acted on. A null column 6 requests the body
			// from the server; column 7 equal to 0 sets hadRead to 1; anything else reloads the
			// row for display.
			if(c.getInt(0) == selectedSerial){
				if (c.getString(6) == null) {
					PacketSender.send(new NewsRequestEncoder(), new Object[] {updateType, kind, code, latestSerial,selectedSerial });
				} else if (c.getInt(7) == 0) {
					ContentValues values = new ContentValues();
					values.put("hadRead", 1);					
					getDatabase().update2("news", values, "serialNO="+selectedSerial, null);
				}else{
					loadNewsRows("news", Integer.valueOf(code).toString(),1, selectedSerial);
				}
				break;
			}
			c.moveToNext();
		}
		c.close();
	}

	public static int getToday() {
		Calendar now = Calendar.getInstance();
		// Calendar months are 0-based, so one is added.
		return DataUtils.packDate(now.get(Calendar.YEAR), 1 + now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	}
//	商品即時新聞
	
	public static void requestCommodityNews(PortfolioEntry entry, String commodityId) {
		// Uses today's date packed by getToday as the request date.
		int today = getToday();
		requestExistingCommodityNews(new PortfolioEntry[] { entry }, commodityId ,today);
	}
	
	public static void checkCommodityNews(PortfolioEntry entry, String commodityId) {
		
		if (!entry.isWatched()) {
			return;
		}
	}
	
	public static void fetchCommodityNews(PortfolioEntry entry, String commodityId, int reqDate) {
		requestCommodityNewsList(new PortfolioEntry[] { entry }, commodityId, reqDate);
	}
	
	public static void requestCommodityNewsList(PortfolioEntry[] entry, String newCommodityId, int reqDate) {
		// Returns without changing currentCommodityId when the commodity is not in the portfolio
		// symbol cache.
		loading = false;
		if (!PortfolioManager.symbolCache.containsKey(newCommodityId)) {
			return;
		}
		currentCommodityId = newCommodityId;
		commodityRequestId = reqDate;
		
		// Stored rows for the commodity are shown at once, before the server answers.
		Cursor c = getDatabase().queryByCommodity("commodityNews", currentCommodityId);
		if(c.getCount()>0){
			fillNewsLists("commodityNews", currentCommodityId, 0,-1);			
		}
		c.close();
		
		// Only the first entry is subscribed; its quote updates go to commodityListener, which
		// repeats the news request for the current commodity.
		StockRecord.subscribe(new PortfolioEntry[] { entry[0] }, commodityListener);
		PortfolioEntry cacheEntry = 
				PortfolioManager.symbolCache.get(currentCommodityId);
		
		// When logged out, nothing is sent and refresh listeners are notified instead.
		if (!Client.isLoggedIn()) {
			notifyRefresh();
		} else {
			PacketSender.send(new NewsQuoteEncoder(), new Object[] { newCommodityId, reqDate });
		}	
	}

	/**
	 * Follows the same flow as requestCommodityNewsList, except that cached rows are detected with
	 * moveToFirst instead of getCount.
	 */
	public static void requestExistingCommodityNews(PortfolioEntry[] entries, String newCommodityId, int reqDate) {
		loading = false;
		
		if (!PortfolioManager.symbolCache.containsKey(newCommodityId)) {
			return;
		}
		currentCommodityId = newCommodityId;
		commodityRequestId = reqDate;
	
		Cursor c = getDatabase().queryByCommodity("commodityNews", currentCommodityId);
		if(c.moveToFirst()){
			fillNewsLists("commodityNews", currentCommodityId, 0,-1);			
		}
		c.close();
		
		StockRecord.subscribe(new PortfolioEntry[] { entries[0] }, commodityListener);
		PortfolioEntry cacheEntry = 
				PortfolioManager.symbolCache.get(currentCommodityId);
		
		if (!Client.isLoggedIn()) {
			notifyRefresh();
		} else {
			PacketSender.send(new NewsQuoteEncoder(), new Object[] { newCommodityId, reqDate });
		}
	}
	
	public static void markCommodityRead(int cNo, String CID, int updateType) {
		// cNo is stored as commodityType because the NewsSubscribeEncoder payload reads the static
		// rather than the argument.
		NewsCache2.commodityType = cNo;
		NewsCache2.updateType = updateType;
		if(CID!=null){
			// LIKE with wildcards also matches rows whose commodityID lists several ids joined by
			// &, as updateNewsRow writes them. Single quotes are doubled to keep CID inside the
			// SQL literal.
			Cursor c = getDatabase().queryWhere("commodityNews", "commodityID LIKE '%"+CID.replace("'", "''")+"%'" );			
		    c.moveToFirst();
			while(!c.isAfterLast()){
				// A null column 6 requests the body; column 7 equal to 0 marks hadRead and then
				// reloads the row; otherwise the row is just reloaded.
				if(c.getInt(0) == cNo){
					if (c.getString(6) == null) {
						PacketSender.send(new NewsSubscribeEncoder(), new Object[] {commodityType, updateType });
					} else if (c.getInt(7) == 0) {
						ContentValues values = new ContentValues();
						values.put("hadRead", 1);					
						getDatabase().update2("commodityNews", values, "serialNO="+cNo, null);
						loadNewsRows("commodityNews", CID,0, cNo);
					}else{
						loadNewsRows("commodityNews", CID,0, cNo);
					}
					break;
				}
				c.moveToNext();
			}		
			c.close();
		}else{
			// Without an id no cached row can be looked up, so the body is requested directly.
			PacketSender.send(new NewsSubscribeEncoder(), new Object[] {commodityType, updateType });
		}
	}

	/**
	 * One quote listener shared by every commodity subscription; it reads currentCommodityId each
	 * time a quote arrives.
	 */
	private static final ItemReceivedListener commodityListener = new SpreadControlPanel();
	

	public NewsCache2(int Id, int Type, String Title, boolean read) {
		setType(Type);
		setId(Id);
		setTitle(Title);
		setRead(read);
		helper = NewsCache.getInstance();
	}

	public void setId(int Id) {
		this.id = Id;
	}
	public int getId() {
		return id;
	}

	public void setTitle(String Title) {
		this.title = Title;
	}
	public String getTitle() {
		return title;
	}

	public void setType(int Type) {
		this.type = Type;
	}
	public int getType() {
		return type;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
	public boolean isRead() {
		return read;
	}
	
	/**
	 * Only one listener of each kind is held. Passing null silences it, since every notify method
	 * checks for null.
	 */
	public static void setNewsBatchListener(NewsBatchListener listener) {
		newsBatchListener = listener;
	}
	
	public static void setCommodityBatchListener(CommodityBatchListener listener) {
		commodityBatchListener = listener;
	}
	
	private static void notifyNewsBatch(List items, String id) {
		if (newsBatchListener != null) {
			newsBatchListener.onNewsBatch(items, id);
		}
	}
	
	private static void notifyCommodityBatch(List items, String id) {
		if (commodityBatchListener != null) {
			commodityBatchListener.onCommodityBatch(items, id);
		}
	}
	
	public static void setRefreshListener(NewsRefreshListener listener) {
		refreshListener = listener;
	}
	
	static void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	public static void setEventListener(NewsEventListener listener) {
		eventListener = listener;
	}
	
	private static void notifyEvent(int id, Object item) {
		if (eventListener != null) {
			eventListener.onEvent(id, item);
		}
	}

	
	public static void setItemListener(NewsItemListener listener) {
		itemListener = listener;
	}

	static void notifyItem(NewsItem item) {
		if (itemListener != null) {
			itemListener.onItem(item);
		}
	}

	/**
	 * Checks whether serialNO is already stored for this sector (Type 1) or commodity (Type 0). It
	 * returns true when the serial is stored and Status isn't 1; with Status 1 the stored row is
	 * deleted and false is returned; an unknown serial gives false. Example: with serial 42
	 * stored, Status 0 returns true, while Status 1 deletes row 42 and returns false.
	 */
	static boolean updateNewsRow(String table, String id, int serialNO, int Type, int Status,
			int date, int time, String title) {

		// A time of 1440 is looked up as -1.
		int utime = (time == 1440) ? -1 : time;

		Cursor c = null;
		boolean result = false;

		// Sector rows are narrowed by title, date and time first, then the serial is searched
		// among them.
		if (Type == 1) { //sector
			c = getDatabase().queryByTitleDateTime(table, id, title, date, utime, Type);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				if (c.getInt(0) == serialNO) {
					result = true;
					break;
				}
				c.moveToNext();
			}
		} else if (Type == 0) { // symbol
			Cursor c2 = getDatabase().queryWhere(table,"serialNO = "+serialNO);
			c2.moveToFirst();
			while (!c2.isAfterLast()) {
				if (c2.getInt(0) == serialNO) {
					result = true;
					break;
				}
				c2.moveToNext();
			}

			if (result == true) { // 同一筆serial多個symbol
				String dbCId = c2.getString(8);
				
				// When the row's commodityID lacks this id, the id is appended after &, so one
				// serial row lists several commodities. Double quotes are doubled to keep the
				// value inside the SQL string.
				if (dbCId.contains(id))
					c = getDatabase().queryBySectorOrCommodity(table, id,Type);
				else {
					String tempId = dbCId + "&" + id;
					getDatabase().execUpdate(table, "commodityID = \"" + tempId.replace("\"", "\"\"") + "\"", "serialNO = " + serialNO);					
					c = getDatabase().queryBySectorOrCommodity(table, id, Type);
				}
			} else {
				c = getDatabase().queryBySectorOrCommodity(table, id, Type);
			}
			c2.close();
		}

		if (result == true && Status == 1) {
			String table_name = null;
			if (table.equals("news")) {
				table_name = " ( serialNO=" + c.getInt(0) + " )";
			} else if (table.equals("commodityNews")) {
				table_name = " ( serialNO=" + c.getInt(0) + " ) ";
			}
			c.close();			
			
			getDatabase().delete3(table,table_name);
			result = false;
		} else { // 一般更新
			c.close();
		}
		return result;
	}

	// 更新畫面上 顯示的News Row
	protected static void loadNewsRows(String table, String id, int type, int newRow) {
		// Content stays an empty string when no row has serial newRow, and the event still fires
		// with it. News rows become NewsEntry and commodityNews rows become NewsRow, with the
		// serial passed as the event position.
		Object content = "";
		Cursor c = getDatabase().queryBySectorOrCommodity(table, id, type);
		if (table.equals("news")) {
			c.moveToFirst();				
			while (!c.isAfterLast()) {
				if (newRow == c.getInt(0)) {				
					content = new NewsEntry(c);
					break;
				}
				c.moveToNext();
			}
			notifyEvent(newRow, content);
		} else if (table.equals("commodityNews")) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				if (newRow == c.getInt(0)) {
					content = new NewsRow(c);
					break;
				}
				c.moveToNext();
			}
			notifyEvent(newRow, content);			
		}
		c.close();		
	}
	
	// 更新整個NewsList
	protected static void fillNewsLists(String table, String id, int type, int status) {			

		NewsEntry.clearAll();
		NewsRow.clearAll();

		Cursor c = getDatabase().queryBySectorOrCommodity(table, id, type);
		String whereCase = "";
		if (table.equals("news")) {
			c.moveToFirst();			
			while (!c.isAfterLast()) {
				// Only 150 entries are kept: once the list holds 150, each further row's serial is
				// added to an OR condition, and those rows are deleted after listeners are told.
				// Example: with an empty list and 160 rows, 150 load and 10 are deleted.
				if (newsItems.size() >= 150) {
					whereCase += (whereCase.length() > 0) ? " or serialNO = "+ c.getInt(0) : "serialNO = "+ c.getInt(0);
				} else {
					newsItems.add(new NewsEntry(c));				
				}
				c.moveToNext();
			}	
			c.close();
			// Listeners get a copy, so later changes to newsItems do not reach them.
			notifyNewsBatch(new ArrayList(newsItems), id);
			notifyRefresh();
			if (whereCase.length() > 0) {					
				getDatabase().delete3(table,whereCase);
			}
		} else if (table.equals("commodityNews")) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				if (commodityItems.size() >= 150) {
					whereCase += (whereCase.length() > 0) ? " or serialNO = "+ c.getInt(0) : "serialNO = "+ c.getInt(0);
				} else {
					commodityItems.add(new NewsRow(c));
				}
				c.moveToNext();
			}	
			c.close();
			notifyCommodityBatch(new ArrayList(commodityItems), id);	
			notifyRefresh();
			if (whereCase.length() > 0) {					
				getDatabase().delete3(table,whereCase);
			}
		}	
	}
	
	public static int getLatestSerial(int sectorId) {
		// Reads column 2 of the sector's first newsSN row; the result is 0 when the sector has
		// none.
		Cursor c = getDatabase().queryBySector("newsSN",sectorId);
		int latestSerial = 0;
		if (c.moveToFirst()) {
			latestSerial = c.getInt(2);
		}
		c.close();
		
		return latestSerial;
	}
	
	
	//更新個股新聞
	public static List queryCommodityNews(String commodityId, int to) {
		// The shared list is cleared first, so when Quadetec.isNewsHome() is false an empty list
		// is returned.
		commodityResults.clear();
		
		if(Quadetec.isNewsHome() ){	
			Cursor c = getDatabase().queryByCommodityAndDate("commodityNews", commodityId,to);				
			c.moveToFirst();
			while (!c.isAfterLast()) {
				commodityResults.add(new NewsRow(c));
				c.moveToNext();
			}		
			c.close();
			
			return commodityResults;
		}	
		return commodityResults;
	}

	public static void clearAll() {
		NewsEntry.clearAll();
		NewsRow.clearAll();
		
		getDatabase().delete3("news",null);
		getDatabase().delete3("commodityNews",null);
	}
}
