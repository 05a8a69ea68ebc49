/*
 * Requests a bank balance for one account and turns the pipe-delimited reply into a single
 * ProductRecord in the shared TradeService.cacheList. The constructor clears that list, buildUrl
 * supplies the query URL, and onResponse parses the reply stream. Every outcome is reported
 * through TradeService.notifyListener with event code 12. A missing stream or a non-success status
 * is reported at once, while a parsed reply or a read error is reported only when errorCode is 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class BankBalanceRequest implements RequestHandler {
	private final String accountNumber;
	private final String password;
	private final String branchCode;
	private final String customerId;

	BankBalanceRequest(String accountNumber, String password, String branchCode, String customerId) {
		this.accountNumber = accountNumber;
		this.password = password;
		this.branchCode = branchCode;
		this.customerId = customerId;
		// Clearing here drops the previous result as soon as a new request is created, before any
		// reply arrives.
		if (TradeService.cacheList != null) {
			TradeService.cacheList.clear();
		}
	}

	@Override
	public void onResponse(InputStream stream, int errorCode, String errorMessage) {
		boolean ok = true;
		String message = null;
		try {
			if (stream == null) {
				if (TradeService.listener != null) {
					TradeService.notifyListener(12, false, errorMessage);
				}
				return;
			}
			String rawResponse = NetworkManager.getInstance().readStream(stream);
			String prefix = "";
			String suffix = "";
			int tokenIndex = 0;
			int searchPos = 0;
			// The first two '|'-terminated tokens are a status code and a message. For status "00"
			// the message is blanked, and a reply with no second '|' gets the message "Error!"
			// unless its status is "00".
			int separator = rawResponse.indexOf('|', 0);
			if (separator == -1) {
				searchPos = 0;
			} else {
				prefix = rawResponse.substring(0, separator);
				searchPos = separator + 1;
				tokenIndex = 1;
				separator = rawResponse.indexOf('|', searchPos);
				if (separator != -1) {
					suffix = rawResponse.substring(searchPos, separator);
					searchPos = separator + 1;
					tokenIndex = 2;
				} else {
					suffix = "Error!";
				}
				if (prefix.equals("00")) {
					suffix = "";
				}
			}
			// An empty message means success. With no '|' at all, prefix stays empty, the code
			// parse fails and the record gets code -1.
			if (suffix == "") {
				ok = true;
				if (TradeService.cacheList != null) {
					TradeService.cacheList.clear();
				}
				ProductRecord record = new ProductRecord();
				try {
					record.code = Integer.parseInt(prefix);
				} catch (Exception ignored) {
					record.code = -1;
				}
				record.message = suffix;
				message = suffix;
				// Each further '|'-terminated token is stored by its position, counting on from 2.
				// Text after the last '|' is never read, and the record is added once no separator
				// remains.
				while (true) {
					separator = rawResponse.indexOf('|', searchPos);
					if (separator == -1) {
						TradeService.cacheList.add(record);
						break;
					}
					suffix = rawResponse.substring(searchPos, separator);
					switch (tokenIndex) {
						case 2:
							record.group = suffix;
							break;
						case 3:
							record.type = suffix;
							break;
						case 4:
							// Tokens 4 and 5 go to nameA and nameB for type "01" and to nameC and
							// nameD for type "03". Other types drop them.
							if (record.type.equals("01")) {
								record.nameA = suffix;
							} else if (record.type.equals("03")) {
								record.nameC = suffix;
							}
							break;
						case 5:
							if (record.type.equals("01")) {
								record.nameB = suffix;
							} else if (record.type.equals("03")) {
								record.nameD = suffix;
							}
							break;
						case 6:
							record.field6 = suffix;
							break;
						case 7:
							record.field7 = suffix;
							break;
						case 8:
							record.field8 = suffix;
							break;
						case 9:
							record.field9 = suffix;
							break;
						case 10:
							{
								// Amounts have a leading character that is dropped and a trailing
								// sign, so "000123-" keeps "00123" and becomes -123. An unparsable
								// value becomes 0.
								String sign = suffix.substring(suffix.length() - 1);
								suffix = suffix.substring(1, suffix.length() - 1);
								try {
									record.amount = Integer.parseInt(suffix);
									if (sign.equals("-")) {
										record.amount *= -1;
									}
								} catch (Exception ignored2) {
									record.amount = 0;
								}
								break;
							}
						case 11:
							record.field11 = suffix;
							break;
						case 12:
							{
								String sign2 = suffix.substring(suffix.length() - 1);
								suffix = suffix.substring(1, suffix.length() - 1);
								try {
									record.amount2 = Integer.parseInt(suffix);
									if (sign2.equals("-")) {
										record.amount2 *= -1;
									}
								} catch (Exception ignored3) {
									record.amount2 = 0;
								}
								break;
							}
					}
					tokenIndex++;
					searchPos = separator + 1;
				}
			} else {
				ok = false;
				if (TradeService.listener != null) {
					TradeService.notifyListener(12, false, suffix);
				}
				return;
			}
		} catch (IOException e) {
			ok = false;
			message = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}
		// A read error arrives here with ok false and the exception text, while a successful parse
		// passes the empty message.
		if (errorCode == 0 && TradeService.listener != null) {
			TradeService.notifyListener(12, ok, message);
		}
	}

	@Override
	public String buildUrl(List nameValuePairs) {
		// The customer id and password are URL-encoded into the query, the branch code is appended
		// as is, and the account number is trimmed of surrounding whitespace.
		String requestUrl = NetworkManager.getInstance().getServerUrl(0);
		requestUrl += "bankbalance.php?channel=android-ap";
		requestUrl += "&custuid=";
		requestUrl += URLEncoder.encode(customerId);
		requestUrl += "&passwd=";
		requestUrl += URLEncoder.encode(password);
		requestUrl += "&broker=";
		requestUrl += branchCode;
		requestUrl += "&account=";
		return requestUrl + accountNumber.trim();
	}
}
