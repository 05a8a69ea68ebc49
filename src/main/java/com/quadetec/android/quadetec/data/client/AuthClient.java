/*
 * Logs in against an HTTP auth service and turns its XML reply into session state. A request URL
 * is chosen by region and edition, and the base class's execute sends it with an XML body built
 * from the stored account and the hex-encoded password. Replies come back through onUpdate or
 * onError, and both call parseResponse to fill a new AuthInfo. While parsing, it also pushes the
 * service address, relogin schedule, portfolio quota, ad mode and expiry date out to Client,
 * ServerConfig and AppPreferences. The outcome is then reported as arg1 200 or 401 to the handler,
 * or through Client.notifyLoginResult. The fields resultCode, gotoAccPswd and parseFailed carry
 * results from parseResponse to the callbacks, and the methods that touch them are synchronized.
 */
package com.quadetec.android.quadetec.data.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.resources.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AuthClient extends HttpRequestBase {

	/**
	 * Uppercase digits used by toHex, indexed by nibble value 0 to 15.
	 */
	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * These endpoints are chosen in shouldSkipUi; the backup ones serve trading editions, and the
	 * US one is also the default for a stored auth_url.
	 */
	private final String usaUrl = "https://us.auth.example:2192/auth2/token";
	private final String usaBackupUrl = "https://us-alt.auth.example:2192/auth2/token";
	private final String cnUrl = "https://cn.auth.example:2193/auth2/token";
	private final String cnBackupUrl = "https://cn-alt.auth.example:2193/auth2/token";
	private final String twUrl = "https://tw.auth.example:2188/auth2/token";
	private final String twBackupUrl = "https://tw-alt.auth.example:2188/auth2/token";
	private final String kqUrl = "https://kq.auth.example:2178/auth2/token";
	private final String twChartTradeUrl = "https://tw-chart.auth.example:2188/auth2/token";
	private final String twStockPowerUrl = "https://tw-power.auth.example:2188/auth2/token";
	private final String twStockPowerSUrl = "https://tw-power-s.auth.example:2188/auth2/token";
	/**
	 * parseResponse replaces this object on every reply, so an AuthInfo fetched earlier keeps the
	 * old values.
	 */
	private AuthInfo authInfo;

	/**
	 * Reply codes are compared as text against the content of the code element.
	 */
	private final String successCode = "200";
	private final String unauthorizedCode = "401";
	private final String expiredCode = "402";
	/**
	 * Stays "" until a code element is read; onError decides what to do from it after parsing.
	 */
	private String resultCode;

	private Handler handler;
	/**
	 * Set only by a goto_acc_pswd element whose text is exactly "true"; cleared by onError before
	 * parsing and by reset.
	 */
	private boolean gotoAccPswd;
	/**
	 * Set when parsing stops on an XML, IO or date error; onUpdate treats it as a failed login.
	 */
	private boolean parseFailed;

	/**
	 * The handler may be null, and then success and 401 messages are dropped; a null activity
	 * makes getActivity use the current one.
	 */
	public AuthClient(Activity activity, Handler handler) {
		authInfo = new AuthInfo(this);
		this.resultCode = "";
		this.gotoAccPswd = false;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Sends the auth request. The first matching branch picks the URL, and if none matches no
	 * request is sent.
	 */
	public synchronized void shouldSkipUi() {

		if (SettingConnection.isAuthenticated()) {
			SharedPreferences preferences = Quadetec.getAppContext()
					.getSharedPreferences("Preference_apn",
							Context.MODE_PRIVATE);
			String server_url = "https://"
					+ preferences.getString("server_url",
							Client.getEmptyValue()) + "/auth2/token";
			super.execute(buildAuthXml(), server_url);
			return;
		}

		// Order matters: the region checks come first, so the later edition checks are only
		// reached when the US and China checks are false.
		if (Quadetec.isUsRegion()) {
			// US builds use a stored auth_url if there is one, and fall back to the US backup
			// endpoint.
			super.execute(buildAuthXml(), Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("auth_url", usaBackupUrl));
		} else if (Quadetec.isChinaRegion()) {
			// Trading editions use the backup endpoint, other China builds the main one.
			if (Quadetec.isTradingEdition()) {
				super.execute(buildAuthXml(), cnBackupUrl);
			} else {
				super.execute(buildAuthXml(), cnUrl);
			}
		} else if (Quadetec.isWarrant()) {
			super.execute(buildAuthXml(), kqUrl);
		} else if (Quadetec.isQ98KFs()) {
			super.execute(buildAuthXml(), twChartTradeUrl);
		} else if (Quadetec.isQuadetecApp()) {
			super.execute(buildAuthXml(), twStockPowerUrl);
		} else if (Quadetec.isQuadetecFs()) {
			super.execute(buildAuthXml(), twStockPowerSUrl);
		} else if (Quadetec.isTaiwanRegion()) {
			// As for China, trading editions go to the Taiwan backup endpoint.
			if (Quadetec.isTradingEdition()) {
				super.execute(buildAuthXml(), twBackupUrl);
			} else {
				super.execute(buildAuthXml(), twUrl);
			}
		}
	}

	/**
	 * Walks the reply with a pull parser and acts only on start tags. Each element's text is read
	 * with nextText, which moves past the element's content.
	 */
	public synchronized void parseResponse(InputStream stream) {
		parseFailed = false;
		try {
			boolean isError = false;
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			// Starting from a fresh AuthInfo means values from an earlier reply never mix into
			// this one.
			authInfo = new AuthInfo(this);

			String tagName;
			// Holds the type attribute of the last address element, so the IP and port elements
			// that follow it go to the service or query slots.
			String hostType = "";

			// Cleared so that a reply without a code element leaves onError with "" and the
			// generic failure path.
			resultCode = "";

			AppPreferences preference = AppPreferences.getInstance(getActivity());

			while (eventType != XmlPullParser.END_DOCUMENT) {

				tagName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("code".equals(tagName)) {
						// Any code other than 200 marks the reply as an error, and that decides
						// how later message elements are handled.
						resultCode = parser.nextText();
						if (!resultCode.equals(successCode))
							isError = true;
						if (resultCode.equals(unauthorizedCode)) {
						}
					} else if ("message".equals(tagName)) {
						// A message is shown only when a code before it was an error other than
						// 401 or 402; those two get their own text in onError.
						if (isError) {
							if (!resultCode.equals(unauthorizedCode)
									&& !resultCode.equals(expiredCode)) {
								Quadetec.showMessage(parser
										.nextText());
							}
						}
					} else if ("address".equals(tagName)) {
						// Only the first attribute is read, whatever its name.
						hostType = parser.getAttributeValue(0);
					} else if ("IP".equals(tagName)) {
						if (hostType.equals("service")) {
							authInfo.serviceHost = parser.nextText();
						} else if (hostType.equals("query")) {
							authInfo.queryHost = parser.nextText();
						}
					} else if ("port".equals(tagName)) {
						if (hostType.equals("service")) {
							// Parsing the service port at once sets the client's server address
							// from the service IP read so far, so that IP must come before the
							// port.
							authInfo.servicePort = Integer.parseInt(parser
									.nextText());
							Client.setServerAddress(authInfo.serviceHost,
									authInfo.servicePort);
						} else if (hostType.equals("query")) {
							authInfo.queryPort = Integer.parseInt(parser
									.nextText());
						}
					} else if ("token".equals(tagName)) {
						authInfo.token = parser.nextText();
					} else if ("token_expired_time".equals(tagName)) {
						authInfo.tokenExpiredTime = parser.nextText();
						// The expiry text is passed on as it stands, so a relogin is scheduled for
						// each token_expired_time element.
						Client.scheduleRelogin(Quadetec.getAppContext(), authInfo.tokenExpiredTime);
					} else if ("system_time".equals(tagName)) {
						authInfo.systemTime = parser.nextText();
					} else if ("quota".equals(tagName)) {
						authInfo.quota = parser.nextText();
						// The quota text also becomes the portfolio item limit in ServerConfig.
						ServerConfig.getInstance().setMaxPortfolioItems(
								Integer.parseInt(authInfo.quota));
					} else if ("authority".equals(tagName)) {
						// The flag elements below write into the object made here, so they must
						// come after the authority element.
						authInfo.authority = new AuthorityInfo(this);
					} else if ("insession".equals(tagName)) {
						String insession = parser.nextText();
						// Flag values are matched to "true" without regard to case, and any other
						// text gives false.
						if (insession.toLowerCase().equals("true")) {
							authInfo.authority.inSession = true;
						} else {
							authInfo.authority.inSession = false;
						}
					} else if ("eod_new_target".equals(tagName)) {
						String eodNewTarget = parser.nextText();
						if (eodNewTarget.toLowerCase().equals("true")) {
							authInfo.authority.eodNewTarget = true;
						} else {
							authInfo.authority.eodNewTarget = false;
						}
					} else if ("eod_check_all".equals(tagName)) {
						String eodCheckAll = parser.nextText();
						if (eodCheckAll.toLowerCase().equals("true")) {
							authInfo.authority.eodCheckAll = true;
						} else {
							authInfo.authority.eodCheckAll = false;
						}
					} else if ("strategy_alert".equals(tagName)) {
						String strategyAlert = parser.nextText();
						if (strategyAlert.toLowerCase().equals("true")) {
							authInfo.authority.strategyAlert = true;
						} else {
							authInfo.authority.strategyAlert = false;
						}
					} else if ("port_relate_kline".equals(tagName)) {
						String portRelateKline = parser.nextText();
						if (portRelateKline.toLowerCase().equals("true")) {
							authInfo.authority.portRelateKline = true;
						} else {
							authInfo.authority.portRelateKline = false;
						}
					} else if ("journal_relate_kline".equals(tagName)) {
						String journalRelateKline = parser.nextText();
						if (journalRelateKline.toLowerCase().equals("true")) {
							authInfo.authority.journalRelateKline = true;
						} else {
							authInfo.authority.journalRelateKline = false;
						}
					} else if ("press_support".equals(tagName)) {
						String pressSupport = parser.nextText();
						if (pressSupport.toLowerCase().equals("true")) {
							authInfo.authority.pressSupport = true;
						} else {
							authInfo.authority.pressSupport = false;
						}
					} else if ("adv_on".equals(tagName)) {
						String adv = parser.nextText();
						// The ad mode is kept as a number and saved to preferences, which
						// getPopupType reads back later.
						authInfo.authority.advMode = Integer.parseInt(adv);
						preference.setAd(authInfo.authority.advMode);
					} else if ("diy_pattern".equals(tagName)) {
						String diyPattern = parser.nextText();
						if (diyPattern.toLowerCase().equals("true")) {
							authInfo.authority.diyPattern = true;
						} else {
							authInfo.authority.diyPattern = false;
						}
					} else if ("kchart".equals(tagName)) {
						String kchart = parser.nextText();
						if (kchart.toLowerCase().equals("true")) {
							authInfo.authority.kchart = true;
						} else {
							authInfo.authority.kchart = false;
						}
					} else if ("service_due_date".equals(tagName)) {
						authInfo.serviceDueDate = parser.nextText();
						// The due date is read as an ISO timestamp in UTC.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss'Z'");
						format.setTimeZone(TimeZone.getTimeZone("UTC"));
						// The Calendar uses the device's default time zone, so the day fields
						// below are local days, not UTC days.
						Calendar date = Calendar.getInstance();
						date.setTime(format.parse(authInfo.serviceDueDate));
						// US builds store month-day-year, others year-month-day; neither pads
						// single digits with zeros.
						if (Quadetec.isUsRegion()) {
							String dateString = (date.get(Calendar.MONTH) + 1)
									+ "-" + date.get(Calendar.DAY_OF_MONTH)
									+ "-" + date.get(Calendar.YEAR);
							Client.setExpiryDate(dateString);
						} else {
							String dateString = date.get(Calendar.YEAR) + "-"
									+ (date.get(Calendar.MONTH) + 1) + "-"
									+ date.get(Calendar.DAY_OF_MONTH);
							Client.setExpiryDate(dateString);
						}
					} else if ("check".equals(tagName)) {
						authInfo.check = parser.nextText();
					} else if ("has_account".equals(tagName)) {
						String hasAccount = parser.nextText();
						// Unlike the flags above, has_account is true only for the exact text "1".
						if (hasAccount.equals("1")) {
							authInfo.hasAccount = true;
						} else {
							authInfo.hasAccount = false;
						}
					} else if ("goto_acc_pswd".equals(tagName)) {
						String gotoValue = parser.nextText();
						if (gotoValue.equals("true")) {
							gotoAccPswd = true;
						}
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			parseFailed = true;
		} catch (IOException e) {
			e.printStackTrace();
			parseFailed = true;
		} catch (ParseException e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	@Override
	protected void onUpdate(InputStream input) {
		parseResponse(input);
		if (parseFailed) {
			Client.notifyLoginResult("", -1);
		} else if (handler != null) {
			Message msg = Message.obtain();
			msg.arg1 = 200;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onLatest(InputStream input) {
	}

	@Override
	protected void onNoData(InputStream input) {
	}

	@Override
	protected void onError(InputStream input) {
		// Cleared first so only this reply's goto_acc_pswd element can trigger the password
		// message.
		gotoAccPswd = false;
		parseResponse(input);
		// A 401 with has_account set is passed to the handler as arg1 401, when there is one.
		if (resultCode.equals(unauthorizedCode) && authInfo.hasAccount()) {
			Message msg = Message.obtain();
			msg.arg1 = 401;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		} else if (resultCode.equals(unauthorizedCode)) {
			// A 401 without has_account ends the session. With goto_acc_pswd set the
			// password-failed text is shown, otherwise the plain login-failed text.
			Client.logout();
			if (gotoAccPswd) {
				// Outside trading mode only a dialog is shown and no login result is reported; in
				// trading mode the result is reported with 401.
				if (!Quadetec.isTradingMode()) {
					Quadetec.showMessageDialog(getActivity().getResources().getString(
									R.string.login_acc_pswd_failed),
									ActionMenuActivity.getCurrentActivity());
				} else {
					Quadetec.showResourceMessage(R.string.login_acc_pswd_failed);
					Client.notifyLoginResult(getActivity().getResources()
							.getString(R.string.login_acc_pswd_failed),
							401);
				}

			} else {
				Quadetec.showResourceMessage(R.string.login_failed);
				Client.notifyLoginResult(getActivity().getResources()
						.getString(R.string.login_failed), 401);
			}

		} else if (resultCode.equals(expiredCode)) {
			// A 402 reports the expiry, reloads the app, clears the pending reconnect and stores
			// connection state 1.
			Client.notifyLoginResult(getActivity().getResources().getString(
					R.string.service_expired), 402);
			Quadetec.reloadWithFlag();
			Quadetec.showMessage(getActivity().getResources().getString(
					R.string.service_expired));
			Client.setReconnectPending(false);
			AppPreferences p = AppPreferences.getInstance(Quadetec
					.getAppContext());
			p.setConnectionState(1);
		} else {
			// Every other code, including no code at all, is reported as -1 with empty text.
			Client.notifyLoginResult("", -1);
		}
	}

	/**
	 * Logs in through the auth server: the reply sets the service address and token, and the
	 * handler then opens the quote connection.
	 */
	public void login() {
		// The pending flag is set before the request goes out, so it is already set when the reply
		// arrives.
		Client.setReconnectPending(true);
		shouldSkipUi();
	}

	/**
	 * After a refused login (LoginErrorRunnable, which then clears the stored account): forgets the refused reply, so the
	 * user's next login asks anew. It asked the auth server again at once, with the account being cleared, and each
	 * refusal asked again.
	 */
	public void connect() {
		reset();
	}

	/** Forgets the token, address and rights of the last reply. */
	public void reset() {
		// Keeps the same AuthInfo object and clears its fields, so holders of it see the cleared
		// values.
		gotoAccPswd = false;
		resultCode = "";
		resetAuthInfo();
	}

	/** Drops the session before the stored account changes. */
	public void clear() {
		reset();
	}

	/** Starts again from no session, for a new account or server. */
	public void init() {
		reset();
	}

	/** Signs the account out: no token is kept for the next login. */
	public void disconnect() {
		reset();
	}

	/** Clears the login after a password change, so the next login asks for a new token. */
	public void clearLogin() {
		reset();
	}

	/**
	 * Returns the live object, not a copy; the next reply replaces it and reset clears it.
	 */
	public synchronized AuthInfo getAuthInfo() {
		return authInfo;
	}

	public synchronized void resetAuthInfo() {
		authInfo.reset();
	}

	public Activity getActivity() {
		// The inherited activity wins, and the current activity from ActionMenuActivity is used
		// only when it is null.
		return activity != null ? activity : ActionMenuActivity.getCurrentActivity();
	}

	/**
	 * Builds the request body. With no stored account it returns "", and shouldSkipUi still sends
	 * that empty body.
	 */
	private String buildAuthXml() {
		byte[] password = LocalDataFiles.getPassword();
		String account = LocalDataFiles.getAccount();

		if (account == null || account.equals("")) {
			return "";
		} else {
			String selectedBroker = AppPreferences.getInstance(Quadetec.getCurrentContext()).getAccountType();

			// Element order is fixed; the values are placed into the text as they stand, and the
			// password goes in as uppercase hex.
			String xml = "<auth_token_v2_up><account>" + account
					+ "</account><account_type>" + selectedBroker + "</account_type><password>" + toHex(password)
					+ "</password><dev_id>" + DataUtils.getDeviceIdentifier()
					+ "</dev_id>" + "<app_id>" + Client.getClientCode()
					+ "</app_id>" + "<client_version>"
					+ Client.getClientIdentifier() + "</client_version>"
					+ "<factory>" + Build.BRAND + "</factory>" + "<model>"
					+ Build.MODEL + "</model>" + "<os>Android "
					+ Build.VERSION.RELEASE + "</os>" + "<version>"
					+ getAppVersion() + "</version>" + "</auth_token_v2_up>";
			return xml;
		}
	}

	/**
	 * Drops the last dot-separated part of the package version, so "a.b.c" becomes "a.b".
	 */
	private String getAppVersion() {
		String version = Quadetec.getPackageVersion();
		return version.substring(0, version.lastIndexOf('.'));
	}

	/**
	 * Each byte becomes two uppercase hex digits, so 0x1F and 0xA0 give "1FA0" and an empty array
	 * gives "".
	 */
	public static String toHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			// The mask turns a negative byte into 0-255, so 0xA0 gives 160, then 160 >>> 4 = 10 is
			// 'A' and 160 & 0x0F = 0 is '0'.
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_DIGITS[v >>> 4];
			hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
		}
		return new String(hexChars);
	}
}
