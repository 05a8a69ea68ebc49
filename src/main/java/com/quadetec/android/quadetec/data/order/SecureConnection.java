package com.quadetec.android.quadetec.data.order;

import android.provider.Settings;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The secure socket to the broker gateway that every trading request goes through. Same frame
 * and handshake as SecureConnection2 (0x1B header, AES/ECB body with MD5 trailer, session key
 * handed out by the gateway), with a ConnectionListener as the request.
 */
public class SecureConnection extends SocketClient {
	final byte[] sessionKey = new byte[16];
	String accountNo;
	int brokerId;
	ConnectionListener listener;
	private boolean autoClose;
	private static boolean cancelled;
	private String endpointHost = "";
	private int endpointPort;
	private static final SecureConnection INSTANCE = new SecureConnection();

	public static SecureConnection openSocket() {
		return INSTANCE;
	}

	public static SecureConnection getInstance() {
		return INSTANCE;
	}

	/** Connects for one request; the socket closes after the last frame of the reply. */
	public static void connect(ConnectionListener listener, String accountNo, int brokerId) {
		connectWithOptions(listener, accountNo, true, brokerId);
	}

	/** With autoClose false the socket stays open after the reply (the caller answers on it). */
	public static void connectWithOptions(ConnectionListener listener, String accountNo, boolean autoClose, int brokerId) {
		SecureConnection c = INSTANCE;
		c.listener = listener;
		c.accountNo = accountNo;
		c.autoClose = autoClose;
		c.brokerId = brokerId;
		cancelled = false;
		c.connect(c.endpointHost, c.endpointPort);
	}

	public void setEndpoint(String host, int port) {
		endpointHost = host == null ? "" : host;
		endpointPort = port;
	}

	/** True once the user dropped the connection, so a failed connect is not reported. */
	public static boolean isCancelled() {
		return cancelled;
	}

	public void prepare() {
		cancelled = false;
	}

	public void disconnect() {
		cancelled = true;
		closeSocket();
	}

	/** Sends what is waiting in the write buffer. */
	public void refresh() {
		SocketClient.callFlushWriteBuffer(this);
	}

	/** Sends one more encrypted message on the open connection. */
	public void sendRequest2(final PacketWriter writer) {
		sendRequest(new PacketWriter() {
			@Override
			public int write(byte[] buffer, int offset) {
				int end = writer.write(buffer, offset + 4);
				return SecureConnection2.encryptPacket(buffer, offset, end, sessionKey);
			}
		});
	}

	public static void decryptAes(byte[] data, int offset, int length, byte[] key) {
		SecureConnection2.aesDecrypt(data, offset, length, key);
	}

	/** Device id padded with NUL characters or cut to 15 characters. */
	public static String getClientCode() {
		String id = Settings.Secure.getString(Quadetec.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = "";
		}
		if (id.length() >= 15) {
			return id.substring(0, 15);
		}
		return id + new String(new char[15 - id.length()]);
	}

	/** The device id (mac id) the web pages are given. */
	public static String flushWriteBuffer() {
		return getClientCode();
	}

	private static byte[] localAddress() {
		try {
			for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements(); ) {
				for (Enumeration<InetAddress> a = e.nextElement().getInetAddresses(); a.hasMoreElements(); ) {
					InetAddress address = a.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return new byte[] { 127, 0, 0, 1 };
	}

	public int getLocalIpAsInt() {
		byte[] b = localAddress();
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/** The local IPv4 address as 4 one-byte characters. */
	public String getLocalIp() {
		byte[] b = localAddress();
		char[] c = new char[4];
		for (int i = 0; i < 4; i++) {
			c[i] = (char) (b[i] & 0xff);
		}
		return new String(c);
	}

	@Override
	protected void onConnected() {
		sendRequest(new PacketWriter() {
			@Override
			public int write(byte[] output, int index) {
				byte[] zeroKey = new byte[16];
				String imei = getClientCode();
				String id = accountNo == null ? "" : accountNo;
				if (id.length() < 10) {
					id += new String(new char[10 - id.length()]);
				}
				deriveKey(id, imei);
				BitWriter writer = new BitWriter(output, (index + 4) * 8);
				writer.writeBits(8, 0);
				writer.writeString(id, 10);
				writer.writeString(imei, 15);
				writer.writeBits(8, brokerId);
				return SecureConnection2.encryptPacket(output, index, (writer.position + 7) / 8, zeroKey);
			}
		});
	}

	/** Provisional key from login id and device id, until the gateway hands out the session key. */
	private void deriveKey(String loginId, String imei) {
		String keyXor = imei + '@';
		for (int k = 0; k < 16; k++) {
			sessionKey[k] = (byte) (k < 10 ? loginId.charAt(k % 10) | keyXor.charAt(k)
					: loginId.charAt(k % 10) ^ keyXor.charAt(k));
			sessionKey[k] = (byte) (sessionKey[k] << k % 4);
		}
	}

	@Override
	protected void onStatus(ConnectError status) {
		if (listener != null) {
			listener.onConnected();
		}
	}

	@Override
	protected int encode(byte[] buffer, int available) {
		do {
			int i;
			for (i = 0; i < available && buffer[i] != 27; i++)
				;
			if (i > 0) {
				System.arraycopy(buffer, i, buffer, 0, available -= i);
			}
			if (available < 20) {
				return available;
			}
			int bodyLength = (buffer[3] & 0xff) * 16;
			int packetLength = bodyLength + 4;
			if (available < packetLength) {
				return available;
			}
			if ((buffer[1] & 0xf0) >> 4 != 1 || (buffer[2] & 0x7f) != 3) {
				buffer[0] = 0;
				continue;
			}
			int more = (buffer[2] & 0xff) >> 7;
			switch (buffer[1] & 0xf) {
				case 0:
					break;
				case 2:
					SecureConnection2.aesDecrypt(buffer, 4, bodyLength, sessionKey);
					if (!SecureConnection2.verifyMd5(buffer, 4, bodyLength - 16)) {
						buffer[0] = 0;
						continue;
					}
					break;
				default:
					buffer[0] = 0;
					continue;
			}
			int length = bodyLength - 16;
			if (buffer[4] == 0) {
				if (buffer[5] == 0) {
					System.arraycopy(buffer, 6, sessionKey, 0, 16);
					if (listener != null) {
						sendRequest(new PacketWriter() {
							@Override
							public int write(byte[] out, int offset) {
								int end = listener.onPacket(out, offset + 4);
								if (end == 0) {
									closeSocket();
									return offset;
								}
								return SecureConnection2.encryptPacket(out, offset, end, sessionKey);
							}
						});
					}
				} else {
					closeSocket();
				}
			} else {
				if (autoClose && more == 0) {
					closeSocket();
				}
				if (listener != null) {
					listener.onData(buffer, 4, length, more);
				}
			}
			System.arraycopy(buffer, packetLength, buffer, 0, available - packetLength);
			available -= packetLength;
		} while (true);
	}

	private SecureConnection() {
	}
}
