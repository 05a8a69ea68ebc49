/*
 * Fetches order feedback or reservation details for one account and turns the XML reply into order
 * records shared through RequestManager. buildUrl chooses the servlet action from queryType and
 * appends the order numbers and the credentials. onResponse parses each data_item into an
 * OrderDetail2. It appends only future items to RequestManager.detailRecords, with a parallel
 * entry in RequestManager.keyList. Every outcome is reported through RequestManager.notifyListener
 * with code 3. Each call refills both shared lists, so their contents always come from the latest
 * response.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One handler serves one query. Its fields are fixed at construction and read by both buildUrl and
 * onResponse.
 */
class OrderFeedbackHandler implements RequestHandler {
    private final String account;
    private final String password;
    /**
     * Order numbers passed to the server as given, apart from trimming, followed by a comma.
     */
    private final String orderNos;
    /**
     * A single serial appended after orderNos; a 10-character value loses its first three
     * characters.
     */
    private final String orderSno;
    /**
     * 0 selects the order feedback action and parses its field names; any other value selects the
     * reservation detail action and its own set of fields.
     */
    private final int queryType;

    /**
     * The serial comes before the order numbers in the parameter list, which is the reverse of the
     * order in which buildUrl appends them.
     */
    OrderFeedbackHandler(String acct, String pwd, String orderSnoParam, String orderNosParam, int type) {
        this.account = acct;
        this.password = pwd;
        this.orderSno = orderSnoParam;
        this.orderNos = orderNosParam;
        this.queryType = type;
    }

    @Override
    public String buildUrl(List params) {
        String url = "http://203.0.113.10/";
        if (this.queryType == 0) {
            url = url + "WebEntryServlet?PageName=OtherApp&ActionID=orderFeedback&From=NAA&account=";
        } else {
            url = url + "WebEntryServlet?PageName=OtherApp&ActionID=reserveOrderDetail&From=NAA&account=";
        }
        // Null or empty order numbers add nothing. Otherwise the trimmed list plus a trailing
        // comma goes straight after account=.
        if (this.orderNos != null && this.orderNos.length() > 0) {
            url = (url + this.orderNos.trim()) + ",";
        }
        if (this.orderSno != null && this.orderSno.length() > 0) {
            // The length is checked before trimming, so only an untrimmed length of exactly 10
            // drops the prefix; for example "ABC1234567" contributes "1234567".
            if (this.orderSno.length() == 10) {
                url = url + this.orderSno.trim().substring(3);
            } else {
                url = url + this.orderSno.trim();
            }
        }
        // Both credentials are trimmed and URL-encoded with the platform default charset. A
        // literal "0" follows the account before &Password=. A null account or password throws
        // here.
        return (("" + url + "&ID=") + URLEncoder.encode(this.account.trim()) + "0&Password=") + URLEncoder.encode(this.password.trim());
    }

