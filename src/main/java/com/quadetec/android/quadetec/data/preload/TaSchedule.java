/*
 * Holds the preload schedule read from the "non-port-ta" section of ta_schedule.ini. Class
 * initialization loads the local file if present, else the bundled asset. A successful load starts
 * the DataPreload service, which reads these fields to set the alarm. scheduleDate is packed as
 * (year − 1960) << 9 | month << 5 | day and is kept in the local file's modification time, so
 * setScheduleDate and loadScheduleDate round-trip it.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.setting.Q98_PreferencesSetting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.GregorianCalendar;

public class TaSchedule {

	// 資料是否更新
	public static int enabled = 0;
	// 更新時間範圍
	public static String startTime;
	public static String endTime;
	// 更新觸發時間是幾群組振盪
	public static int groupCount;
	// 群組間的觸發時間間隔
	public static int interval;
	// ta_schedule更新檔日期
	private static int scheduleDate = 0x21;
	
    static {
		// The static block follows the scheduleDate initializer, so a file loaded here can
		// overwrite that default.
		if (context().getFileStreamPath("ta_schedule.ini").exists()) {
			loadScheduleFile();
		} else {
			initFromAssets();
		}
    }
    
	static void parseSchedule(BufferedReader reader) {
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.contains("non-port-ta")) {
					// Keys are read up to the next line containing "[". Matching is by substring,
					// so a line goes to the first key it contains in the order checked.
					while((line = reader.readLine()) != null && !line.contains("[")) {
						if (line.contains("enable")) {
							enabled = Integer.parseInt(line.split("=")[1].trim());
						} else if (line.contains("interval")) {  
							interval = Integer.parseInt(line.split("=")[1].trim());
						} else if (line.contains("start_time")) { 
							startTime = line.split("=")[1].trim();
						} else if (line.contains("end_time")) {
							endTime = line.split("=")[1].trim();
						} else if(line.contains("group-cnt")){
							groupCount = Integer.parseInt(line.split("=")[1].trim());
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private static Context context() {
		return Quadetec.getAppContext();
	}
	
    static int getScheduleDate() {
    	return scheduleDate;
    }
	
	private static void loadScheduleDate() {
		File file = TaSchedule.context().getFileStreamPath("ta_schedule.ini");
		if (file.exists()) {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(file.lastModified());
			// Subtraction binds tighter than the shift, so the year offset sits in bits 9 and up,
			// month 1–12 in bits 5–8 and day in bits 0–4.
			scheduleDate = calendar.get(GregorianCalendar.YEAR) - 1960 << 9;
			scheduleDate |= (calendar.get(GregorianCalendar.MONTH) + 1 << 5);
			scheduleDate |= calendar.get(GregorianCalendar.DAY_OF_MONTH);	
		}
	}
	
    static void setScheduleDate(int date) {
    	File file = TaSchedule.context().getFileStreamPath("ta_schedule.ini");
		if (file.exists()) {
	    	// Reverses loadScheduleDate's packing: month is masked to 4 bits and decremented
	    	// because Calendar months start at 0.
	    	GregorianCalendar calendar = new GregorianCalendar((date >> 9) + 1960, ((date >> 5) & 0x0f) - 1, date & 0x1f);
	    	file.setLastModified(calendar.getTimeInMillis());
		}
	}

	private static boolean loadFromReader(BufferedReader reader) throws IOException {
		// With preloading turned off in settings nothing is parsed and false is returned, but the
		// reader is still closed.
		if ((reader != null) && Q98_PreferencesSetting.isReceivingPreload(Quadetec.getAppContext())) {
			parseSchedule(reader);
			reader.close();
			Quadetec.getAppContext().startService(new Intent(Quadetec.getAppContext(), DataPreload.class));
			return true;
		}
		if (reader != null) {
			reader.close();
		}
		return false;
	}
	
    static void writeScheduleFile(byte[] data, int mode) {
		try {
			OutputStream out = new BufferedOutputStream(context().openFileOutput("ta_schedule.ini", mode));
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	
    static void loadScheduleFile() {
		try {    	
			BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(context().openFileInput("ta_schedule.ini")), "UTF-8"));
			if (loadFromReader(reader)) {
				loadScheduleDate();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	
	private static void initFromAssets() {
		try {
	        // The asset listing is cached in DataPreload.assetNames and reused on later calls.
	        if (DataPreload.assetNames == null) {
	        	DataPreload.assetNames = context().getAssets().list("");        	
	        }
			for (String name : DataPreload.assetNames) {
				if(name.equals("ta_schedule.ini")){
					if (loadFromReader(new BufferedReader(new InputStreamReader(new BufferedInputStream(context().getAssets().open("ta_schedule.ini")), "UTF-8")))) {
						// Only a successful asset load sets this fixed packed date.
						scheduleDate = ((2009 - 1960) << 9) | (12 << 5) | 15;
					}
					break;
				}
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void refreshPreload() {
		// The reply reaches ScheduleDataReceiver, which rewrites and reloads the schedule file.
		ScheduleRegistrar.requestSchedule();
	}
}
