/*
 * Downloads the broker's error-message list over HTTP and merges it into BrokerConfig's error map.
 * buildUrl gives the request address. onResponse reads Big5 lines of code and message and upserts
 * each; after a complete read with status 0 it marks the map loaded, saves it and reports success.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class ErrorMessageCallback implements RequestHandler {

    final BrokerConfig owner;
    private final ResultCallback3 callback;

    ErrorMessageCallback(BrokerConfig owner, ResultCallback3 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(InputStream input, int status, String message) {
        String tip = "";
        boolean failed = false;
        try {
            if (input == null) {
                if (callback != null) {
                    callback.onResult(false, "");
                }
                return;
            } else {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(input, "big5"));
                for (;;) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Limit 2 keeps colons inside the message: E01:Order failed: retry gives code
                    // E01 and message Order failed: retry. Lines with an empty code or message are
                    // skipped.
                    String[] data = line.split(":", 2);
                    int datalength = data.length;
                    if (datalength > 1 && data[0].length() > 0 && data[1].length() > 0) {
                        owner.upsertError(owner.errorMap, data[0], data[1]);
                    }
                    // A cancelled request ends without saving
                    if (NetworkManager.getInstance().isCancelled()) {
                        input.close();
                        if (callback != null) {
                            callback.onResult(false, "");
                        }
                        return;
                    }
                }
                input.close();
            }
        } catch (IOException ex) {
            // getMessage can be null, so it is not dereferenced.
            tip = String.valueOf(ex.getMessage());
            // A read error reports failure even with status 0, unlike the branch list, which looks
            // only at status.
            failed = true;
            try {
                input.close();
            } catch (IOException ignored) {
            }
            ex.printStackTrace();
        }
        // Success needs status 0 and a complete read; a read error reports failure
        // along with the exception text.
        if (status == 0 && !failed) {
            // markErrorsChanged forces the first save; later replies save only when upsertError
            // changed an entry.
            owner.markErrorsChanged();
            owner.saveErrorsIfChanged();
            if (callback != null) {
                callback.onResult(true, tip);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, tip);
            }
        }

    }

    @Override
    public String buildUrl(List tags) {
        // Ignores the tags; the address is the first server URL plus the error page path.
        final StringBuilder query = new StringBuilder(String.valueOf(NetworkManager.getInstance().getServerUrl(0)))
                .append("errmsg.php?format=raw");

        return query.toString();
    }

}
