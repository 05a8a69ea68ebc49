/*
 * Consumes each click on its preference by returning true and performs no action, leaving the
 * activity's state untouched.
 */
package com.quadetec.android.quadetec.ui.order;

import android.preference.Preference;

class NoOpPreferenceClickListener4 implements Preference.OnPreferenceClickListener {
    final Q98OrderCAMgtActivity activity;

    NoOpPreferenceClickListener4(Q98OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
