/*
 * Waits the given number of milliseconds. Then, if the client is not logged in and a reconnect is
 * still pending, it logs in again and reopens the stock connection with a fresh receive thread.
 * Every exit path clears Client.retryScheduled, so another retry can be scheduled once this one
 * ends.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.ServerConfig;

class DelayedReconnectTask implements Runnable
{
	private final int delay;

	DelayedReconnectTask(int delay)
	{
		this.delay = delay;
	}

	@Override
	public void run()
	{
		Quadetec.clearCaches();

		// Wait for the given delay before reconnecting.
		try {
			// An interrupt abandons the retry without touching the connection.
			Thread.sleep(delay);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			Client.retryScheduled = false;
			return;
		}

		Client.enabled = false;

		if (!Client.isLoggedIn() && Client.reconnectPending) {
			if (Quadetec.isV2()) {
				if (LocalDataFiles.getAccount() != null && !LocalDataFiles.getAccount().equals("")) {
					Client.getAccountManager().login();
				}
				Client.retryScheduled = false;
				return;
			}

			// isV2 returned false just above, so this branch depends only on performLogin.
			if (Quadetec.isV2() || Client.performLogin()) {
				// enabled was cleared above, so it is true here only if it was set again during
				// performLogin; in that case the reconnect is dropped instead of reopening the
				// socket.
				if (Client.enabled) {
					Client.enabled = false;
					Client.reconnectPending = false;

					Client.retryScheduled = false;
					return;
				} else {
					if (Client.stockConnection.isConnected()) {
						Client.stockConnection.close();
					}

					Client.stockConnection = new ServerConnection(Client.stockConnection);

					if (Client.stockConnection.connect()) {
						synchronized (Client.resetTask) {
							Client.receiveThread = new Thread(null, Client.resetTask);
							Client.receiveThread.start();
						}

						Quadetec.showReconnecting();

						if (Quadetec.isV2()) {
							PacketSender.sendSmall(new AccountRequestWriter(), null);
						} else {
							PacketSender.sendSmall(new LoginRequestWriter(), null);
						}
					} else {
						Client.retryScheduled = false;

						Client.checkConnection();
						return;
					}
				}
			} else {
				ServerConfig.reset();
				Client.retryScheduled = false;
				return;
			}
		}
		Client.retryScheduled = false;
	}
}
