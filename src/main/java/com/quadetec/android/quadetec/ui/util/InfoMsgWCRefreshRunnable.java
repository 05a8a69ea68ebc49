/*
 * UI-thread step of the reset timer that may show the broker dialog at upX.
 */
package com.quadetec.android.quadetec.ui.util;

class InfoMsgWCRefreshRunnable
    implements Runnable
{
    final InfoMsgWCResetTask task;

    InfoMsgWCRefreshRunnable(InfoMsgWCResetTask infomsgwcresettask)
    {
        super();
        task = infomsgwcresettask;
    }

    public void run()
    {
        // All three conditions must hold: a tap still running, Best5 mode and productType 28.
        if(task.infoMsgWc.tapRunning && task.infoMsgWc.displayMode == ChartType.Best5 && task.infoMsgWc.productType.intValue() == 28)
            task.infoMsgWc.showBrokerDialog(task.infoMsgWc.upX);
    }
}
