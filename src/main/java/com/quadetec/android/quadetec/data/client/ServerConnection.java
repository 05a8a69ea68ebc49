/*
 * Manages one TCP connection to the stock server. connect opens a socket with a 5-second timeout,
 * write sends and flushes, read appends incoming bytes to readBuffer and counts them in readCount,
 * and close tears everything down and resets the count. Callers consume readBuffer and readCount
 * directly. The static configureNetwork runs before connecting: in trading mode it prefers Wi-Fi,
 * and otherwise picks a carrier APN through the telephony content provider, creating one when
 * needed.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.quadetec.android.quadetec.Quadetec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * 股市主機的網路連線處理。
 */
public class ServerConnection
{
	/**
	 * 股市主機的網路主機名稱或 IP 位址。
	 */
	private String host;

	/**
	 * 股市主機的網路連接埠。
	 */
	private int port;

	/**
	 * 與股市主機的網路基礎連線，使用標準的 Socket。
	 */
	private Socket socket;

	/**
	 * 網路輸出串流的引用，用於向主機發送資料。
	 */
	private OutputStream outputStream;

	/**
	 * 網路輸入串流的引用，用於向主機接收資料。
	 */
	private DataInputStream inputStream;

	/**
	 * 網路接收緩衝區。
	 */
	public byte[] readBuffer = null;

	/**
	 * A counter of available bytes in {@see #readBuffer}.
	 */
	public Integer readCount = 0;

	/**
	 * Buffer used to pass data between {@see #read()} and {@see socket}.
	 */
	private byte[] tempBuffer = null;

	/**
	 * 旗標，指出是否已經連線至伺服器。
	 */
	private boolean connected = false;

	/**
	 * Guards read on its own, so a read blocked on the stream does not hold this object's monitor,
	 * and close, connect and write can still run.
	 */
	private final Object lock = new Object();

	/**
	 * Set by configureApn; for carriers it does not handle, it stays empty or keeps an earlier
	 * value.
	 */
	private static String apnHost = "";

	/**
	 * Operator code that isCarrierMatch compares with the SIM, also used by findApnId to look up
	 * APN rows.
	 */
	private static String apnCode = "";

	/**
	 * 建構函式，初始化網路主機連線資訊。
	 * 
	 * @param host 網路主機名稱或 IP 位址
	 * @param port 網路連接埠
	 */
	public ServerConnection(String host, int port)
	{
		this.host = host;
		this.port = port;

		// readBuffer holds twice what one read can fetch, so unconsumed data can build up across
		// several reads.
		readBuffer = new byte[8192];
		tempBuffer = new byte[4096];
	}

