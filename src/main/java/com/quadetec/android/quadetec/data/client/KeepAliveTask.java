/*
 * Acts as a periodic heartbeat check while a reconnect is pending. A tick that finds
 * Client.running set clears it and, if logged in, sends a keep-alive; a tick that finds it already
 * cleared calls reconnectSoon.
 */
package com.quadetec.android.quadetec.data.client;

import java.util.TimerTask;

public class KeepAliveTask extends TimerTask
{
	@Override
	public void run()
	{
		if (Client.reconnectPending)
		{
			if (Client.running)
			{
				Client.running = false;

				if (Client.isLoggedIn()) {
					PacketSender.send(new KeepAliveCommand(), null);
				}
			}
			else
			{
				Client.reconnectSoon();
			}
		}
		else
		{
			Client.running = true;
		}
	}
}
