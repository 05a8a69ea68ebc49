/*
 * Sets an activity's requested orientation from a stored display setting.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.quadetec.android.quadetec.data.format.LocalDataFiles;

public class OrientationController {
	Activity activity = null;
	
	public OrientationController(Activity activity){
		this.activity = activity;
	}
	
	public void applyOrientation(){
		// Without auto-detect the screen is locked to portrait. With it, UNSPECIFIED lets the
		// system choose the orientation.
		if(!LocalDataFiles.isAutoDetectDisplay(activity))
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
