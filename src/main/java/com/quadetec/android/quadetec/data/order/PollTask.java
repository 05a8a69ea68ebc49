package com.quadetec.android.quadetec.data.order;

/**
 * Reads from the connection until the socket closes.
 */
class PollTask implements Runnable {

  final SocketConnection connection;

  PollTask(SocketConnection connection) {
    this.connection = connection;
  }

  @Override
  public void run() {
    while (SocketConnection.callReadBytes(connection)) {}
  }
}
