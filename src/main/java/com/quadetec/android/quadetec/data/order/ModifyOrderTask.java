/*
 * Sends a modify request for a normal or reserved order as HTTP parameters and turns the XML reply
 * into OrderRecord3 entries. buildUrl fills the parameters from the constructor arguments and from
 * static ServerConfig values, and onResponse parses the reply. reserveFlag picks the action name,
 * the order-number parameter and which date and time tags are read, while orderKind picks the
 * order type sent and the mode, 1 or 2, given to FutureOrders.notifyListener. Parsed records go
 * into the shared static FutureOrders.queryResults list.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ModifyOrderTask implements RequestHandler {

	private final String loginId;
	private final String password;
	private final String custAccount;
	/**
	 * 0 means a normal order; any other value means a reserve order.
	 */
	private final int reserveFlag;
	/**
	 * 0 reports as mode 1 and sends order type 3; any other value reports as mode 2 and sends type
	 * 2, and 2 also adds price-replacement parameters.
	 */
	private final int orderKind;

	ModifyOrderTask(String loginId, String password, String custAccount,
			String reserve_UY_Flag, int reserveFlag, int orderKind) {
		this.loginId = loginId;
		this.password = password;
		this.custAccount = custAccount;
		this.reserveFlag = reserveFlag;
		this.orderKind = orderKind;
	}

	/**
	 * The listener is told at most once per call: on a null stream, on a top-level error, or at
	 * the end only when code is 0.
	 */
	@Override
	public void onResponse(InputStream response, int code, String details) {
		boolean isSuccess = false;
		String errorMessage = "";

		try {
			// With no body, details becomes the message and nothing is parsed or added to
			// queryResults.
			if (response == null) {
				if (FutureOrders.listener != null) {
					if (orderKind == 0) {
						FutureOrders.notifyListener(1, false, details);
					} else {
						FutureOrders.notifyListener(2, false, details);
					}
				}
				return;
			}

			// The body is read as text and stripped of newlines, then turned back into a stream
			// for the XML parser.
			String in = NetworkManager.getInstance().readStream(response);
			in = in.replace("\n", "");
			InputStream input = NetworkManager.getInstance().toBig5Stream(in);

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// These settings go on the factory before newDocumentBuilder, because a builder takes
			// the settings in force when it is made.
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				factory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (ParserConfigurationException e) {
				// 解析器不支援這些設定時沿用預設值
			}

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document document = builder.parse(input);
			document.getDocumentElement().normalize();
			// parseResultMessage reads the top-level result; the code below treats the "" literal
			// as no error.
			errorMessage = FutureOrders.parseResultMessage(document);

			// When the message is not that "" literal, the request is reported as failed once and
			// no data items are read.
			if (errorMessage != "") {
				isSuccess = false;
				if (FutureOrders.listener != null) {
					if (orderKind == 0) {
						FutureOrders.notifyListener(1, isSuccess,
								errorMessage);
					} else {
						FutureOrders.notifyListener(2, isSuccess,
								errorMessage);
					}
				}
				return;
			}
			// From here on the result counts as success unless some item has a failing return_code
			// or an exception is thrown.
			isSuccess = true;

			NodeList query_string_nodes = document
					.getElementsByTagName("data_item");

			int len = query_string_nodes.getLength();

			// Each data_item element becomes one OrderRecord3; its child elements are read as tag
			// and value pairs, and other node types are skipped.
			for (int i = 0; i < len; i++) {
				Node node = query_string_nodes.item(i);

				OrderRecord3 rec = new OrderRecord3();
				int t = node.getNodeType();
				if (t == Node.ELEMENT_NODE) {
					NodeList data_list = node.getChildNodes();
					int data_count = 0;
					if (data_list != null)
						data_count = data_list.getLength();

					for (int aa = 0; aa < data_count; aa++) {
						Node data_node = data_list.item(aa);

						int data_type = data_node.getNodeType();

						if (data_type == Node.ELEMENT_NODE) {
							String tag = data_node.getNodeName();
							// The value is the text of the first child node; an empty element, or
							// one whose first child is not text, yields "".
							String value = "";

							NodeList child = data_node.getChildNodes();
							if (child != null && child.getLength() > 0) {
								Node text_node = child.item(0);
								int type = text_node.getNodeType();

								if (type == Node.TEXT_NODE) {
									value = text_node.getNodeValue();
								}
							}

							// 30 counts as success and E1 or E3 as in progress; any other code
							// marks this record failed and makes the whole result fail, though
							// later items are still parsed.
							if (tag.equals("return_code")) {
								if (value.equals("30")) {
									rec.status = ResultStatus.SUCCESS;
								} else if (value.equals("E1")) {
									rec.status = ResultStatus.ING;
								} else if (value.equals("E3")) {
									rec.status = ResultStatus.ING;
								} else {
									rec.status = ResultStatus.FAIL;
									isSuccess = false;
								}
							} else if (tag.equals("return_msg")) {

								// Each return_msg overwrites errorMessage, so the last one seen is
								// what the final report carries, even on success.
								errorMessage = value;

							} else if (reserveFlag == 0) {
								// order_no, and below reserve_sno and trade_date, are matched but
								// read into nothing.
								if (tag.equals("order_no")) {

								} else if (tag.equals("trade_date")) {
									// A two-digit-year value such as YY/MM/DD becomes YYMMDD, then
									// 20YYMMDD; the prefix is always "20" because a two-digit year
									// plus 2000 lies in 2000–2099. A non-numeric start throws
									// NumberFormatException, which the outer catch turns into a
									// failure.
									String queryDate = value.replace("/", "")
											.replace("-", "");
									int intQueryDate = Integer.parseInt(
											queryDate.substring(0, 2))
											+ 2000;

									String s = String.valueOf(intQueryDate)
											.substring(0, 2);

									queryDate = s + queryDate;
									rec.date = BrokerConfig.instance
											.encodeGregorianDate(queryDate);
								} else if (tag.equals("trade_time")) {
									String time = value.replace(":", "");
									int intTime = 0;
									try {
										intTime = Integer.parseInt(time.trim());
									} catch (Exception e) {
									}
									// Example: 13:45:30 gives 134530, so timeOfDay is 13*60+45 =
									// 825 and minute gets the last two digits, 30; a value that
									// does not parse leaves both at 0.
									rec.timeOfDay = (intTime / 100) / 100 * 60
											+ ((intTime / 100) % 100);
									rec.minute = intTime % 100;
								}
							} else {
								if (tag.equals("reserve_sno")) {

								} else if (tag.equals("trade_date")) {

								} else if (tag.equals("reserve_date")) {
									// Unlike trade_date, this value goes to encodeGregorianDate
									// with separators removed and no century prefix added.
									String queryDate = value.replace("/", "")
											.replace("-", "");
									rec.date = BrokerConfig.instance
											.encodeGregorianDate(queryDate);
								} else if (tag.equals("reserve_time")) {
									String time = value.replace(":", "");
									int intTime = 0;
									try {
										intTime = Integer.parseInt(time.trim());
									} catch (Exception e) {
									}
									// Same split as trade_time: HHMMSS gives HH*60+MM, and minute
									// takes the last two digits.
									rec.timeOfDay = (intTime / 100) / 100 * 60
											+ ((intTime / 100) % 100);
									rec.minute = intTime % 100;
								}
							}

						}
					}
					// The shared static list is only appended to here, so records from earlier
					// responses stay in it.
					FutureOrders.queryResults.add(rec);
				}
			}
		} catch (IOException e) {
			isSuccess = false;
			errorMessage = String.valueOf(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			isSuccess = false;
			errorMessage = String.valueOf(e.getMessage());
			e.printStackTrace();
		}

		// code為0時透過listener回報結果
		if (code == 0 && FutureOrders.listener != null) {
			if (orderKind == 0) {
				FutureOrders.notifyListener(1, isSuccess, errorMessage);
			} else {
				FutureOrders.notifyListener(2, isSuccess, errorMessage);
			}
		}

	}

	/**
	 * Appends to the caller's list rather than building a new one; the returned string carries no
	 * query part.
	 */
	@Override
	public String buildUrl(List params) {
		String urlString = "http://203.0.113.10/" + "WebEntryServlet";

		params.add(new BasicNameValuePair("PageName", "OtherApp"));

		// 0是一般下單,1是預約單
		if (reserveFlag == 0) {
			params.add(new BasicNameValuePair("ActionID", "modifyOrder"));
		} else {
			params.add(new BasicNameValuePair("ActionID", "modifyReserveOrder"));
		}
		params.add(new BasicNameValuePair("From", "NAA"));
		params.add(new BasicNameValuePair("ID", loginId.trim() + "0"));
		params.add(new BasicNameValuePair("Password", password.trim()));

		params.add(new BasicNameValuePair("Market", "TIMEX"));

		// A 10-character account drops its first three characters and keeps the last 7; the length
		// check uses the untrimmed string, and a null or empty account sends "".
		String custAccountPart = "";
		if (custAccount != null && custAccount.length() > 0) {
			if (custAccount.length() == 10) {
				custAccountPart = custAccount.trim().substring(3);
			} else {
				custAccountPart = custAccount.trim();
			}
		}
		params.add(new BasicNameValuePair("ICustAccount1", custAccountPart
				.trim()));
		params.add(new BasicNameValuePair("ICount", "1"));
		params.add(new BasicNameValuePair("IXCount", "0"));

		if (orderKind == 0) {
			params.add(new BasicNameValuePair("IOrderType1", "3"));
		} else {
			params.add(new BasicNameValuePair("IOrderType1", "2"));
		}

		// The order or reserve number is ServerConfig.serverHost with every "#" removed, and
		// IOrderQty1 is ServerConfig.retries; both come from static ServerConfig fields, not from
		// this task.
		String orderId = "";
		orderId = ServerConfig.serverHost.replace("#", "");

		// 0是一般下單,1是預約單
		if (reserveFlag == 0) {
			params.add(new BasicNameValuePair("IOrderNo1", orderId));
		} else {
			params.add(new BasicNameValuePair("IReserveNo1", orderId));
		}
		params.add(new BasicNameValuePair("IOrderQty1", ""
				+ ServerConfig.retries));

		// Only orderKind 2 adds price replacement: priceMode 1 sends Y with price 0, priceMode 2
		// sends L with a price from bufferSize, and other modes add neither.
		if (orderKind == 2) {
			params.add(new BasicNameValuePair("IOrderSeq ", "1"));
			if (ServerConfig.priceMode == 1) {
				params.add(new BasicNameValuePair("IPlaceMkt", "Y"));
				params.add(new BasicNameValuePair("IReplaceOrderPrice", "0"));
			} else if (ServerConfig.priceMode == 2) {
				params.add(new BasicNameValuePair("IPlaceMkt", "L"));

				// bufferSize is in thousandths: 12345 becomes "12.345" and 500 becomes "0.500".
				String value = String.format("%d.%03d",
						(ServerConfig.bufferSize / 1000),
						(ServerConfig.bufferSize % 1000));
				params.add(new BasicNameValuePair("IReplaceOrderPrice", value));

			}

		}

		// The data parameter joins these six values with commas, and the signature parameter is
		// whatever fetchRemoteText returns for this same string.
		String plain = String.format("%s,%s,%s,%d,%s,%d", loginId,
				ServerConfig.serverHost, ServerConfig.primaryServer.commodityId,
				ServerConfig.retries, SecureConnection2.readBytes(),
				orderKind);

		params.add(new BasicNameValuePair("data", plain));

		String signature = SafetyStore.getInstance().fetchRemoteText(plain);

		params.add(new BasicNameValuePair("signature", signature));

		params.add(new BasicNameValuePair("UserIP",
				SecureConnection2.openSocket().getLocalIpAddress()));
		return urlString;

	}
}
