/*
 * Parses the plain-text branch list returned over HTTP and merges it into the shared BrokerConfig.
 * buildUrl gives the request address and onResponse reads the reply. onResponse resets the owner's
 * flags and key, reads Big5 lines into the product and branch collections, then marks the setup
 * loaded, saves it and reports through the callback. A null stream or a cancelled request reports
 * failure without saving.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class BranchListCallback implements RequestHandler {

    final BrokerConfig owner;
    private final ResultCallback3 callback;

    BranchListCallback(BrokerConfig owner, ResultCallback3 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(InputStream input, int status, String message) {
        String tip = "";
        // Before any line is read, the owner is switched to disabled with secure mode on.
        // setEnabled marks the setup changed if it was enabled, so the save at the end writes this
        // state.
        owner.setEnabled(false);
        owner.secureMode = true;

        try {
            if (input == null) {
                if (callback != null) {
                    callback.onResult(false, "");
                }
                return;
            } else {
                // Fills all eight session-key bytes with one fixed value; saveSetup later writes
                // this key to the setup file.
                for (int i = 0; i < 8; i++) {
                    owner.sessionKey[i] = 48;
                }
                final BufferedReader currentLine = new BufferedReader(
                        new InputStreamReader(input, "big5"));
                for (;;) {
                    String line = currentLine.readLine();
                    if (line == null) {
                        break;
                    }

                    // With a limit of 7, the last field keeps any further colons. A row is used
                    // only if it has seven fields, a non-empty field 0 and a field 6 starting with
                    // Y or N; fields 4 and 5 are not read. Field 0 is the code, field 3 the name,
                    // field 2 the product alias and field 1 the branch alias, which falls back to
                    // field 2 when empty.
                    String[] data = line.split(":", 7);
                    if (data != null
                            && data.length > 6
                            && data[0].length() > 0
                            && data[6].length() > 0
                            && (data[6].charAt(0) == 'Y' || data[6].charAt(0) == 'N')) {

                        // Only rows with a product alias become products; every accepted row also
                        // becomes a branch.
                        if (data[2].length() > 0) {
                            owner.upsertEntry(owner.productEntries, data[0], data[3], data[2]);
                        }
                        if (data[1].length() == 0) {
                            owner.upsertEntry(owner.branchEntries, data[0], data[3], data[2]);
                        } else {
                            owner.upsertEntry(owner.branchEntries, data[0], data[3], data[1]);
                        }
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
            tip = ex.getMessage() != null ? ex.getMessage() : "";
            ex.printStackTrace();
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
        // Success follows status only.
        if (status == 0) {
            owner.markLoaded();
            owner.saveIfChanged();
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
        // The tags are not used; the address is the first server URL with the branch page path
        // appended.
        final StringBuilder query = new StringBuilder(String.valueOf(NetworkManager.getInstance().getServerUrl(0))).append("branch.php?result=0&format=raw");

        return query.toString();
    }

}