	private static void configureApn(Context context) {
		// The FET_CHT case chooses between the two host and code pairs by the SIM operator code;
		// other carriers leave both fields unchanged.
		switch (Quadetec.getCarrier()) {
			case CHT:
				apnHost = "carrier-one.example";
				apnCode = "46692";
				break;
			case FET_CHT:
				if ("46692".equals(getSimOperator(context))) {// cht sim
					apnHost = "carrier-one.example";
					apnCode = "46692";
				} else {// other sim
					apnHost = "carrier-two.example";
					apnCode = "46601";
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 複製另一個網路連線。
	 * 
	 * @param theOther
	 */
	public ServerConnection(ServerConnection theOther)
	{
		// Copies only host and port. The copy gets new buffers and starts unconnected, which is
		// how callers reopen a connection.
		this(theOther.host, theOther.port);
	}

	private static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = null;
		if (tm != null) {
			simOperator = tm.getSimOperator();
			if (simOperator != null && simOperator.length() != 0) {
				return simOperator;
			}
		}

		// Falls back to the numeric column of the preferred APN when the telephony service reports
		// no operator.
		simOperator = getPreferredApnField(context, "numeric");
		if ((simOperator != null) && (simOperator.length() != 0)) {
			return simOperator;
		}
		return null;
	}

	private static boolean isCarrierMatch(Context context) {
		String simOperator = getSimOperator(context);
		// A null operator never matches.
		if (apnCode.equals(simOperator)) {
			return true;
		}
		return false;
	}

	private static String createApn(Context context) {
		Uri newRow = null;
		String id = null;
		try {
			String simOperator = getSimOperator(context);
			String mcc = "";
			String mnc = "";

			// The first three characters become mcc and the rest mnc; for example, an operator
			// code of 12345 gives mcc 123 and mnc 45.
			if (simOperator.length() >= 3) {
				mcc = simOperator.substring(0, 3);
			}
			if (simOperator.length() >= 3) {
				mnc = simOperator.substring(3, simOperator.length());
			}
			Uri uri = Uri.parse("content://telephony/carriers");
			ContentResolver resolver = context.getContentResolver();
			ContentValues value = new ContentValues();
			value.put("name", "QuoteApp");
			value.put("apn", apnHost);
			value.put("mcc", mcc);
			value.put("mnc", mnc);
			value.put("numeric", simOperator);
			// The new row is read back to get its _id. The method returns null when the insert
			// yields no row or a SecurityException is caught.
			newRow = resolver.insert(uri, value);
			if (newRow != null) {
				Cursor c = resolver.query(newRow, null, null, null, null);
				int idIndex = c.getColumnIndex("_id");
				c.moveToFirst();
				id = c.getString(idIndex);
				c.close();
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return id;
	}

	private static String getPreferredApnField(Context context, String column) {
		String value = null;
		Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
		Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
		if (c != null) {
			// Uses the last row when several are returned, and null when the cursor is null or
			// empty.
			if (c.getCount() > 0 && c.moveToLast()) {
				value = c.getString(c.getColumnIndex(column));
			}
			c.close();
		}
		return value;
	}

	private static String findApnId(Context context, String apn) {
		String id = null;
		Uri uri = Uri.parse("content://telephony/carriers");
		// Matches on the stored apnCode, not on the operator code read from the SIM.
		Cursor c = context.getContentResolver().query(uri, null, "numeric=? AND apn=?", new String[] {
				apnCode, apn
		}, null);
		if (c != null) {
			if (c.getCount() > 0 && c.moveToLast()) {
				id = c.getString(c.getColumnIndex("_id"));
			}
			c.close();
		}
		return id;
	}

	private static boolean setPreferredApn(Context context, String apn, boolean createIfNotUsable) {
		boolean result = false;
		try {
			String currentApn = getPreferredApnField(context, "apn");
			// Nothing is written when the preferred APN already has this name, and that still
			// counts as success.
			if ((currentApn == null) || (!currentApn.equals(apn))) {
				String apnId = findApnId(context, apn);
				if (apnId == null) {
					if (createIfNotUsable) {
						// A missing APN is created only when createIfNotUsable is set; with no id,
						// the method returns false.
						apnId = createApn(context);
					}
					if ((apnId == null) || (apnId.length() == 0)) {
						return result;
					}
				}

				Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
				ContentResolver cr = context.getContentResolver();
				ContentValues value = new ContentValues();
				value.put("apn_id", apnId);
				cr.update(PREFERRED_APN_URI, value, null, null);
			}
			result = true;
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo active = cm.getActiveNetworkInfo();
			if (active != null) {
				return active.getType() == ConnectivityManager.TYPE_WIFI;
			}
		}
		return false;
	}

	private static void setWifiPreference(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			cm.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
		}
	}

	static boolean configureNetwork() {
		// Outside trading mode, and whenever Wi-Fi is the active network, this returns true
		// without changing the APN.
		if (Quadetec.isTradingMode()) {
			final Context context = Quadetec.getAppContext();

			if (context != null) {
				setWifiPreference(context);
				if (!isWifiConnected(context)) {
					configureApn(context);
					if (isCarrierMatch(context)) {
						// A paused client switches to the carrier APN, creating it if needed; an
						// active client switches to the APN named internet without creating it.
						// With a SIM that does not match, the result is simply whether the client
						// is not paused.
						if (Client.isPaused()) {
							return setPreferredApn(context, apnHost, true);
						} else {
							return setPreferredApn(context, "internet", false);
						}
					} else {
						if (!Client.isPaused()) {
							return true;
						} else {
							return false;
						}
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 連接到遠端的股市主機。
	 * 
	 * @return 若連線成功則為 <b>true</b>，反之為 <b>false</b>
	 */
	public synchronized boolean connect()
	{
		boolean result = true;

		// Reconnecting an open object closes the old socket first, which also resets readCount.
		if (this.isConnected())
			this.close();

		try {
			InetSocketAddress socketAddress = new InetSocketAddress(this.host,
					this.port);

			readCount = 0;

			socket = new Socket();
			socket.connect(socketAddress, 5000);
			// The flag is set before the streams are fetched; if fetching them throws, close
			// clears it again.
			this.setConnected(true);

			this.outputStream = socket.getOutputStream();
			this.inputStream = new DataInputStream(socket.getInputStream());
		} catch (IOException ex) {
			this.close();
			ex.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * 發送指定的資料至伺服器。
	 * 
	 * @param data 要發送的資料
	 * @return 若成功則為 <b>true</b>，反之為 <b>false</b>
	 */
	public boolean write(byte[] data)
	{
		return this.write(data, data.length);
	}

	/**
	 * 發送指定的資料至伺服器。
	 * 
	 * @param data 要發送的資料
	 * @param count 欲發送的長度
	 * @return 若成功則為 <b>true</b>，反之為 <b>false</b>
	 */
	public synchronized boolean write(byte[] data, int count)
	{
		boolean result = false;

		try {
			if (this.isConnected()) {
				// Sends the whole array or its first count bytes; any IOException closes the
				// connection and returns false.
				if (count == data.length)
					this.outputStream.write(data);
				else
					this.outputStream.write(data, 0, count);

				this.outputStream.flush();
				result = true;
			}
		} catch (IOException ex) {
			this.close();
			ex.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * 從網路接收資料。
	 * <p>
	 * 
	 * 接收的結果在 in public members 。
	 * <p>
	 * 
	 * THREAD SAFETY: writes {@see #readCount}.
	 * 
	 * @return 接收長度，若接收發生錯誤會回傳 -1
	 */
	public int read()
	{
		int result = -1;

		synchronized (lock) {
			if (this.isConnected()) {
				try {
					// Reads at most the space left in readBuffer, capped by tempBuffer's size; for
					// example, readCount 6000 gives min(4096, 2192) = 2192.
					int minSize = Math.min(tempBuffer.length, readBuffer.length - readCount);

					// A full readBuffer that nobody has drained closes the connection.
					if (minSize <= 0) {
						close();
					} else {
						if (inputStream != null) {
							int readLength = inputStream.read(tempBuffer, 0, minSize);

							// -1 means the server ended the stream, so the connection is closed.
							if (readLength < 0) {
								close();
							} else {
								System.arraycopy(tempBuffer, 0, readBuffer, readCount, readLength);
								readCount += readLength;
								// A blocking read with a positive length returns at least one
								// byte, so the result is positive on success and -1 otherwise.
								result = readLength;
							}
						}
					}
				} catch (SocketException ex) {
					// a "closed" socket error does not close the connection
					String message = ex.getMessage();
					if (message == null || !message.toLowerCase().contains("closed"))
						close();

					ex.printStackTrace();
					return result;
				} catch (IOException ex) {
					close();
					ex.printStackTrace();
					return result;
				}
			}
		}

		return result;
	}

	/**
	 * 關閉網路與股市主機的連線。
	 */
	public synchronized void close()
	{
		try {
			// The flag drops first, so other callers see the connection as closed. Resetting
			// readCount discards any bytes not yet consumed, and an IOException from one close
			// skips the remaining ones.
			this.setConnected(false);
			readCount = 0;

			if (inputStream != null)
				inputStream.close();

			if (outputStream != null)
				outputStream.close();

			if (socket != null)
				socket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 設定是否已經連線至伺服器。
	 * 
	 * @param connected 旗標，指出是否已經連線至伺服器
	 */
	public void setConnected(boolean connected)
	{
		this.connected = connected;
	}

	/**
	 * 檢查是否已經連線至伺服器。
	 * 
	 * @return 若已連線則為 <b>true</b>，反之為 <b>false</b>
	 */
	public boolean isConnected()
	{
		return connected;
	}
}
