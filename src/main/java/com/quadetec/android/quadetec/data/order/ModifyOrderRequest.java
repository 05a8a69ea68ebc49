/*
 * Sends a modifyOrder or modifyReserveOrder request and records the result for each data_item in
 * the reply. buildUrl returns only the servlet base URL and puts every parameter into the caller's
 * list. The order number, quantity and price come from the shared SessionTextParams fields, and a
 * comma-joined data string is signed through SafetyStore. onResponse parses the Big5-decoded XML
 * into StatusRecord entries appended to RequestManager.summaryRecords. It notifies the listener
 * with code 1 when orderType is 0 and code 2 otherwise.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * orderKind 0 selects regular-order handling and any other value selects reserve-order handling,
 * both in the parameters sent and in the reply fields read. orderType chooses the IOrderType1 code
 * and the listener code, and decides whether price fields are sent.
 */
class ModifyOrderRequest implements RequestHandler {
    private final String account;
    private final int orderKind;
    private final int orderType;
    private final String password;
    private final String userId;

    ModifyOrderRequest(String userId, String password, String account, String strAccounType, int orderKind, int orderType) {
        this.userId = userId;
        this.password = password;
        this.account = account;
        this.orderKind = orderKind;
        this.orderType = orderType;
    }

    /**
     * On a null stream or a server error, the listener is notified at once whatever analysis is. A
     * fully parsed reply is reported at the end only when analysis is 0.
     */
    @Override
    public void onResponse(InputStream response, int analysis, String errorMessage) {
        String strErrorMassage = errorMessage;
        boolean allOK = false;
        try {
            if (response == null) {
                if (RequestManager.listener != null) {
                    if (this.orderType == 0) {
                        RequestManager.notifyListener(1, false, strErrorMassage);
                        return;
                    } else {
                        RequestManager.notifyListener(2, false, strErrorMassage);
                        return;
                    }
                }
                return;
            }
            String xml = NetworkManager.getInstance().readStream(response).replace("\n", "");
            InputStream xmlStream = NetworkManager.getInstance().toBig5Stream(xml);
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(xmlStream);
            doc.getDocumentElement().normalize();
            strErrorMassage = RequestManager.parseErrorMessage(doc);
            if (strErrorMassage != "") {
                if (RequestManager.listener != null) {
                    if (this.orderType == 0) {
                        RequestManager.notifyListener(1, false, strErrorMassage);
                        return;
                    } else {
                        RequestManager.notifyListener(2, false, strErrorMassage);
                        return;
                    }
                }
                return;
            }
            // allOK turns true once the reply carries no server error. Any return_code other than
            // 30, E1 or E3 clears it again, so a single failing record makes the whole
            // notification a failure.
            allOK = true;
            NodeList dataList = doc.getElementsByTagName("data_item");
            int num = dataList.getLength();
            // summaryRecords is not cleared here, so each reply's records are appended after those
            // already in the list.
            for (int n = 0; n < num; n++) {
                Node nodeRecord = dataList.item(n);
                StatusRecord record = new StatusRecord();
                if (nodeRecord.getNodeType() == (short) 1) {
                    NodeList nodeRecordChild = nodeRecord.getChildNodes();
                    int numChild = nodeRecordChild != null ? nodeRecordChild.getLength() : 0;
                    for (int m = 0; m < numChild; m++) {
                        Node s = nodeRecordChild.item(m);
                        if (s.getNodeType() == (short) 1) {
                            String commodity_type_value = "";
                            String nodeName = s.getNodeName();
                            NodeList nodeListChild = s.getChildNodes();
                            if (nodeListChild != null && nodeListChild.getLength() > 0) {
                                Node child = nodeListChild.item(0);
                                if (child.getNodeType() == (short) 3) {
                                    commodity_type_value = child.getNodeValue();
                                }
                            }
                            // Code 30 maps to SUCCESS, and E1 and E3 both map to ING. Any other
                            // value, including an empty element, maps to FAIL.
                            if (nodeName.equals("return_code")) {
                                if (commodity_type_value.equals("30")) {
                                    record.status = ResultStatus.SUCCESS;
                                } else if (commodity_type_value.equals("E1")) {
                                    record.status = ResultStatus.ING;
                                } else if (commodity_type_value.equals("E3")) {
                                    record.status = ResultStatus.ING;
                                } else {
                                    allOK = false;
                                    record.status = ResultStatus.FAIL;
                                }
                            } else if (nodeName.equals("return_msg")) {
                                // return_msg replaces the message given to the final notification,
                                // so the last return_msg in the reply is the one reported.
                                strErrorMassage = commodity_type_value;
                            } else if (this.orderKind == 0) {
                                if (nodeName.equals("order_no")) {
                                    continue;
                                } else if (nodeName.equals("trade_date")) {
                                    // two-digit year is prefixed with its century
                                    String strDate = new StringBuilder(String.valueOf(String.valueOf(Integer.parseInt(commodity_type_value.replace("/", "").replace("-", "").substring(0, 2)) + 2000).substring(0, 2))).append(commodity_type_value.replace("/", "").replace("-", "")).toString();
                                    record.date = BrokerConfig.instance.encodeGregorianDate(strDate);
                                } else if (nodeName.equals("trade_time")) {
                                    commodity_type_value = commodity_type_value.replace(":", "");
                                    int strTime = 0;
                                    try {
                                        strTime = Integer.parseInt(commodity_type_value.trim());
                                    } catch (Exception e2) {
                                    }
                                    // The time is read as HHMMSS. For 13:45:30, 134530 / 100 =
                                    // 1345, so minutes are 45 + 13 × 60 = 825 and seconds are
                                    // 134530 % 100 = 30. An unparsable time leaves strTime at 0,
                                    // giving 0 and 0.
                                    record.timeMinutes = (strTime / 100) % 100 + ((strTime / 100) / 100) * 60;
                                    record.timeSeconds = strTime % 100;
                                }
                            } else if (!(nodeName.equals("reserve_sno") || nodeName.equals("trade_date"))) {
                                if (nodeName.equals("reserve_date")) {
                                    String strDate = commodity_type_value.replace("/", "").replace("-", "");
                                    record.date = BrokerConfig.instance.encodeGregorianDate(strDate);
                                } else if (nodeName.equals("reserve_time")) {
                                    commodity_type_value = commodity_type_value.replace(":", "");
                                    int strTime = 0;
                                    try {
                                        strTime = Integer.parseInt(commodity_type_value.trim());
                                    } catch (Exception e3) {
                                    }
                                    record.timeMinutes = (strTime / 100) % 100 + ((strTime / 100) / 100) * 60;
                                    record.timeSeconds = strTime % 100;
                                }
                            }
                        }
                    }
                    // A record is appended even when none of its children matched, so every
                    // data_item element yields one entry.
                    RequestManager.summaryRecords.add(record);
                }
            }
        } catch (IOException e) {
            // An exception clears allOK, so the final notification reports failure with the
            // exception text, or the exception's toString when the message is null.
            allOK = false;
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
            allOK = false;
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }
        if (analysis == 0 && RequestManager.listener != null) {
            if (this.orderType == 0) {
                RequestManager.notifyListener(1, allOK, strErrorMassage);
            } else {
                RequestManager.notifyListener(2, allOK, strErrorMassage);
            }
        }
    }

