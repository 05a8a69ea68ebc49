/*
 * Receives the decoded body of a 200 response on HttpRequestTask's worker thread, not the UI
 * thread.
 */
package com.quadetec.android.quadetec.data.http;

public interface ResponseListener {
    void onResponse(String body);
}
