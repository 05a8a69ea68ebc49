package com.quadetec.android.quadetec.data.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

/**
 * The connection to the quote server: login state, the socket with its receive thread, the send
 * buffer, keep-alive and reconnect, the server address, login callbacks and the tables the server
 * sends at login. Everything is static; {@link #getInstance()} gives a view for account checks.
 * <p>
 * Packets both ways start with 0x1B, the {@link MessageType} code, the message id and a 16-bit
 * length that includes the 5-byte header. Realtime packets (RT, bRT) and the symbol replies listed
 * in {@link #isSymbolFrame} carry the 32-bit symbol id right after the header; it reaches the
 * handlers as {@link FrameInfo#flags}, the body starts after it.
 */
public class Client {

	/** Port used when a server address names none. */
	public static final int DEFAULT_PORT = 2171;

	/** Default quote server; a setting (Preference_apn/server_url) points the app elsewhere. */
	private static final String DEFAULT_HOST = "quote.example";

	/** Keep-alive period; a period with no data from the server makes the client reconnect. */
	private static final int KEEP_ALIVE_PERIOD = 30000;

	/** Delay of the logout that checkSessionHours schedules outside trading hours. */
	private static final int LOGOUT_DELAY = 60000;

	public static volatile boolean loggedIn = false;
	public static volatile boolean subscribed = false;
	public static volatile boolean running = false;
	/** Set to make the next login request and reply be skipped (login cancelled). */
	public static volatile boolean enabled = false;
	public static boolean loginLocked = false;
	public static boolean debugMode = false;
	public static volatile boolean reconnectPending = false;
	public static volatile boolean retryScheduled = false;
	public static boolean autoLogin = false;

	public static String statusText = "";
	public static String userId = "";
	public static String[] marketCodes = new String[0];

	public static String deviceCode = "";
	public static String brokerName = "";
	public static String accountName = "";
	public static String customerName = "";
	public static int protocolVersion = 1;

	public static ServerConnection stockConnection = new ServerConnection(DEFAULT_HOST, DEFAULT_PORT);
	public static Thread receiveThread = null;
	public static final Runnable resetTask = new ClientLoopTask();

	public static final Object bufferLock = new Object();
	public static byte[] sendBuffer = new byte[8192];
	public static Integer sendBufferLength = 0;

	/** "NAME:CODE" (and "market:code") to the value the server gave for it. */
	public static final Hashtable<String, String> symbolCodes = new Hashtable<String, String>();
	public static final List<ContractMonth> contractList = new ArrayList<ContractMonth>();

