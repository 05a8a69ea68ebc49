package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.SetupConfig;

import java.util.TimerTask;

/**
 * TimerTask that restores setup config and either reloads broker data
 * (if setup list is non-empty) or sends a UI message.
 */
class AccountRefreshTask extends TimerTask
{
    final Q98AccountManagenentActivity activity;

    AccountRefreshTask(Q98AccountManagenentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // This runs on the timer thread. UI updates go through uiHandler messages rather than
        // touching views directly.
        SetupConfig.getInstance().restoreSetup();
        // With setups present, the loading state is ended with what=1 and the broker names are
        // reloaded. Otherwise sendUiMessage handles it.
        if (!SetupConfig.setupList.isEmpty())
        {
            Message msg = new Message();
            msg.what = 1;
            activity.uiHandler.sendMessage(msg);
            activity.reloadBrokerNames();
        }
        else
        {
            activity.sendUiMessage();
        }
    }
}
