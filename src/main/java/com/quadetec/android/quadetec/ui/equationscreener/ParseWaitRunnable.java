/*
 * Watches the shared eq_paser.running flag from whatever thread runs it and steps in if parsing
 * does not finish in time. It polls once a second. If the flag is still set when it stops waiting,
 * it posts ParseTimeoutRunnable to the activity's UI thread to abandon the search. If the flag
 * clears first, it does nothing.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class ParseWaitRunnable implements Runnable {
    final eq_editorActivity outer;

    ParseWaitRunnable(eq_editorActivity eq_editoractivity) {
        this.outer = eq_editoractivity;
    }

    @Override
    public void run() {
        // Counts the one-second sleeps; after 60 of them the loop ends even if the parser is still
        // running.
        int i = 0;
        // wait up to 60 seconds for the parser to finish
        while (i < 60 && eq_paser.running) {
            try {
                Thread.sleep(1000);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Checked again after the loop because it may have ended by timeout, by exception or by
        // the flag clearing.
        if (eq_paser.running) {
            this.outer.runOnUiThread(new ParseTimeoutRunnable(this));
        }
    }
}
