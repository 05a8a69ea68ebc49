/*
 * Caches chart bars per symbol in two static pools of eight entries, one of DailySeries for daily
 * data and one of PeriodSeries for intraday periods, matched to a PortfolioEntry by identity. The
 * static request methods store the period and record offset in shared static fields and then send
 * a packet through PageRequestHandler, which reads those fields while it builds the packet, so
 * each new request call overwrites them for any request still being built. RefreshListener passes
 * received items back into requestOne. Each instance owns one symbol's DbStore: getBars loads
 * through the pools, and clearDatabase deletes the file and marks that symbol's entries dirty.
 */
package com.quadetec.android.quadetec.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.DataPreload;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataCache
{
   static int dailyCapacity = 5 * 130;
   static int weeklyCapacity = 52 * 4;
   static int monthlyCapacity = 12 * 6; // 6 years
   static int minuteCapacity = 5 * 312;
   static int minuteCapacityMid = 5 * 156;
   static int minuteCapacitySmall = 5*36;
   private static Refreshable listener;
   
   static int dailyLimit;
   static int weeklyLimit;
   static int minuteLimit;
   /**
    * The three limits are fixed once, when the class initialises, from the build checks in the
    * getters below.
    */
   static 
   {
   	    dailyLimit=getDailyLimit();
	    weeklyLimit=getWeeklyLimit();
  	    minuteLimit=getMinuteLimit();
   }
   /**
    * Base interval of the most recent request, shared by every symbol and read by
    * PageRequestHandler when it writes a packet.
    */
   static Period period;
   /**
    * -1 means no record offset; a value of zero or more sends PageRequestHandler down the
    * full-read path and is written as the record count.
    */
   static int pendingOffset;

   /**
    * Gives the bar length in minutes for the five intraday periods and 0 for any other period,
    * such as DAILY.
    */
   public static int periodMinutes(Period p) {
	   int len = 0;
	   switch (p) {
	   case MINUTE_1:
		   len = 1; break;
	   case MINUTE_5:
		   len = 5; break;
	   case MINUTE_15:
		   len = 15; break;
	   case MINUTE_30:
		   len = 30; break;
	   case MINUTE_60:
		   len = 60; break;
	   }
	   
	   return len;
   }

	public static void notifyListener(PortfolioEntry entry) {
		// Only one listener is kept, and setListener replaces it; with none set, notifications are
		// dropped.
		if (listener!=null)
			listener.refresh(entry);
	}
	
	public static void setListener(Refreshable listener) {
		DataCache.listener = listener;
	}

   /**
    * Both pools keep exactly eight entries, ordered from least to most recently used, and
    * touchEntry relies on indices 0 to 7 existing.
    */
   private static final List dailyEntries = new LinkedList();
   private static final List minuteEntries = new LinkedList();
   static {
      for (int i = 0; i < 8; ++i) {
         dailyEntries.add(new DailySeries());
         minuteEntries.add(new PeriodSeries());
      }

      // The same handler type serves both sub-codes, since writePacket uses 37 when
      // isTradingEdition() is true and 32 otherwise.
      ResponseRegistry.registerHandler(MessageType.TA, 32, new QuotePacketHandler());
      ResponseRegistry.registerHandler(MessageType.TA, 37, new QuotePacketHandler());
   }
   
   private static BaseCache findEntry(List entries, PortfolioEntry request) {
         // The scan only looks and never reorders the list; it returns null when no entry holds
         // this exact request object.
         synchronized (entries) {
            for (Iterator i = entries.iterator(); i.hasNext();) {
               BaseCache entry = (BaseCache)i.next();
               if (entry.request == request) {
                  return entry;
               }
            }
         }

         return null;
   }

   private static BaseCache findEntryForPeriod(List entries, PortfolioEntry request, Period period) {
      BaseCache entry = findEntry(entries, request);

      // An intraday entry counts only if it is currently set to the asked period, so a
      // PeriodSeries reused for another period gives null.
      if ((period != Period.DAILY) && ((entry == null) || (((PeriodSeries)entry).period != period))) {
         return null;
      }

      return entry;
   }

   // Moves the entry for the request to the end of the list, reusing the oldest entry when none matches.
   private static BaseCache touchEntry(List entries, PortfolioEntry request) {
      BaseCache entry = null;
      synchronized (entries) {
         // Scans from the newest slot down. If the request matches at index 3, that entry is moved
         // to the end and becomes index 7; if nothing matches, i ends at -1 and slot 0 is
         // recycled, and setRequest marks it dirty so the next load refills it.
         int i = 7;
         for (; i >= 0; --i) {
            entry = (BaseCache)entries.get(i);
            if (entry.request == request) {
               break;
            }
         }

         if (i >= 0) {
            // An entry already at index 7 is the newest and is left where it is.
            if (i < 7) {
               entries.remove(entry);
               entries.add(entry);
            }
         } else {
            entry = (BaseCache)entries.remove(0);
            entry.setRequest(request);
            entries.add(entry);
         }
      }

      return entry;
   }

   private static BaseCache touchEntryForPeriod(List entries, PortfolioEntry request, Period period) {
      BaseCache entry = touchEntry(entries, request);
      // The cast holds because entriesFor sends every non-daily period to the pool of
      // PeriodSeries.
      if (period != Period.DAILY) {
         ((PeriodSeries)entry).setPeriod(period);
      }

      return entry;
   }

   private static List entriesFor(Period period) {
      return (period == Period.DAILY) ? dailyEntries : minuteEntries;
   }

   @SuppressWarnings("unchecked")
   BaseCache findCurrentEntry(Period period) {
      // Uses this instance's request, so the result is null if the symbol is not cached or is
      // cached for another intraday period.
      return findEntryForPeriod(entriesFor(period), request, period);
   }

   @SuppressWarnings("unchecked")
   private void markListDirty(List entries) {
      // Marks the symbol's entry whatever its period, so every cached view of it reloads.
      BaseCache cache = findEntry(entries, request);
      if (cache != null) {
         cache.markDirty();
      }
   }

   @SuppressWarnings("unchecked")
   void markPeriodDirty(Period period) {
      BaseCache cache = findEntryForPeriod(entriesFor(period), request, period);
      if (cache != null) {
         cache.markDirty();
      }
   }

   @SuppressWarnings("unchecked")
   private BaseCache loadEntry(Period period) {
      // The entry is touched before loading, so the series just loaded is the newest in its pool
      // and the last to be recycled.
      BaseCache entry = touchEntryForPeriod(entriesFor(period), request, period);
      entry.isReady();
      entry.load(request);
      return entry;
   }

   final boolean isPeriodReady(Period period) {
      BaseCache entry = findCurrentEntry(period);
      // Reports not ready when no entry is cached for this period.
      return (entry != null) ? entry.isReady() : false;
   }

   /**
    * Left null when the PortfolioEntry passed to the constructor already had a chartHolder.
    */
   DbStore store;
   private final PortfolioEntry request;
   /**
    * Shared by all instances; the first context a constructor receives is kept and later ones are
    * ignored.
    */
   private static Context context;

/**
 * For each database whose name contains one of the seven market suffixes, a name K.db is looked up
 * as key K: a cached symbol is cleared through its chartHolder, which closes, deletes and marks
 * dirty, and any other file is deleted directly.
 */
public static void clearStaleCaches() {
	// In this mode the files are listed from a fixed directory and their paths come from
	// DbStore.getFilePath rather than from the Context.
	if (Quadetec.isQ98sWallpaper())
	{
		File dir = new File("/data/quadetec/");
		 // dir.list() gives null when the directory is missing or unreadable; there is then
		 // nothing to clear.
		 String[] names = dir.list();
		 if (names == null) return;
		 for (String s: names)
		 {
			 if (s.contains("TW.db")
		    			|| s.contains("US.db")
		    			|| s.contains("SS.db")
		    			|| s.contains("SZ.db")
		    			|| s.contains("FX.db")
						|| s.contains("GX.db")
						|| s.contains("HK.db")) {
			    File s_file = new File(DbStore.getFilePath(s.replace(".db", "")));
			    if (s_file.exists()) 
			    		if (PortfolioManager.symbolCache.containsKey(s.replace(".db",""))) {
			    			PortfolioManager.symbolCache.get(s.replace(".db","")).chartHolder.clearDatabase(true);
			    		}
			    		else
			    			s_file.delete();
			 }
		 }
		return;
	}
	// Requires the static context, which is set only by a constructor, so this branch needs at
	// least one DataCache to have been built.
	for (String s : context.databaseList()) {
		
    	if (s.contains("TW.db")
    			|| s.contains("US.db")
    			|| s.contains("SS.db")
    			|| s.contains("SZ.db")
    			|| s.contains("FX.db")
				|| s.contains("GX.db")
				|| s.contains("HK.db")) {
			File dbFile = context.getDatabasePath(s);
	    	
	    	if (PortfolioManager.symbolCache.containsKey(s.replace(".db", ""))){
	    		PortfolioEntry byId = PortfolioManager.symbolCache.get(s.replace(".db", ""));
	    		byId.chartHolder.clearDatabase(true);
	    	}
	    	else {
	    		dbFile.delete();
	    	}
		}
    }
}

   static PortfolioEntry findById(int id) {
      return StockRecord.findById(id);
   }

   static PortfolioEntry findByName(String symbolName) {
      return StockRecord.findByPortfolioKey(symbolName);
   }

   private static final ItemUpdatedListener[] handlers = new ItemUpdatedListener[3];

   public static void setHandler(ItemUpdatedListener handler) {
      // Only slot 0 is set here; setHandlerAt accepts indices 0 to 2, and any other index throws
      // ArrayIndexOutOfBoundsException.
      handlers[0] = handler;
   }

   public static void setHandlerAt(ItemUpdatedListener handler, int index) {
      handlers[index] = handler;
   }

   static void notifyHandlers(PortfolioEntry item) {
      // Handlers are called in slot order, and empty slots are skipped.
      for (int i = 0; i < handlers.length; i++) {
         ItemUpdatedListener h = handlers[i];

         if (h != null) {
            h.onItemUpdated(item);
         }
      }
   }

   /**
    * A single reader serves every request, and it takes the period and offset from the static
    * fields when it runs.
    */
   private static final PacketReader pageHandler = new PageRequestHandler();
   private static final ItemReceivedListener refreshListener = new RefreshListener();

   /**
    * Registers the pending items with their listener and offset, clears the record offset, marks
    * each item as the chart item for intraday periods, and then sends one request per item.
    */
   public static void requestData(Period period, ItemReceivedListener listener, int requestOffset, PortfolioEntry... items) {
      DataCache.period = period.getBaseInterval();
      StockRecord.setPendingItems(items, listener, requestOffset);

      pendingOffset = -1;
      for (PortfolioEntry x : items) {
      	  if (period.isIntraday()) {
      		  StockRecord.selectChartItem(x);
      	  }
         requestOne(x);
      }
   }

   /**
    * Works like requestData but keeps the given record offset and does not select a chart item.
    */
   public static void requestDataAt(Period period, ItemReceivedListener listener, int requestOffset, int recordOffset, PortfolioEntry... items) {
      DataCache.period = period.getBaseInterval();
      StockRecord.setPendingItems(items, listener, requestOffset);

      pendingOffset = recordOffset;
      for (PortfolioEntry x : items) {
         requestOne(x);
      }
   }

   public static void requestAll(Period period, PortfolioEntry... items) {
	  pendingOffset = -1;
      requestData(period, refreshListener, 0, items);
   }

   public static void requestFromOffset(Period period, int requestOffset, PortfolioEntry... items) {
	  pendingOffset = -1;
      requestData(period, refreshListener, requestOffset, items);
   }
   
   public static void flushCache() {
	   // Only the pending items are cleared; the pools and databases stay as they are.
	   StockRecord.clearPendingItems();
   }

   public static void requestSingle(Period period, PortfolioEntry request) {
      DataCache.period = period.getBaseInterval();

      pendingOffset = -1;
      requestOne(request);
   }

   public static void requestSingleAt(Period period, int recordOffset, PortfolioEntry request) {
      DataCache.period = period.getBaseInterval();

      pendingOffset = recordOffset;
      requestOne(request);
   }

   static void requestOne(PortfolioEntry request) {
      // Does nothing when the request is null, its key is unknown to the securities store, or it
      // is not watched.
      if ((request != null) && (CommodityData.securitiesStore.contains(request.getKey()) && request.isWatched())) {
         PacketSender.sendRequest(pageHandler, new Object[] { request });
         // When not logged in, the handlers are told right away if cached data for the period is
         // ready, and the listener is always told.
         if (!Client.isLoggedIn()) {
         if (request.chartHolder.isPeriodReady(period)) {
            notifyHandlers(request);
         }
         notifyListener(request);
         }
      }
   }

   public DataCache(Context context, PortfolioEntry request) {
	  // An entry that already has a chartHolder gets null store and request; otherwise a DbStore
	  // is opened for the entry's key.
	  if (request.chartHolder != null) {
		  this.store = null;
		  this.request = null;
	  }
	  else {
		  if (DataCache.context == null)
			  DataCache.context = context;
		  this.store = new DbStore(DataCache.context, request.getKey());
		  this.request = request;
	  }
   }

   public void setDateFilter(char interval, String key) {
      Period period = Period.fromCode(interval);
      // The interval code is mapped to a Period, and its table is filtered to rows whose date
      // equals the given key.
      store.applyFilter(period.tableName, "date=" + key);
   }

   public void refresh() {
      clearDatabase(false);
   }

   public void clearDatabase(boolean skipCheck) {
	   // Without skipCheck, a symbol is kept when the preload list holds code:exchange or the
	   // cache string holds a backspace, then exchange:code, then a tab; for exchange US and code
	   // ABC these are ABC:US and the same pair reversed as US:ABC.
	   if (!skipCheck) {
	      String exchange = request.getExchange();
	      String code = request.getCode();
	      
	      if (PreloadFileStore.itemList.contains(code + ":" + exchange))
	    	  return;
	      String candleCache = AppPreferences.getInstance(context).getCacheString();
	      if (candleCache.contains("\b" + exchange + ":" + code + "\t"))
	    	  return;
	   }
      // The store is closed before its file is deleted.
      store.close();
      if (Quadetec.isQ98sWallpaper())
		{
      	   File dbFile = new File(DbStore.getFilePath(request.getKey()));
     	    if (dbFile.exists()) dbFile.delete();
		}
      else
      {
         File dbFile = context.getDatabasePath(DbStore.getDatabaseName(request.getKey()));
         if (dbFile.exists()) {
            dbFile.delete();
         }
      }
      // Both pools are marked, so the next getBars call reloads the symbol's daily and intraday
      // data.
      markListDirty(dailyEntries);
      markListDirty(minuteEntries);
   }

   @SuppressWarnings("unchecked")
   public List getBars(Period period) {
      // The entry is always loaded at the base interval; daily-style periods return the entry's
      // bar list itself, and intraday periods build their bars from it through buildBars.
      Period loadPeriod = period.getBaseInterval();
      BaseCache entry = loadEntry(loadPeriod);

      switch (period) {
         default:
            return entry.bars;
         case MINUTE_1:
         case MINUTE_5:
         case MINUTE_15:
         case MINUTE_30:
         case MINUTE_60:
            return ((PeriodSeries)entry).buildBars(period);
      }
   }

   public List getDailyBars() {
      return getBars(Period.DAILY);
   }
   
   // Merges the bundled preload database for the symbol into the cache table.
   static synchronized void mergePreload(PortfolioEntry request, String tableName, DbStore cacheStore)
   {
		   try {
		   // The asset names are listed once and then reused from DataPreload.assetNames.
		   if (DataPreload.assetNames == null) DataPreload.assetNames = context.getAssets().list("");
	   
		   // The asset name only gates the merge; rows are read from a file of the same name, for
		   // example US+ABC.db, in the app's files directory.
		   if (Arrays.asList(DataPreload.assetNames).contains(request.getExchange()+"+"+request.getCode()+".db")) {
			   PriceBar priceBar = new PriceBar();
			   String fileName = request.getExchange()+"+"+request.getCode()+".db";
			   String filePath = context.getFileStreamPath(fileName).toString();
			   DbStore preloadStore = new DbStore(context, request.getKey(), filePath, true);
			   Cursor preloadCursor = preloadStore.queryAll(tableName),
					  cacheCursor = cacheStore.queryAll(tableName);
			   // If either query fails, both cursors and the preload store are closed and the
			   // cache table is left unchanged.
			   if (preloadCursor == null || cacheCursor == null) {
				   if (preloadCursor != null) preloadCursor.close();
				   if (cacheCursor != null) cacheCursor.close();
				   preloadStore.close();
				   return;
			   }
			   preloadCursor.moveToLast();
			   cacheCursor.moveToLast();
			   
			   List<Candle> preCandles = new ArrayList<Candle>(preloadCursor.getCount() + 1);
			   preloadCursor.moveToFirst();
			   while (!preloadCursor.isAfterLast()) {
				   preCandles.add(new PriceBar(preloadCursor));
				   preloadCursor.moveToNext();
			   }
			   preloadCursor.close();
			   preloadStore.close();

			   // The preload file is deleted once its rows are read, before any check for empty
			   // data or any write to the cache.
			   File preloadFile = context.getFileStreamPath(fileName);
			   if (preloadFile.exists()) preloadFile.delete();
			   
			   List<Candle> cacheCandles = new ArrayList<Candle>(cacheCursor.getCount() + 1);
			   List<Candle> appendCandles = new ArrayList<Candle>();
			   cacheCursor.moveToFirst();
			   while (!cacheCursor.isAfterLast()) {
				   cacheCandles.add(new PriceBar(cacheCursor));
				   cacheCursor.moveToNext();
			   }
			   cacheCursor.close();
			   // An empty preload returns here with nothing written to the cache.
			   if (preCandles.size() == 0) return;
			   int lastTopPre = preCandles.get(preCandles.size()-1).getDate() & 0xFFFF;
			   int lastTopCache = 0 ;
			   if (cacheCandles.size() != 0)
			    lastTopCache = cacheCandles.get(cacheCandles.size()-1).getDate() & 0xFFFF;
			   // Both lists are walked from newest to oldest, and only preload dates newer than
			   // the cache's current position are collected. The loop stops when either list is
			   // used up.
			   if (lastTopCache != 0){	
				   int preIndex = preCandles.size()-1;
			  	   int cacheIndex = cacheCandles.size()-1;
				   // For preload dates 10, 11, 12 and 13 and cache dates 10 and 11: 13 and 12 are
				   // each greater than 11 and are added; then 11 and then 10 match and both
				   // indices step down; appendCandles ends as 13, 12, newest first.
				   while (preIndex >= 0 && cacheIndex >= 0) {
						   int preDate = preCandles.get(preIndex).getDate() & 0xFFFF;
						   int cacheDate = cacheCandles.get(cacheIndex).getDate() & 0xFFFF;
						   if (preDate > cacheDate) 
						   {
						appendCandles.add(preCandles.get(preIndex));
						   preIndex--;	
						  }
						  else if (preDate == cacheDate)
						  {
							  preIndex--;
							  cacheIndex--;
						  }
						else if (preDate < cacheDate)
						   cacheIndex--;
					   }
			   }else if (lastTopPre > lastTopCache && lastTopCache == 0)
			   appendCandles = preCandles;
			   
			   synchronized (cacheStore) {
				   // The table is cleared and the cached rows are written back together with
				   // appendCandles.
				   appendCandles.addAll(0, cacheCandles);
				   cacheStore.clearTable(tableName);
				   for (int i = 0; i < appendCandles.size(); i++) {
					   // A single PriceBar is reused for every insert, and rows with date 0 are
					   // skipped.
					   priceBar.date = appendCandles.get(i).getDate();
					   priceBar.open = appendCandles.get(i).getOpen();
					   priceBar.high = appendCandles.get(i).getHigh();
					   priceBar.low = appendCandles.get(i).getLow();
					   priceBar.close = appendCandles.get(i).getClose();
					   priceBar.volume = appendCandles.get(i).getVolume();
					   if (priceBar.date == 0) continue;
					   cacheStore.insert(priceBar);
				   }
				   // Only the daily, weekly and monthly tables are trimmed; other tables keep
				   // every merged row.
				   if (tableName.equals("daily")) {
					   trimToLimit(cacheStore,Period.DAILY);
					   
				   } else if (tableName.equals("weekly")) {
					   trimToLimit(cacheStore,Period.WEEKLY);
				   } else if (tableName.equals("monthly")) {
					   trimToLimit(cacheStore,Period.MONTHLY);
				   }
				   // Inserts, trimming and the commit all run while the cache store is locked.
				   cacheStore.commit();
			   }
		   }
	   } catch (IOException e) {
		   // Errors from listing assets and disk errors are logged, and the merge stops where it
		   // was.
		   e.printStackTrace();
	   } catch (SQLiteDiskIOException e) {
		   e.printStackTrace();
	   }
	   }
       
       // Drops the oldest rows beyond the period's limit.
       private static void trimToLimit(DbStore cacheStore,Period period) {
    	   
    	   String tableName = period.tableName;
    	   int limit = period.limit;
    	   // With 530 rows and a limit of 520, the cursor moves to position 9, the tenth row, and
    	   // its first-column date D gives the filter date<=D.
    	   Cursor cursor = cacheStore.queryOrdered(tableName);
    	   int date = 0;
   		int rows = cursor.getCount();
   		if (rows > limit) {
   			cursor.moveToPosition(rows - limit - 1);
   			date = cursor.getInt(0);
   		}
   		cursor.close();
   		if (rows > limit)
   			cacheStore.applyFilter(tableName, "date<=" + date);
       }

      public static int getDailyLimit()
		{	
			// The first check that matches wins: 1560, then 120, then 780, and 520 otherwise.
			if (Quadetec.isQ98S()||Quadetec.isQuadetecFs()) return 1560;
			if (Quadetec.isTradingEdition()) return 120;
			if (Quadetec.density() || Quadetec.isQuadetecApp()|| Quadetec.isPremiumLevel())
			   return 780;
			return 520;
			
		}
		
		public static int getWeeklyLimit()
		{
	    	// Gives 780, then 520, and 260 otherwise.
	    	if (Quadetec.isQ98S()||Quadetec.isQuadetecFs()) return 780;
	    	int x = 260;
			if (Quadetec.density() || Quadetec.isQuadetecApp())
					x = 520;
			return x;
		}
		
		public static int getMinuteLimit()
		{
	    	// Gives 180 when any of the four checks match and 120 otherwise.
	    	if (Quadetec.isQ98S()||Quadetec.isQuadetecFs()||Quadetec.density() || Quadetec.isQuadetecApp())
			{
				return 180;
			}
			return 120;

		}


}
