/*
 * Places an order over HTTP and turns the XML reply into OrderRecord2 entries. buildUrl fills the
 * caller's list with credentials from the constructor, order fields from SessionParams, a data
 * string with its SafetyStore signature, and the local IP, then returns the servlet URL. Mode 0
 * sends an immediate order; any other value sends a reserved one. onResponse reports a parsed
 * error message, or else adds one record per data_item element to RequestManager.summaryRecords
 * and notifies under code 0.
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

class WebOrderRequest implements RequestHandler {

	private final String id;
	private final String password;
	private final String account;
	private final int mode;

	WebOrderRequest(String idNo, String passwd, String custId, String apiUrl, int source) {
		this.id = idNo;
		this.password = passwd;
		this.account = custId;
		this.mode = source;
	}

	@Override
	public String buildUrl(List params) {
		String url = "http://203.0.113.10/" + "WebEntryServlet";
		params.add(new BasicNameValuePair("PageName", "OtherApp"));
		if (this.mode == 0) {
			params.add(new BasicNameValuePair("ActionID", "order"));
		} else {
			params.add(new BasicNameValuePair("ActionID", "reserveOrder"));
		}
		params.add(new BasicNameValuePair("From", "NAA"));
		// The trimmed id gets "0" appended, for example "A123" becomes "A1230".
		params.add(new BasicNameValuePair("ID", this.id.trim() + "0"));
		params.add(new BasicNameValuePair("Password", this.password.trim()));
		params.add(new BasicNameValuePair("Market", "TIMEX"));
		String custNo = this.account;
		// The length is checked before trimming: a 10-character value such as "1234567890" becomes
		// "4567890", other non-empty values are only trimmed, and null or empty becomes "".
		if ((custNo != null) && (custNo.length() > 0)) {
			if (custNo.length() == 10) {
				custNo = custNo.trim().substring(3);
			} else {
				custNo = custNo.trim();
			}
		} else {
			custNo = "";
		}
		params.add(new BasicNameValuePair("CustAccount", custNo.trim()));
		params.add(new BasicNameValuePair("ICount", "1"));
		params.add(new BasicNameValuePair("IXCount", "0"));
		params.add(new BasicNameValuePair("IOrderType1", "1"));
		params.add(new BasicNameValuePair("ICommodityType1", "F"));
		String commodityCode = SessionParams.label;
		params.add(new BasicNameValuePair("ICommodity1", commodityCode));
		String opencloseVal;
		// A beginDate of 3 is sent as "X"; any other value is sent as its decimal text, so 0
		// becomes "0".
		if (SessionParams.beginDate == 3) {
			opencloseVal = "X";
		} else {
			opencloseVal = String.valueOf(SessionParams.beginDate);
		}
		params.add(new BasicNameValuePair("ITransWay1", opencloseVal));
		params.add(new BasicNameValuePair("IOrderQty1", String.valueOf(SessionParams.stepSize)));
		params.add(new BasicNameValuePair("ITransType1", "1"));
		String priceCond;
		// A sampleCount of 1 selects "M" and sends an empty price; any other value selects "L" and
		// sends a price.
		if (SessionParams.sampleCount == 1) {
			priceCond = "M";
		} else {
			priceCond = "L";
		}
		params.add(new BasicNameValuePair("IPriceCond1", priceCond));
		if (SessionParams.sampleCount != 1) {
			// period holds the price in thousandths: 12345 gives "12.345", and 5 gives "0.005".
			int beforeDot = SessionParams.period / 1000;
			int afterDot = SessionParams.period % 1000;
			params.add(new BasicNameValuePair("IOrderPrice1", String.format("%d.%03d",
					new Object[] { Integer.valueOf(beforeDot), Integer.valueOf(afterDot) })));
		} else {
			params.add(new BasicNameValuePair("IOrderPrice1", ""));
		}
		String ibs;
		if (SessionParams.offset == 1) {
			ibs = "S";
		} else {
			ibs = "B";
		}
		params.add(new BasicNameValuePair("IBS1", ibs));
		// Zero-pads two numbers into 4 and 2 digits: lowBound 123 and highBound 7 give "012307".
		String contractNo = String.format("%04d%02d", new Object[] { Integer.valueOf(
				SessionParams.lowBound), Integer.valueOf(SessionParams.highBound) });
		params.add(new BasicNameValuePair("IMonth1", contractNo));
		String transCond;
		// An endDate of 0 maps to "R", 1 maps to "F", and any other value maps to "I".
		if (SessionParams.endDate == 0) {
			transCond = "R";
		} else if (SessionParams.endDate == 1) {
			transCond = "F";
		} else {
			transCond = "I";
		}
		params.add(new BasicNameValuePair("ITransCond1", transCond));
		String bs;
		// bs is derived separately from offset and is used only in the signed data string.
		if (SessionParams.offset == 0) {
			bs = "B";
		} else {
			bs = "S";
		}
		String signatureStr;
		// Uses the untrimmed id, unlike the ID parameter. The signature below is computed over
		// this exact string, so changing any field or their order changes it.
		String dataStr = String.format("%s,%s,%s,%d,%s,%s",
				new Object[] { this.id, bs, SessionParams.label,
						Integer.valueOf(SessionParams.stepSize), SecureConnection2.readBytes(),
						String.format("%04d%02d", new Object[] { Integer.valueOf(SessionParams.lowBound),
								Integer.valueOf(SessionParams.highBound) }) });
		params.add(new BasicNameValuePair("data", dataStr));
		signatureStr = SafetyStore.getInstance().fetchRemoteText(dataStr);
		params.add(new BasicNameValuePair("signature", signatureStr));
		String userIP = SecureConnection2.openSocket().getLocalIpAddress();
		params.add(new BasicNameValuePair("UserIP", userIP));
		return url;
	}

	@Override
	public void onResponse(InputStream in, int status, String msg) {
		boolean ok = false;
		// With no stream, it notifies failure with the given message and returns without checking
		// status.
		if (in == null) {
			if (RequestManager.listener != null) {
				RequestManager.notifyListener(0, false, msg);
			}
			return;
		}
		try {
			// Newlines are removed before the text is re-encoded as a Big5 stream for the XML
			// parser.
			String str = NetworkManager.getInstance().readStream(in)
					.replace("\n", "");
			InputStream stream = NetworkManager.getInstance().toBig5Stream(str);

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the server response
			try {
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(stream);
			doc.getDocumentElement().normalize();
			msg = RequestManager.parseErrorMessage(doc);
			if (msg != "") {
				ok = false;
				if (RequestManager.listener != null) {
					RequestManager.notifyListener(0, false, msg);
				}
				return;
			}
			ok = true;

			// Each data_item element produces one record; other node types are skipped.
			NodeList dataList = doc.getElementsByTagName("data_item");
			OrderRecord2 order = null;
			int nNodes = dataList.getLength();
			for (int nodeIndex = 0; nodeIndex < nNodes; nodeIndex++) {
				Node dataNode = dataList.item(nodeIndex);
				order = new OrderRecord2();
				// 1 is the DOM element node type.
				if (dataNode.getNodeType() == 1) {
					NodeList nodeList = dataNode.getChildNodes();
					int nChildren;
					if (nodeList != null) {
						nChildren = nodeList.getLength();
					} else {
						nChildren = 0;
					}
					for (int index = 0; index < nChildren; index++) {
						Node node = nodeList.item(index);
						if (node.getNodeType() != 1) {
							continue;
						}
						String nodeStr = "";
						String nodeName = node.getNodeName();
						NodeList childNodes = node.getChildNodes();
						// Only the first child is read, and only when it is a text node (type 3);
						// otherwise the value stays "".
						if ((childNodes != null) && (childNodes.getLength() > 0)) {
							Node childNode = childNodes.item(0);
							if (childNode.getNodeType() == 3) {
								nodeStr = childNode.getNodeValue();
							}
						}
						// "30" maps to SUCCESS and "E1" or "E3" to ING; any other code marks the
						// record FAIL and makes the whole reply report ok false.
						if (nodeName.equals("return_code")) {
							if (nodeStr.equals("30")) {
								order.status = ResultStatus.SUCCESS;
							} else if (nodeStr.equals("E1")) {
								order.status = ResultStatus.ING;
							} else if (nodeStr.equals("E3")) {
								order.status = ResultStatus.ING;
							} else {
								order.status = ResultStatus.FAIL;
								ok = false;
							}
							continue;
						}
						// Each item overwrites msg, so the last return_msg wins.
						if (nodeName.equals("return_msg")) {
							msg = nodeStr;
							continue;
						}
						if (this.mode == 0) {
							if (nodeName.equals("order_no")) {
								continue;
							}
							// After separators are removed, the first two digits plus 2000 give
							// the century prefix: "12/34/56" becomes "123456", 12 + 2000 = 2012
							// gives "20", and the result is "20123456".
							if (nodeName.equals("trade_date")) {
								nodeStr = nodeStr.replace("/", "");
								nodeStr = nodeStr.replace("-", "");
								String serverDate = String.valueOf(
										Integer.parseInt(nodeStr.substring(0, 2)) + 2000).substring(0, 2);
								serverDate += nodeStr;
								order.date = BrokerConfig.instance.encodeGregorianDate(serverDate);
								continue;
							}
							if (nodeName.equals("trade_time")) {
								nodeStr = nodeStr.replace(":", "");
								int serverTime = 0;
								try {
									serverTime = Integer.parseInt(nodeStr.trim());
								} catch (Exception ex) {
								}
								// HHmmss becomes minutes of the day plus seconds: 134530 gives
								// 13*60 + 45 = 825 minutes and 30 seconds; unparsable text gives
								// 0.
								order.time = (serverTime / 100 / 100 * 60 + serverTime / 100 % 100);
								order.second = (serverTime % 100);
							}
						} else {
							if (nodeName.equals("reserve_sno")) {
								continue;
							}
							if (nodeName.equals("trade_date")) {
								continue;
							}
							// A reserved order's date is encoded as it arrives, without the
							// century prefix the trade_date branch adds.
							if (nodeName.equals("reserve_date")) {
								nodeStr = nodeStr.replace("/", "");
								nodeStr = nodeStr.replace("-", "");
								order.date = BrokerConfig.instance.encodeGregorianDate(nodeStr);
							} else {
								if (!nodeName.equals("reserve_time")) {
									continue;
								}
								nodeStr = nodeStr.replace(":", "");
								int clientTime = 0;
								try {
									clientTime = Integer.parseInt(nodeStr.trim());
								} catch (Exception ex) {
								}
								order.time = (clientTime / 100 / 100 * 60 + clientTime / 100 % 100);
								order.second = (clientTime % 100);
							}
						}
					}
					RequestManager.summaryRecords.add(order);
				}
			}
		} catch (IOException e) {
			msg = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		} catch (Exception e) {
			msg = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}
		// This final notification happens only when status is 0, whereas the early returns above
		// notify regardless.
		if ((status == 0) && (RequestManager.listener != null)) {
			RequestManager.notifyListener(0, ok, msg);
		}
	}
}