    @Override
    public String buildUrl(List list) {
        // Only the base URL is returned; the parameters are appended to the caller's list, which
        // must be mutable. Each call appends again, so reusing a list repeats every parameter.
        String strUrl = new StringBuilder(String.valueOf("http://203.0.113.10/")).append("WebEntryServlet").toString();
        list.add(new BasicNameValuePair("PageName", "OtherApp"));
        if (this.orderKind == 0) {
            list.add(new BasicNameValuePair("ActionID", "modifyOrder"));
        } else {
            list.add(new BasicNameValuePair("ActionID", "modifyReserveOrder"));
        }
        list.add(new BasicNameValuePair("From", "NAA"));
        // The ID value is the trimmed user ID followed by 0; for example, A123 is sent as A1230.
        list.add(new BasicNameValuePair("ID", new StringBuilder(String.valueOf(this.userId.trim())).append("0").toString()));
        list.add(new BasicNameValuePair("Password", this.password.trim()));
        list.add(new BasicNameValuePair("Market", "TIMEX"));
        String brokerAccount = "";
        if (this.account != null && this.account.length() > 0) {
            // ten-character accounts drop their first three characters
            if (this.account.length() == 10) {
                // For example, an account of ABC4567890 is sent as ICustAccount1=4567890.
                brokerAccount = this.account.trim().substring(3);
            } else {
                brokerAccount = this.account.trim();
            }
        }
        list.add(new BasicNameValuePair("ICustAccount1", brokerAccount.trim()));
        list.add(new BasicNameValuePair("ICount", "1"));
        list.add(new BasicNameValuePair("IXCount", "0"));
        // orderType 0 sends IOrderType1 3; every other orderType, including 1 and 2, sends 2.
        if (this.orderType == 0) {
            list.add(new BasicNameValuePair("IOrderType1", "3"));
        } else {
            list.add(new BasicNameValuePair("IOrderType1", "2"));
        }
        // Any # is removed from the order number, so #00123 is sent as 00123, under IOrderNo1 for
        // regular orders or IReserveNo1 for reserve orders.
        String strOrderNo = SessionTextParams.titleText.replace("#", "");
        if (this.orderKind == 0) {
            list.add(new BasicNameValuePair("IOrderNo1", strOrderNo));
        } else {
            list.add(new BasicNameValuePair("IReserveNo1", strOrderNo));
        }
        list.add(new BasicNameValuePair("IOrderQty1", String.valueOf(SessionTextParams.endDate)));
        // Only orderType 2 sends price fields. Offset 1 sends IPlaceMkt Y with price 0, offset 2
        // sends L with the formatted stepSize, and any other offset sends neither field.
        if (this.orderType == 2) {
            list.add(new BasicNameValuePair("IOrderSeq ", "1"));
            if (SessionTextParams.offset == 1) {
                list.add(new BasicNameValuePair("IPlaceMkt", "Y"));
                list.add(new BasicNameValuePair("IReplaceOrderPrice", "0"));
            } else if (SessionTextParams.offset == 2) {
                list.add(new BasicNameValuePair("IPlaceMkt", "L"));
                // stepSize is split into whole units and a zero-padded three-digit remainder:
                // 12345 becomes 12.345 and 5 becomes 0.005.
                list.add(new BasicNameValuePair("IReplaceOrderPrice", String.format("%d.%03d", new Object[]{Integer.valueOf(SessionTextParams.stepSize / 1000), Integer.valueOf(SessionTextParams.stepSize % 1000)})));
            }
        }
        // The data value joins, with commas, the untrimmed userId without the trailing 0,
        // titleText still holding any #, footerText, the quantity, the result of
        // SecureConnection2.readBytes() and orderType. The signature is SafetyStore's result for
        // that exact string, so both parameters come from the same text.
        String strParser = String.format("%s,%s,%s,%d,%s,%d", new Object[]{this.userId, SessionTextParams.titleText, SessionTextParams.footerText, Integer.valueOf(SessionTextParams.endDate), SecureConnection2.readBytes(), Integer.valueOf(this.orderType)});
        list.add(new BasicNameValuePair("data", strParser));
        String signature = SafetyStore.getInstance().fetchRemoteText(strParser);
        list.add(new BasicNameValuePair("signature", signature));
        list.add(new BasicNameValuePair("UserIP", SecureConnection2.openSocket().getLocalIpAddress()));
        return strUrl;
    }
}
