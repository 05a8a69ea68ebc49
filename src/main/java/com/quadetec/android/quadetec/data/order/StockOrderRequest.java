/*
 * Places a stock order and reads the server's acknowledgment into a single StatusRecord in
 * TradeService.resultList. buildUrl takes the order details from the static AccountSession fields.
 * It appends the channel, format, a fixed-width head and body, and a signature over the body to
 * the caller's parameter list, and it returns only the endpoint URL. onResponse reports every
 * outcome through TradeService.notifyListener with event code 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class StockOrderRequest implements RequestHandler {
	private final String customerId;
	private final String password;
	private final String branchCode;
	private final String accountNumber;

	StockOrderRequest(String customerId, String password, String branchCode, String accountNumber) {
		this.customerId = customerId;
		this.password = password;
		this.branchCode = branchCode;
		this.accountNumber = accountNumber;
	}

	@Override
	public void onResponse(InputStream stream, int errorCode, String errorMessage) {
		boolean ok = true;
		String message;
		try {
			if (stream == null) {
				if (TradeService.listener != null) {
					TradeService.notifyListener(0, false, errorMessage);
				}
				return;
			}
			String rawBody = NetworkManager.getInstance().readStream(stream);
			// An empty program code is passed to checkFunId. A non-empty result is translated and
			// reported as a failed event 0.
			String serverError = NetworkManager.getInstance().checkFunId(rawBody, "");
			if (serverError != "") {
				String translatedError = BrokerConfig.instance.translateError(serverError);
				if (TradeService.listener != null) {
					TradeService.notifyListener(0, false, translatedError);
				}
				return;
			}
			try {
				byte[] data = NetworkManager.getInstance().stripHeader64(rawBody).getBytes("Big5");
				// The old result is cleared only after the reply is read and its header accepted,
				// so a missing stream or a server error leaves it in place.
				TradeService.resultList.clear();

				StatusRecord record = new StatusRecord();
				// The body is fixed-width: a 1-byte status digit, 7 skipped bytes, an 8-byte date
				// at offset 8, a 6-byte time at 16 split into minutes and seconds, and an 8-byte
				// date at 22 whose encoded value is discarded. The status digit is stored both as
				// a ResultStatus and in TradeService.orderSide.
				String rawStatus = NetworkManager.getInstance().decodeBig5(data, 0, 1);
				record.status = ResultStatus.fromValue(Integer.parseInt(rawStatus.trim()));
				TradeService.orderSide = Integer.parseInt(rawStatus.trim());
				NetworkManager.getInstance().decodeBig5(data, 1, 7);
				String dateText = NetworkManager.getInstance().decodeBig5(data, 8, 8);
				record.date = BrokerConfig.instance.encodeRocDate(dateText);
				String timeText = NetworkManager.getInstance().decodeBig5(data, 16, 6);
				record.timeMinutes = BrokerConfig.instance.parseMinutes(timeText);
				record.timeSeconds = BrokerConfig.instance.parseSeconds(timeText);
				String latestDateText = NetworkManager.getInstance().decodeBig5(data, 22, 8);
				BrokerConfig.instance.encodeRocDate(latestDateText);
				TradeService.resultList.add(record);
				message = serverError;
			} catch (IOException e) {
				// a decoding failure keeps the success flag
				message = e.getMessage() != null ? e.getMessage() : e.toString();
				e.printStackTrace();
			}
		} catch (IOException e) {
			message = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
			// Only a failure while reading the stream or checking its header clears ok.
			ok = false;
		}
		if (errorCode == 0 && TradeService.listener != null) {
			TradeService.notifyListener(0, ok, message);
		}
	}

	@Override
	public String buildUrl(List nameValuePairs) {
		String base = NetworkManager.getInstance().getServerUrl(0);
		// A non-empty tokenKey switches the endpoint, and below it also switches the function code
		// and the body layout.
		String endpoint = AccountSession.tokenKey.length() > 0
			? base + "et10104.php"
			: base + "et10101.php";
		nameValuePairs.add(new BasicNameValuePair("channel", "android-ap"));
		nameValuePairs.add(new BasicNameValuePair("format", "raw"));

		String header = "000000000000000";
		if (branchCode != null && branchCode.length() > 0) {
			header += String.format("%-3s", branchCode);
		} else if (accountNumber != null && accountNumber.length() > 0) {
			header += String.format("%-3s", accountNumber);
		} else {
			header += "000";
		}
		header += String.format("2%-14s", customerId);
		header += String.format("%-16s", password);
		// The function code is 1104 when a token is present; otherwise it is 1102 for status 1,
		// 1103 for status 2 and 1101 for any other status.
		if (AccountSession.tokenKey.length() > 0) {
			header += "1104";
		} else if (AccountSession.status == 1) {
			header += "1102";
		} else if (AccountSession.status == 2) {
			header += "1103";
		} else {
			header += "1101";
		}
		header += "0000000000";
		nameValuePairs.add(new BasicNameValuePair("head", header));

		String body = "00000000";
		body += String.format("%-6s", AccountSession.accountNo);
		// Side 0 is written as B and any other value as S.
		body += (AccountSession.side == 0) ? "B" : "S";
		// With a token, one character follows: 2 for status 2 and 1 otherwise. Without one, two
		// codes follow: market 0, 1 and 2 become 0, 3 and 4, and quantity 0, 1, 2 and 3 become 0,
		// 9, 1 and 5.
		if (AccountSession.tokenKey.length() > 0) {
			if (AccountSession.status == 2) {
				body += "2";
			} else {
				body += "1";
			}
		} else {
			if (AccountSession.market == 0) {
				body += "0";
			} else if (AccountSession.market == 1) {
				body += "3";
			} else if (AccountSession.market == 2) {
				body += "4";
			}
			if (AccountSession.quantity == 0) {
				body += "0";
			} else if (AccountSession.quantity == 1) {
				body += "9";
			} else if (AccountSession.quantity == 2) {
				body += "1";
			} else if (AccountSession.quantity == 3) {
				body += "5";
			}
		}
		// Only quantity code 0 carries a price, held in hundredths, so 12345 becomes "0123.45".
		// Other codes write seven spaces, the same width.
		if (AccountSession.quantity == 0) {
			int quantity = AccountSession.price / 100;
			int thousandth = AccountSession.price % 100;
			body += String.format("%04d.%02d", quantity, thousandth);
		} else {
			body += "       ";
		}
		body += String.format("%04d", AccountSession.type);
		body += String.format("%-15s", SecureConnection2.readBytes());
		if (AccountSession.tokenKey.length() > 0) {
			// The token, when present, is right-aligned in at least 4 characters.
			body += String.format("%4s", AccountSession.tokenKey);
		}
		body += "          ";
		body += "001001";
		nameValuePairs.add(new BasicNameValuePair("body", body));
		nameValuePairs.add(new BasicNameValuePair("ca", "Y"));
		nameValuePairs.add(new BasicNameValuePair("data", body));
		// The signature is fetched for the finished body text, which is also sent as data, so
		// anything appended to body after this point would not be covered.
		String signature = SafetyStore.getInstance().fetchRemoteText(body);
		nameValuePairs.add(new BasicNameValuePair("signature", signature));
		return endpoint;
	}
}
