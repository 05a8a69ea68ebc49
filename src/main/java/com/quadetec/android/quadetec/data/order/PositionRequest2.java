/*
 * Queries account positions in one of two layouts chosen by mode and fills the shared
 * TradeService.pendingList with OrderInfo rows. buildUrl packs the branch, customer id, password,
 * programCode and mode into a fixed-width query. onResponse checks the reply against programCode,
 * strips the header, converts the rest to Big5 bytes and passes them to parseHoldings for modes 1
 * to 4 or parseSummary for modes 6 and 7. Both parsers read a four-digit record count and then
 * walk fixed byte-width fields with a running offset. Results go out as event 10 for holdings and
 * event 13 for the summary; any other mode parses nothing and is reported only on a missing stream
 * or a server error.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class PositionRequest2 implements RequestHandler {
	private final String customerId;
	private final String password;
	private final String branchCode;
	private final String accountNumber;
	private final int mode;
	/**
	 * The constructor sets this, and buildUrl sets it again. onResponse passes it to checkFunId,
	 * so the reply check uses the code the request sent.
	 */
	String programCode;

	PositionRequest2(String customerId, String password, String branchCode, String accountNumber, int mode) {
		this.programCode = "2530";
		this.customerId = customerId;
		this.password = password;
		this.branchCode = branchCode;
		this.accountNumber = accountNumber;
		this.mode = mode;
		if (TradeService.pendingList != null) {
			TradeService.pendingList.clear();
		}
	}

	@Override
	public void onResponse(InputStream stream, int errorCode, String errorMessage) {
		boolean ok = false;
		String message;
		try {
			if (stream == null) {
				if (TradeService.listener != null) {
					TradeService.notifyListener(10, false, errorMessage);
				}
				return;
			}
			String rawResponse = NetworkManager.getInstance().readStream(stream);
			// A non-empty result from checkFunId counts as a server error. It is translated by
			// BrokerConfig and reported as a failed event 10, whatever the mode.
			String serverError = NetworkManager.getInstance().checkFunId(rawResponse, this.programCode);
			if (serverError != "") {
				String translatedError = BrokerConfig.instance.translateError(serverError);
				if (TradeService.listener != null) {
					TradeService.notifyListener(10, false, translatedError);
				}
				return;
			}
			// a decoding failure after this point keeps the success flag
			ok = true;
			// The field widths used below count Big5 bytes, so a double-byte character takes up
			// two positions in a field.
			byte[] data = NetworkManager.getInstance().stripHeader65(rawResponse).getBytes("Big5");
			switch (mode) {
				case 1:
				case 2:
				case 3:
				case 4:
					parseHoldings(data);
					break;
				case 6:
				case 7:
					parseSummary(data);
					break;
			}
			// Reaching here means the server error text was empty, so a successful notification
			// carries an empty message.
			message = serverError;
		} catch (IOException e) {
			message = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}
		if (errorCode == 0 && TradeService.listener != null) {
			switch (mode) {
				case 1:
				case 2:
				case 3:
				case 4:
					TradeService.notifyListener(10, ok, message);
					break;
				case 6:
				case 7:
					TradeService.notifyListener(13, ok, message);
					break;
			}
		}
	}

	/**
	 * Each record takes 161 bytes after the 4-byte count. Every read, including the discarded
	 * single bytes, advances the offset, so dropping one would misalign all later fields.
	 */
	private void parseHoldings(byte[] data) {
		int offset = 0;
		String value = NetworkManager.getInstance().decodeBig5(data, offset, 4);
		offset += 4;
		int num = Integer.parseInt(value);
		int length = (data.length - 4) / 131;
		if (TradeService.pendingList != null) {
			TradeService.pendingList.clear();
		}
		long totalProfit = 0;
		// Profits are summed into a long across all records for the total row appended after the
		// loop.
		for (int i = 0; i < num; i++) {
			OrderInfo record = new OrderInfo();

			String dateText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			// holds the date value until a known term code replaces it
			int listLength = BrokerConfig.instance.encodeRocDate(dateText);
			record.quantity = listLength;

			// This byte is read only to move the offset past it.
			NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;
			String codeText = NetworkManager.getInstance().decodeBig5(data, offset, 6);
			offset += 6;
			record.code = codeText.trim();

			String accountText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			record.account = accountText.trim();

			record.note = NetworkManager.getInstance().decodeBig5(data, offset, 7);
			offset += 7;

			String typeText = NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;
			char type = typeText.charAt(0);

			String sideText = NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;
			char side = sideText.charAt(0);

			String term2Text = NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;
			char termCode = term2Text.charAt(0);
			// Term codes map to a label index: '1' and '3' give 1; '2', '4', '5' and '6' give 2;
			// '7' gives 4; '8' gives 5; and '0' gives 0. Any other code leaves the date value in
			// place.
			switch (termCode) {
				case '1':
					listLength = 1;
					break;
				case '2':
					listLength = 2;
					break;
				case '3':
					listLength = 1;
					break;
				case '4':
					listLength = 2;
					break;
				case '5':
					listLength = 2;
					break;
				case '6':
					listLength = 2;
					break;
				case '7':
					listLength = 4;
					break;
				case '8':
					listLength = 5;
					break;
				case '0':
					listLength = 0;
					break;
			}
			String displayType = "";
			// For type '1' the index picks one label, so term '7' gives FINANCE_1D, and an index
			// outside 0, 1, 2, 4 and 5 adds nothing. Type '3' adds ODDLOT and type '2' adds after.
			// Then side 'B' adds buy and every other side character adds sell, so type '1', term
			// '0', side 'S' yields Stock_now followed by sell.
			if (type == '1') {
				switch (listLength) {
					case 0:
						displayType += Quadetec.getAppContext().getString(ResourceIds2.Stock_now);
						break;
					case 1:
						displayType += Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1);
						break;
					case 2:
						displayType += Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2);
						break;
					case 4:
						displayType += Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1D);
						break;
					case 5:
						displayType += Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2D);
						break;
				}
			} else if (type == '3') {
				displayType += Quadetec.getAppContext().getString(ResourceIds2.ODDLOT);
			}
			if (type == '2') {
				displayType += Quadetec.getAppContext().getString(ResourceIds2.after);
			}
			if (side == 'B') {
				displayType += Quadetec.getAppContext().getString(ResourceIds2.buy);
			} else {
				displayType += Quadetec.getAppContext().getString(ResourceIds2.sell);
			}
			record.name = displayType;

			String priceText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				// Trimmed digits are parsed as an int, and blank or non-numeric text gives 0. The
				// numeric fields below follow the same fallback.
				record.type = Integer.parseInt(priceText.trim());
			} catch (Exception ignored) {
				record.type = 0;
			}
			record.price = "0";

			String borrowFeeText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			if (!borrowFeeText.equals("          ")) {
				try {
					// This is the one field parsed with parseScaledInt and a scale of 100 instead
					// of a plain integer parse.
					record.brokerId = Formatter.parseScaledInt(borrowFeeText, 100);
				} catch (Exception ignored2) {
					record.brokerId = 0;
				}
			} else {
				record.brokerId = 0;
			}

			String borrowRateText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			if (!borrowRateText.equals("          ")) {
				try {
					record.rank = Integer.parseInt(borrowRateText.trim());
				} catch (Exception ignored3) {
					record.rank = 0;
				}
			} else {
				record.rank = 0;
			}

			String buyFeeText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			if (!buyFeeText.equals("          ")) {
				try {
					record.count = Integer.parseInt(buyFeeText.trim());
				} catch (Exception ignored4) {
					record.count = 0;
				}
			} else {
				record.count = 0;
			}

			String cashAmountText = NetworkManager.getInstance().decodeBig5(data, offset, 10);
			offset += 10;
			try {
				record.flag = Integer.parseInt(cashAmountText.trim());
			} catch (Exception ignored5) {
				record.flag = 0;
			}

			String profitText = NetworkManager.getInstance().decodeBig5(data, offset, 10);
			offset += 10;
			int profit = 0;
			try {
				String trimmed = profitText.trim();
				// throws on an empty field
				trimmed.charAt(0);
				try {
					profit = Integer.parseInt(trimmed);
				} catch (Exception ignored7) {
					profit = 0;
				}
			} catch (Exception ignored6) {
				profit = 0;
			}
			totalProfit += profit;
			// The format adds an explicit sign and grouping, so 1234 shows as "+1,234", -500 as
			// "-500" and 0 as "+0".
			record.time = String.format("%+,d", profit);

			String marketValueText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.hour = Integer.parseInt(marketValueText.trim());
			} catch (Exception ignored8) {
				record.hour = 0;
			}

			NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;

			String estMaintenanceText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.day = Integer.parseInt(estMaintenanceText.trim());
			} catch (Exception ignored9) {
				record.day = 0;
			}

			String maintenanceText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.retry = Integer.parseInt(maintenanceText.trim());
			} catch (Exception ignored10) {
				record.retry = 0;
			}

			String estMaintenanceText2 = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.retry = Integer.parseInt(estMaintenanceText2.trim());
			} catch (Exception ignored11) {
				record.retry = 0;
			}

			String freeMarginText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.mode = Integer.parseInt(freeMarginText.trim());
			} catch (Exception ignored12) {
				record.mode = 0;
			}

			String mortgageRateText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.mode = Integer.parseInt(mortgageRateText.trim());
			} catch (Exception ignored13) {
				record.mode = 0;
			}

			String reservedText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				record.orderType = Integer.parseInt(reservedText.trim());
			} catch (Exception ignored14) {
				record.orderType = 0;
			}

			String reservedText2 = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			try {
				Integer.parseInt(reservedText2.trim());
			} catch (Exception ignored15) {
			}

			String indicatorText = NetworkManager.getInstance().decodeBig5(data, offset, 10);
			offset += 10;
			int count7 = 0;
			try {
				count7 = Integer.parseInt(indicatorText.trim());
			} catch (Exception ignored16) {
				count7 = 0;
			}
			// Zero is shown unsigned as "0", unlike the profit column; other values use the signed
			// grouped form, so -2500 becomes "-2,500".
			if (count7 == 0) {
				record.ref = String.valueOf(count7);
			} else {
				record.ref = String.format("%+,d", count7);
			}

			NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;

			record.memo = "";
			record.remark = "";
			record.price = "";

			TradeService.pendingList.add(record);
		}
		// A total row is appended only when at least one record was parsed. It has quantity 0, a
		// fixed label in account and the summed profit in time, so profits of 1200 and -200 give
		// "+1,000".
		if (TradeService.pendingList.size() > 0) {
			OrderInfo record2 = new OrderInfo();
			record2.quantity = 0;
			record2.account = "小計";
			record2.time = String.format("%+,d", totalProfit);
			TradeService.pendingList.add(record2);
		}
	}

	/**
	 * Summary records take 27 bytes each after the 4-byte count: two 8-byte dates passed through
	 * encodeRocDate into quantity and orderType, a 10-byte balance and one skipped byte. No total
	 * row is added.
	 */
	private void parseSummary(byte[] data) {
		int offset = 0;
		String value = NetworkManager.getInstance().decodeBig5(data, offset, 4);
		offset += 4;
		int num = Integer.parseInt(value);
		if (TradeService.pendingList != null) {
			TradeService.pendingList.clear();
		}
		for (int i = 0; i < num; i++) {
			OrderInfo record = new OrderInfo();

			String dateText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			record.quantity = BrokerConfig.instance.encodeRocDate(dateText);

			String maintenanceText = NetworkManager.getInstance().decodeBig5(data, offset, 8);
			offset += 8;
			record.orderType = BrokerConfig.instance.encodeRocDate(maintenanceText);

			String balanceText = NetworkManager.getInstance().decodeBig5(data, offset, 10);
			offset += 10;
			try {
				// All spaces are removed before parsing, and the result is grouped, so "
				// 1234567" becomes "1,234,567". A blank or non-numeric balance shows as "0".
				record.time = String.format("%,d", Integer.parseInt(balanceText.replace(" ", "")));
			} catch (Exception ignored) {
				record.time = "0";
			}

			NetworkManager.getInstance().decodeBig5(data, offset, 1);
			offset += 1;

			TradeService.pendingList.add(record);
		}
	}

	@Override
	public String buildUrl(List nameValuePairs) {
		String base = NetworkManager.getInstance().getServerUrl(0);
		// The query carries a fixed-width head: 15 zeros, a 3-character branch field, "2" plus the
		// customer id padded to 14, the password padded to 16, programCode and 11 zeros. The mode
		// follows as body.
		String baseUrl = base + "etcgi.php?channel=android-ap&program=et10253&head=000000000000000";
		if (mode < 6) {
			this.programCode = "2530";
		} else {
			this.programCode = "2530";
		}
		// The branch code is used if given, otherwise the account number, otherwise "000". "%-3s"
		// pads short values with spaces but never truncates, so a longer value widens the head and
		// shifts the later fields.
		if (branchCode != null && branchCode.length() > 0) {
			baseUrl += String.format("%-3s", branchCode);
		} else if (accountNumber != null && accountNumber.length() > 0) {
			baseUrl += String.format("%-3s", accountNumber);
		} else {
			baseUrl += "000";
		}
		// Only the customer id and password segments are URL-encoded, and their padding spaces
		// become '+'.
		baseUrl += URLEncoder.encode(String.format("2%-14s", customerId));
		baseUrl += URLEncoder.encode(String.format("%-16s", password));
		baseUrl += programCode;
		String baseUrl2 = baseUrl + "00000000000";
		return (baseUrl2 + "&body=") + mode;
	}
}
