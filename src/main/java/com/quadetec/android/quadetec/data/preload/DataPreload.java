/*
 * Schedules a daily repeating broadcast to DataPreloadTask at the start of TaSchedule's update
 * window, then stops itself. onStart caches the AlarmManager and calls scheduleAlarm.
 * scheduleAlarm offsets the start by a per-device slot and moves the first trigger to the next day
 * once today's window is over.
 */
package com.quadetec.android.quadetec.data.preload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.util.Calendar;
import java.util.Date;

public class DataPreload extends Service {
	
	/**
	 * Set by scheduleAlarm from TaSchedule's "HH:mm" strings after adding eight hours and wrapping
	 * at 24, so "18:30" gives startHour 2 and startMinute 30.
	 */
	public static int startHour;
	public static int startMinute;
	public static int endHour;
	public static int endMinute;
	
	public static String[] assetNames;
	private static int randomSlot;
	private static String lastModifyTime = "";
	
	/**
	 * scheduleAlarm dereferences this static field, so onStart must have set it before
	 * scheduleAlarm is called.
	 */
	private static AlarmManager alarmManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (alarmManager == null) {
			alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		}
		scheduleAlarm();
	}
	
	public static void scheduleAlarm() {
		startHour = Integer.parseInt(TaSchedule.startTime.split(":")[0]) + 8;
		startMinute = Integer.parseInt(TaSchedule.startTime.split(":")[1]);
		endHour = Integer.parseInt(TaSchedule.endTime.split(":")[0]) + 8;
		endMinute = Integer.parseInt(TaSchedule.endTime.split(":")[1]);
		if (startHour >= 24)
			startHour = startHour - 24;
		if (endHour >= 24)
			endHour = endHour - 24;
		
		Calendar calendar = Calendar.getInstance();
			
		calendar.set(Calendar.HOUR_OF_DAY, startHour);
		calendar.set(Calendar.MINUTE, startMinute);
		calendar.set(Calendar.SECOND, 0);
		//觸發時間 = 觸發時間 + 群組id * 每個群組固定振盪時間(interval) 
		lastModifyTime = DataUtils.getDeviceIdentifier(); 
		// The hash of the device identifier picks a slot from 0 to groupCount − 1. With groupCount
		// 10, interval 60 and an absolute hash of 12345, the slot is 5 and the start moves 300
		// seconds later.
		if(lastModifyTime != null)
			randomSlot = Math.abs(lastModifyTime.hashCode());
		randomSlot = randomSlot % TaSchedule.groupCount; 
		calendar.add(Calendar.SECOND, randomSlot * TaSchedule.interval);
		
		Date date = calendar.getTime();
		
		Calendar calender2 = Calendar.getInstance();
		
		calender2.set(Calendar.HOUR_OF_DAY, endHour);
		calender2.set(Calendar.MINUTE, endMinute);
		
		Log.d("DataPreload", "modifyTime = " + LocalDataFiles.getModifyTime());
		Log.d("DataPreload", "啟動時間 = " + date);
		Log.d("DataPreload", "啟動時間 = " + startHour);

		Log.d("DataPreload", "啟動時間 = " + endHour);
		
		Log.d("DataPreload", "啟動時間 = " + calender2.get(Calendar.DATE));
		// The first trigger moves to tomorrow only when three things hold: the start has passed,
		// today's end has also passed, and the window does not cross midnight. Otherwise a past
		// time makes AlarmManager fire at once.
		if(date.before(new Date()) && (new Date()).after(calender2.getTime()) && startHour < endHour)
			date = addDays(date, 1);
		
		//日期加一天!!! 
		Log.d("DataPreload", "啟動時間 = " + date);
		
		Intent playerIntent = new Intent(Quadetec.getAppContext(), DataPreloadTask.class);

		// Every call uses the same intent and request code, so cancelling first leaves a single
		// daily alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(Quadetec.getAppContext(), 0,
				playerIntent, 0);
		alarmManager.cancel(pendingIntent); // cancel existing playerIntent if one exists
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				date.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
		Intent intent = new Intent(Quadetec.getAppContext(),
				DataPreload.class);
		Quadetec.getAppContext().stopService(intent);
	}
	
	public static Date addDays(Date date, int days) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.add(Calendar.DATE, days); //minus number would decrement the days
	    return cal.getTime();
	}
}
