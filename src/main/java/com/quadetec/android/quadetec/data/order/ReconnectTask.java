package com.quadetec.android.quadetec.data.order;

/**
 * ReconnectTask
 */
class ReconnectTask implements Runnable {

  final SocketConnection client; //SocketConnection Class Instance

  /**
   * Constructor
   * @param client SocketConnection Class Instance
   */
  ReconnectTask(SocketConnection client)
  {
    this.client = client;
  }

  /**
   * - 連線成功後啟動讀取執行緒
   */
  @Override
  public void run() {
    if (SocketConnection.callOpenSocket(this.client))
    {
      new Thread(null, this.client.readTask).start();
      this.client.onConnected();
    }
  }

}//end class ReconnectTask
