/*
 * Owns one TCP socket with fixed 4096-byte read and write buffers. connect records the host and
 * port and opens the socket on a new thread through ConnectTask, which then starts ReadLoop. Each
 * read appends to readBuffer and gives the filled length to the subclass's encode; its return
 * value is where the next read begins. Requests are written into writeBuffer at pendingLength,
 * then flushed either on the caller's thread or through processTask. Once closeSocket nulls the
 * socket, reads stop and sends are ignored.
 */
package com.quadetec.android.quadetec.data.order;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;

/**
 * SocketClient
 */
abstract class SocketClient {

  /**
   * Reads land at readOffset, keeping the bytes before it. If readOffset reaches 4096, the next
   * read asks for 0 bytes, gets 0, and the connection is closed.
   */
  private final byte[] readBuffer = new byte[4096];
  private final byte[] writeBuffer = new byte[4096];
  private Socket socket;
  private OutputStream output;
  private DataInputStream input;
  /**
   * Bytes queued in writeBuffer; each PacketWriter writes from here, so several requests can queue
   * before one flush.
   */
  private int pendingLength;
  private int readOffset;
  String host;
  int port;

  private final Runnable connectTask = new ConnectTask(this);
  final Runnable readLoop = new ReadLoop(this);
  private final Runnable processTask = new OwnerRefreshTask(this);
  private final Runnable reconnectTask = new OwnerCycleTask(this);

  /**
   * Receives readBuffer and the total bytes it now holds, and returns the offset at which the next
   * read should start.
   */
  protected abstract int encode(byte[] payload, int length);
  protected abstract void onConnected();
  protected abstract void onStatus(ConnectError conStatus);

  /**
   * -
   * @param IP
   * @param fd
   */
  protected void connect(String IP, int fd) {
    // Host and port are set before the thread starts, so ConnectTask sees them.
    this.host = IP;
    this.port = fd;
    new Thread(null, connectTask).start();
  }

  // 供ConnectTask呼叫私有的openSocket
  static boolean callOpenSocket(SocketClient client) {
    return client.openSocket();
  }

  /**
   * - 透過Socket連接Server
   */
  private synchronized boolean openSocket() {
    boolean conSuccess = true;
    // Any earlier socket is closed, and both offsets reset, so bytes left from the old connection
    // are dropped.
    if (this.socket != null) {
      closeSocket();
    }
    this.socket = new Socket();
    this.readOffset = 0;
    this.pendingLength = 0;
    if (("".equals(this.host)) || (this.port == 0)) {
      conSuccess = false;
    } else {
      try {
        // Waits at most 8000 ms for the connection.
        this.socket.connect(
            new InetSocketAddress(this.host, this.port),
            8000);
        this.output = this.socket.getOutputStream();
        this.input = new DataInputStream(this.socket.getInputStream());
      } catch (IOException ioException) {
        ioException.printStackTrace();
        try {
          // With external storage mounted, appends the time, message and stack trace of the
          // failure to OrderClient.log.
          if (Environment.getExternalStorageState().equals("mounted")) {
            File clientLog = new File(
                Environment.getExternalStorageDirectory(),
                "OrderClient.log");
            PrintStream writer = new PrintStream(
                new FileOutputStream(clientLog, true));
            writer.println("----------------------------------------------");
            writer.println(new Date());
            writer.println(ioException.getMessage());
            ioException.printStackTrace(writer);
            writer.close();
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        Log.d("test", "socketConnfail:" + ioException.getMessage());
        conSuccess = false;
      }
    }
    return conSuccess;
  }

  // 供ReadLoop呼叫私有的receiveData
  static boolean callReceiveData(SocketClient client) {
    return client.receiveData();
  }

  /**
   * - 從Socket讀取資料，讀取失敗時關閉連線
   */
  private boolean receiveData() {
    boolean receivedData = false;
    if (this.socket != null) {
      try {
        int pLen = this.input.read(
            readBuffer, this.readOffset, this.readBuffer.length - this.readOffset);
        // A positive count sends everything buffered to encode. End of stream (-1), a zero count
        // or an IOException falls through to closeSocket and returns false, which ends ReadLoop.
        if (pLen > 0) {
          Log.d("test","receive");
          this.readOffset = encode(this.readBuffer, this.readOffset + pLen);
          return true;
        }
      } catch (IOException ioException) {
        ioException.printStackTrace();
      }
      closeSocket();
    }
    return receivedData;
  }

  /**
   * - 寫入封包後立即送出
   * @param writer
   */
  protected void sendRequest(PacketWriter writer) {
    sendRequest(writer, false);
  }

  /**
   * -
   * @param packetWriter
   * @param timerFlag
   */
  public synchronized void sendRequest(PacketWriter packetWriter, boolean timerFlag) {
    // With no socket, the request is dropped unwritten.
    if (this.socket != null) {
      // The writer returns its end position, which becomes the new pending length.
      this.pendingLength = packetWriter.write(
          this.writeBuffer, this.pendingLength);
      // With timerFlag, processTask is started on a new thread instead of flushing here.
      if (timerFlag) {
        new Thread(null, processTask).start();
      } else {
        flushWriteBuffer();
      }
    }
  }

  // 供其他執行緒呼叫私有的flushWriteBuffer
  static void callFlushWriteBuffer(SocketClient client) {
    client.flushWriteBuffer();
  }

  /**
   * - 送出寫入緩衝區中的資料
   */
  private synchronized void flushWriteBuffer() {
    if (this.socket != null) {
      if (this.pendingLength != 0) {
        // The pending bytes are copied out, the buffer zeroed and the count reset before the
        // write, so a failed write drops the data instead of keeping it.
        byte[] sendBuf = new byte[this.pendingLength];
        System.arraycopy(this.writeBuffer, 0, sendBuf, 0, sendBuf.length);
        Arrays.fill(this.writeBuffer, (byte) 0);
        this.pendingLength = 0;
        try {
          this.output.write(sendBuf, 0, sendBuf.length);
          this.output.flush();
          Log.d("test","send():"+sendBuf.length);
        } catch (IOException ioException) {
          // Write errors are only printed; the socket stays open.
          ioException.printStackTrace();
        }
      }
    }
  }

  /**
   * - 關閉前一條連線；在呼叫者的執行緒上執行，才不會關到接著開的新連線
   */
  public void startMonitor() {
    reconnectTask.run();
  }

  /**
   * -
   */
  protected synchronized void closeSocket() {
    // Closes input, output and socket in that order. An IOException stops the remaining closes,
    // but socket is still set to null.
    if (this.socket != null) {
      try {
        if (this.input != null) {
          this.input.close();
        }
        if (this.output != null) {
          this.output.close();
        }
        if (this.socket != null) {
          this.socket.close();
        }
      } catch (IOException ioException) {
        ioException.printStackTrace();
      }
      // A null socket makes receiveData return false and makes sendRequest and flushWriteBuffer do
      // nothing.
      this.socket = null;
    }
  }

}//end class SocketClient
