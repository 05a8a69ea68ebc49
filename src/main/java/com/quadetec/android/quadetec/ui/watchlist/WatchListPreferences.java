/*
 * Builds a preference screen in code with two categories. The first is an info-panel checkbox
 * stored under the key InfoPanel_preference; the second is a layout entry whose click goes to
 * ShowDialogPreferenceListener. Dialog id 10 is the layout chooser: it lists the
 * watchlistlayoutchoose_list_preference array, sends a pick to WatchLayoutChoiceListener, and has
 * a cancel button handled by NoOpPreferencesDialogListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.quadetec.android.resources.ResourceIds;

public class WatchListPreferences extends PreferenceActivity {
	SharedPreferences prefs;
	PreferenceCategory infoPanelCategory;
	PreferenceCategory layoutCategory;
	CheckBoxPreference infoPanelCheckBox;
	PreferenceScreen layoutScreen;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("InfoPanel_preference",Context.MODE_PRIVATE);
        // The second assignment replaces the first, so prefs ends up referring to the
        // watchlayout_choose_preference file.
        prefs = getSharedPreferences("watchlayout_choose_preference",Context.MODE_PRIVATE);
        this.setPreferenceScreen(buildScreen());
    }

	private PreferenceScreen buildScreen() {
        PreferenceScreen root;
        root = this.getPreferenceManager().createPreferenceScreen(this);
        infoPanelCategory = new PreferenceCategory(this);
        infoPanelCategory.setTitle("顯示資訊");
        root.addPreference(infoPanelCategory);
        infoPanelCheckBox = new CheckBoxPreference(this);
        // The checkbox value persists through this activity's PreferenceManager under this key.
        infoPanelCheckBox.setKey("InfoPanel_preference");
        infoPanelCheckBox.setTitle("資訊區");
        infoPanelCheckBox.setSummary("WatchList加入資訊區");
        infoPanelCheckBox.setOnPreferenceClickListener(new InfoPanelPreferenceListener(this));
        infoPanelCategory.addPreference(infoPanelCheckBox);
        layoutCategory = new PreferenceCategory(this);
        layoutCategory.setTitle("版面配置");
        root.addPreference(layoutCategory);
        // A nested PreferenceScreen with no children serves as a clickable row whose click is
        // handled by ShowDialogPreferenceListener.
        layoutScreen = this.getPreferenceManager().createPreferenceScreen(this);
        layoutScreen.setTitle("選擇WatchList的排版方式");
        layoutScreen.setSummary("一列一行 or 一列兩行");
        layoutScreen.setOnPreferenceClickListener(new ShowDialogPreferenceListener(this));
        layoutCategory.addPreference(layoutScreen);

        return root;
	}

    // the follows are overrides
    @Override
    protected Dialog onCreateDialog(int i) {
        // Any id other than 10 returns null, so no dialog is built for it.
        Dialog o = null;
        switch(i) {
        	case 10:
        		o = new AlertDialog.Builder(WatchListPreferences.this)
    					.setTitle("選擇WatchList的排版方式")
    					.setItems(ResourceIds.watchlistlayoutchoose_list_preference, new WatchLayoutChoiceListener(this) )
    					.setNegativeButton("取消", new NoOpPreferencesDialogListener(this))
                        .create();
        		break;
    	}
    	return o;
    }

}
