/*
 * Watches the Facebook SDK session state. Once the session is open, it unregisters the callback
 * held in the helper's sessionCallback field, so that callback gets no further changes.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusCallback implements Session.StatusCallback {
    final MultiAccountHelper owner;

    SessionStatusCallback(MultiAccountHelper helper) {
        owner = helper;
    }
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            session.removeCallback(owner.sessionCallback);
        }
    }
}
