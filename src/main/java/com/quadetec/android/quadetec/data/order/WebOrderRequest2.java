/*
 * Places an option order, or a reserve order, through an HTTP servlet and parses the XML reply.
 * buildUrl adds form parameters to the caller's list and returns the servlet address. The
 * parameters come from the constructor's account data and the order settings in ServerConfig.
 * onResponse turns each data_item element of the reply into an OrderRecord3 in
 * FutureOrders.queryResults. The orderType fixed at construction chooses both the ActionID sent
 * and which date and time elements are read back. Outcomes are reported with code 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class WebOrderRequest2 implements RequestHandler {

	private final String accountId;
	private final String password;
	private final String custAccount;
	/**
	 * Zero selects a normal order. Any other value selects a reserve order, both in the request's
	 * ActionID and in which reply fields are read.
	 */
	private final int orderType;

	WebOrderRequest2(String accountId, String password, String custAccount,
			String custAccount2, int reserveOrder) {
		this.accountId = accountId;
		this.password = password;
		this.custAccount = custAccount;
		this.orderType = reserveOrder;
	}

	@Override
	public void onResponse(InputStream is, int existingError, String errMsg) {
		boolean isSuccess = false;
		try {
			if (is == null) {
				if (FutureOrders.listener != null) {
					FutureOrders.notifyListener(0, false, errMsg);
				}
				return;
			}

			String data = NetworkManager.getInstance().readStream(is);
			// Newlines are stripped and the text is re-encoded with toBig5Stream before the XML
			// parser reads it.
			data = data.replace("\n", "");
			is = NetworkManager.getInstance().toBig5Stream(data);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// external entities resolve to empty content
			dBuilder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId,
						String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			// An empty result text from parseResultMessage counts as success. Any other text is
			// reported as a failure, and the method returns before the existingError check at the
			// end.
			String parseResult = FutureOrders.parseResultMessage(doc);
			errMsg = parseResult;
			if (parseResult == "") {
				isSuccess = true;
			} else {
				isSuccess = false;
				if (FutureOrders.listener != null) {
					FutureOrders.notifyListener(0, false, parseResult);
				}
				return;
			}

			NodeList nList = doc.getElementsByTagName("data_item");
			int len = nList.getLength();

			for (int i = 0; i < len; i++) {
				Node nNode = nList.item(i);
				OrderRecord3 record = new OrderRecord3();

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					NodeList childNodes = nNode.getChildNodes();

					int len2 = childNodes == null ? 0 : childNodes.getLength();

					for (int j = 0; j < len2; j++) {

						Node childNode = childNodes.item(j);
						if (childNode.getNodeType() == Node.ELEMENT_NODE) {
							String value = "";
							String nodeName = childNode.getNodeName();

							// A field's value is the text of its first child. It is empty when the
							// element has no children or its first child is not a text node.
							NodeList childNodes2 = childNode.getChildNodes();

							if (childNodes2 != null
									&& childNodes2.getLength() > 0) {
								Node childNode2 = childNodes2.item(0);
								if (childNode2.getNodeType() == Node.TEXT_NODE) {
									value = childNode2.getNodeValue();
								}
							}

							if (nodeName.equals("return_code")) {
								// Code 30 maps to SUCCESS, E1 and E3 map to ING, and anything else
								// maps to FAIL, which also clears the overall success flag.
								if (value.equals("30")) {
									record.status = ResultStatus.SUCCESS;

								} else if (value.equals("E1")) {
									record.status = ResultStatus.ING;
								} else if (value.equals("E3")) {
									record.status = ResultStatus.ING;
								} else {
									record.status = ResultStatus.FAIL;
									isSuccess = false;
								}
							} else if (nodeName.equals("return_msg")) {
								// Each return_msg replaces errMsg, so the last one in the document
								// is what the listener receives.
								errMsg = value;

							} else {
								if (orderType == 0) {

									if (nodeName.equals("order_no")) {

									}

									else if (nodeName.equals("trade_date")) {
										// Slashes and dashes are removed. Adding 2000 to any
										// two-digit year gives a four-digit number starting with
										// 20, so "20" is prefixed to the six-digit value. A
										// non-numeric start makes parseInt throw, and the outer
										// catch then ends all parsing.
										String date = value.replace("/", "")
												.replace("-", "");
										// two-digit year gets the century prefix
										String prefix = String.valueOf(
												2000 + Integer.parseInt(date
														.substring(0, 2)))
												.substring(0, 2);

										date = prefix + date;
										record.date = BrokerConfig.instance
												.encodeGregorianDate(date);
									}

									else if (nodeName.equals("trade_time")) {
										String time = value.replace(":", "");
										int tme = 0;
										try {
											// A time that does not parse leaves tme at 0, which
											// gives a timeOfDay and a minute of 0.
											tme = Integer
													.parseInt(time.trim());
										} catch (Exception e) {

										}

										// For "13:45:30", tme is 134530 and hour is 1345, so
										// minutes is 13 * 60 = 780. timeOfDay is then 45 + 780 =
										// 825 minutes into the day, and minute gets the last two
										// digits, 30.
										int hour = tme / 100;
										int minutes = hour / 100 * 60;
										record.timeOfDay = hour % 100 + minutes;
										record.minute = tme % 100;
									}

								} else {
									// reserve_sno and trade_date fall through an empty statement
									// and are ignored for reserve orders.
									if (nodeName.equals("reserve_sno")
											|| nodeName.equals("trade_date"))
										;
									else if (nodeName.equals("reserve_date")) {
										// Unlike trade_date, this value only has its separators
										// removed and gets no century prefix before encoding.
										String date = value.replace("/", "")
												.replace("-", "");

										record.date = BrokerConfig.instance
												.encodeGregorianDate(date);
									}

									else if (nodeName.equals("reserve_time")) {
										String time = value.replace(":", "");
										int tme = 0;
										try {
											tme = Integer
													.parseInt(time.trim());
										} catch (Exception e) {

										}

										int hour = tme / 100;
										int minutes = hour / 100 * 60;
										record.timeOfDay = hour % 100 + minutes;
										record.minute = tme % 100;
									}
								}
							}
						}
					}

					FutureOrders.queryResults.add(record);
				}
			}
		} catch (IOException e) {
			// Any exception replaces errMsg with its message, or with its toString when the
			// message is null. isSuccess keeps whatever value it had when the exception was
			// thrown.
			errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		} catch (Exception e) {
			errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}

		// The final report is skipped when existingError is nonzero, while the early returns above
		// notify regardless of it.
		if (existingError == 0 && FutureOrders.listener != null) {
			FutureOrders.notifyListener(0, isSuccess, errMsg);
		}
	}

	@Override
	public String buildUrl(List params) {
		String orderScript = "WebEntryServlet";
		String baseUrl = "http://203.0.113.10/";
		String url = baseUrl + orderScript;

		params.add(new BasicNameValuePair("PageName", "OtherApp"));

		if (orderType == 0)
			params.add(new BasicNameValuePair("ActionID", "order"));
		else
			params.add(new BasicNameValuePair("ActionID", "reserveOrder"));
		params.add(new BasicNameValuePair("From", "NAA"));
		// The servlet ID is the trimmed accountId with "0" appended.
		params.add(new BasicNameValuePair("ID", accountId.trim() + "0"));
		params.add(new BasicNameValuePair("Password", password.trim()));
		params.add(new BasicNameValuePair("Market", "TIMEX"));

		String Account = "";
		if (custAccount != null && custAccount.length() > 0) {
			// A ten-character account drops its first three characters and keeps the last seven.
			// Values of any other length are sent trimmed and in full.
			if (custAccount.length() == 10) {
				Account = custAccount.trim().substring(3);
			} else {
				Account = custAccount.trim();
			}
		} else {
			Account = "";
		}
		params.add(new BasicNameValuePair("CustAccount", Account.trim()));

		// Add data
		if (ServerConfig.clientType == 0) {
			params.add(new BasicNameValuePair("ICount", "1"));
			params.add(new BasicNameValuePair("IXCount", "0"));
		} else {
			params.add(new BasicNameValuePair("ICount", "0"));
			params.add(new BasicNameValuePair("IXCount", "1"));

		}

		params.add(new BasicNameValuePair("IOrderType1", "1"));

		params.add(new BasicNameValuePair("ICommodityType1",
				ServerConfig.clientType == 0 ? "O"
						: "X"));
		String commodity = ServerConfig.primaryServer.commodityId;
		params.add(new BasicNameValuePair("ICommodity1", commodity));
		String transWay = "";

		// serverId 3 is sent as "X", and any other value as its decimal digits, so 2 gives "2".
		if (ServerConfig.serverId == 3) {
			transWay = "X";
		} else {
			transWay = String.valueOf(ServerConfig.serverId);
		}

		params.add(new BasicNameValuePair("ITransWay1", transWay));
		params.add(new BasicNameValuePair("IOrderQty1", String
				.valueOf(ServerConfig.retries)));
		params.add(new BasicNameValuePair("ITransType1", "1"));
		// priceMode 1 sends condition M with an empty price. Any other value sends L with
		// bufferSize as a thousandths amount, so 12345 becomes "12.345".
		params.add(new BasicNameValuePair("IPriceCond1",
				ServerConfig.priceMode == 1 ? "M" : "L"));
		if (ServerConfig.priceMode == 1) {
			params.add(new BasicNameValuePair("IOrderPrice1", ""));
		} else {
			params.add(new BasicNameValuePair("IOrderPrice1", String.format(
					"%d.%03d", ServerConfig.bufferSize / 1000,
					ServerConfig.bufferSize % 1000)));

		}
		params.add(new BasicNameValuePair("IBS1",
				ServerConfig.primaryServer.side == 1 ? "S" : "B"));
		// -- Contract Data
		params.add(new BasicNameValuePair("IMonth1", String.format("%04d%02d",
				2000 + ServerConfig.primaryServer.year,
				ServerConfig.primaryServer.month)));

		String timeout = "";
		// timeout 0 maps to R, 1 maps to F, and any other value maps to I.
		if (ServerConfig.timeout == 0) {
			timeout = "R";
		} else {
			timeout = ServerConfig.timeout == 1 ? "F" : "I";
		}

		params.add(new BasicNameValuePair("ITransCond1", timeout));

		if (ServerConfig.clientType == 0) {
			params.add(new BasicNameValuePair("ICP1",
					ServerConfig.primaryServer.callPut == 1 ? "P" : "C"));
			params.add(new BasicNameValuePair("IStrikePrice1", String.format(
					"%d.%03d", ServerConfig.primaryServer.strikePrice / 1000,
					ServerConfig.primaryServer.strikePrice % 1000)));
		} else {
			params.add(new BasicNameValuePair("IX1BS1",
					ServerConfig.primaryServer.side == 1 ? "S" : "B"));
			params.add(new BasicNameValuePair("IX2BS1",
					ServerConfig.secondaryServer.side == 1 ? "S" : "B"));
			params.add(new BasicNameValuePair("IX1CP1",
					ServerConfig.primaryServer.callPut == 1 ? "P" : "C"));
			params.add(new BasicNameValuePair("IX2CP1",
					ServerConfig.secondaryServer.callPut == 1 ? "P" : "C"));
			params.add(new BasicNameValuePair("IX1Month1", String.format(
					"%04d%02d", 2000 + ServerConfig.primaryServer.year,
					ServerConfig.primaryServer.month)));
			params.add(new BasicNameValuePair("IX2Month1", String.format(
					"%04d%02d", 2000 + ServerConfig.secondaryServer.year,
					ServerConfig.secondaryServer.month)));

			params.add(new BasicNameValuePair("IX1StrikePrice1", String.format(
					"%d.%03d", ServerConfig.primaryServer.strikePrice / 1000,
					ServerConfig.primaryServer.strikePrice % 1000)));
			params.add(new BasicNameValuePair("IX2StrikePrice1", String.format(
					"%d.%03d", ServerConfig.secondaryServer.strikePrice / 1000,
					ServerConfig.secondaryServer.strikePrice % 1000)));
		}

		String bs = (ServerConfig.primaryServer.side == 0 ? "B" : "S");

		// The data string joins the untrimmed accountId, the side letter, the commodity, retries,
		// the value of SecureConnection2.readBytes() and the contract month as yyyymm with 2000
		// added to the year.
		String data = String.format("%s,%s,%s,%d,%s,%s",
				accountId, bs, ServerConfig.primaryServer.commodityId,
				ServerConfig.retries, SecureConnection2.readBytes(), String
						.format("%04d%02d", 2000 + ServerConfig.primaryServer.year,
								ServerConfig.primaryServer.month));
		params.add(new BasicNameValuePair("data", data));

		// The text SafetyStore returns for this exact data string is sent as the signature
		// parameter, so data must not change after this call.
		String certificate = SafetyStore.getInstance().fetchRemoteText(data);

		params.add(new BasicNameValuePair("signature",
				certificate));
		params.add(new BasicNameValuePair("UserIP", SecureConnection2
				.openSocket().getLocalIpAddress()));

		return url;
	}

}
