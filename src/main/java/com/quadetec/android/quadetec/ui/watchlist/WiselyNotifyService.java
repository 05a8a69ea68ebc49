/*
 * Runs as a bound Android service that checks incoming values against watch-list and portfolio
 * alert thresholds, plays a notification sound and builds the text of a pending alert
 * notification. onCreate hands a price listener to StockRecord and onDestroy replaces it with
 * null, so the check methods are reachable through that listener only while the service exists.
 * Each check that fires stamps the current minute and merges its entry into pendingMessage under
 * the shared lock. It then starts a new thread running notifyRunnable or portfolioNotifyRunnable.
 * Entries from the same minute are joined with commas, and per-record boolean flags on StockRecord
 * latch most conditions so they sound once until the condition stops holding.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert2.AlertListener;
import com.quadetec.android.quadetec.data.alert2.AlertManager;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WiselyNotifyService extends Service
{
	/**
	 * Id that onDestroy cancels; nothing in this class changes it.
	 */
	private static int notificationId = 1;
	private NotificationManager notificationManager;
	/**
	 * Last ringtone started by notifyPriceLimits. It is static, so it outlives service instances,
	 * and that method stops it when it starts a different one, so two price-limit sounds do not
	 * overlap.
	 */
	private static Ringtone playingRingtone;
	

	
	AlertManager dataManager;	

	/**
	 * The store, cursor and screener are created lazily by checkPortfolioStrategy and reused by
	 * later calls; cursor holds the latest query result and is closed by that method.
	 */
	WatchListConditionStore conditionDatabase;
	Cursor cursor;
	EquationScreener equationScreener;		


	
	/**
	 * Context of the watch list service
	 */
	static Context appContext;
	
	/**
	 * Created closed in onCreate and opened in onDestroy, which releases any thread blocked on it.
	 */
	private ConditionVariable stopSignal;
	
	/**
	 * Set through setCallback; static, so one callback is shared by every instance.
	 */
	static RefreshCallback2 callback; 

	

	/**
	 * Both runnables are built around this service and started on a fresh thread after each
	 * pendingMessage update. notifyRunnable serves notifyPriceLimits, detectTradeSignal and
	 * notifyVolumeAbnormal; portfolioNotifyRunnable serves notifyAllConditions.
	 */
	private final Runnable notifyRunnable = new WiselyNotifyStatusRunnable(this);
	private final Runnable portfolioNotifyRunnable = new WiselyNotifyCompatRunnable(this);
	/**
	 * Comma-separated alert text for the minute in previousTimeText, read and written under lock
	 * in this class. When it is empty, the next same-minute entry replaces it rather than being
	 * appended.
	 */
	String pendingMessage = "";
	/**
	 * lastTimeText is the newest minute stamp from formatTimeStamp; previousTimeText is the minute
	 * that pendingMessage belongs to. Comparing the two decides between appending to the message
	 * and starting a new one.
	 */
	static CharSequence lastTimeText;
	static String previousTimeText = "";

	/**
	 * The same binder instance is returned for every bind.
	 */
	private final IBinder binder = new WiselyNotifyBinder(this);
		
	/**
	 * Handed to StockRecord in onCreate and replaced by null in onDestroy.
	 */
	private final ItemUpdatedListener priceListener = new QuoteUpdateListener2(this);

	final Runnable stopRunnable = new ItemUpdatedCallbackRunnable(this);
	
	@Override
	public void onCreate()
	{
		// Started before any field is assigned; the thread receives this service as its argument.
		Quadetec.startUpdateThread(this);
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		dataManager = AlertManager.getInstance();
		appContext = this;
		stopSignal = new ConditionVariable(false);

		// Time_Range defaults to 6, and only a different saved value is forwarded. For example, a
		// stored 3 calls setTimeRange(3), while a stored 6 or a missing key leaves StockRecord's
		// range untouched.
		SharedPreferences setTime = appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
		int timeRange = setTime.getInt("Time_Range", 6);
		if(timeRange != 6){
			setTimeRange(timeRange);
		}
		
		// Registered last, so a callback that arrives at once finds notificationManager,
		// dataManager, appContext and stopSignal already assigned.
		StockRecord.setPortfolioListener(priceListener);
					
	}

	@Override
	public void onDestroy()
	{		
		// Cancels the notification, releases waiters, then passes null to StockRecord in place of
		// this service's listener.
		notificationManager.cancel(notificationId);
		stopSignal.open();
		StockRecord.setPortfolioListener(null);
	}
	
	

	@Override
	public IBinder onBind(Intent intent)
	{		
		return binder;
	}
	
	public void setTimeRange(int i){
		// StockRecord.setTimeRange is a static call, so the range applies class-wide, not to one
		// record.
		StockRecord.setTimeRange(i);
	}

	/**
	 * 觸發條件，發出警告要求(0:無動作, 1代表買進訊號, -1代表賣出訊號)
	 */
	public int checkAlertByType(StockRecord stockRecord, int alertType, AlertItem item){

		int alertAction = 0;
		
		// Each alertType picks two StockRecord fields as the first two arguments of
		// detectTradeSignal, always with the close price as the third; type 1, for example, passes
		// high price and buy volume. Types outside 0 to 5 match no case and return 0 with no sound
		// or message.
		switch (alertType)
   		{
   		case 0:
   			alertAction = detectTradeSignal(stockRecord.getOpenPrice(), stockRecord.getTurnover(), stockRecord.getClosePrice(), item);
   			break;
   		case 1:
   			alertAction = detectTradeSignal(stockRecord.getHighPrice(), stockRecord.getBuyVolume(), stockRecord.getClosePrice(), item);		
   			break;
   		case 2:
   			alertAction = detectTradeSignal(stockRecord.getLowPrice(), stockRecord.getSellVolume(), stockRecord.getClosePrice(), item);
   			break;
   		case 3:
   			alertAction = detectTradeSignal(stockRecord.getAvgPrice(), stockRecord.getBidPrice(), stockRecord.getClosePrice(), item);
   			break;
   		case 4:
   			alertAction = detectTradeSignal(stockRecord.getLastPrice(), stockRecord.getAskPrice(), stockRecord.getClosePrice(), item);
   			break;
   		case 5:
   			alertAction = detectTradeSignal(stockRecord.getVolume(), stockRecord.getChangeValue(), stockRecord.getClosePrice(), item);
   			break;  		
   		}
    	
		return alertAction;	

	}

	
	/**
	 * Builds an "H:MM " label for the current minute, for example "9:07 " at 09:07. Two alerts for
	 * the same minute produce equal labels, which is how the notify methods decide to merge
	 * messages. All fields come from a single Calendar reading.
	 */
	private CharSequence formatTimeStamp(AlertItem item)
	{
		String output;		
		String min;		

		Calendar now = Calendar.getInstance();
		// Minutes below 10 get a leading zero so 9:07 is not written as 9:7; the hour is not
		// padded.
		if (now.get(Calendar.MINUTE)<10){
			min = "0"+now.get(Calendar.MINUTE);	
		}else{
			min = ""+now.get(Calendar.MINUTE);	
		}
						
		// Also reports minutes since midnight to the item, e.g. 09:07 gives 9*60+7 = 547. This
		// happens on every stamp, including alerts whose sound a latch then suppresses.
		item.updateMaxValue(now.get(Calendar.HOUR_OF_DAY)*60 + now.get(Calendar.MINUTE));
		
		output =  now.get(Calendar.HOUR_OF_DAY) + ":" + min + " "; 
		
		return output;
	}

	

	/**
	 * Tests one value against an item's upper and lower limits, each with its own preference
	 * ringtone and latch flag, and closes the ringtone cursor once at the end.
	 */
	void notifyPriceLimits(float value,  AlertItem item, StockRecord stockRecord)
	{
		// The AlertTrade preferences hold the ringtone URIs under Ring1, Ring2 and Ring3, plus the
		// Time_Range value read in onCreate.
		SharedPreferences mPrefs = appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);	
		RingtoneManager manager = new RingtoneManager(appContext); 
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		manager.stopPreviousRingtone();
		Cursor ringCursor = null;
		
		String profit = (appContext.getResources().getString(ResourceIds2.WatchList_Profit));	
		String lost = (appContext.getResources().getString(ResourceIds2.WatchList_Lost));
		
		// Upper limit, fired when value reaches the buy condition; a condition of "50" fires on
		// 50.0. An empty condition skips the check, and non-numeric text makes Float.valueOf throw
		// NumberFormatException out of this method.
		if(item.getBuyCondition().compareTo("")!=0 && value >= Float.valueOf(item.getBuyCondition()))
		{			
			lastTimeText = formatTimeStamp(item);
			// The URI stored under Ring1 is looked up as a position in this manager's notification
			// list; the null check below covers a lookup that yields no ringtone.
			int ringId = manager.getRingtonePosition(Uri.parse(mPrefs.getString("Ring1", "")));
			Ringtone ringtone = manager.getRingtone(ringId);
			
			// Kept so the cursor can be closed after both branches have run.
			ringCursor = manager.getCursor();
			// Latch: boolA stays true while the value remains at or above the limit, so only the
			// first qualifying tick plays and queues a message. The else branch clears it once the
			// value drops back, re-arming the alert.
			if(!stockRecord.isBoolA())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}
					
				// Stops the previously playing price-limit sound unless it is this same object,
				// then remembers this one.
				if (playingRingtone != null && playingRingtone != ringtone)
					playingRingtone.stop();
				playingRingtone = ringtone;
				stockRecord.setBoolA(true);
				
				// Merge rule shared by the alert paths: an alert in the same minute is appended
				// unless the exact entry is already present, and a new minute starts over. E.g. A
				// then B at 9:07 gives "A profit,B profit", a repeat of A adds nothing, and C at
				// 9:08 gives only "C profit". The duplicate test is a substring match.
				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){						
						
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + profit;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + profit)){							
							pendingMessage += ","+ item.getDisplayName().toString() + " " + profit;
						}	
					}					
					else{
						// previousTimeText is a String, and lastTimeText holds the String built by
						// formatTimeStamp, so the equals test above compares text.
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + profit;	
					}					
					(new Thread(null, notifyRunnable)).start();
					
				}				
			}

		}else{
			stockRecord.setBoolA(false);
		}

		// Lower limit, strict and excluding a value of 0. A limit of "40" fires on 39.5 but not on
		// 40 or 0. It uses Ring2 and latch boolD, with the same re-arm rule as the upper limit.
		if(item.getExtraText().compareTo("")!=0 && value != 0 &&value < Float.valueOf(item.getExtraText()))
		{
			lastTimeText = formatTimeStamp(item);
			int ringId = manager.getRingtonePosition(Uri.parse(mPrefs.getString("Ring2", "")));
			Ringtone ringtone = manager.getRingtone(ringId);

			ringCursor = manager.getCursor();
			if(!stockRecord.isBoolD())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				if (playingRingtone != null && playingRingtone != ringtone)
					playingRingtone.stop();
				playingRingtone = ringtone;
				stockRecord.setBoolD(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + lost;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + lost)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + lost;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + lost;	
					}
					(new Thread(null, notifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolD(false);	
		}
		// The cursor was fetched only if one of the two branches fired, hence the null test.
		if (ringCursor != null)
			ringCursor.close();
	}
	
	// 回傳 1:買進訊號, -1:賣出訊號, 0:無動作
	private int detectTradeSignal(float lastPrice, float totalVolume, float prevPrice, AlertItem item)
	{

		// Starts at 1 because the buy branch leaves it unchanged; the other paths set 0 or -1.
		int isOverrideValueExist = 1;
		
		// A non-positive first or second argument ends the check with 0, before any sound.
		if (lastPrice <= 0 || totalVolume <= 0)	{
			isOverrideValueExist = 0;
						
		}else{
			
			SharedPreferences mPrefs = appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);		  
			RingtoneManager manager = new RingtoneManager(appContext);
			manager.setType(RingtoneManager.TYPE_NOTIFICATION);
			manager.stopPreviousRingtone();

			// Buy branch runs when the third argument exceeds the first: (10, 500, 12) returns 1
			// with Ring1. Otherwise the third argument is compared with the second: (10, 500, 9)
			// takes the sell branch with Ring2 and returns -1, and (10, 5, 9) returns 0.
			if(prevPrice > lastPrice)
			{
				lastTimeText = formatTimeStamp(item);
				int ringId = manager.getRingtonePosition(Uri.parse(mPrefs.getString("Ring1", "")));
				Ringtone ringtone = manager.getRingtone(ringId);
				// Unlike notifyPriceLimits, the cursor is closed right after the lookup, and no
				// latch guards these sounds, so every qualifying call plays again.
				manager.getCursor().close();

				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}

				// Same merge rule as notifyPriceLimits, except the suffix follows the display name
				// without a space.
				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){							
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + "買進";
						else if(!pendingMessage.contains(item.getDisplayName().toString() + "買進")){
							pendingMessage += ","+ item.getDisplayName().toString() + "買進";
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + "買進";	
					}
					(new Thread(null, notifyRunnable)).start();
				}                                                        
											
			}			
			else if(prevPrice < totalVolume)
			{
				lastTimeText = formatTimeStamp(item);
				int ringId = manager.getRingtonePosition(Uri.parse(mPrefs.getString("Ring2", "")));
				Ringtone ringtone = manager.getRingtone(ringId);
				manager.getCursor().close();

				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}
				
				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){							
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + "賣出";
						else if(!pendingMessage.contains(item.getDisplayName().toString() + "賣出")){
							pendingMessage += ","+ item.getDisplayName().toString() + "賣出";
						}
					}
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + "賣出";	
					}
					(new Thread(null, notifyRunnable)).start();
				}
				isOverrideValueExist = -1;
				
			}else{
				isOverrideValueExist = 0; //無alert事件發生
			}				
		}
				
		return isOverrideValueExist;	
	}
	
	
	final void notifyVolumeAbnormal(AlertItem item)
	{
		// Has no condition and no latch: every call stamps the minute, plays the Ring3 sound and
		// merges the volume suffix into pendingMessage.
		lastTimeText = formatTimeStamp(item);
		SharedPreferences mPrefs = appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);		  
		RingtoneManager manager = new RingtoneManager(appContext);
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		manager.stopPreviousRingtone();
				
		int ringId = manager.getRingtonePosition(Uri.parse(mPrefs.getString("Ring3", "")));
		Ringtone ringtone = manager.getRingtone(ringId);
		manager.getCursor().close();
		
		

		
		if (null != ringtone)				  {
			try {
			ringtone.play();
			} catch (NullPointerException e) {e.printStackTrace();}
		}

		synchronized(lock){
			if(lastTimeText.equals(previousTimeText)){								
				if(pendingMessage.equals(""))
					pendingMessage = item.getDisplayName().toString() + "量異常";
				else if(!pendingMessage.contains(item.getDisplayName().toString() + "量異常")){
					pendingMessage += ","+ item.getDisplayName().toString() + "量異常";
				}
			}
			else{
				previousTimeText = lastTimeText + "";
				pendingMessage = item.getDisplayName().toString() + "量異常";	
			}
			(new Thread(null, notifyRunnable)).start();
		}                               
	}

	/**
	 * Guards pendingMessage and previousTimeText across callers. It is static, so all instances
	 * share one monitor, while each instance has its own pendingMessage.
	 */
	public static Object lock = new Object();
	/**
	 * Wrapped by Collections.synchronizedList, so single calls lock the list internally, but
	 * iterating over it still needs a synchronized block on the list.
	 */
	public static List pendingAlerts = Collections.synchronizedList(new ArrayList());


	public final static AlertListener sharedDataHolder = new AlertQuoteListener();

	
	public static void checkAllAlerts()
	{
		AlertItem alertItem = null;
		
		// Walks the static alert list of WiselyNotifySetting with a raw iterator, casting each
		// element to AlertItem; any other type in the list throws ClassCastException.
		for(Iterator it = WiselyNotifySetting.alertItems.iterator(); it.hasNext(); ) {
			alertItem = (AlertItem)it.next();
			alertItem.clearSelected(); //清掉 AlertItem的所有的Selected內容
		}	
	}
	
	/** The channel the alert notifications are posted on, created on first use. */
	static String alertChannel(NotificationManager manager)
	{
		// The id is fixed, so every call returns the same channel and creates it only once. The
		// channel name is read through appContext, so onCreate must have run first.
		// NotificationChannel needs API level 26 or later.
		String id = "wisely_notify";
		if (manager.getNotificationChannel(id) == null)
			manager.createNotificationChannel(new NotificationChannel(id,
					appContext.getString(ResourceIds2.Alert_title_Alert), NotificationManager.IMPORTANCE_DEFAULT));
		return id;
	}

	public static void setCallback(RefreshCallback2 obj)
	{
		 // Replaces any earlier callback; the field is static, so the last caller wins for all
		 // instances.
		 callback = obj; 
	}

	final void notifyAllConditions(float value,  AlertItem item, StockRecord stockRecord)
	{
		Log.d("ActionPlan" , item.getStockCode() + " " + item.getDisplayName() + " " + item.getSellCondition() + " " +item.getRateCondition() + " " + item.getVolumeCondition() + " " + item.getPriceText());
		
		appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);		  
		RingtoneManager manager = new RingtoneManager(appContext);
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		manager.stopPreviousRingtone();
		
		// All labels are loaded on every call, before any condition is tested.
		String profit = (appContext.getResources().getString(ResourceIds2.WatchList_Profit));	
		String lost = (appContext.getResources().getString(ResourceIds2.WatchList_Lost));
		String manual = (appContext.getResources().getString(ResourceIds2.WatchList_manual));
		String patternAlert = appContext.getResources().getString(ResourceIds2.WatchList_pattern_alert);
		String buy = (appContext.getResources().getString(ResourceIds2.WatchList_buy));
		String sell = (appContext.getResources().getString(ResourceIds2.WatchList_sell));
		String shortBuy = (appContext.getResources().getString(ResourceIds2.WatchList_Short_buy));
		String shortSell = (appContext.getResources().getString(ResourceIds2.WatchList_Short_sell));
		
		
		// Six threshold checks follow. Each needs non-empty text, a parsed threshold above 0 and a
		// positive value, and each has its own latch re-armed by its else branch: sell condition
		// (>=, long profit, C), rate (<=, short profit, B), volume (<, long loss, F), price text
		// (>, short loss, E), note (<=, long manual, G) and remark (>=, short manual, H).
		if(item.getSellCondition().compareTo("")!=0 && Float.valueOf(item.getSellCondition())>0 &&value>0 && value >= Float.valueOf(item.getSellCondition()))
		{			
			lastTimeText = formatTimeStamp(item);
			// Always uses the system default notification sound rather than Ring1 to Ring3. These
			// sounds are not recorded in playingRingtone, so nothing here stops an earlier one.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);   ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		
			
			// For a condition of "105", ticks 106, 107, 104, 105 behave as follows: 106 sounds,
			// 107 stays silent, 104 re-arms the latch and 105 sounds again.
			if(!stockRecord.isBoolC())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}
					
				stockRecord.setBoolC(true);
				
				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){						
						
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " +"(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+profit;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " +"(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+profit)){							
							pendingMessage += ","+ item.getDisplayName().toString() + " " +"(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+profit;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " +"(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+profit;	
					}					
					(new Thread(null, portfolioNotifyRunnable)).start();
					
				}	
			}

		}else{
			stockRecord.setBoolC(false);
		}


		// Rate is a ceiling test that fires at or below the threshold: "20" fires on 20 and 19.8
		// but not on 20.1.
		if(item.getRateCondition().compareTo("")!=0 && Float.valueOf(item.getRateCondition())>0 &&value>0 && value <= Float.valueOf(item.getRateCondition()))
		{
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		


			if(!stockRecord.isBoolB())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolB(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+profit;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+profit)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+profit;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+profit;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolB(false);	
		}

		// Volume uses a strict less-than, so a value equal to the threshold does not fire, unlike
		// the rate check above.
		if(item.getVolumeCondition().compareTo("")!=0 && Float.valueOf(item.getVolumeCondition())>0 && value>0 && value < Float.valueOf(item.getVolumeCondition()))
		{
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		


			if(!stockRecord.isBoolF())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolF(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+lost;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+lost)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+lost;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+lost;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolF(false);	
		}
		
		// Price text fires strictly above the threshold: "30" fires on 30.01 but not on 30.
		if(item.getPriceText().compareTo("")!=0 && Float.valueOf(item.getPriceText())>0 &&value>0 && value > Float.valueOf(item.getPriceText()))
		{
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		


			if(!stockRecord.isBoolE())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolE(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+lost;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+lost)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+lost;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+lost;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolE(false);	
		}
		

		// Note and remark repeat the rate and sell comparisons (<= and >=) but label the entry
		// manual rather than profit or loss.
		if(item.getNote().compareTo("")!=0 && Float.valueOf(item.getNote())>0 &&value>0 && value <= Float.valueOf(item.getNote()))
		{
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		


			if(!stockRecord.isBoolG())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolG(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+manual;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+manual)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+manual;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_long) + ")"+manual;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolG(false);	
		}
		

		if(item.getRemark().compareTo("")!=0 && Float.valueOf(item.getRemark())>0 &&value>0 && value >= Float.valueOf(item.getRemark()))
		{
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);		


			if(!stockRecord.isBoolH())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolH(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+manual;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+manual)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+manual;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + getResources().getString(ResourceIds2.WatchList_portfolio_short) + ")"+manual;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolH(false);	
		}

		// Four strategy checks follow, one per direction and phase: (true, true) long entry with
		// the buy label and latch I, (false, true) short entry with shortBuy and J, (true, false)
		// long exit with sell and K, (false, false) short exit with shortSell and L. Each runs a
		// database query and a pattern test on every call, even while its latch is set, because
		// the latch is tested only after the check.
		if(checkPortfolioStrategy(item.getStockCode(), true, true))                     // 滿足多方訊號的進場策略                                   
		{                                                                    
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

			if(!stockRecord.isBoolI())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolI(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + buy + ")"+patternAlert;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + buy + ")"+patternAlert)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + buy + ")"+patternAlert;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + buy + ")"+patternAlert;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolI(false);	
		}	
		
		
		if(checkPortfolioStrategy(item.getStockCode(), false, true))                       //滿足放空訊號的進場策略
		{                                                                    
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

			if(!stockRecord.isBoolJ())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolJ(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + shortBuy + ")"+patternAlert;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + shortBuy + ")"+patternAlert)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + shortBuy + ")"+patternAlert;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + shortBuy + ")"+patternAlert;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolJ(false);	
		}	
		
		
		if(checkPortfolioStrategy(item.getStockCode(), true, false))                       // 滿足多方訊號的出場策略
		{                                                                    
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

			if(!stockRecord.isBoolK())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolK(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + sell + ")"+patternAlert;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + sell + ")"+patternAlert)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + sell + ")"+patternAlert;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + sell + ")"+patternAlert;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolK(false);	
		}	
		
		
		if(checkPortfolioStrategy(item.getStockCode(), false, false))                         // 滿足放空訊號的出場策略
		{                                                                    
			lastTimeText = formatTimeStamp(item);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  ///無法改鈴聲
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

			if(!stockRecord.isBoolL())
			{				
				if (null != ringtone)				  {
					try {
					ringtone.play();
					} catch (NullPointerException e) {e.printStackTrace();}
				}			
				stockRecord.setBoolL(true);

				synchronized(lock){
					if(lastTimeText.equals(previousTimeText)){															
						if(pendingMessage.equals(""))
							pendingMessage = item.getDisplayName().toString() + " " + "(" + shortSell + ")"+patternAlert;
						else if(!pendingMessage.contains(item.getDisplayName().toString() + " " + "(" + shortSell + ")"+patternAlert)){
							pendingMessage += ","+ item.getDisplayName().toString() + " " + "(" + shortSell + ")"+patternAlert;
						}	
					}					
					else{
						previousTimeText = lastTimeText + "";
						pendingMessage = item.getDisplayName().toString() + " " + "(" + shortSell + ")"+patternAlert;	
					}
					(new Thread(null, portfolioNotifyRunnable)).start();
				}			
			}		
		}else{
			stockRecord.setBoolL(false);	
		}	
		
	}   

	private boolean checkPortfolioStrategy(String comCodeTime, boolean long_short, boolean pattern) 
	{
		// Stays false when the symbol has no PortfolioEntry, when the query finds no row, when the
		// stored strategy is -1, or when the pattern test fails.
		boolean temp = false;
	
		// The same code string is the cache key here and the commodity key of the condition query
		// below.
		PortfolioEntry entry = PortfolioManager.symbolCache.get(comCodeTime);
		if(entry == null){  
			Log.d("ActionPlan" , "portfolioitemnull");
		}else{  
	
			// Screener and store are created on first need and then reused; both use the
			// application context from Quadetec, not this service.
			if(equationScreener == null)
				equationScreener = new EquationScreener(Quadetec.getAppContext());
		
			String typeName = long_short ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
		
			if(conditionDatabase == null)
				conditionDatabase = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
		
			// Each call overwrites the cursor field, and the finally block closes it, so the field
			// holds no open cursor once this method returns.
			cursor = conditionDatabase.queryByCommodity(typeName, comCodeTime);
		
			try
			{
				if(cursor.moveToFirst()){ 
					int strategyValue;
		       
					if(pattern)
						strategyValue = cursor.getInt(cursor.getColumnIndex("_strategy_in"));   //進場
					else
						strategyValue = cursor.getInt(cursor.getColumnIndex("_strategy_out")); //出場
					
					// Decoding example: a stored 27 is in the third group, so checkPattern(27 - 24
					// = 3, true, currentIdx) runs; 15 becomes matchesPattern(3, false, ...) and 40
					// becomes checkPattern(4, false, ...). Negative values other than -1 fall into
					// the first group unchanged.
					List bars = entry.chartHolder.getDailyBars();
					// Index of the newest daily bar; an empty list gives -1, which is passed on as
					// is.
					int currentIdx = bars.size() - 1;
			
					// The screener receives the full bar list before it is asked about currentIdx.
					equationScreener.setBarsAll(bars);
           
					// 每12個值為一組, 依序對應不同的判斷方式與多空方向, -1 代表未設定
					if(strategyValue == -1)
						temp = false;
					else if(strategyValue < 12)
						temp = equationScreener.matchesPattern(strategyValue, true, currentIdx );
					else if(strategyValue < 24)
						temp = equationScreener.matchesPattern(strategyValue - 12, false, currentIdx );
					else if(strategyValue < 36)
						temp = equationScreener.checkPattern(strategyValue - 24, true, currentIdx);
					else 
						temp = equationScreener.checkPattern(strategyValue - 36, false, currentIdx);			
				
					Log.d("ActionPlan" , temp + "");
					// The store is closed only on this path, after a row was found; it stays open
					// when the query returns no row.
					conditionDatabase.close2();
						
				}else
					Log.d("ActionPlan" , "cursoritemnull");
			}
			finally
			{
				// Runs whether or not a row was found and even if the pattern test throws, so a
				// cursor returned by the query is closed on every path.
				cursor.close();
			}
		
		}
		return temp;	
	}
}
