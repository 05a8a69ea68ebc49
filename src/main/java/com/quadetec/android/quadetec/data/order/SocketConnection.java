/*
 * Keeps one TCP connection with a fixed-size read buffer and a write buffer shared by callers.
 * connect stores the address and runs connectTask on its own thread. The static call methods give
 * other package classes access to openSocket and readBytes. Subclasses supply parsePackets to
 * consume received bytes. Writes build up in writeBuffer through PacketEncoder and go out in one
 * flush; queueRequest and flushBuffer are synchronized on the instance.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

abstract class SocketConnection {
    private Socket socket;
    private OutputStream output;
    private DataInputStream input;
    private final byte[] readBuffer = new byte[4096];
    private final byte[] writeBuffer = new byte[4096];
    private String host;
    private int port;
    /**
     * readPos counts unparsed bytes kept at the start of readBuffer, and pendingLength counts
     * encoded bytes waiting in writeBuffer.
     */
    private int readPos;
    private int pendingLength;

    private final Runnable connectTask = new ReconnectTask(this);
    final Runnable readTask = new PollTask(this);
    private final Runnable writeTask = new RefreshTask(this);
    private final Runnable readLoopTask = new RefreshTask2(this);

    protected abstract int parsePackets(byte[] buf, int len);
    protected abstract void onConnected();

    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        new Thread(null, this.connectTask).start();
    }

    static boolean callOpenSocket(SocketConnection connection) {
        return connection.openSocket();
    }

    static boolean callReadBytes(SocketConnection connection) {
        return connection.readBytes();
    }

    private boolean openSocket() {
        // Any existing socket is closed and both positions are reset, so leftover read or queued
        // write bytes are discarded.
        if (socket != null) {
            closeSocket();
        }

        socket = new Socket();
        readPos = 0;
        pendingLength = 0;

        // An empty host or port 0 skips the attempt and returns false after closing the new
        // socket.
        if(!"".equals(host) && port != 0){
            try {
                // Connect times out after 8 seconds; on failure false is returned and socket is
                // closed.
                socket.connect(new InetSocketAddress(host, port), 8 * 1000);
                output = socket.getOutputStream();
                input = new DataInputStream(socket.getInputStream());
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        closeSocket();
        return false;
    }

    private boolean readBytes() {
        if (socket != null) {
            try {
                // Reads into the space after readPos. parsePackets receives the total valid
                // length, and its return becomes the next readPos, so any incomplete tail must be
                // left at the front of the buffer. End of stream, a zero-byte read when the buffer
                // is full, or an IOException closes the socket.
                int c = this.input.read(readBuffer, readPos, readBuffer.length - readPos);
                if (c > 0) {
                    readPos = parsePackets(readBuffer, c + readPos);
                    return true;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            closeSocket();
        }
        return false;
    }

    protected void sendRequest(PacketEncoder writer) {
        queueRequest(writer, false);
    }

    public synchronized void queueRequest(PacketEncoder writer, boolean forceFlush) {
        if (socket != null) {
            // The encoder writes at pendingLength and returns the new end; with no socket the
            // request is dropped.
            pendingLength = writer.encode(writeBuffer, pendingLength);
            if (forceFlush) {
                new Thread(null, this.writeTask).start();
            } else {
                flushBuffer();
            }
        }
    }

    void refresh() {
        flushBuffer();
    }

    private synchronized void flushBuffer() {
        if (socket != null && pendingLength != 0) {
            // The buffer is copied, zeroed and reset before writing, so a failed write loses those
            // bytes and only prints the trace.
            byte[] sendBuffer = new byte[pendingLength];
            System.arraycopy(writeBuffer, 0, sendBuffer, 0, sendBuffer.length);
            Arrays.fill(writeBuffer, (byte) 0);
            pendingLength = 0;

            try {
                output.write(sendBuffer, 0, sendBuffer.length);
                output.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void startReading() {
        new Thread(null, this.readLoopTask).start();
    }

    protected void closeSocket() {
        if (socket != null) {
            try {
                if (this.input != null) {
                    this.input.close();
                }

                if (output != null) {
                    output.close();
                }

                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Only socket is cleared; input and output still point to the closed streams until the
            // next openSocket.
            socket = null;
        }
    }
}
