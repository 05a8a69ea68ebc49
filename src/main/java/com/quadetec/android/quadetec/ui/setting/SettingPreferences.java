/*
 * Builds the portfolio backup and data-clearing settings screen in code and hands it to
 * setPreferenceScreen in onCreate. createPreferenceScreen2 makes three categories of
 * TextSizeCheckBoxPreference entries and wires each to a click listener that receives this
 * activity. Which entries appear depends on build flags: the cloud category only under
 * isQuadetecAny, and the news-clearing entry only when isPremiumMenu is false. Two reflection
 * helpers let listeners hold an AlertDialog open across button clicks and release it later.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.BasePreferenceActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

import java.lang.reflect.Field;

public class SettingPreferences extends BasePreferenceActivity {

    PreferenceScreen screen;
    TextSizeCheckBoxPreference sendSdPref;
    TextSizeCheckBoxPreference loadSdPref;
    TextSizeCheckBoxPreference sendCloudPref;
    TextSizeCheckBoxPreference loadCloudPref;
    TextSizeCheckBoxPreference clearRealtimePref;
    TextSizeCheckBoxPreference clearPreloadPref;
    TextSizeCheckBoxPreference clearNewsPref;
    TextSizePreferenceCategory sdCategory;
    TextSizePreferenceCategory cloudCategory;
    TextSizePreferenceCategory clearDataCategory;
    private Activity activity;
    AlertDialog currentDialog = null;
    LoadingDialog loadingDialog = null;

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setPreferenceScreen(createPreferenceScreen2());
    }

    @SuppressWarnings("deprecation")
    private PreferenceScreen createPreferenceScreen2() {
        this.screen = getPreferenceManager().createPreferenceScreen(this);

        this.sendSdPref = new TextSizeCheckBoxPreference(this);

        this.loadSdPref = new TextSizeCheckBoxPreference(this);
        this.sendCloudPref = new TextSizeCheckBoxPreference(this);

        this.loadCloudPref = new TextSizeCheckBoxPreference(this);
        this.clearRealtimePref = new TextSizeCheckBoxPreference(this);
        this.clearPreloadPref = new TextSizeCheckBoxPreference(this);

        this.clearNewsPref = new TextSizeCheckBoxPreference(this);
        this.sdCategory = new TextSizePreferenceCategory(this);
        this.cloudCategory = new TextSizePreferenceCategory(this);
        this.clearDataCategory = new TextSizePreferenceCategory(this);

        this.sdCategory.setTitle(ResourceIds2.portfolio_sd_cat);
        this.cloudCategory.setTitle(ResourceIds2.cloud_profolio_setting);
        this.clearDataCategory.setTitle(ResourceIds2.clear_data);
        // setHideCheckBox(true) is applied to every entry, and each one acts through the click
        // listener set further down.
        this.sendSdPref.setHideCheckBox(true);
        this.loadSdPref.setHideCheckBox(true);
        this.sendCloudPref.setHideCheckBox(true);
        this.loadCloudPref.setHideCheckBox(true);
        // Each category joins the screen before it gets entries: a PreferenceGroup hands its
        // PreferenceManager to children in addPreference, and a detached category has none.
        this.screen.addPreference(this.sdCategory);

        // The same isQuadetecAny test guards the cloud entries below, so they are never added to a
        // category that is not on the screen.
        if (Quadetec.isQuadetecAny()) {
            this.screen.addPreference(this.cloudCategory);
        }

        this.screen.addPreference(this.clearDataCategory);

        this.sdCategory.addPreference(this.sendSdPref);
        this.sdCategory.addPreference(this.loadSdPref);

        if (Quadetec.isQuadetecAny()) {
            this.cloudCategory.addPreference(this.sendCloudPref);
            this.cloudCategory.addPreference(this.loadCloudPref);
        }

        this.clearRealtimePref.setHideCheckBox(true);
        this.clearPreloadPref.setHideCheckBox(true);
        this.clearNewsPref.setHideCheckBox(true);

        this.clearDataCategory.addPreference(this.clearRealtimePref);
        this.clearDataCategory.addPreference(this.clearPreloadPref);
        if (!Quadetec.isPremiumMenu()) {
            this.clearDataCategory.addPreference(this.clearNewsPref);
        }

        this.sendSdPref.setKey("sendSdPortfolio");
        this.sendSdPref.setTitle(ResourceIds2.save_sd_profolio_setting);
        this.sendSdPref.setOnPreferenceClickListener(new SavePortfolioClickListener(this));
        this.loadSdPref.setKey("loadSdPortfolio");
        this.loadSdPref.setTitle(ResourceIds2.load_sd_profolio_setting);
        this.loadSdPref.setOnPreferenceClickListener(new SendPortfolioDialogClickListener(this));
        this.sendCloudPref.setKey("sendCloudPortfolio");
        this.sendCloudPref.setTitle(ResourceIds2.save_profolio_setting);
        this.sendCloudPref.setOnPreferenceClickListener(new SendCloudClickListener(this));
        this.loadCloudPref.setKey("loadCloudPortfolio");
        this.loadCloudPref.setTitle(ResourceIds2.load_profolio_setting);
        this.loadCloudPref.setOnPreferenceClickListener(new CloudPasswordPreferenceListener(this));

        this.clearPreloadPref.setTitle(ResourceIds2.clear_data_preload);
        this.clearPreloadPref.setKey("clear_data_preload");
        this.clearPreloadPref.setOnPreferenceClickListener(new ClearPreloadPreferenceListener(this));
        this.clearRealtimePref.setTitle(ResourceIds2.clear_data_realtime);
        this.clearRealtimePref.setKey("clear_data_realtime");
        this.clearRealtimePref.setOnPreferenceClickListener(new ClearRealtimePreferenceListener(this));

        String clearNewsName;
        // The news1 title is used only for the premium menu in the Taiwan region; every other
        // build uses the plain news title.
        if ((Quadetec.isPremiumMenu()) && (Quadetec.isTaiwanRegion())) {
            clearNewsName = getString(ResourceIds2.clear_data_news1);
        } else {
            clearNewsName = getString(ResourceIds2.clear_data_news);
        }
        this.clearNewsPref.setTitle(clearNewsName);
        this.clearNewsPref.setKey("clear_data_news");
        this.clearNewsPref.setOnPreferenceClickListener(new ClearNewsPreferenceListener(this));




        return this.screen;
    }

    /**
     * Uses reflection to set false on the private mShowing field of the superclass of the dialog's
     * runtime class. With it false, Dialog's dismiss path treats the dialog as already hidden, so
     * a button click leaves it on screen. Failures, such as the field not existing, are printed
     * and ignored.
     */
    final void clearShowingFlag(AlertDialog d) {
        try {
            Field field = d.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(d, Boolean.valueOf(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores mShowing to true through the same reflection path, so the next dismiss really
     * closes the dialog.
     */
    final void setShowingFlag(AlertDialog d) {
        try {
            Field field = d.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(d, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
