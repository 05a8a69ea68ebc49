/*
 * Attached to the news-clear preference of Q98_PreferencesSetting; a click opens a dialog asking
 * whether to clear news data, with OK leading to ClearNewsConfirmListener2 and Cancel to a
 * listener that does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearNewsPreferenceClickListener.
 */
class ClearNewsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    
    /** The setting. */
    final Q98_PreferencesSetting setting;

    /**
     * Instantiates the clear news preference click listener.
     *
     * @param preferencesSetting the preferences setting
     */
    ClearNewsPreferenceClickListener(Q98_PreferencesSetting preferencesSetting) {
        this.setting = preferencesSetting;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    public boolean onPreferenceClick(Preference preference) {
        // The message is the Ask_clear_data_news text with a question mark appended.
        new AlertDialogBuilder(setting)
                .setMessageCompat(setting.getString(ResourceIds2.Ask_clear_data_news)
                        + "?")
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearNewsConfirmListener2(this))
                .setNegativeButton(ResourceIds2.cancal_btn,
                        new ClearNewsCancelListener2(this)).show();
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
