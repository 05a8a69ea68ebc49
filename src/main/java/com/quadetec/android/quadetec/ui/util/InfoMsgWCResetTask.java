/*
 * One-shot timer task that clears InfoMsgWC.tapArmed and hands the follow-up check to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.util;

import java.util.Timer;
import java.util.TimerTask;

class InfoMsgWCResetTask extends TimerTask
{
    private final Timer timer;
    final InfoMsgWC infoMsgWc;

    InfoMsgWCResetTask(InfoMsgWC infomsgwc, Timer timer1)
    {
        super();
        infoMsgWc = infomsgwc;
        timer = timer1;
    }

    public void run()
    {
        infoMsgWc.tapArmed = false;
        infoMsgWc.hostActivity.runOnUiThread(new InfoMsgWCRefreshRunnable(this));
        // Cancelling the Timer discards any further scheduled runs and lets its thread end.
        timer.cancel();
    }
}
