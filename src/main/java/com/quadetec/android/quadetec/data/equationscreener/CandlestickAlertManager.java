/*
 * Runs the candlestick pattern check over the user's screener groups and reports each symbol's
 * matches. scheduleDailyAlarm sets a repeating 16:00 broadcast to CandlestickAlertReciver.
 * runAlerts resets the shared static state under a lock, checks groups whose symbols have no
 * stored alert at once through checkGroupPatterns, and requests 60 daily bars for the rest.
 * running stays set until every group's enabled flag is on. Results are saved or merged in
 * AlertStore and passed to the StatusListener, and reset clears both listeners and the running
 * flag.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 由App背景執行的，比對使用者設定的K線圖型，
 * 並將結果記錄下來，當有異動時用來通知
 * 
 */
public class CandlestickAlertManager {
	/**
	 * Receives per-symbol results and the start/stop callbacks; when null, results are dropped
	 * silently.
	 */
	public static StatusListener listener;
	
	//裝待請求資料的PortfolioEntry物件
	static List pendingQuotes = new ArrayList();
	/**
	 * ScreenerGroup objects of the current run. A group's enabled flag marks it finished and is
	 * read by allStocksReady; the list stays null until the first runAlerts.
	 */
	static List pendingStocks;
	
	/**
	 * Pattern evaluator rebuilt for each run; checkGroupPatterns feeds it bars and asks it for
	 * matches.
	 */
	static EquationScreener notifier;
	/**
	 * Scratch list of bars for the symbol being checked, recreated and set back to null by each
	 * checkGroupPatterns call.
	 */
	static List matchedPatterns;
	static Context appContext;
	
	
	/**
	 * Serializes the body of runAlerts; the running check before the lock is outside it.
	 */
	private static final Object lock = new Object();
	static List queuedSymbols = new ArrayList();
	/**
	 * True while a run still has unfinished groups; a second runAlerts during this only triggers
	 * the listener's onStop.
	 */
	static boolean running = false;
	/**
	 * Set per run from AlertStore.isBeforeCutoff(); when true, checkGroupPatterns drops bars
	 * beyond the count limit.
	 */
	static boolean sessionActive = false;
	
