/*
 * Calls SocketClient.receiveData again and again until it returns false. That happens once the
 * socket is null, or after end of stream, a zero-length read or an IOException closes it.
 */
package com.quadetec.android.quadetec.data.order;

class ReadLoop implements Runnable {

  final SocketClient client;

  ReadLoop(SocketClient client)
  {
    this.client = client;
  }

  @Override
  public void run() {
    while (SocketClient.callReceiveData(client)) {}
  }
}
