package com.quadetec.android.quadetec.ui.multiaccount;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Runs the Facebook sign-in for MultiAccountLoginActivity: opens the session, then asks for the
 * user's e-mail, which UserInfoCallback stores as the account.
 */
class MultiAccountHelper {
    final Activity activity;
    /** The e-mail of the signed-in user; null until the user request has answered. */
    String email;
    final Session.StatusCallback sessionCallback = new SessionStatusCallback(this);

    MultiAccountHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the Facebook session (with its sign-in screen when needed), then asks for the user. */
    void startLogin() {
        Session session = Session.openActiveSession(activity, true, sessionCallback);
        if (session != null && session.isOpened())
            prepareLogin();
    }

    /** Whether the user's account is known. */
    boolean isSessionReady() {
        return email != null;
    }

    /** Asks the open session for the user; UserInfoCallback takes the answer. */
    void prepareLogin() {
        Request.newMeRequest(Session.getActiveSession(), new UserInfoCallback(this)).executeAsync();
    }
}
