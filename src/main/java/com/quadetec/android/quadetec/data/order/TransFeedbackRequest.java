/*
 * Retrieves transaction records for an account and keeps only the rows whose commodity_type
 * contains 期貨. buildUrl assembles a complete GET URL with branch, account, ID and password.
 * onResponse parses the Big5-decoded XML reply into OrderItem2 records in
 * RequestManager.ledgerRecords. That list is cleared only after the reply shows no server error.
 * Each kept record is named through RequestManager.lookupPeriodName from its commodity serial,
 * contract year and month, and the listener is notified under code 4.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quadetec.android.quadetec.data.format.Formatter;

/**
 * Holds the user ID, password, account and branch fixed at construction for use by buildUrl.
 */
class TransFeedbackRequest implements RequestHandler {
    private final String account;
    private final String branch;
    private final String password;
    private final String userId;

    TransFeedbackRequest(String userId, String password, String account, String branch) {
        this.userId = userId;
        this.password = password;
        this.account = account;
        this.branch = branch;
    }

    /**
     * A null stream or a server error notifies the listener at once regardless of analysis. A
     * parsed reply is reported at the end only when analysis is 0.
     */
    @Override
    public void onResponse(InputStream response, int analysis, String errorMessage) {
        String strErrorMassage = errorMessage;
        // isFutures is declared once for the whole reply, not once per record. A data_item with no
        // commodity_type element therefore keeps whatever decision the previous record left.
        boolean isFutures = false;
        boolean allOK = false;
        try {
            if (response == null) {
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(4, false, strErrorMassage);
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
                    RequestManager.notifyListener(4, false, strErrorMassage);
                }
                return;
            }
            allOK = true;
            NodeList dataList = doc.getElementsByTagName("data_item");
            int num = dataList.getLength();
            // Clearing happens only after the error check, so a failed request keeps the earlier
            // ledger entries.
            RequestManager.ledgerRecords.clear();
            for (int n = 0; n < num; n++) {
                Node nodeRecord = dataList.item(n);
                OrderItem2 record = new OrderItem2();
                if (nodeRecord.getNodeType() == (short) 1) {
                    NodeList nodeRecordChild = nodeRecord.getChildNodes();
                    int numChild;
                    if (nodeRecordChild != null) {
                        numChild = nodeRecordChild.getLength();
                    } else {
                        numChild = 0;
                    }
                    int m = 0;
                    while (m < numChild) {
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
                            // Reply fields land in OrderItem2 as follows: trans_no into
                            // expireDate, order_no into endDate, order_lots text into startDate
                            // and order_price text into title.
                            if (nodeName.equals("trans_no")) {
                                record.expireDate = commodity_type_value;
                            } else if (nodeName.equals("order_no")) {
                                record.endDate = commodity_type_value;
                            } else if (nodeName.equals("commodity_type")) {
                                // only futures records are kept
                                if (!commodity_type_value.contains("期貨")) {
                                    // This break leaves the child loop at once, so the remaining
                                    // fields are not read. Fields already stored are discarded,
                                    // because the record is not added.
                                    isFutures = false;
                                    break;
                                }
                                isFutures = true;
                            } else if (nodeName.equals("exchange")) {
                            } else if (nodeName.equals("commodity")) {
                                record.serial = commodity_type_value;
                                // name is reset here and filled in after the loop, and only for
                                // kept records.
                                record.name = "";
                            } else if (nodeName.equals("order_lots")) {
                                commodity_type_value = commodity_type_value.replace(",", "");
                                record.startDate = commodity_type_value;
                            } else if (nodeName.equals("trans_lots")) {
                                // Thousands separators are removed before parsing, so 1,200
                                // becomes 1200; an unparsable count stores 0 in amount.
                                int lots;
                                commodity_type_value = commodity_type_value.replace(",", "");
                                try {
                                    lots = Integer.parseInt(commodity_type_value);
                                } catch (Exception e2) {
                                    lots = 0;
                                }
                                record.amount = lots;
                            } else if (nodeName.equals("order_type")) {
                            } else {
                                if (nodeName.equals("order_price")) {
                                    commodity_type_value = commodity_type_value.replace(",", "");
                                    record.title = commodity_type_value;
                                } else if (nodeName.equals("trans_price")) {
                                    int price;
                                    commodity_type_value = commodity_type_value.replace(",", "");
                                    try {
                                        // The price is parsed by Formatter.parseScaledInt with a
                                        // scale argument of 1000 after commas are dropped. Any
                                        // failure stores 0 in unit.
                                        price = Formatter.parseScaledInt(commodity_type_value, 1000);
                                    } catch (Exception e3) {
                                        price = 0;
                                    }
                                    record.unit = price;
                                } else if (nodeName.equals("order_time")) {
                                } else {
                                    if (nodeName.equals("trans_time")) {
                                        commodity_type_value = commodity_type_value.replace(":", "");
                                        // The colon-free time string is passed to BrokerConfig,
                                        // whose parseMinutes result goes into stage and
                                        // parseSeconds result into grade.
                                        record.stage = BrokerConfig.instance.parseMinutes(commodity_type_value);
                                        record.grade = BrokerConfig.instance.parseSeconds(commodity_type_value);
                                    } else if (nodeName.equals("daytrade_code")) {
                                    } else {
                                        if (nodeName.equals("bs")) {
                                            // Only the exact text 買進 gives BUY; any other value,
                                            // including an empty element, gives SELL.
                                            if (commodity_type_value.equals("買進")) {
                                                record.type = Side.BUY;
                                            } else {
                                                record.type = Side.SELL;
                                            }
                                        } else if (nodeName.equals("month")) {
                                            String strMonth = commodity_type_value.trim();
                                            // Only six-character values are read as YYYYMM: 202406
                                            // gives code 2024 and quantity 6. Other lengths leave
                                            // both fields unchanged, and each half falls back to 0
                                            // on its own if it is not numeric.
                                            if (strMonth.length() == 6) {
                                                int year;
                                                try {
                                                    year = Integer.parseInt(strMonth.substring(0, 4));
                                                } catch (Exception e4) {
                                                    year = 0;
                                                }
                                                record.code = year;
                                                int month;
                                                try {
                                                    month = Integer.parseInt(strMonth.substring(4));
                                                } catch (Exception e5) {
                                                    month = 0;
                                                }
                                                record.quantity = month;
                                            }
                                        } else if (nodeName.equals("cp")) {
                                        } else {
                                            if (nodeName.equals("strike_price")) {
                                                commodity_type_value = commodity_type_value.replace(",", "");
                                                try {
                                                    Formatter.parseScaledInt(commodity_type_value, 1000);
                                                } catch (Exception e6) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        m++;
                    }
                    // The year in code and the month in quantity, together with the serial, feed
                    // lookupPeriodName; records without them are still looked up with whatever
                    // those fields hold.
                    if (isFutures) {
                        record.name = RequestManager.lookupPeriodName(record.serial, record.code, record.quantity);
                        RequestManager.ledgerRecords.add(record);
                    }
                }
            }
        } catch (IOException e) {
            // An exception leaves allOK as it was and reports the exception message, or its
            // toString when the message is null.
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }
        if (analysis == 0 && RequestManager.listener != null) {
            RequestManager.notifyListener(4, allOK, strErrorMassage);
        }
    }

    @Override
    public String buildUrl(List list) {
        // Branch and account are appended as given. ID and password go through the one-argument
        // URLEncoder.encode, which uses the platform default charset. A ten-character account such
        // as ABC4567890 is sent as 4567890.
        String strUrl = new StringBuilder(String.valueOf("http://203.0.113.10/")).append("WebEntryServlet?PageName=OtherApp&ActionID=transFeedback&From=NAA&account=").toString();
        if (this.branch != null && this.branch.length() > 0) {
            strUrl = new StringBuilder(String.valueOf(strUrl)).append(this.branch.trim()).toString();
            strUrl = new StringBuilder(String.valueOf(strUrl)).append(",").toString();
        }
        if (this.account != null && this.account.length() > 0) {
            // ten-character accounts drop their first three characters
            if (this.account.length() == 10) {
                strUrl = new StringBuilder(String.valueOf(strUrl)).append(this.account.trim().substring(3)).toString();
            } else {
                strUrl = new StringBuilder(String.valueOf(strUrl)).append(this.account.trim()).toString();
            }
        }
        strUrl = new StringBuilder(String.valueOf(strUrl)).append("&ID=").toString();
        strUrl = new StringBuilder(String.valueOf(strUrl)).append(URLEncoder.encode(this.userId.trim())).toString();
        // The literal 0 follows the encoded user ID, so A123 is sent as ID=A1230.
        strUrl = new StringBuilder(String.valueOf(strUrl)).append("0&Password=").toString();
        return new StringBuilder(String.valueOf(strUrl)).append(URLEncoder.encode(this.password.trim())).toString();
    }
}
