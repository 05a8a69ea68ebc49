/*
 * Starts OrderLoginActivity whenever its preference on Q98Order is clicked, with no precondition,
 * and returns true so the click counts as handled.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

class LoginActivityClickListener implements Preference.OnPreferenceClickListener {
    final Q98Order owner;

    LoginActivityClickListener(Q98Order order) {
        this.owner = order;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent i = new Intent();
        i.setClass(this.owner, OrderLoginActivity.class);
        this.owner.startActivity(i);
        return true;
    }
}
