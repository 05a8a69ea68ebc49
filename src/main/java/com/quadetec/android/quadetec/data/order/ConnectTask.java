/*
 * Opens the client's socket on its own thread. On success it calls onConnected and then starts the
 * read-loop thread. An empty host or port 0 fails at once with SOCKET_OPEN_FAILED and no attempt
 * is made. A failed attempt shows the login failure message, closes the socket and reports the
 * same status, unless SecureConnection.isCancelled() is true; in that case nothing is reported.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;

class ConnectTask implements Runnable {

  final SocketClient client;

  ConnectTask(SocketClient client) {this.client = client;}

  @Override
  public void run() {
    boolean connectSuccess;
    if (("".equals(this.client.host)) || (this.client.port == 0)) {
      client.closeSocket(); //Stop
      client.onStatus(ConnectError.SOCKET_OPEN_FAILED);
    } else {
      connectSuccess = SocketClient.callOpenSocket(client);
      if (connectSuccess) {
        client.onConnected();
        new Thread(null, client.readLoop).start();
      } else if (!SecureConnection.isCancelled()) {
        Quadetec.loadPage(
            com.quadetec.android.resources.R.string.login_failure_error);
        client.closeSocket();
        client.onStatus(ConnectError.SOCKET_OPEN_FAILED);
      }
    }
  }
}
