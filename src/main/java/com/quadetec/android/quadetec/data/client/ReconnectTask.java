/*
 * Reconnects at once when the client is not logged in and a reconnect is pending: it prepares the
 * network, logs in, and reopens the stock connection with a fresh receive thread. On failure,
 * reconnectPending stays set only while autoLogin is on, so a later attempt can retry.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.ServerConfig;

class ReconnectTask implements Runnable
{
	@Override
	public void run()
	{
		Quadetec.clearCaches();

		if (Client.autoLogin)
			Client.resetRunning();

		Client.enabled = false;

		if (!Client.isLoggedIn() && Client.reconnectPending) {
			if (ServerConnection.configureNetwork()) {
				// Short-circuiting matters here: scheduleTokenRefresh runs only for V2 and
				// performLogin only for non-V2. A V2 client whose scheduleTokenRefresh returns
				// true goes on to reopen the socket.
				if (Quadetec.isV2() && !Client.scheduleTokenRefresh()) {
					if (LocalDataFiles.getAccount() != null && !LocalDataFiles.getAccount().equals("")) {
						Client.getAccountManager().login();
					}
				} else if (!Quadetec.isV2() && !Client.performLogin()) {
					ServerConfig.reset();
					if (!Client.autoLogin)
						Client.reconnectPending = false;
				} else if (Client.enabled) {
					Client.enabled = false;
					Client.reconnectPending = false;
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

						if (Quadetec.isV2()) {
							PacketSender.sendSmall(new AccountRequestWriter(), null);
						} else {
							PacketSender.sendSmall(new LoginRequestWriter(), null);
						}
					} else {
						if (!Client.autoLogin)
							Client.reconnectPending = false;

						Client.checkConnection();

						Quadetec.showNetworkErr();
					}
				}
			} else {
				if (!Client.autoLogin)
					Client.reconnectPending = false;

				Client.checkConnection();

				Quadetec.showNetworkErr();
			}
		}
	}
}
