// Stand-in for the Facebook Android SDK 3.x (com.facebook.Response).
package com.facebook;

public class Response {
    private final FacebookRequestError error;

    public Response(FacebookRequestError error) {
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }
}
