/*
 * Success path that startLogin registers as the refresh listener. It closes the loading dialog,
 * marks registration as no longer needed and attaches a new LoginSession to the activity, and it
 * finishes the screen only when a link opened it.
 */
package com.quadetec.android.q98.ui.register;

import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LoginSession;

class LoginSuccessCallback implements RefreshListener {
    final ActivityLogin login;

    LoginSuccessCallback(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onRefresh() {
        login.dismissLoading();
        AppPreferences.getInstance(login).setNeedToRegister(false);
        new LoginSession().attach(login, true);
        if (login.openedFromLink)
            login.activity.finish();
    }

}
