/*
 * Shows the battery charge on the about screen: each received broadcast reads the level extra and
 * rewrites the SettingAbout power label.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class BatteryLevelReceiver extends BroadcastReceiver {
    final SettingAbout about;

    BatteryLevelReceiver(SettingAbout settingabout) {
        super();
        about = settingabout;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing level extra yields 0; the value is printed as given, so a level of 57 shows as
        // the about_power text, a space, then 57%.
        int i = intent
                .getIntExtra(BatteryManager.EXTRA_LEVEL,
                        0);
        about.powerText
                .setText(Quadetec
                        .getAppContext()
                        .getString(ResourceIds2.about_power)
                        + " "
                        + String.valueOf(i) + '%');
    }
}