	/**
	 * Cancels any earlier alarm with the same PendingIntent (request code 0) before setting the
	 * new one, so repeated calls leave a single alarm.
	 */
	public static void scheduleDailyAlarm(Context context) {
		Intent alarmIntent = new Intent(context, CandlestickAlertReciver.class);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent intent = PendingIntent.getBroadcast(context, 0,alarmIntent, PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(intent);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 16);
		c.set(Calendar.MINUTE,0);
		c.set(Calendar.SECOND, 0);
		long firstTime = c.getTimeInMillis();
		// If 16:00 today has passed, the first fire moves to tomorrow: called at 17:30, it first
		// fires at 16:00 next day, then every 24 hours, waking the device.
		if(Calendar.getInstance().compareTo(c)>0)
			firstTime += 24*60*60*1000;//24小時
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,24*60*60*1000,intent);

	}
	
	/**
	 * 回傳一個儲存待處理的K線Symbols的names
	 * @return
	 */
	public static List drainQueuedSymbols() {
		// Copies, then clears, so each queued symbol is handed out once and later queueSymbol
		// calls start a fresh queue.
		ArrayList queuedSymbolsCopy = new ArrayList(queuedSymbols);
		queuedSymbols.clear();
		return queuedSymbolsCopy;
	}

	/**
	 * 新增Symbol至處理隊列中準備比對K線圖型
	 * @param stockSymbol
	 */
	public static void queueSymbol(String stockSymbol) {
		// Duplicates are ignored: queueing the same symbol twice keeps one entry.
		if (!queuedSymbols.contains(stockSymbol)) {
			queuedSymbols.add(stockSymbol);
		}
	}

	/**
	 * 檢查K線圖型比對是否仍在進行
	 * @return
	 */
	public static boolean isRunning() {
		return running;
	}
	
	/**
	 * 建立key列表,供K線圖型比對
	 * TYPE_TYPED = 0;
	 * TYPE_CUSTOM = 1;
	 */
	public static List buildAlertKeys() {
		// Produces 48 keys in order typed_long_0..11, typed_short_0..11, custom_long_0..11,
		// custom_short_0..11, since buildKeyName maps indexes 0-11 to long and 12-23 to short.
		List pQuotesList = new ArrayList();
		for (int i = 0; i < 24; i++)
			pQuotesList.add(CandlestickAlertManager.buildKeyName(i, 0));
		for (int i = 0; i < 24; i++)
			pQuotesList.add(CandlestickAlertManager.buildKeyName(i, 1));

		return pQuotesList;
	}
	
	/**
	 * 執行K線圖型比對
	 * @param context
	 * @param period
	 * @param alerts
	 * @param count
	 */
	public static void runAlerts(Context context, Period period, List alerts, int count) {
		//avoid multiple alarm running
		if (running)
			notifyStarted();
		else if (alerts.size() != 0 ) {
			// An empty alert list does nothing and fires no callback. Inside the lock the shared
			// state is reset before any group is checked, because checkGroupPatterns reads
			// sessionActive, notifier and appContext.
			synchronized (lock) {
				//判斷是否在收盤前
				sessionActive = AlertStore.isBeforeCutoff();
				// 開始執行此Task status = true
				running = true;
				//取得context
				appContext = context;
				// Refills the existing list rather than replacing it, so pendingStocks stays the
				// same object across runs.
				if (pendingStocks == null)
					pendingStocks = new ArrayList(alerts);
				else {
					pendingStocks.clear();
					pendingStocks.addAll(alerts);
				}
				notifier = new EquationScreener(appContext);
				
				// Installed before any requestSingleAt call below, carrying this run's period and
				// count.
				DataCache.setListener(new EquationUpdateListener(period, count));
				
				pendingQuotes.clear();
				
				for (int i = 0; i < pendingStocks.size(); i++) {
					String symbol = ((ScreenerGroup) pendingStocks.get(i)).getName();
					//get PortfolioEntry from symbolCache
					PortfolioEntry q = PortfolioManager.symbolCache.get(symbol);
					
					// 放進pendingQuotes, 稍後請求日線資料
					if (AlertStore.hasAlert(symbol)){
						// Symbols that already have a stored alert are not checked now; their
						// entries are queued for the daily-data request and this loop does not
						// mark their groups enabled.
						pendingQuotes.add(q);
					} else {
						((ScreenerGroup) pendingStocks.get(i)).setEnabled(true);
						// Groups without a stored alert are marked done first and checked at once;
						// a missing PortfolioEntry skips the check but still counts as done.
						if (q != null) checkGroupPatterns(period,q,(ScreenerGroup) pendingStocks.get(i) , count);

						// 全部股票都比對完成後才通知
						if (allStocksReady()) {
							// When the last group finishes here, the data listener is removed and
							// notifyFinished clears running.
							DataCache.setListener((Refreshable)null);
							notifyFinished();
							Log.d("CAM","update finish");
						}
					}
				}

				// 對pendingQuotes中的股票請求60筆日線資料
				for (int i = 0; i < pendingQuotes.size(); i++) 
					DataCache.requestSingleAt(Period.DAILY, 60, (PortfolioEntry) pendingQuotes.get(i));	
				
				// Stays set while requested daily data is pending; notifyFinished clears it once
				// every stock is done.
				running = !allStocksReady();
		}
		}
	}
	
	
	/**
	 * Linear search by group name. As a side effect the match is marked enabled, so allStocksReady
	 * counts it as finished; returns null when no name matches.
	 */
	static ScreenerGroup findStock(String symbol) {
		for (int i = 0; i < pendingStocks.size(); i++) {
			if (i <  pendingStocks.size() && ((ScreenerGroup) pendingStocks.get(i)).getName().equals(symbol)) {
				Log.d("CAM", symbol + " : OK");
				((ScreenerGroup) pendingStocks.get(i)).setEnabled(true);
				return (ScreenerGroup) pendingStocks.get(i);
			}
		}

		return null;
	}
	
	/**
	 * True when every group in pendingStocks is enabled, including an empty list; needs runAlerts
	 * to have created pendingStocks.
	 */
	static boolean allStocksReady(){
		for (int i = 0; i < pendingStocks.size(); i++) {
			if (i < pendingStocks.size() && !((ScreenerGroup) pendingStocks.get(i)).isEnabled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 由index與type決定並建立存取CandlestickItem的key值
	 * @param index 該K線圖型在所有K線圖型的index
	 * @param type 該K線圖型是選擇系統內建圖型(0)還是由使用者自訂(1)
	 * @return key值
	 */
	public static String buildKeyName(int index, int type) {
		String keyName = "";

		// Example: index 15, type 1 gives "custom_short_3"; index 4, type 0 gives "typed_long_4".
		// Any type other than 0 or 1 returns the empty string.
		switch (type) {
		case 0:
			keyName = index < 12 ? "typed_long_" + index % 12 : "typed_short_" + index % 12;
			break;
		case 1:
			keyName = index < 12 ? "custom_long_" + index % 12 : "custom_short_" + index % 12;
			break;
		}
		return keyName;
	}
	
	/**
	 * 檢查是否有適用的CandlestickItem可供比對
	 * @param symbol
	 * @return
	 */
	static boolean hasPendingEntry(PortfolioEntry symbol) {
		// Compares by getKey, so a different PortfolioEntry object with the same key still counts
		// as pending.
		boolean hasEntry = false;
		//pendingQuotes is a list which includes stock portfolio
		for (int i = 0; i < pendingQuotes.size(); i++)
			if (((PortfolioEntry) pendingQuotes.get(i)).getKey().equals(symbol.getKey())) {
				hasEntry = true;
				break;
			}

		return hasEntry;
	}

	/**
	 * 檢查所有的K線圖型是否成立，iterator by groups
	 * 返回：true
	 */
	static boolean checkGroupPatterns(Period period, PortfolioEntry symbol, ScreenerGroup pattern,int queueSize){
		if(appContext == null)
			appContext = Quadetec.getAppContext();
		if(matchedPatterns == null)
			matchedPatterns = new ArrayList();
		else
			matchedPatterns.clear();
		
			// The bars are copied into a separate list, so the trimming below leaves the chart
			// holder's own list untouched.
			matchedPatterns.addAll(symbol.chartHolder.getBars(period));
			// 收盤前...
			if (sessionActive && matchedPatterns.size() > 0 ){
				
				for (int a = 0; a < matchedPatterns.size(); a++) {
					// 移除session大於queueSize的K棒
					if(((Candle) matchedPatterns.get(a)).getIndex() > queueSize){
						matchedPatterns.remove(a);
						a--;
					}
				}
					
			}
			String foundPatterns = "";		// 紀錄符合的K線圖型
			notifier.setBarsAll(matchedPatterns);
			// Index of the newest bar handed to the matchers; -1 when no bars remain.
			int match = matchedPatterns.size() - 1;
			
			for (int j = 0; j < pattern.getItems().size(); j++) {
				
				// Names follow buildKeyName: the prefix picks matchesPattern (typed) or
				// checkPattern (custom) and long or short, the suffix is the index, e.g.
				// "typed_short_7" calls matchesPattern(7, false, match). A non-numeric suffix
				// throws NumberFormatException; an unknown prefix counts as no match.
				String patternName = (String) pattern.getItems().get(j);
				boolean foundInMatched = false;		// 是否有找到符合的K線圖型

				// 依照K線圖設定的類別和名稱來檢查是否為符合圖型, type是該圖型的索引字串
				if (patternName.contains("typed_long_")) {
					String type = patternName.substring("typed_long_".length());
					int patternIndex = Integer.valueOf(type).intValue();
					foundInMatched = notifier.matchesPattern(patternIndex, true, match);
				} else if (patternName.contains("typed_short_")) {
					String type = patternName.substring("typed_short_".length());
					int patternIndex = Integer.valueOf(type).intValue();
					foundInMatched = notifier.matchesPattern(patternIndex, false, match);
				}else if (patternName.contains("custom_long_")) {
					String type = patternName.substring("custom_long_".length());
					int patternIndex = Integer.valueOf(type).intValue();
					foundInMatched = notifier.checkPattern( patternIndex , true , match);
				} else if (patternName.contains("custom_short_")) {
					String type = patternName.substring("custom_short_".length());
					int patternIndex = Integer.valueOf(type).intValue();
					foundInMatched = notifier.checkPattern( patternIndex , false , match);
				}
				
				Log.d("CAM",patternName+"-> 結果 :"+foundInMatched);
				if (foundInMatched) {
					// Matches are joined with '&', e.g. "typed_long_2&custom_short_3"; an empty
					// string means nothing matched.
					if( foundPatterns.length() == 0 )
						foundPatterns += patternName;
					else
						foundPatterns += "&"+patternName;
					
				}
				
			}

			// Visible groups overwrite the stored alert and report their own matches; hidden
			// groups merge into the stored value and report the merged string. The method returns
			// true in every case.
			if (pattern.isVisible()) {//要呈現在畫面上，直接替換資料庫內容 
				AlertStore.saveAlert(symbol.getKey(),foundPatterns, FunctionType.PATTERN, queueSize, pattern.getIndex() );
				notifyResult( symbol.getKey(), foundPatterns);
			}
			else {//非替換資料庫內容, 需合併 results.
				String mergedName = AlertStore.mergeAlertValue(symbol.getKey(), foundPatterns, FunctionType.PATTERN, queueSize, pattern.getIndex() );
				
				notifyResult( symbol.getKey(), mergedName);
			}
			matchedPatterns.clear();
			matchedPatterns = null;
		
		return true;
	}
	
	/**
	 * Set a StatusListener object to receive the stock chart checkings
	 * @param listener
	 */
	public static void setListener(StatusListener listener) {
		CandlestickAlertManager.listener = listener;
	}
	
	/**
	 * reset the status for next update routine for K-line building.
	 */
	public static void reset(){
		// Clears both listeners so no later callbacks or data updates reach this class, then lets
		// the next runAlerts start.
		CandlestickAlertManager.setListener(null);
		DataCache.setListener((Refreshable)null);
		// No pending data reaches the runner any more, so the next run may start.
		running = false;
	}

	/**
	 * 比對完成後呼叫listener.onUpdate(key, descriptions)
	 * @param key
	 * @param descriptions
	 */
	private static void notifyResult(String key, String descriptions) {
		if(listener!=null)
			listener.onUpdate(key, descriptions);
	}
	
	/**
	 * 全部比對完成後呼叫listener.onStart()
	 */
	static void notifyFinished() {
		// running is cleared before the callback, so a runAlerts started from the listener is not
		// turned away.
		running = false;
		if(listener!=null)
			listener.onStart();
	}
	
	/**
	 * 比對仍在進行時呼叫listener.onStop()
	 */
	private static void notifyStarted(){
		// Fires only when runAlerts is called while a run is still marked running.
		if(listener!=null)
			listener.onStop();
	}
}