    @Override
    public void onResponse(InputStream in, int httpStatus, String statusMessage) {
        // success turns true only once the document has parsed without an error message. It stays
        // true even if a later exception replaces errorMessage.
        boolean success = false;
        String errorMessage = "";
        try {
            if (in != null) {
                // Newlines are stripped before the text is re-encoded into the stream the parser
                // reads.
                String xml = NetworkManager.getInstance().readStream(in).replace("\n", "");
                InputStream dataStream = NetworkManager.getInstance().toBig5Stream(xml);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Both features disable external entity loading. A parser that rejects either
                    // feature throws, and the empty catch lets parsing go on with its defaults.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException e) {
                    // the parser does not support these features
                }
                Document doc = factory.newDocumentBuilder().parse(dataStream);
                doc.getDocumentElement().normalize();

                // A non-empty server error message ends the call after one failure notice, before
                // the shared lists are touched.
                errorMessage = RequestManager.parseErrorMessage(doc);
                if (errorMessage != "") {
                    if (RequestManager.listener != null) {
                        RequestManager.notifyListener(3, false, errorMessage);
                    }
                    return;
                }
                success = true;

                // only items whose commodity type is a future are kept
                boolean isFuture = false;
                boolean foreign = false;
                NodeList nodes = doc.getElementsByTagName("data_item");
                int length = nodes.getLength();
                // Both lists are cleared together and filled together below. Index i of keyList
                // therefore always belongs to index i of detailRecords.
                RequestManager.detailRecords.clear();
                RequestManager.keyList.clear();
                for (int i = 0; i < length; i++) {
                    Node node = nodes.item(i);
                    OrderDetail2 detail = new OrderDetail2();
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        NodeList children = node.getChildNodes();
                        int childrenLength = children != null ? children.getLength() : 0;
                        String key = "";
                        // foreign picks which month fields apply. It restarts at false for every
                        // item and changes only when a bs or x1_bs child is read.
                        foreign = false;

                        // Children are handled in document order. A later child can overwrite or
                        // depend on what an earlier one set, such as status_code reading the
                        // category set by reserve_time.
                        for (int j = 0; j < childrenLength; j++) {
                            Node child = children.item(j);
                            if (child.getNodeType() == Node.ELEMENT_NODE) {
                                String childName = child.getNodeName();
                                String value = "";

                                NodeList childs = child.getChildNodes();
                                if (childs != null && childs.getLength() > 0) {
                                    // Only a first child that is a text node supplies the value.
                                    // Empty or element-only children leave it "".
                                    Node txtNode = childs.item(0);
                                    if (txtNode.getNodeType() == Node.TEXT_NODE) {
                                        value = txtNode.getNodeValue();
                                    }
                                }

                                // Fields that exist only in the feedback reply. A matching name
                                // ends with continue, so it never reaches the shared checks below.
                                if (this.queryType == 0) {
                                    if (childName.equals("order_no")) {
                                        detail.clientCode = value;
                                        continue;
                                    } else if (childName.equals("commodity_string")) {
                                        detail.tradeTime = value;
                                        continue;
                                    } else if (childName.equals("org_lots")) {
                                        // Thousands separators are removed before parsing. Any
                                        // parse failure leaves 0, so "1,200" gives 1200 and "abc"
                                        // gives 0.
                                        value = value.replace(",", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }
                                        detail.slot = tmp;
                                        continue;
                                    } else if (childName.equals("reduce_lots")) {
                                        value = value.replace(",", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }
                                        detail.batch = tmp;
                                        continue;
                                    } else if (childName.equals("trans_lots")) {
                                        value = value.replace(",", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }
                                        detail.seq = tmp;
                                        continue;
                                    } else if (childName.equals("trade_type")) {
                                        continue;
                                    } else if (childName.equals("order_time")) {
                                        // For "09:30:15" the digits become 93015. The hour is
                                        // 93015 / 10000 = 9, so time becomes (9 / 100) * 60 + 9 %
                                        // 100 = 9. second becomes (93015 % 10000) / 100 = 30.
                                        value = value.replace(":", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }

                                        int hour = tmp / 10000;
                                        detail.time = ((hour / 100) * 60 + (hour % 100));
                                        detail.second = ((tmp % 10000) / 100);
                                        continue;
                                    } else if (childName.equals("daytrade_code")) {
                                        // "Y" sets route to category 2. A new_offset child read
                                        // later can still replace it.
                                        if (value.equals("Y")) {
                                            detail.route = OrderCategory.fromValue(2);
                                        }
                                        continue;
                                    }
                                } else {
                                    // Fields that exist only in the reservation reply.
                                    if (childName.equals("reserve_sno")) {
                                        detail.clientCode = value;
                                        continue;
                                    } else if (childName.equals("lots")) {
                                        value = value.replace(",", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }
                                        detail.slot = tmp;
                                        continue;
                                    } else if (childName.equals("reserve_time")) {
                                        value = value.replace(":", "");
                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                        }

                                        // For "09:30:15" the digits give 93015. The hour part is
                                        // 930, so time = 9 * 60 + 30 = 570 and second = 15.
                                        int hour = tmp / 100;
                                        detail.time = ((hour / 100) * 60 + (hour % 100));
                                        detail.second = (tmp % 100);

                                        // Marking the record SUBSCRIPT here changes how the later
                                        // status_code and modifiable children treat it.
                                        detail.category = OrderStatus.SUBSCRIPT;
                                        continue;
                                    } else if (childName.equals("reserve_kind")) {
                                        continue;
                                    } else if (childName.equals("reserve_date")) {
                                        // Both "/" and "-" separators are removed before the date
                                        // digits go to the broker config encoder.
                                        value = value.replace("/", "");
                                        value = value.replace("-", "");
                                        detail.date = BrokerConfig.instance.encodeGregorianDate(value);
                                        continue;
                                    } else if (childName.equals("trade_date")) {
                                        continue;
                                    } else if (childName.equals("error_msg")) {
                                        // The only source of key. Feedback items and reservations
                                        // without error_msg add "" to keyList.
                                        key = value;
                                        continue;
                                    }
                                }

                                if (childName.equals("commodity_type")) {
                                    // The type text must contain the app's localized future label.
                                    // Any other type stops reading this item's children at once,
                                    // so the rest of its fields are never parsed.
                                    isFuture = value
                                            .contains(Quadetec.getAppContext()
                                                    .getString(com.quadetec.android.resources.ResourceIds2.anyquote_text_future));
                                    if (!isFuture) {
                                        break;
                                    }
                                } else if (childName.equals("exchange")) {
                                    continue;
                                } else if (childName.equals("commodity")) {
                                    // The commodity code is stored in account. branch is cleared
                                    // here and filled later from the contract month.
                                    detail.account = value;
                                    detail.branch = "";
                                    continue;
                                } else if (childName.equals("new_offset")) {
                                    // The first fixed character found in the text picks the route
                                    // category (0 to 3). Text holding none of them leaves route
                                    // unchanged.
                                    if (value.contains("\u65b0")) {
                                        detail.route = OrderCategory.fromValue(0);
                                    } else if (value.contains("\u5e73")) {
                                        detail.route = OrderCategory.fromValue(1);
                                    } else if (value.contains("\u7576")) {
                                        detail.route = OrderCategory.fromValue(2);
                                    } else if (value.contains("\u7cfb")) {
                                        detail.route = OrderCategory.fromValue(3);
                                    }
                                    continue;
                                } else if (childName.equals("order_condition")) {
                                    // The checks run in order, ROD then FOK then IOC, and the
                                    // first substring found wins. No match leaves mode unchanged.
                                    if (value.contains("ROD")) {
                                        detail.mode = TimeInForce.ROD;
                                    } else if (value.contains("FOK")) {
                                        detail.mode = TimeInForce.FOK;
                                    } else if (value.contains("IOC")) {
                                        detail.mode = TimeInForce.IOC;
                                    }
                                    continue;
                                } else if (childName.equals("order_type")) {
                                    // Only an exact match with this fixed text selects FIXING.
                                    // Every other value, including "", selects CURRENT.
                                    if (value.equals("\u9650\u50f9")) {
                                        detail.channel = PriceMode.FIXING;
                                    } else {
                                        detail.channel = PriceMode.CURRENT;
                                    }
                                    continue;
                                } else if (childName.equals("price")) {
                                    value = value.replace(",", "");
                                    int tmp = 0;
                                    try {
                                        // Commas are stripped and Formatter scales the value by
                                        // 1000. A failure leaves price at 0.
                                        tmp = Formatter.parseScaledInt(value, 1000);
                                    } catch (Exception e) {
                                    }
                                    detail.price = tmp;
                                    continue;
                                } else if (childName.equals("status_code")) {
                                    // For a reservation, only "C" changes the state, to
                                    // DELETE_SUCCESS, and the full lot count is copied into batch.
                                    // Every other code keeps SUBSCRIPT.
                                    if (detail.category == OrderStatus.SUBSCRIPT) {
                                        if (value.equals("C")) {
                                            detail.category = OrderStatus.DELETE_SUCCESS;
                                            detail.batch = detail.slot;
                                        }
                                        continue;
                                    }

                                    // E, C and F map to failed, deleted and dealt. Any other code
                                    // leaves the category as it was.
                                    if (value.equals("E")) {
                                        detail.category = OrderStatus.ORDER_FAIL;
                                    }
                                    if (value.equals("C")) {
                                        detail.category = OrderStatus.DELETE_SUCCESS;
                                    }
                                    if (value.equals("F")) {
                                        detail.category = OrderStatus.DEALT;
                                    }
                                    continue;
                                } else if (childName.equals("status")) {
                                    detail.reason = value;
                                    continue;
                                } else if (childName.equals("modifiable")) {
                                    // flagged records "Y" on every record. The category is updated
                                    // only for non-reservation records.
                                    if (value.equals("Y")) {
                                        detail.flagged = true;
                                    } else {
                                        detail.flagged = false;
                                    }

                                    if (detail.category == OrderStatus.SUBSCRIPT) {
                                        continue;
                                    }
                                    // "Y" marks a working order. "N" turns an ORDERING category
                                    // into ORDER_SUCCESS and leaves any other category alone.
                                    if (value.equals("Y")) {
                                        detail.category = OrderStatus.ORDERING;
                                    }
                                    if (value.equals("N")) {
                                        if (detail.category == OrderStatus.ORDERING) {
                                            detail.category = OrderStatus.ORDER_SUCCESS;
                                        }
                                    }
                                    continue;
                                } else if (childName.equals("bs")) {
                                    // A plain buy/sell field marks the item as domestic. Later
                                    // unmatched children are then read through the month branch.
                                    foreign = false;
                                    detail.isX1 = false;
                                    // Only an exact match with this fixed text means BUY. Anything
                                    // else, including "", gives SELL.
                                    if (value.equals("\u8cb7\u9032")) {
                                        detail.side = Side.BUY;
                                    } else {
                                        detail.side = Side.SELL;
                                    }
                                    continue;
                                } else if (childName.equals("x1_bs")) {
                                    // The first leg of a spread marks the item foreign. From then
                                    // on x1_month, x2_bs and x2_month apply and month is ignored.
                                    foreign = true;
                                    detail.isX1 = true;
                                    if (value.equals("\u8cb7\u9032")) {
                                        detail.side = Side.BUY;
                                    } else {
                                        detail.side = Side.SELL;
                                    }
                                    continue;
                                }

                                // months are given as yyyyMM
                                if (!foreign) {
                                    // "202406" sets volume to 2024 and contractMonth to 6. A value
                                    // not exactly six characters long after trimming leaves both
                                    // unchanged.
                                    if (childName.equals("month")) {
                                        value = value.trim();
                                        if (value.length() != 6) {
                                            continue;
                                        }


                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(0, 4));
                                        } catch (Exception e) {
                                        }
                                        detail.volume = (tmp);


                                        tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(4));
                                        } catch (Exception e) {
                                        }
                                        detail.contractMonth = (tmp);

                                    }
                                    // Any other unmatched name is skipped while the item counts as
                                    // domestic.
                                    continue;
                                }

