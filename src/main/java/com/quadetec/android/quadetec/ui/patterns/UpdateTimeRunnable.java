/*
 * Derives the data update time from the stored pattern tips address and shows it in the fragment's
 * time label after the update-time text. A stored value without http leaves the label unchanged.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class UpdateTimeRunnable implements Runnable {
	
	final PatternDataListener owner;
	UpdateTimeRunnable(PatternDataListener owner) {
		this.owner = owner;
	}
	
	public void run() {
		String urlStr = owner.owner.preferenceStore.getPatternsTips();
		Log.e("dev", "" + urlStr);
		if (urlStr.contains("http")) {

			// keep the fifth path segment
			if (urlStr.split("/").length > 4) {
				urlStr = urlStr.split("/")[4];
			}
			// keep the part after the second underscore
			if (urlStr.split("_").length > 2) {
				urlStr = urlStr.split("_")[2];
			}

			String time = urlStr;
			// Once dashes become slashes, a value of the form a-b-c-hhmm yields a/b/c with time
			// hhmm, while the US order moves the first part to the end, giving b/c/a; fewer than
			// four parts leaves the time empty.
			urlStr = time.replace("-", "/");
			time = "";
			if (urlStr.split("/").length > 3) {
				time = urlStr.split("/")[3];
				if (Quadetec.isUsRegion()) {
					urlStr = urlStr.split("/")[1] + "/" + urlStr.split("/")[2] + "/" + urlStr.split("/")[0];
				} else {
					urlStr = urlStr.split("/")[0] + "/" + urlStr.split("/")[1] + "/" + urlStr.split("/")[2];
				}
			}

			String text = owner.owner.getResources().getString(ResourceIds2.divergence_update_time2);
			if (time.equals("") == false) {
				// The first two and last two characters form the clock time, so 0930 becomes
				// 09:30.
				String hour = time.substring(0, 2);
				String minute = time.substring(time.length() - 2);
				time = hour + ":" + minute;
			}

			owner.owner.timeLabel.setNeedResize(true);
			if (Quadetec.isUsRegion()) {
				owner.owner.timeLabel.setText(text + " " + urlStr + " " + time);
			} else {
				owner.owner.timeLabel.setText(text + urlStr + " " + time);
			}
			owner.owner.timeLabel.invalidate();
		}
	}
}
