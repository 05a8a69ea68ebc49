/*
 * Timer task that, when it fires, makes the trade management activity send handler message 1.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    final TradeManagementActivity parent;

    TimeoutTask(TradeManagementActivity loginactivity)
    {
        super();
        parent = loginactivity;
    }

    @Override
    public void run()
    {
        parent.sendHandlerMessage(1);
    }
}
