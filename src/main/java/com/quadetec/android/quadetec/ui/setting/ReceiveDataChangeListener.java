/*
 * Handles a change to the receive-data preference: logs out a logged-in client, mirrors the new
 * value into the static Q98_PreferencesSetting.preloadReceiving flag and saves it as isReceiveData
 * in the private Preload preferences.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.quadetec.android.quadetec.data.client.Client;

class ReceiveDataChangeListener implements Preference.OnPreferenceChangeListener {
    final Q98_PreferencesSetting setting;

    ReceiveDataChangeListener(Q98_PreferencesSetting q98_preferencessetting) {
        setting = q98_preferencessetting;
    }

    public boolean onPreferenceChange(Preference preference, Object obj) {
        if (Client.isLoggedIn())
            Client.logout();
        SharedPreferences.Editor editor;
        if (((Boolean) obj).booleanValue())
            Q98_PreferencesSetting.preloadReceiving = true;
        else
            Q98_PreferencesSetting.preloadReceiving = false;
        editor = setting.getSharedPreferences("Preload", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isReceiveData", (Boolean) obj);
        editor.commit();
        // Always returns true, so the preference accepts every new value; the casts require that
        // value to be a Boolean.
        return true;
    }
}
