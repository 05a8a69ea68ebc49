/*
 * Shows an About screen with a welcome line, the version and build number, a build date and the
 * network operator name. onCreate derives the version text by splitting the package version on
 * dots and takes the build date from the timestamp of the classes.dex entry inside the installed
 * APK. A battery receiver is registered in onResume and unregistered in onPause, so it is only
 * registered while the screen is in the foreground.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SettingAbout extends ActionMenuActivity{
	
	public TextView welcomeText;
	public TextView versionText;
	public TextView buildText;
	public TextView dateText; 
	public TextView telephoneText;
	public TextView powerText;
	private int buildYear, buildMonth, buildDay;
	
	/**
	 * Created with each activity instance and given a reference to it; the same object is
	 * registered and unregistered on every resume and pause pair.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_about);
		
		welcomeText = (TextView) findViewById(ViewIds.about_WELCOME);
		versionText = (TextView) findViewById(ViewIds.about_VERSION);
		buildText = (TextView) findViewById(ViewIds.about_BUILD);
		dateText = (TextView) findViewById(ViewIds.about_date);
		telephoneText = (TextView) findViewById(ViewIds.about_telephone_service);
		
		// Year, month and day are copied into fields so that updateDateText can format them.
		Calendar cl = getBuildDate();
		buildYear = cl.get(Calendar.YEAR);
		buildMonth = cl.get(Calendar.MONTH);
		buildDay = cl.get(Calendar.DAY_OF_MONTH);
		updateDateText();
		
		// The resource text and the app name are joined with two single spaces between them.
		welcomeText.setText(new StringBuilder().append(Quadetec.getAppContext().getString(ResourceIds2.about_wlecome)).append(" ").append(" ").append(Quadetec.getAppName(Quadetec.getAppContext())).toString());
		buildText.setText(Quadetec.getAppContext().getString(ResourceIds2.about_build));
		
		powerText = (TextView) findViewById(ViewIds.about_power);
		
		String fullVersion = Quadetec.getPackageVersion();
		// The version must have at least three dot-separated parts, and the third must be an
		// integer, or the lines below throw; for "3.2.15" the version line gets "V3.2" plus the
		// version name, and the build line gets "Build 15".
		String[] split = fullVersion.split("\\.");
		versionText.setText(new StringBuilder().append(Quadetec.getAppContext().getString(ResourceIds2.version)).append(": ").append("V").append(split[0]).append(".").append(split[1]).append(" ").append(Quadetec.getVersionName()).toString());
		buildText.setText(new StringBuilder().append("Build ").append(Integer.parseInt(split[2])).toString());
		
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String mobilePhoneName = tManager.getNetworkOperatorName();
		telephoneText.setText(mobilePhoneName);
	}

	@Override
	protected boolean hasMarqueeTop() {
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unregistering a receiver that was never registered throws, so registration stays paired
		// with the unregister call in onPause.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(batteryReceiver);
	}

	private void updateDateText() {
		// Calendar.MONTH counts from 0, hence the +1: month 0 is shown as "01".
		dateText.setText(buildYear + "/" + padTwoDigits(buildMonth + 1) + "/" + padTwoDigits(buildDay));	
	}

	/**
	 * Prefixes a zero only to one-character results: 7 becomes "07" and 12 stays "12".
	 */
	private String padTwoDigits(int number) {
		String str = number+"";
		if (str.length()==1) return "0"+str;
		return str;
	}
	
	/**
	 * Starts from the current time, so if the package lookup or reading the archive fails, the
	 * screen shows today's date instead of the build date.
	 */
	public Calendar getBuildDate() {
		Calendar buildda = Calendar.getInstance();
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			// The zip entry's modification time is taken as the build time.
			buildda.setTimeInMillis(ze.getTime());
			zf.close() ;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return buildda;

	}
}
