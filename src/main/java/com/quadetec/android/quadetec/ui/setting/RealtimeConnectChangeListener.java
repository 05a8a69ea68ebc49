/*
 * Accepts a change to the realtime connection switch only while the account's authority reports an
 * active session; the new value is then written to the default shared preferences under
 * realtime_connect.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.quadetec.android.quadetec.data.client.Client;

/**
 * Stores the realtime connection preference when the account allows the change.
 */
class RealtimeConnectChangeListener implements Preference.OnPreferenceChangeListener {
    
    /** The setting. */
    final Q98_PreferencesSetting setting;

    /**
     * Instantiates the realtime connect change listener.
     *
     * @param setting_ the setting
     */
    RealtimeConnectChangeListener(Q98_PreferencesSetting setting_) {
        setting = setting_;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    public boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // Outside a session nothing is stored and false is returned, so the preference keeps its
        // old value.
        if (Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
            // Both branches make the same call with newValue, so true and false are each saved as
            // given, with commit writing synchronously.
            if ((Boolean) newValue)
                PreferenceManager.getDefaultSharedPreferences(setting.activity)
                        .edit().putBoolean("realtime_connect", (Boolean) newValue)
                        .commit();
            else
                PreferenceManager.getDefaultSharedPreferences(setting.activity)
                        .edit().putBoolean("realtime_connect", (Boolean) newValue)
                        .commit();
            return true;
        }
        return false;
    }
}
