/*
 * Builds the Q98 settings tree and exposes stored flags to other code through static helpers:
 * keyguard unlock, preload receiving and realtime connect. The tree has unlock, connect and
 * clear-data categories, plus a cloud-portfolio category when enabled; Quadetec edition checks
 * decide which entries appear. loadKeyguardPrefs refreshes two static fields from the "Keyguard"
 * and "Preload" preference files, and the tree calls it before setting the checkbox states.
 * Separate listener classes, each given this activity, handle clicks and changes.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Q98.util.BasePreferenceActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

public class Q98_PreferencesSetting extends BasePreferenceActivity {

    /**
     * Cached copies of the last values read by loadKeyguardPrefs; they are shared across all
     * callers, and each read overwrites them.
     */
    static boolean keyguardUnlocked;
    static boolean preloadReceiving;

    TextSizePreferenceCategory clearDataCategory;
    TextSizePreferenceCategory unlockCategory;
    TextSizePreferenceCategory connectCategory;
    TextSizeCheckBoxPreference realtimeConnectPreference;
    TextSizePreferenceCategory guideCategory;
    TextSizePreferenceCategory cloudPortfolioCategory;
    TextSizeCheckBoxPreference receivePreloadPreference;

    PreferenceScreen rootScreen;
    TextSizeCheckBoxPreference keyguardPreference;
    TextSizeCheckBoxPreference unlockTypePreference;
    TextSizeCheckBoxPreference clearRealtimePreference;
    TextSizeCheckBoxPreference clearPreloadPreference;
    TextSizeCheckBoxPreference clearNewsPreference;
    TextSizeCheckBoxPreference sendPortfolioPreference;
    TextSizeCheckBoxPreference loadPortfolioPreference;

    Activity activity;
    LoadingDialog progressDialog = null;


    private static void loadKeyguardPrefs(Context context) {
        // A null context leaves both static fields at their previous values.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("Keyguard", Context.MODE_PRIVATE);
            SharedPreferences prefs1 = context.getSharedPreferences("Preload",Context.MODE_PRIVATE);
            keyguardUnlocked = prefs.getBoolean("unlockflag", false);
            // When isReceiveData is absent, preload and preload-default editions default to
            // receiving and all others default to not receiving.
            preloadReceiving = prefs1.getBoolean("isReceiveData", Quadetec.isPreloadEdition()||Quadetec.isPreloadDefaultEdition()?true:false);
        }
    }

    public static boolean isUnlockEnabled(Context context) {
        // Editions other than full-feature and keyguard return false without reading the
        // preferences.
        if (Quadetec.isFullFeatureEdition() || Quadetec.isKeyguardEdition()) {
            loadKeyguardPrefs(context);
            return keyguardUnlocked;
        } else
            return false;
    }

    public static boolean isReceivingPreload(Context context) {
        // Refreshes both fields on each call, though only preloadReceiving is returned.
        loadKeyguardPrefs(context);
        return preloadReceiving;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setPreferenceScreen(createPreferenceTree());
    }

    /**
     * Every preference object is created and configured, but only those added to a category are
     * shown; keyguardPreference, for example, is still set up when the edition check leaves it
     * out.
     */
    private PreferenceScreen createPreferenceTree() {
        rootScreen = getPreferenceManager().createPreferenceScreen(this);

        keyguardPreference = new TextSizeCheckBoxPreference(this);
        unlockTypePreference = new TextSizeCheckBoxPreference(this);
        clearRealtimePreference = new TextSizeCheckBoxPreference(this);
        clearPreloadPreference = new TextSizeCheckBoxPreference(this);
        clearNewsPreference = new TextSizeCheckBoxPreference(this);
        realtimeConnectPreference = new TextSizeCheckBoxPreference(this);
        receivePreloadPreference = new TextSizeCheckBoxPreference(this);
        sendPortfolioPreference = new TextSizeCheckBoxPreference(this);
        loadPortfolioPreference = new TextSizeCheckBoxPreference(this);

        clearDataCategory = new TextSizePreferenceCategory(this);
        unlockCategory = new TextSizePreferenceCategory(this);
        connectCategory = new TextSizePreferenceCategory(this);
        guideCategory = new TextSizePreferenceCategory(this);
        cloudPortfolioCategory = new TextSizePreferenceCategory(this);

        clearDataCategory.setTitle(ResourceIds2.clear_data);
        unlockCategory.setTitle(ResourceIds2.unlockscreen_setting);
        connectCategory.setTitle(ResourceIds2.connect_setting);
        guideCategory.setTitle(ResourceIds2.guide_setting);
        cloudPortfolioCategory.setTitle(ResourceIds2.cloud_profolio_setting);

        // These six act as plain clickable rows with their checkbox hidden.
        sendPortfolioPreference.setHideCheckBox(true);
        loadPortfolioPreference.setHideCheckBox(true);
        clearRealtimePreference.setHideCheckBox(true);
        clearPreloadPreference.setHideCheckBox(true);
        clearNewsPreference.setHideCheckBox(true);
        unlockTypePreference.setHideCheckBox(true);

        rootScreen.addPreference(unlockCategory);
        rootScreen.addPreference(connectCategory);
        rootScreen.addPreference(clearDataCategory);
        // The cloud-portfolio category and its two entries use the same condition, so the category
        // is never added empty and its entries are never added without it.
        if(!Quadetec.isCloudPortfolioDisabled() && !Quadetec.isStandaloneEdition())
            rootScreen.addPreference(cloudPortfolioCategory);

        if (Quadetec.isFullFeatureEdition() || Quadetec.isKeyguardEdition()) {
            unlockCategory.addPreference(keyguardPreference);
        }
        unlockCategory.addPreference(unlockTypePreference);

        connectCategory.addPreference(realtimeConnectPreference);

        // Preload receiving is offered only to preload, full-feature and realtime editions.
        if(Quadetec.isPreloadEdition()||
           Quadetec.isFullFeatureEdition()||
           Quadetec.isRealtimeEdition()
        )
        connectCategory.addPreference(receivePreloadPreference);

        clearDataCategory.addPreference(clearRealtimePreference);
        clearDataCategory.addPreference(clearPreloadPreference);
        clearDataCategory.addPreference(clearNewsPreference);

        if(!Quadetec.isCloudPortfolioDisabled() && !Quadetec.isStandaloneEdition()) {
            cloudPortfolioCategory.addPreference(sendPortfolioPreference);
            cloudPortfolioCategory.addPreference(loadPortfolioPreference);
        }

        sendPortfolioPreference.setKey("sendCloudPortfolio");
        sendPortfolioPreference.setTitle(ResourceIds2.save_profolio_setting);
        sendPortfolioPreference.setOnPreferenceClickListener(new SettingSendPortfolioClickListener(this));

        loadPortfolioPreference.setKey("loadCloudPortfolio");
        loadPortfolioPreference.setTitle(ResourceIds2.load_profolio_setting);
        loadPortfolioPreference.setOnPreferenceClickListener(new SettingGetPortfolioClickListener(this));

        // Refreshes the static flags before they set the starting checked state of
        // keyguardPreference and receivePreloadPreference.
        loadKeyguardPrefs(this);
        keyguardPreference.setChecked(keyguardUnlocked);
        keyguardPreference.setKey("keyguardPre");
        keyguardPreference.setTitle(ResourceIds2.unlockscreen);
        keyguardPreference.setSummary(ResourceIds2.summary_unlock);
        keyguardPreference.setOnPreferenceChangeListener(new SettingKeyguardChangeListener(this));

        unlockTypePreference.setTitle(ResourceIds2.unlock_setting);
        unlockTypePreference.setSummary(ResourceIds2.summary_unlock_type);
        unlockTypePreference.setOnPreferenceClickListener(new SettingSecurityScreenClickListener(this));

        clearRealtimePreference.setTitle(ResourceIds2.clear_data_realtime);
        clearRealtimePreference.setKey("clear_data_realtime");
        clearRealtimePreference.setOnPreferenceClickListener(new SettingClearRealtimeClickListener(this));

        clearPreloadPreference.setTitle(ResourceIds2.clear_data_preload);
        clearPreloadPreference.setKey("clear_data_preload");
        clearPreloadPreference.setOnPreferenceClickListener(new ClearPreloadPreferenceClickListener(this));

        String clear_news_title = getString(ResourceIds2.clear_data_news);

        // The alternate news title is used only when both edition checks hold.
        if (Quadetec.isNewsEdition()&&Quadetec.usesAlternateNewsTitle()) {
            clear_news_title = getString(ResourceIds2.clear_data_news1);
        }

        clearNewsPreference.setTitle(clear_news_title);
        clearNewsPreference.setKey("clear_data_news");
        clearNewsPreference.setOnPreferenceClickListener(new ClearNewsPreferenceClickListener(this));

        // Starts from the preloadReceiving value that loadKeyguardPrefs just refreshed.
        receivePreloadPreference.setChecked(preloadReceiving);
        receivePreloadPreference.setKey("receive_preload");
        receivePreloadPreference.setTitle(ResourceIds2.setReceivePreload);
        receivePreloadPreference.setSummary(ResourceIds2.isReceivePreload);
        receivePreloadPreference.setOnPreferenceChangeListener(new ReceiveDataChangeListener(this));


        // When authorization is required and no session is active, the checkbox keeps its default
        // state instead of taking the stored value.
        if (!Quadetec.requiresRealtimeAuthorization() || Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
            realtimeConnectPreference.setChecked(isRealtimeConnectEnabled(this));
        }
        realtimeConnectPreference.setKey("realtime_connect");
        realtimeConnectPreference.setTitle(ResourceIds2.realtime_connect_title);
        realtimeConnectPreference.setSummary(ResourceIds2.realtime_connect_summary);
        realtimeConnectPreference.setOnPreferenceChangeListener(new RealtimeConnectChangeListener(this));
        realtimeConnectPreference.setOnPreferenceClickListener(new SettingSecurityClickListener(this));

        return rootScreen;
    }

    public static boolean isRealtimeConnectEnabled(Context context) {
        // Default used when "realtime_connect" was never stored: true for the five listed
        // editions, false for the rest.
        boolean defaultValue = (Quadetec.isFullFeatureEdition()
                || Quadetec.isPreloadEdition()
                || Quadetec.isRealtimeEdition()
                || Quadetec.isNewsEdition()
                || Quadetec.isRealtimeDefaultEdition()) ? true : false;
        // without realtime authorization the connection is always off
        if (Quadetec.requiresRealtimeAuthorization() && !Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
            return false;
        }
        // Reads the default shared preferences under the same key the checkbox uses, and a null
        // context returns the edition default. For example, a realtime edition that needs no
        // authorization and has no stored value returns true.
        return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getBoolean("realtime_connect", defaultValue) : defaultValue;
    }
}
