/*
 * Single shared connection that frames, encrypts and parses order packets. On connect it sends the
 * KeyGenerator handshake. A type-0, subtype-0 reply replaces sessionKey and triggers the
 * ResponseHandler2 request; later payloads are passed to the PacketListener. A frame is an ESC
 * byte, two nibbles, a type byte and a 16-byte block count, then AES/ECB blocks ending in an MD5
 * of the body.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class SecureConnection2 extends SocketConnection {
    /**
     * Filled by KeyGenerator.xorKey before the handshake, so the reply is decrypted with that
     * derived key; handleMessage then replaces it for all later traffic.
     */
    final byte[] sessionKey = new byte[16];
    String accountNo;
    PacketListener packetListener;
    /**
     * When true, a packet whose flag bit is 0 closes the socket before it is delivered.
     */
    private boolean autoReconnect;
    private final PacketEncoder handshake;
    private final PacketEncoder heartbeat;
    static final SecureConnection2 INSTANCE = new SecureConnection2();

    public static SecureConnection2 openSocket() {
        return INSTANCE;
    }

    public void connect(PacketListener listener, String accountNo) {
        connect(listener, accountNo, true);
    }

    /**
     * The listener and account are stored first because the handshake built in onConnected reads
     * them; a connection is attempted only when port3 is positive and host3 is not empty.
     */
    public void connect(PacketListener listener, String accountNo, boolean autoReconnect) {
        packetListener = listener;
        this.accountNo = accountNo;
        this.autoReconnect = autoReconnect;
        if (!"".equals(host3) && port3 > 0) {
            connect(host3, port3);
        }
    }

    private String host3;
    private int port3;

    public void setEndpoint(String host, int port) {
        host3 = host;
        port3 = port;
    }

    public void disconnect() {
        closeSocket();
    }

    /**
     * Prefers the first non-loopback IPv4 address; otherwise the last other non-loopback address
     * seen; null when none exists or enumeration fails.
     */
    public String getLocalIpAddress() {
        try {
            String ip = "";
            for (Enumeration<NetworkInterface> enumInterfaces = NetworkInterface
                    .getNetworkInterfaces(); enumInterfaces.hasMoreElements(); ) {
                NetworkInterface inf = enumInterfaces.nextElement();
                for (Enumeration<InetAddress> enumAddresses = inf.getInetAddresses(); enumAddresses
                        .hasMoreElements(); ) {
                    InetAddress address = enumAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        if (address instanceof Inet4Address)
                            return address.getHostAddress().toString();
                        else
                            ip = address.getHostAddress().toString();
                    }
                }
            }
            if (ip != null && ip.length() > 0)
                return ip;
        } catch (SocketException e1) {
            return null;
        }
        return null;
    }

    /**
     * Consumes complete packets from the front of buffer and returns the leftover byte count, kept
     * at the front for the next read.
     */
    @Override
    protected int parsePackets(byte[] buffer, int availableBytes) {
        do {
            // skip to the next packet start marker (ESC)
            int i;
            for (i = 0; i < availableBytes && buffer[i] != 27; i++)
                ;
            if (i > 0) {
                System.arraycopy(buffer, i, buffer, 0, availableBytes -= i);
            }
            // 20 bytes is the smallest frame: a 4-byte header plus one 16-byte block.
            if (availableBytes < 20) {
                return availableBytes;
            }
            // Byte 3 counts 16-byte blocks; e.g. 3 gives a 48-byte body and a 52-byte packet.
            i = (buffer[3] & 0xff) * 16;
            int packetLength = i + 4;
            if (availableBytes < packetLength) {
                return availableBytes;
            }
            if ((buffer[1] & 0xf0) >> 4 != 1) {
                // Clearing the ESC makes the next pass resume at the following ESC byte, which may
                // lie inside the rejected packet.
                buffer[0] = 0;
                continue;
            }
            if ((buffer[2] & 0x7f) != 3) {
                buffer[0] = 0;
                continue;
            }
            int i2 = ((buffer[2] & 0xff) >> 7);
            // The low nibble of byte 1 selects plain (0) or session-key encrypted with MD5 check
            // (2). Either way the final 16 bytes are dropped from the payload. The top bit of byte
            // 2 goes to the listener and gates the autoReconnect close.
            switch (buffer[1] & 0xf) {
                case 0:
                    break;
                case 2:
                    aesDecrypt(buffer, 4, i, sessionKey);
                    if (!verifyMd5(buffer, 4, i - 16)) {
                        buffer[0] = 0;
                        continue;
                    }
                    break;
                default:
                    buffer[0] = 0;
                    continue;
            }
            i -= 16;
            // Payload type 0 is a control message handled here; any other type goes to the
            // listener.
            switch (buffer[4]) {
                case 0:
                    handleMessage(buffer, 4, i);
                    break;

                default:
                    if (autoReconnect && i2 == 0)
                        closeSocket();
                    if (packetListener != null)
                        packetListener.onPacket(buffer, 4, i, i2);
                    break;
            }
            System.arraycopy(buffer, packetLength, buffer, 0, availableBytes - packetLength);
            availableBytes -= packetLength;
        } while (true);
    }

    /**
     * Subtype 0 carries the new session key at payload offset 2. If a listener is set, the
     * ResponseHandler2 request is then sent under that key. Any other subtype closes the socket.
     */
    private void handleMessage(byte[] mainbuffer, int offset, int length) {
        int parseCount = offset;
        switch (mainbuffer[parseCount + 1]) {
            case 0: // 0x00
                int dh = parseCount + 2;
                for (int index = 0; index < 16; index++) {
                    sessionKey[index] = mainbuffer[dh + index];
                }
                if (packetListener != null)
                    sendRequest(heartbeat);
                return;
        }

        closeSocket();

    }

    @Override
    protected void onConnected() {
        sendRequest(handshake);
    }

    /**
     * Fills the 4-byte header in front of an encrypted body. It writes ESC, nibbles 1 and 2 (the
     * encrypted mode parsePackets accepts), a zero bit, and a 7-bit value chosen by broker type.
     * The last byte is the block count; offset is in bytes and converted to bits.
     */
    private static void writeHelloPacket(byte[] output, int offset, int length) {
        BitWriter bitwriter = new BitWriter(output, offset *= 8);
        bitwriter.writeBits(8, 27);
        bitwriter.writeBits(4, 1);
        bitwriter.writeBits(4, 2);
        bitwriter.writeBits(1, 0);

        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            bitwriter.writeBits(7, 5);
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            bitwriter.writeBits(7, 3);

        } else {
            bitwriter.writeBits(7, 5);
        }

        bitwriter.writeBits(8, length / 16);
    }

    /**
     * i is the header position and j the absolute plaintext end. The body is rounded up to 16
     * bytes, its MD5 appended, both encrypted, and the header written. E.g. i = 0, j = 30: 26
     * bytes round to 32, digest at 36, 48 bytes encrypted, header says 3 blocks, and 52 is
     * returned.
     */
    static int encryptPacket(byte[] mainbuffer, int i, int j, byte abyte1[]) {
        int k = i + 4;
        j = ((j - k + 15) / 16) * 16;
        md5Digest(mainbuffer, k, j);
        int l = j + 16;
        aesEncrypt(mainbuffer, k, l, abyte1);
        writeHelloPacket(mainbuffer, i, l);
        return k + l;
    }

    /**
     * Works in place; no padding, so length must be a multiple of 16. On a crypto error the bytes
     * are left unchanged; 1 is Cipher.ENCRYPT_MODE.
     */
    static void aesEncrypt(byte output[], int offset, int length, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(1, new SecretKeySpec(key, "AES"));
            System.arraycopy(cipher.doFinal(output, offset, length), 0, output, offset, length);
        } catch (GeneralSecurityException generalsecurityexception) {
            generalsecurityexception.printStackTrace();
        }
    }

    static void aesDecrypt(byte input[], int offset, int length, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(2, new SecretKeySpec(key, "AES"));
            System.arraycopy(cipher.doFinal(input, offset, length), 0, input, offset, length);
        } catch (GeneralSecurityException generalsecurityexception) {
            generalsecurityexception.printStackTrace();
        }
    }

    /**
     * Writes the 16-byte digest directly after the range, which needs that room.
     */
    private static void md5Digest(byte input[], int i, int j) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(input, i, j);
            messagedigest.digest(input, i + j, 16);
        } catch (GeneralSecurityException generalsecurityexception) {
            generalsecurityexception.printStackTrace();
        }
    }

    static boolean verifyMd5(byte input[], int i, int j) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(input, i, j);
            byte abyte1[] = messagedigest.digest();
            int k = i + j;
            for (int l = 0; l < 16; l++) {
                if (abyte1[l] != input[k + l]) {
                    return false;
                }
            }

            return true;
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
            nosuchalgorithmexception.printStackTrace();
        }
        return false;
    }

    // device id padded with NUL characters or cut to 15 characters
    static String readBytes()
    {
        String readBytes = "";
        TelephonyManager tm = (TelephonyManager) Quadetec.getAppContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        if (tm != null) {
            readBytes = android.provider.Settings.Secure.getString(
                    Quadetec.getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            int r_byte;
            if (readBytes != null) {
                r_byte = readBytes.length();
            } else {
                readBytes = "";
                r_byte = 0;
            }
            if (r_byte != 15) {
                if (r_byte < 15) {
                    char[] blanks = new char[15 - r_byte];
                    String blank = new String(blanks);
                    readBytes += blank;
                } else {
                    readBytes = readBytes.substring(0, 15);
                }
            }
        } else {
            readBytes = null;
        }
        return readBytes;
    }

    static Context flushBuffer() {
        return Quadetec.getAppContext();
    }

    private SecureConnection2() {
        handshake = new KeyGenerator(this);
        heartbeat = new ResponseHandler2(this);
    }

}
