// Stand-in for the Facebook Android SDK 3.x Graph request (com.facebook.Request). The "me" request answers for
// the local test user; its e-mail comes from the system property facebook.stub.email (default tester@localhost).
// A closed session gets an error response.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    private final Session session;
    private final GraphUserCallback callback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public final Response executeAndWait() {
        if (session == null || !session.isOpened()) {
            Response r = new Response(new FacebookRequestError("session closed"));
            if (callback != null)
                callback.onCompleted(null, r);
            return r;
        }
        GraphUser user = new GraphUser();
        user.setProperty("id", "1");
        user.setProperty("name", "Test User");
        user.setProperty("email", System.getProperty("facebook.stub.email", "tester@localhost"));
        Response r = new Response(null);
        if (callback != null)
            callback.onCompleted(user, r);
        return r;
    }

    public final void executeAsync() {
        executeAndWait();
    }
}
