/*
 * Passed to Quadetec.loadPage by ActionMenuActivity.onResume when a direct-APN connection is not
 * logged in. onRefresh attaches a default LoginSession to that activity and refreshes its marquee
 * when the layout has one.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.format.LoginSession;

class ReconnectCallback implements RefreshListener {
    final ActionMenuActivity activity;

    ReconnectCallback(final ActionMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LoginSession loginSession = new LoginSession();
        loginSession.attachDefault(this.activity);
        if (this.activity.marqueeView != null) {
            this.activity.marqueeView.refresh();
        }
    }
}