                                if (foreign) {
                                    // The first leg's year and month go into the same fields as a
                                    // domestic month, so lookupPeriodName sees them the same way.
                                    if (childName.equals("x1_month")) {
                                        value = value.trim();
                                        if (value.length() != 6) {
                                            continue;
                                        }


                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(0, 4));
                                        } catch (Exception e) {
                                        }
                                        detail.volume = (tmp);


                                        tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(4));
                                        } catch (Exception e) {
                                        }
                                        detail.contractMonth = (tmp);

                                    } else if (childName.equals("x2_bs")) {
                                        if (value.equals("\u8cb7\u9032")) {
                                            detail.dealSide = Side.BUY;
                                        } else {
                                            detail.dealSide = Side.SELL;
                                        }
                                        continue;
                                    } else if (childName.equals("x2_month")) {
                                        value = value.trim();
                                        if (value.length() != 6) {
                                            continue;
                                        }

                                        int tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(0, 4));
                                        } catch (Exception e) {
                                        }
                                        detail.year = tmp;

                                        tmp = 0;
                                        try {
                                            tmp = Integer.parseInt(value.substring(4));
                                        } catch (Exception e) {
                                        }
                                        detail.month = tmp;
                                    }
                                    continue;
                                }
                            }
                        }

                        // Only future items are stored. branch gets its period name from the
                        // commodity code, the year held in volume and contractMonth.
                        if (isFuture) {
                            int tmp = detail.volume;
                            detail.branch = RequestManager.lookupPeriodName(detail.account, tmp, detail.contractMonth);
                            RequestManager.keyList.add(key);
                            RequestManager.detailRecords.add(detail);
                        }
                    }
                }
            } else {
                // With no stream, the caller's status message is sent as a failure and nothing
                // else runs.
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(3, false, statusMessage);
                }
                return;
            }
        } catch (IOException e) {
            // Read and parse failures keep their message, or the exception text when there is
            // none, for the final notification.
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // The listener is told the outcome only when the caller passed a status of 0. Any other
        // status finishes quietly, although the shared lists may already have been refilled.
        if (httpStatus == 0 && RequestManager.listener != null) {
            RequestManager.notifyListener(3, success, errorMessage);
        }
    }
}
