// Stand-in for the Facebook Android SDK 3.x sign-in session (com.facebook.Session). No Facebook server is
// reached: opening a session succeeds at once for the local test user (see Request.newMeRequest).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates sign-in; each state change reaches the registered callbacks.
 */
public class Session {
    private static Session activeSession;
    private SessionState state = SessionState.CREATED;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens the active session (creating it first) and tells the callback. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // The SDK may show a login screen and opens later; this stub ignores allowLoginUI and
        // opens at once.
        Session session = new Session(activity);
        setActiveSession(session);
        if (callback != null)
            session.addCallback(callback);
        session.setState(SessionState.OPENED);
        return session;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return state.isOpened();
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final boolean isClosed() {
        return state.isClosed();
    }

    public final SessionState getState() {
        return state;
    }

    public final String getAccessToken() {
        // Fixed value; the SDK returns the session's real access token.
        return isOpened() ? "local-test-token" : null;
    }

    public final void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback))
            callbacks.add(callback);
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public final void close() {
        setState(SessionState.CLOSED);
    }

    public final void closeAndClearTokenInformation() {
        close();
    }

    private void setState(SessionState newState) {
        state = newState;
        for (StatusCallback c : new ArrayList<StatusCallback>(callbacks))
            c.call(this, newState, null);
    }
}
