/*
 * HTTP response listener for the calendar request: it parses the body into entries, which also
 * refreshes the list and saves the cache, then shows the update toast on the UI thread.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import com.quadetec.android.quadetec.data.http.ResponseListener;

class ResponseHandler implements ResponseListener {
    final RegularCanlendarActivity activity;

    ResponseHandler(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.quadetec.android.quadetec.data.http.ResponseListener#onResponse(java.lang.String)
     */
    @Override
    public void onResponse(String response) {
        activity.parseResponse(response);
        activity.runOnUiThread(new ShowUpdateToastRunnable(this));

    }
}