	public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new AuthReplyCallback());

	private static String host = DEFAULT_HOST;
	private static int port = DEFAULT_PORT;
	private static boolean paused = false;
	private static long loginStarted = 0;
	private static final long LOGIN_WAIT = 10000;
	/** False until an address is set; the first connect then applies the connection setting. */
	private static boolean serverConfigured = false;
	private static String expiryDate = "";
	private static int loginType = 0;
	private static int retryCount = 0;

	private static ConnectionListener loginCallback;
	private static DoneListener doneListener;
	private static CodeListener statusListener;

	private static AuthClient accountManager;
	private static Timer keepAliveTimer;
	private static final ServiceState preferences = new ServiceState();
	private static final Client instance = new Client();
	private static final Runnable logoutTask = new Runnable() {
		public void run() {
			logout();
		}
	};

	static {
		registerHandlers();
	}

	private static void registerHandlers() {
		ResponseRegistry.registerHandler(MessageType.Command, 1, new TextMessageHandler());
		ResponseRegistry.registerHandler(MessageType.Command, 3, new ChangePasswordHandler());
		ResponseRegistry.registerHandler(MessageType.Command, 5, new ReadyHandler());
		ResponseRegistry.registerHandler(MessageType.Command, 6, new ForwardHandler());
		ResponseRegistry.registerHandler(MessageType.Command, 7, new ServiceInfoParser());
		ResponseRegistry.registerHandler(MessageType.Command, 15, new LoginResponseHandler());
		ResponseRegistry.registerHandler(MessageType.bCommand, 2, new AccountInfoHandler());
		ResponseRegistry.registerHandler(MessageType.bCommand, 6, new StatusResponseHandler());
		ResponseRegistry.registerHandler(MessageType.Securities, 17, new CacheListParser());
		ResponseRegistry.registerHandler(MessageType.Securities, 22, new YearNameListParser());
		ResponseRegistry.registerHandler(MessageType.Securities, 23, new PriceListParser());
	}

	public static Client getInstance() {
		return instance;
	}

	// ---- login state ----

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	public static boolean isConnected() {
		return stockConnection != null && stockConnection.isConnected();
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getExpiryDate() {
		return expiryDate;
	}

	public static void setExpiryDate(String date) {
		expiryDate = date;
	}

	/** 0 when the login screen started the login, 1 for the settings screens. */
	public static int getLoginType() {
		return loginType;
	}

	public static ServiceState getPreferences() {
		return preferences;
	}

	public static synchronized AuthClient getAccountManager() {
		if (accountManager == null) {
			accountManager = new AuthClient(null, mainHandler);
		}
		return accountManager;
	}

	// ---- connect, login, keep-alive, reconnect ----

	/**
	 * Starts a login unless one is running or the client is logged in. autoLogin keeps retrying
	 * after failures.
	 */
	public static void startConnect(boolean auto) {
		autoLogin = auto;
		if (!serverConfigured && Quadetec.getAppContext() != null) {
			serverConfigured = true;
			SettingConnection.applyApnSetting(Quadetec.getAppContext());
		}
		// Logged in, or connected and waiting at most LOGIN_WAIT for the login reply; after a
		// refused login a new attempt reconnects.
		long now = System.currentTimeMillis();
		if (isLoggedIn() || (reconnectPending && isConnected() && now - loginStarted < LOGIN_WAIT))
			return;
		loginStarted = now;
		reconnectPending = true;
		new Thread(new ReconnectTask()).start();
	}

	public static void connect() {
		startConnect(autoLogin);
	}

	/**
	 * Reads the stored account for the V1 login packet. False when no account is stored (the tips
	 * editions log in with the account built into the code, whatever it holds).
	 */
	public static boolean performLogin() {
		String account = LocalDataFiles.getAccount();
		if (account == null || account.length() == 0 && !Quadetec.isStandaloneEdition())
			return false;
		accountName = account;
		byte[] password = LocalDataFiles.hasPassword() ? LocalDataFiles.getPassword() : new byte[0];
		customerName = AuthClient.toHex(password == null ? new byte[0] : password);
		deviceCode = String.valueOf(com.quadetec.android.quadetec.data.format.DataUtils.getDeviceIdentifier());
		return true;
	}

	/**
	 * V2: with a token from the auth server still held, opens the socket and sends the account
	 * request at once (true); false means the token must be fetched first.
	 */
	public static boolean scheduleTokenRefresh() {
		if (getAccountManager().getAuthInfo().getToken().length() == 0)
			return false;
		openSession();
		return true;
	}

	/** Opens the socket, starts the receive thread and sends the login packet. */
	static boolean openSession() {
		if (stockConnection.isConnected())
			stockConnection.close();
		stockConnection = new ServerConnection(host, port);
		if (!stockConnection.connect()) {
			if (!autoLogin)
				reconnectPending = false;
			checkConnection();
			return false;
		}
		synchronized (resetTask) {
			receiveThread = new Thread(null, resetTask);
			receiveThread.start();
		}
		if (Quadetec.isV2())
			PacketSender.sendSmall(new AccountRequestWriter(), null);
		else
			PacketSender.sendSmall(new LoginRequestWriter(), null);
		return true;
	}

	/** Started by the first packet after the server accepted the login. */
	static synchronized void startKeepAlive() {
		if (keepAliveTimer != null)
			keepAliveTimer.cancel();
		keepAliveTimer = new Timer("keep-alive", true);
		keepAliveTimer.schedule(new KeepAliveTask(), KEEP_ALIVE_PERIOD, KEEP_ALIVE_PERIOD);
	}

	private static synchronized void stopKeepAlive() {
		if (keepAliveTimer != null) {
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}
	}

	public static void resetRunning() {
		running = false;
		retryCount = 0;
	}

	/**
	 * Closes the connection and clears the login state; nothing reconnects until the next
	 * startConnect.
	 */
	public static void logout() {
		resetSession(false);
	}

	/**
	 * Drops the session. With reconnect set, a new login is started right away; without, the
	 * closed socket's receive thread finds no reconnect pending.
	 */
	public static void resetSession(boolean reconnect) {
		stopKeepAlive();
		boolean wasLoggedIn = loggedIn;
		loggedIn = false;
		reconnectPending = false;
		subscribed = false;
		running = false;
		receiveThread = null;
		if (stockConnection != null)
			stockConnection.close();
		synchronized (sendBuffer) {
			sendBufferLength = 0;
		}
		if (wasLoggedIn)
			Quadetec.onLogout();
		if (reconnect)
			startConnect(true);
	}

	/**
	 * After a socket error: a logged-in client that lost its connection reconnects when
	 * auto-login is on.
	 */
	public static void checkConnection() {
		if (isConnected())
			return;
		boolean wasLoggedIn = loggedIn;
		stopKeepAlive();
		loggedIn = false;
		subscribed = false;
		receiveThread = null;
		if (wasLoggedIn) {
			notifyLoginResult("", -1);
			Quadetec.onLogout();
		}
		if (reconnectPending && autoLogin)
			reconnectAfter(nextRetryDelay());
	}

	/** The keep-alive saw no data for a whole period: drop the socket and log in again. */
	public static void reconnectSoon() {
		running = true;
		stopKeepAlive();
		if (stockConnection != null)
			stockConnection.close();
		loggedIn = false;
		reconnectPending = true;
		reconnectAfter(nextRetryDelay());
	}

	/** Schedules one reconnect after the delay (ms), unless one is scheduled already. */
	public static void reconnectAfter(int delay) {
		if (retryScheduled)
			return;
		retryScheduled = true;
		reconnectPending = true;
		new Thread(new DelayedReconnectTask(delay)).start();
	}

	/** 1 s, 2 s, 4 s ... up to 60 s; reset by a successful login. */
	public static int nextRetryDelay() {
		int delay = 1000 << Math.min(retryCount, 6);
		retryCount++;
		return Math.min(delay, 60000);
	}

	public static void setReconnectPending(boolean pending) {
		reconnectPending = pending;
	}

	public static void setPaused(boolean p) {
		paused = p;
	}

	public static boolean isPaused() {
		return paused;
	}

	/** Trading hours of the quote server: 08:30 to 13:45 local time. */
	public static boolean isWithinTradingHours(int hour, int minute) {
		int t = hour * 60 + minute;
		return t >= 8 * 60 + 30 && t <= 13 * 60 + 45;
	}

	/**
	 * When a screen leaves the foreground outside trading hours, the session is logged out after
	 * a delay; a screen coming back cancels it (cancelLogout).
	 */
	public static void checkSessionHours() {
		Calendar c = Calendar.getInstance();
		if (isLoggedIn() && !isWithinTradingHours(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))) {
			mainHandler.removeCallbacks(logoutTask);
			mainHandler.postDelayed(logoutTask, LOGOUT_DELAY);
		}
	}

	public static void cancelLogout() {
		mainHandler.removeCallbacks(logoutTask);
	}

	/**
	 * The session's alarms, set at start: the login alarm (LoginReceiver) daily at the open of the
	 * trading hours, the logout alarm (LogoutReceiver) daily at their close, and the keep-alive
	 * alarm (KeepAliveReceiver) every 15 minutes.
	 */
	public static void scheduleSessionAlarms(Context context) {
		android.app.AlarmManager alarms = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.setRepeating(android.app.AlarmManager.RTC_WAKEUP, nextTimeOfDay(8, 30), android.app.AlarmManager.INTERVAL_DAY, alarmIntent(context, LoginReceiver.class));
		alarms.setRepeating(android.app.AlarmManager.RTC_WAKEUP, nextTimeOfDay(13, 45), android.app.AlarmManager.INTERVAL_DAY, alarmIntent(context, LogoutReceiver.class));
		alarms.setRepeating(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + android.app.AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				android.app.AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmIntent(context, KeepAliveReceiver.class));
	}

	/** The relogin alarm (AuthTokenReloginReciver) at the expiry the auth server gave the token (ISO-8601). */
	static void scheduleRelogin(Context context, String expiry) {
		((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC_WAKEUP,
				java.time.Instant.parse(expiry).toEpochMilli(), alarmIntent(context, AuthTokenReloginReciver.class));
	}

	private static android.app.PendingIntent alarmIntent(Context context, Class<?> receiver) {
		return android.app.PendingIntent.getBroadcast(context, 0, new android.content.Intent(context, receiver), android.app.PendingIntent.FLAG_IMMUTABLE);
	}

	/** The next time the clock shows hour:minute. */
	private static long nextTimeOfDay(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() <= System.currentTimeMillis())
			c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	/** The login alarm connects only with auto-connect on and during trading hours. */
	public static boolean shouldRunAlarms(Context context) {
		Calendar c = Calendar.getInstance();
		return LocalDataFiles.isAutoConnect()
				&& isWithinTradingHours(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	/** Connectivity came back: reconnect a session that was lost. */
	public static void onNetworkAvailable(Context context) {
		if (!isLoggedIn() && autoLogin && LocalDataFiles.isAutoConnect())
			startConnect(true);
	}

	// ---- send and receive ----

	public static boolean sendData(byte[] data, int length) {
		if (stockConnection == null || !stockConnection.write(data, length)) {
			checkConnection();
			return false;
		}
		return true;
	}

	/**
	 * Queues a packet; PacketFlushTask sends the queue 100 ms after the first one. A full queue
	 * is flushed first.
	 */
	public static void appendSendBuffer(byte[] data, int length, Boolean flag) {
		boolean startFlush;
		synchronized (bufferLock) {
			synchronized (sendBuffer) {
				if (sendBufferLength + length > sendBuffer.length) {
					if (sendBufferLength > 0) {
						byte[] out = new byte[sendBufferLength];
						System.arraycopy(sendBuffer, 0, out, 0, sendBufferLength);
						sendBufferLength = 0;
						sendData(out, out.length);
					}
					if (length > sendBuffer.length) {
						sendData(data, length);
						return;
					}
				}
				startFlush = sendBufferLength == 0;
				System.arraycopy(data, 0, sendBuffer, sendBufferLength, length);
				sendBufferLength = sendBufferLength + length;
			}
		}
		// One connection carries every request, so the flag does not change how a packet is sent.
		if (startFlush) {
			new Thread(new PacketFlushTask()).start();
		}
	}

	/**
	 * Whether a packet of this type and id carries a 32-bit symbol id before its body.
	 */
	static boolean isSymbolFrame(int type, int id) {
		if (type == MessageType.RT.ordinal() || type == MessageType.bRT.ordinal())
			return true;
		if (type == MessageType.Securities.ordinal())
			return id == 1 || id == 2 || id == 3 || id == 19 || id == 28;
		if (type == MessageType.bSecurities.ordinal())
			return id == 1 || id == 2 || id == 3 || id == 7;
		// fundamentals tables (data/fundamentals loaders) and bar pages; TA/22, 25, 26, 31 carry their own keys
		if (type == MessageType.TA.ordinal())
			return id != 22 && id != 25 && id != 26 && id != 31;
		if (type == MessageType.EVENT_DATES_NEW.ordinal())
			return true;
		if (type == MessageType.News.ordinal())
			return id == 4; // a symbol's news (data/news CommodityNewsHandler reads the symbol id as FrameInfo.flags)
		return false;
	}

	/**
	 * Takes every whole packet out of the connection's receive buffer and hands it to the handler
	 * registered for its type and id. Bytes before a 0x1B marker are dropped.
	 */
	public static void processReceiveBuffer() {
		ServerConnection conn = stockConnection;
		byte[] buf = conn.readBuffer;
		synchronized (conn.readBuffer) {
			int pos = 0;
			int count = conn.readCount;
			while (count - pos >= 5) {
				if (buf[pos] != 0x1B) {
					pos++;
					continue;
				}
				int length = ((buf[pos + 3] & 0xFF) << 8) | (buf[pos + 4] & 0xFF);
				if (length < 5) {
					pos++;
					continue;
				}
				if (count - pos < length)
					break;
				byte[] packet = new byte[length];
				System.arraycopy(buf, pos, packet, 0, length);
				pos += length;
				dispatch(packet);
			}
			if (pos > 0) {
				System.arraycopy(buf, pos, buf, 0, count - pos);
				conn.readCount = count - pos;
			}
		}
	}

	static void dispatch(byte[] packet) {
		int type = packet[1] & 0xFF;
		int id = packet[2] & 0xFF;
		MessageType mt = MessageType.fromCode(type);
		if (mt == null)
			return;
		int first = 5;
		int symbol = 0;
		if (isSymbolFrame(type, id) && packet.length >= 9) {
			symbol = ((packet[5] & 0xFF) << 24) | ((packet[6] & 0xFF) << 16) | ((packet[7] & 0xFF) << 8)
					| (packet[8] & 0xFF);
			first = 9;
		}
		if (loggedIn) {
			retryCount = 0;
			if (keepAliveTimer == null)
				startKeepAlive();
		}
		FrameInfo frame = new FrameInfo(packet, first, packet.length, 0, type, id, symbol, true);
		boolean wasLoggedIn = loggedIn;
		try {
			ResponseRegistry.dispatch(mt, id, frame);
		} catch (RuntimeException ex) {
			// A malformed body must not end the receive loop.
			ex.printStackTrace();
		}
		if (!wasLoggedIn && loggedIn)
			Quadetec.onLogon();
	}

	// ---- server address ----

	public static void setServerAddress(String h, int p) {
		serverConfigured = true;
		host = h;
		port = p;
		if (stockConnection != null)
			stockConnection.close();
		stockConnection = new ServerConnection(host, port);
	}

	/** The login server typed in the account dialog ("fidaauth host:port"). */
	public static void setAuthServer(String h, int p) {
		setServerAddress(h, p);
	}

	/**
	 * "host" or "host:port"; a port that is not a number throws NumberFormatException.
	 */
	public static void setServerAddressFromString(String address) {
		String s = address == null ? "" : address.trim();
		if (s.startsWith("http://"))
			s = s.substring(7);
		if (s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		int colon = s.lastIndexOf(':');
		if (colon >= 0)
			setServerAddress(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1)));
		else
			setServerAddress(s, DEFAULT_PORT);
	}

	/**
	 * Back to the configured server: the user's server_url when the connection setting is "own
	 * server" (apn 0) and one is saved, else the default.
	 */
	public static void resetToDefaultServer() {
		Context context = Quadetec.getAppContext();
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE);
			String url = pref.getString("server_url", "");
			if ("0".equals(pref.getString("apn", "1")) && url.length() > 0) {
				try {
					setServerAddressFromString(url);
					return;
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}
		}
		setServerAddress(DEFAULT_HOST, DEFAULT_PORT);
	}

	/** Base of the HTTP queries, served on the quote server's host and port. */
	public static String getServerUrl() {
		return "http://" + host + ":" + port + "/";
	}

	public static String getEmptyValue() {
		return "";
	}

	// ---- identity ----

	/** Application id sent to the servers. */
	public static String getClientCode() {
		return Quadetec.getAppContext() != null ? Quadetec.getAppContext().getPackageName() : "";
	}

	/** Client version sent in the login packets: "Android-" and the package version. */
	public static String getClientIdentifier() {
		return "Android-" + Quadetec.getPackageVersion();
	}

	/** Language/region code for the web pages: tw, cn or us. */
	public static String getRegionCode() {
		if (Quadetec.isUsRegion())
			return "us";
		if (Quadetec.isChinaRegion())
			return "cn";
		return "tw";
	}

	// ---- callbacks ----

	public static void setLoginCallback(ConnectionListener listener, int type) {
		loginCallback = listener;
		loginType = type;
	}

	public static void notifyLoginResult(String message, int code) {
		ConnectionListener l = loginCallback;
		if (l != null)
			l.onConnectionEvent(message, code, loginType);
	}

	public static void setListener(DoneListener listener) {
		doneListener = listener;
	}

	public static void notifyListener() {
		DoneListener l = doneListener;
		if (l != null)
			l.onDone();
	}

	public static void setStatusListener(CodeListener listener) {
		statusListener = listener;
	}

	public static void handlePasswordResult(int result) {
		CodeListener l = statusListener;
		if (l != null)
			l.onCode(result);
	}

	// ---- symbol and contract codes ----

	/**
	 * The value the server gave for a "NAME:CODE" key, or 0 while unknown; an unknown key is asked
	 * for (the reply calls notifyListener).
	 */
	public static int getSymbolCode(String key) {
		if (key == null)
			return 0;
		String k = key.trim().toUpperCase();
		String value = symbolCodes.get(k);
		if (value == null) {
			PacketSender.send(new SecuritiesQueryCommand(), new Object[] { k });
			return 0;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Contract code of a futures symbol: the first two letters of the symbol's name, the two-digit
	 * year and the month, e.g. "TXF" gives "TX" + year + "03" for the nearest listed month.
	 */
	public static String getMonthCode(String contractId) {
		return getContractCode(contractId);
	}

	public static String getContractCode(String contractId) {
		String name = contractId == null ? "" : contractId;
		int colon = name.indexOf(':');
		if (colon >= 0)
			name = name.substring(0, colon);
		String prefix = name.length() >= 2 ? name.substring(0, 2) : (name + "  ").substring(0, 2);
		synchronized (contractList) {
			for (ContractMonth m : contractList) {
				if (m.name.length() > 0 && name.startsWith(m.name)) {
					return prefix + String.format("%02d", m.year % 100) + String.format("%02d", m.month);
				}
			}
			if (!contractList.isEmpty()) {
				ContractMonth m = contractList.get(0);
				return prefix + String.format("%02d", m.year % 100) + String.format("%02d", m.month);
			}
		}
		Calendar c = Calendar.getInstance();
		return prefix + String.format("%02d", c.get(Calendar.YEAR) % 100)
				+ String.format("%02d", c.get(Calendar.MONTH) + 1);
	}

	// ---- instance view ----

	/** The auth reply of the current session. */
	public AuthInfo getAccount() {
		return getAccountManager().getAuthInfo();
	}

	/** Forgets the session and the cached tables so the next login starts clean. */
	public void reset() {
		getAccountManager().resetAuthInfo();
		symbolCodes.clear();
		synchronized (contractList) {
			contractList.clear();
		}
	}

	/**
	 * Service state the server sends at login (ServiceInfoParser).
	 */
	public static class ServiceState {
		private ExpireState expireState = ExpireState.NEVER;
		private int userType;
		private int infoType;
		private int days;
		private boolean chartTradeStatus;

		public ExpireState getExpireState() {
			return expireState;
		}

		public void setExpireState(ExpireState state) {
			expireState = state;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int type) {
			userType = type;
		}

		public int getInfoType() {
			return infoType;
		}

		public void setInfoType(int type) {
			infoType = type;
		}

		public int getDays() {
			return days;
		}

		public void setDays(int d) {
			days = d;
		}

		public boolean getChartTradeStatus() {
			return chartTradeStatus;
		}

		public void setChartTradeStatus(boolean status) {
			chartTradeStatus = status;
		}
	}

	/**
	 * The auth server answered (arg1 200): with a token, connect the socket and send the account
	 * request.
	 */
	private static class AuthReplyCallback implements Handler.Callback {
		public boolean handleMessage(Message msg) {
			if (msg.arg1 == 200 && reconnectPending && !isLoggedIn()
					&& getAccountManager().getAuthInfo().getToken().length() > 0) {
				new Thread(new Runnable() {
					public void run() {
						openSession();
					}
				}).start();
			}
			return true;
		}
	}
}
