// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookRequestError).
package com.facebook;

public final class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
