/*
 * Holds the basic data of one warrant in static fields shared by the whole app, filled by a
 * background fetch. fetchData starts BasicDataFetcher, which calls reset and then parseBasicData
 * on the server's bytes. Parsing sets the fields and then calls the data listener and the update
 * listener, in that order, on that background thread. When the security number is missing,
 * startTimer polls through PollTask until it appears and then calls fetchData again. The fields
 * are plain statics without locking, so a reader can see a half-filled set while parsing runs.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

// Warrant Basic Data
public class WarrantData {
	/**
	 * Set true by the fetcher when each attempt ends; reset does not clear it.
	 */
	public static boolean loaded = false;

	public static String securityName = "";
	public static String side = "";
	public static String exerciseStyle = "";
	public static String underlyingName = "";
	public static float price = 0.0f;
	public static float highPrice = 0.0f;
	public static float lowPrice = 0.0f;
	public static String issueDate = "";
	public static String expiryDate = "";
	public static int daysToExpiry = 0;
	public static int expiryYear = 0;
	public static int expiryMonth = 0;
	public static int expiryDay = 0;
	public static float volume = 0.0f;
	public static float ratio = 0.0f;
	private static DataListener dataListener;
	private static UpdateListener updateListener;
	
	public static float hv30 = 0.0f;
	public static float hv60 = 0.0f;
	public static float hv90 = 0.0f;
	public static float hv120 = 0.0f;

	public static float iv = 0.0f;
	public static float siv = 0.0f;
	public static float biv = 0.0f;
	public static float outVolume = 0.0f;
	
	/**
	 * Only one polling timer exists at a time; null means none is running.
	 */
	static Timer refreshTimer = null;
	/**
	 * Seconds of polling so far, counted by PollTask and cleared by startTimer.
	 */
	static int tickCount = 0;
	static PortfolioEntry securityQuery;

	public static String getSecurityName() {
		return securityName;
	}

	public static String getSide() {
		return side;
	}

	public static String getExerciseStyle() {
		return exerciseStyle;
	}

	public static String getUnderlyingName() {
		return underlyingName;
	}

	public static float getPrice() {
		return price;
	}

	public static float getHighPrice() {
		return highPrice;
	}

	public static float getLowPrice() {
		return lowPrice;
	}

	public static String getIssueDate() {
		return issueDate;
	}

	public static int getDaysToExpiry() {
		return daysToExpiry;
	}

	public static String getExpiryDate() {
		return expiryDate;
	}

	public static int getExpiryYear() {
		return expiryYear;
	}

	public static int getExpiryMonth() {
		return expiryMonth;
	}

	public static int getExpiryDay() {
		return expiryDay;
	}

	public static float getVolume() {
		return volume;
	}

	public static float getHv30() {
		return hv30;
	}

	public static float getRatio() {
		return ratio;
	}

	public WarrantData(Context appContext) {
	}

	/**
	 * Returns every displayed field to empty or zero, including the greek and remark fields
	 * declared further down. The listeners, the timer state and loaded are left as they are.
	 */
	public static void reset() {
		securityName = "";
		side = "";
		exerciseStyle = "";
		underlyingName = "";
		price = 0.0f;
		highPrice = 0.0f;
		lowPrice = 0.0f;
		issueDate = "";
		expiryDate = "";
		expiryYear = 0;
		expiryMonth = 0;
		expiryDay = 0;
		daysToExpiry = 0;
		volume = 0.0f;
		remark = "";
		delta = 0.0f;
		gammaValue = 0.0f;
		vegaValue = 0.0f;
		thetaValue = 0.0f;
		rhoValue = 0.0f;
		hv120 = 0.0f;
		hv90 = 0.0f;
		hv60 = 0.0f;
		hv30 = 0.0f;
		ratio = 0.0f;
		iv = 0.0f;
		siv = 0.0f;
		biv = 0.0f;
		outVolume = 0.0f;
		
	}

	// Fetches basic data on a background thread
	public static void fetchData() {
		// Each call starts its own thread, so results arrive after this returns; callers should
		// watch loaded or the listeners.
		new Thread(new BasicDataFetcher()).start();
	}

	// Parsing Basic Data
	public static void parseBasicData(byte[] data) {
		DecimalReader reader = new DecimalReader(data, 80);

		// The first 16 bits after the reader's start position are read and discarded.
		reader.readBits(16);

		String nameLen = reader.readPrefixedUtf8();
		// A name containing a colon, such as "A:B", makes the underlying's lookup key "B:A"
		// further down. Without a colon, the current portfolio index is used instead.
		String[] part = nameLen.split(":");
		Log.d("QQQ", "lenth<1=:" + nameLen);
		int split_len = part.length;

		String securityNum = reader.readPrefixedUtf8();
		
		// A purely numeric security number is shown as its broker's name when BrokerCache knows
		// it, and as the number otherwise. Any other value leaves the name empty.
		if (!securityNum.matches("[0-9]+")) {
			WarrantData.securityName = "";
		} else {
			int security_num = Integer.parseInt(securityNum);
			BrokerRecord broker = BrokerCache.getBroker(security_num);
			if (broker != null) {
				WarrantData.securityName = broker.getBrokerName();
			} else {
				WarrantData.securityName = String.valueOf(security_num);
			}
		}
		WarrantData.price = reader.readFloatVariant();
		int side = reader.readBits(4);
		// Codes 1 and 2 pick the two side labels. Any other code leaves the previous value, which
		// is empty after reset. The exercise-style code below follows the same rule.
		if (side == 1) {
			WarrantData.side = "認購";
		} else if (side == 2) {
			WarrantData.side = "認售";
		}
		int exercise = reader.readBits(4);
		if (exercise == 1) {
			WarrantData.exerciseStyle = "美式";
		} else if (exercise == 2) {
			WarrantData.exerciseStyle = "歐式";
		}
		reader.skipBits(8);
		WarrantData.lowPrice = reader.readFloatVariant();
		WarrantData.highPrice = reader.readFloatVariant();
		float totalAmount = reader.readFloatVariant();
		WarrantData.volume = reader.readFloatVariant();
		// The ratio is total amount per unit of volume. A volume of 0 gives infinity or NaN
		// through float division.
		WarrantData.ratio = (totalAmount / WarrantData.volume);

		// Each date packs 7 bits of years after 1960, then 4 bits of month and 5 bits of day, so
		// years run from 1960 to 2087.
		int issueYear = reader.readBits(7) + 1960;
		int issueMonth = reader.readBits(4);
		int issueDay = reader.readBits(5);
		WarrantData.issueDate = String.valueOf(issueYear) + "/" + padTwoDigits(issueMonth) + "/" + padTwoDigits(issueDay);

		int expiryYear = reader.readBits(7) + 1960;
		int expiryMonth = reader.readBits(4);
		int expiryDay = reader.readBits(5);
		WarrantData.expiryYear = expiryYear;
		WarrantData.expiryMonth = expiryMonth;
		WarrantData.expiryDay = expiryDay;
		WarrantData.expiryDate = String.valueOf(expiryYear) + "/" + padTwoDigits(expiryMonth) + "/" + padTwoDigits(expiryDay);
		WarrantData.hv30 = reader.readFloatVariant();
		WarrantData.hv60 = reader.readFloatVariant();
		WarrantData.hv90 = reader.readFloatVariant();
		WarrantData.hv120 = reader.readFloatVariant();
		
		WarrantData.iv = reader.readFloatVariant();
		WarrantData.siv = reader.readFloatVariant();
		WarrantData.biv = reader.readFloatVariant();
		WarrantData.outVolume = reader.readFloatVariant();	
				
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		// Calendar months are 0-based, which is why the expiry month is passed below as
		// expiryMonth − 1.
		int currentMonth = cal.get(Calendar.MONTH);
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int time = hour * 100 + minute;
		
		// The time is compared as hhmm, so 14:05 becomes 1405. After 13:30 today no longer counts;
		// up to 13:30, one day is added for it.
		if (time > 1330) {
			WarrantData.daysToExpiry = (int) WarrantData.daysBetween(expiryYear,
					expiryMonth - 1, expiryDay, currentYear, currentMonth,
					currentDay);
		} else {
			WarrantData.daysToExpiry = (int) WarrantData.daysBetween(
					expiryYear, expiryMonth - 1, expiryDay, currentYear,
					currentMonth, currentDay) + 1;
		}
		
		// With no colon in the name, the code falls back to the current portfolio index. The name
		// is empty when there is no index or the index is not in the store.
		if (split_len <= 1) {
			if (PortfolioManager.getCurrentIndex().compareTo("") != 0) {
				if (CommodityData.securitiesStore.contains(PortfolioManager.getCurrentIndex())) {
					CommodityData stockrecord = CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex());
					WarrantData.underlyingName = stockrecord.getName();
				} else {
					WarrantData.underlyingName = "";
				}
			} else {
				WarrantData.underlyingName = "";
			}
		} else {

			String security_id = part[1] + ":" + part[0];
			if (CommodityData.securitiesStore.contains(security_id)) {
				CommodityData stockrecord = CommodityData.securitiesStore.get(security_id);
				WarrantData.underlyingName = stockrecord.getName();
			} else {
				WarrantData.underlyingName = "";
			}
		}
		// The data-ready signal comes before the update signal. Both run on the caller's thread,
		// which for fetches is the worker thread.
		notifyDataReady();
		notifyUpdate();
	}
	
	/**
	 * Both dates are set on one Calendar that keeps the current time of day, so the time of day
	 * cancels out and dividing by 86400000 counts whole days. Two dates ten days apart give 10,
	 * and an end before the start gives a negative count.
	 */
	public static long daysBetween(int yearEnd, int monthEnd, int dayEnd, int yearStart, int monthStart, int dayStart) {
	    long differDay = 0;
	    
	    try {
	        Calendar c = Calendar.getInstance();
	        c.set(yearEnd, monthEnd, dayEnd);
	        Date date1 = c.getTime();
	        c.set(yearStart, monthStart, dayStart);        
	        Date date2 = c.getTime();        
	        long time1 = date1.getTime();
	        long time2 = date2.getTime();
	        long diff = time1 - time2;
	        differDay = diff / ((1000 * 60 * 60 * 24));
	    } catch (Exception fe) {}
	    return differDay;        
	}
	
	/**
	 * Pads values below 10 to two characters: 7 becomes "07", while 12 stays "12".
	 */
	public static String padTwoDigits(int number) {
		String digit = "";
		
		if (number < 10) {
			digit = "0" + String.valueOf(number); 
		} else {
			digit = String.valueOf(number);
		}		
		return digit;
	}
	
	public static void setDataListener(DataListener listener) {
		dataListener = listener;
	}

	private static void notifyDataReady() {
		Log.d("QQQSC", "onRunDataSuccess()");
		if (dataListener != null) {
			Log.d("QQQ", "onRunDataSuccess(*)");
			dataListener.onDataReady();
		}
	}
	
	public static void setUpdateListener(UpdateListener listener) {
		updateListener = listener;
	}
	
	private static void notifyUpdate() {
		if (updateListener != null) {
			updateListener.onUpdate();
		}
	}

	public static float delta = 0.0f;
	public static float gammaValue = 0.0f;
	public static float vegaValue = 0.0f;
	public static float thetaValue = 0.0f;
	public static float rhoValue = 0.0f;

	// Refresh
	static void startTimer(PortfolioEntry security_query) {
		Log.d("QQQ", "TIMERin");
		// Each call records the entry and restarts the 100-tick count. A new 1-second timer
		// starting now is created only when none is running.
		tickCount = 0;
		securityQuery = security_query;
		if (refreshTimer == null) {
			Date now = new Date();
			refreshTimer = new Timer();
			TimerTask task = new PollTask();
			refreshTimer.schedule(task, now, 1000);
		}
	}

	/**
	 * Cancelling the timer and clearing the field lets the next startTimer create a fresh one.
	 * PollTask calls this from inside the timer's own task.
	 */
	public static void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	public static String remark;
}
