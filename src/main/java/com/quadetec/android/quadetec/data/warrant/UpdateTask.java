/*
 * Timer task that, on each run while the client is logged in, sends an UPDATE action for
 * WarrantSubscriber.instance.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;

import java.util.TimerTask;

class UpdateTask extends TimerTask
{

    @Override
    public void run()
    {
        // Once the client is logged out, the task cancels itself so the timer stops running it.
        if(Client.isLoggedIn())
            PacketSender.send(WarrantSubscriber.instance, new Object[] {
                UpdateAction.UPDATE
            });
        else
            cancel();
    }

}
