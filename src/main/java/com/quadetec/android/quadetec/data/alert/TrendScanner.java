/*
 * Static coordinator for trend alert scans. scheduleDaily registers a repeating alarm that reaches
 * AlarmReceiver. startScan installs a QuoteLoadListener as the cache listener, resolves each
 * condition's symbol to a cached portfolio entry, and requests that entry's daily bars. As quotes
 * arrive, the listener calls containsQuote, findCondition, evaluateCondition and allDone here,
 * which share the static condition list, matched entries and TrendChecker. Results, completion and
 * busy rejections go to a single ScanCallback.
 */
package com.quadetec.android.quadetec.data.alert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerGroup;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrendScanner {
	
	/**
	 * Portfolio entries whose symbols match a condition name; containsQuote filters cache
	 * refreshes against this list.
	 */
	static List matched = new ArrayList();
	private static final Object lock = new Object();
	static Context appContext;
	static TrendChecker checker;
	static List pending = new ArrayList();
	
	public static ScanCallback listener;
	static List conditions;
	/**
	 * Set only inside startScan's synchronized block and reset before that method returns.
	 */
	static boolean running = false;

	/**
	 * Cancels any earlier alarm for the same intent, then sets a daily repeating RTC_WAKEUP alarm
	 * at 16:00 device time.
	 */
	public static void scheduleDaily(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pendingIntent);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 16);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		long startTime = calendar.getTimeInMillis();
		Calendar current = Calendar.getInstance();

		// If 16:00 has already passed today, the first trigger moves a day ahead: at 17:30 the
		// first alarm fires at 16:00 the next day.
		if (current.compareTo(calendar) > 0) {
			startTime += 24 * 60 * 60 * 1000;
		}
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,startTime, 1000 * 60 * 60 * 24, pendingIntent);
	}
	
	public static boolean isRunning() {
		return running;
	}
	
	
		
	/**
	 * Returns the six keys typed_long_0 to typed_long_5, which evaluateCondition decodes into
	 * checkPattern codes.
	 */
	public static List buildKeys() {
		List keys = new ArrayList();
		
		for(int i=0;i<6;i++)
			keys.add(typedKey(i,0));
		
		return keys;
	}
	
	public static void startScan(Context appContext, Period time, List tabs, final int dateInt) {
        // A scan requested while another is running is rejected through onBusy.
        if (running) {
        	notifyBusy();
        	return;
        }
        // An empty tab list returns without any callback.
        if (tabs.size()==0) return;
        
        synchronized (lock) {
        	running = true;
        	TrendScanner.appContext = appContext;
    		checker = new TrendChecker(appContext);
            // The condition list is refilled in place rather than replaced, so it stays the same
            // object between scans.
            if (conditions==null) conditions = new ArrayList(tabs);
        	else {
        		conditions.clear();
        		conditions.addAll(tabs);
        	}
            	// The listener is installed before any request below is issued, so refreshes from
            	// those requests reach it.
            	DataCache.setListener(new QuoteLoadListener(time, dateInt));
            matched.clear();

            String symbol;
            // Conditions whose name is null or missing from the portfolio symbol cache get no
            // matched entry, so no bars are requested for them.
            for (int i = 0; i < conditions.size(); i++) {
                symbol = ((ScreenerGroup) conditions.get(i)).getName();
                if (symbol != null) {
                	PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
                	if (entry != null) {
                		matched.add(entry);
                	}
                }
			}
			
            for (int i = 0; i < matched.size(); i++) {
            	DataCache.requestFromOffset(Period.DAILY, 60, ((PortfolioEntry) matched.get(i)));
            }
            running = false;
        }
		
	}
	
    /**
     * Linear search by name. The first match is marked enabled as a side effect, and allDone
     * counts those marks.
     */
    static ScreenerGroup findCondition(String symbol) {
        for (int i = 0; i < TrendScanner.conditions.size(); i++) {
            if ((i < TrendScanner.conditions.size()) && (((ScreenerGroup) TrendScanner.conditions.get(i)).getName().equals(symbol))) {
            	Log.d("CAM",symbol +" : OK");
                ((ScreenerGroup) TrendScanner.conditions.get(i)).setEnabled(true);
                return (ScreenerGroup) TrendScanner.conditions.get(i);
            }
        }
        return null;
    }

    /**
     * Returns false at the first condition that is not enabled; an empty list yields true.
     */
    static boolean allDone() {
        boolean ans = true;
        for (int i = 0; i < TrendScanner.conditions.size(); i++) {
            if (i < conditions.size() ) {
            	if( ((ScreenerGroup) conditions.get(i)).isEnabled())
            	{
            		ans = true;
            	}else{
            		ans = false;
            		break;
            	}
            }
        }
        return  ans;
    }

    
	/**
	 * Only timeframe 0 has a prefix, and any other timeframe yields an empty key; for example,
	 * typedKey(3, 0) returns typed_long_3.
	 */
	public static String typedKey(int type, int timeframe) {
		String key = "";

		switch (timeframe) {

		case 0: key = "typed_long_" + type;
			break;
		}

		return key;
	}
    
	/**
	 * Matches by key, so a refreshed quote counts even if it is a different object with the same
	 * key.
	 */
	static boolean containsQuote(PortfolioEntry quote) {
        boolean ans = false;

        for (int i = 0; i < matched.size(); i++) {
            if (((PortfolioEntry) matched.get(i)).getKey().equals(quote.getKey())) {
            	ans = true;
            	break;}
        }
        return ans;
    }
	
	/**
	 * Recomputes the checker metrics from the quote's bars, tests every item of the condition, and
	 * joins the items that hold with &. For example, items typed_long_0, typed_long_4 and
	 * typed_long_5 with only 0 and 5 true give typed_long_0&typed_long_5. Always returns true.
	 */
	static boolean evaluateCondition(Period timeframe, PortfolioEntry quote, ScreenerGroup condition, int dateInt) {
		if (appContext == null)
			appContext = Quadetec.getAppContext();

		List action = quote.chartHolder.getBars(timeframe);
		boolean value = false;
		
		String alertResult = "";
		// The single static checker is overwritten for each quote, so its metrics belong to the
		// last quote passed to update.
		checker.update(action,quote.getKey())  ;
		List items = condition.getItems();
		for(int i=0;i<items.size();i++)
			{String item = (String) items.get(i);
				if(item.contains("typed_long_"))
				{
					// The text after the prefix length is parsed as the pattern code, and a
					// non-numeric suffix throws NumberFormatException.
					int pattern = Integer.valueOf(item.substring("typed_long_".length())).intValue();
					value = checker.checkPattern(pattern);
				}else{
					// Items without the typed_long_ text never match.
					value = false;
				}
				Log.d("CAM",item + "-> 結果 :"+value);
				if(value)
				{
					if(alertResult.length()==0)
						alertResult=alertResult+item;
					else
						alertResult=alertResult+"&"+item;
				}
			}
		
		
		// Visible conditions store and report the new result as it is. Hidden ones merge it with
		// the stored value and report the merged string.
		if(condition.isVisible())
		{
			AlertStore.saveAlert(quote.getKey(),alertResult, FunctionType.TREN,dateInt, condition.getIndex());
			notifyResult(quote.getKey(),alertResult );
		}else
		{
			String str = AlertStore.mergeAlertValue(quote.getKey(),alertResult, FunctionType.TREN,dateInt, condition.getIndex());
			notifyResult(quote.getKey(),str );
		}
		return true;
			
	}
	
	 
    public static void setListener(ScanCallback listener) {
    	TrendScanner.listener = listener;
    }

    private static void notifyResult(String key, String value) {
        if (listener != null) listener.onResult(key, value);
    }

    static void notifyFinished() {
    	if (listener != null) listener.onFinished();
    }

    private static void notifyBusy() {
    	if (listener != null) listener.onBusy();
    }
	
}
