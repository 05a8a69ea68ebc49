/*
 * Queries a broker web service for either order feedback or reserved-order details, and turns the
 * XML reply into OrderItem3 records kept in the shared FutureOrders.orderRecords list. buildUrl
 * assembles the GET URL from the constructor's parameters, with queryType choosing the action.
 * onResponse later receives the reply stream, parses it with the DOM parser and reports the
 * outcome through FutureOrders.notifyListener with code 3. The records list is shared static
 * state: it is cleared and refilled on each response that gets past the result-message check.
 * Fields inside each data_item are applied in document order, and several of them read state set
 * by earlier fields of the same item.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quadetec.android.quadetec.data.format.Formatter;

/**
 * Builds the broker's order feedback query URL and parses the returned
 * order list (ordering, canceling, dealing status, etc.)
 */
class OrderFeedbackTask implements RequestHandler {
    
    // Input params
    private final String accountId;
    /**
     * Only buildUrl reads this, trimming it and URL-encoding it into the query string, so it must
     * be non-null by then.
     */
    private final String password;
    /**
     * Only buildUrl reads this; a value of exactly ten characters loses its first three characters
     * before being encoded.
     */
    private final String orderNo;
    /**
     * Appended trimmed and unencoded, followed by a comma, ahead of the order number in the
     * account parameter; null or empty omits both.
     */
    private final String branchNo;
    /**
     * 0 selects order feedback for both the URL action and the set of fields parsed; any other
     * value selects reserved-order details.
     */
    private final int queryType;

    /**
     * Stores the query parameters only; nothing is sent or validated until buildUrl and onResponse
     * are called.
     */
    OrderFeedbackTask(String accountId, String password, String orderNo,
        String branchNo, int queryType) {
        this.accountId = accountId;
        this.password = password;
        this.orderNo = orderNo;
        this.branchNo = branchNo;
        this.queryType = queryType;
    }

    /**
     * Handles the reply to the URL from buildUrl. A null stream reports errorMessage as a failure.
     * Otherwise the XML is parsed, and a result message is reported as a failure. If there is
     * none, each option item is collected into FutureOrders.orderRecords before a final
     * notification, which is sent only when error is 0. Every notification is skipped while
     * FutureOrders.listener is null.
     */
    @Override
    public void onResponse(InputStream stream, int error, String errorMessage) {
        // Starts false so every early failure report carries false; it turns true only once the
        // reply passes the result-message check.
        boolean success = false;
        String message = "";
        if (stream != null) {
            // Response from server
            boolean isX1 = false;
            try {
                // Read fully into a string so newlines can be stripped and the text handed to
                // toBig5Stream, whose stream is what the parser actually reads.
                String xml = NetworkManager.getInstance().readStream(stream);
                // Remove all "\n"
                xml = xml.replace("\n", "");
                InputStream in = NetworkManager.getInstance().toBig5Stream(xml);
                // External general and parameter entities are switched off where the parser
                // supports it; if setting either feature throws, the rest of that try is skipped
                // and parsing continues with whatever was already set.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception featureException) {
                    // Parser does not support these features
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(in);
                // normalize merges adjacent text nodes, so a field's value normally arrives as the
                // single first child text node read below.
                doc.getDocumentElement().normalize();
                
                // Get message content
                message = FutureOrders.parseResultMessage(doc);
                // Anything other than the "" literal from parseResultMessage is reported with
                // success still false; the return keeps orderRecords from the previous reply and
                // skips the final error check, so the listener hears only once.
                if (message != "") {
                    if (FutureOrders.listener != null) {
                        FutureOrders.notifyListener(3, success, message);
                    }
                    return;
                }
                // From here on the response counts as successful, even if parsing an item fails
                success = true;
                
                // Every data_item element in the document is one order or reservation, wherever it
                // sits in the tree.
                NodeList nodeSets = doc.getElementsByTagName("data_item");
                int setNum = nodeSets.getLength();
                
                OrderItem3 orderItem;
                // The shared cache is emptied before the loop, so a reply with no option items
                // leaves it empty, and an exception part way leaves only the items added so far.
                FutureOrders.orderRecords.clear();
                
                // Carried over to the next item unless its commodity type decides it
                boolean validItem = false;
                // validItem is not reset per item: an item without a commodity_type field is kept
                // or dropped according to the previous item's verdict, and it has no contract
                // object of its own.
                for (int setIdx = 0; setIdx < setNum; setIdx++) {
                    Node dataNode = nodeSets.item(setIdx);
                    // A fresh item per data_item, even for items later discarded; fields it never
                    // sees keep OrderItem3's defaults.
                    orderItem = new OrderItem3();
                    if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
                        isX1 = false;
                        NodeList fieldNodes = dataNode.getChildNodes();
                        int fieldNum = 0; 
                        if (fieldNodes != null) {
                            fieldNum = fieldNodes.getLength(); 
                        }
                        // Scan item node
                        for (int fieldIdx = 0; fieldIdx < fieldNum; ++fieldIdx) {
                            Node fieldNode = fieldNodes.item(fieldIdx);
                            if (fieldNode.getNodeType() == Node.ELEMENT_NODE) {
                                // A field with no children, or whose first child is not text,
                                // yields the empty string, which the Integer parsers below turn
                                // into 0.
                                String value = ""; 
                                String fieldName = fieldNode.getNodeName();
                                NodeList valueNode = fieldNode.getChildNodes();
                                if (valueNode != null && valueNode.getLength() > 0) {
                                    Node n = valueNode.item(0);
                                    if (n.getNodeType() == Node.TEXT_NODE) {
                                        value = n.getNodeValue();
                                    }
                                }
                                
                                // Fields not handled by the query specific part go to the common part below
                                boolean handled = true;
                                // handled stays true for fields consumed by the query-specific
                                // block, including ones deliberately ignored there, so those never
                                // reach the common block.
                                if (queryType == 0) {
                                    // Order feedback
                                    if (fieldName.equals("order_no")) {
                                        // Order No.
                                        orderItem.orderNo = value;
                                    } else if (fieldName.equals(
                                        "commodity_string")) {
                                        // Not used
                                    } else if (fieldName.equals("org_lots")) {
                                        // Org lot
                                        value = value.replace(",", "");
                                        // Commas are removed first, so "1,200" parses to 1200; any
                                        // unparsable text, including empty, gives 0.
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.orderLots = temp;
                                    } else if (fieldName.equals("reduce_lots")) {
                                        // Reduce lot
                                        value = value.replace(",", "");
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.reduceLots = temp;
                                    } else if (fieldName.equals("trans_lots")) {
                                        // Trade lot
                                        value = value.replace(",", "");
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.tradedLots = temp;
                                    } else if (fieldName.equals("trade_type")) {
                                        // Not used
                                    } else if (fieldName.equals("order_time")) {
                                        // Minutes of day from the leading HHMM digits, seconds from the next two
                                        value = value.replace(":", "");
                                        // After colons are removed the value is read as HHMMSSxx:
                                        // for "09:15:30:25" temp is 9153025, hourMinute 915,
                                        // timeMinutes 9*60+15 = 555 and timeSeconds 3025/100 = 30,
                                        // with the last two digits dropped.
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        int hourMinute = temp / 10000;
                                        orderItem.timeMinutes = ((hourMinute / 100)) * 60 + (hourMinute % 100);
                                        orderItem.timeSeconds = temp % 10000 / 100;  
                                    } else if (fieldName.equals("daytrade_code")) {
                                        // Only an exact "Y" changes the category, and a later
                                        // new_offset field in the same item can still overwrite
                                        // it.
                                        if (value.equals("Y")) {
                                            orderItem.category = OrderCategory.fromValue(2);
                                        }
                                    } else {
                                        handled = false;
                                    }
                                } else {
                                    // Subscript feedback
                                    if (fieldName.equals("reserve_sno")) {
                                        // Reserved order No.
                                        orderItem.orderNo = value;    
                                    } else if (fieldName.equals("lots")) {
                                        // Reserved lot
                                        value = value.replace(",", "");
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.orderLots = temp;
                                    } else if (fieldName.equals("reserve_time")) {
                                        // Format: HH:MM:SS
                                        value = value.replace(":", "");
                                        int temp = 0;
                                        try {
                                            temp = Integer.parseInt(value.trim());
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        // "09:15:30" becomes 91530, so hourMinute is 915,
                                        // timeMinutes 555 and timeSeconds 30; here the value is
                                        // read as plain HHMMSS, unlike order_time.
                                        int hourMinute = temp / 100;
                                        orderItem.timeMinutes = ((hourMinute / 100)) * 60 + (hourMinute % 100);
                                        orderItem.timeSeconds = temp % 100;
                                        // SUBSCRIPT is what the status_code and modifiable
                                        // branches check, so it only steers those fields when they
                                        // come after reserve_time in the item.
                                        orderItem.status = OrderStatus.SUBSCRIPT;
                                    } else if (fieldName.equals("reserve_kind")) {
                                        // Not used
                                    } else if (fieldName.equals("reserve_date")) {
                                        value = value.replace("/", "");
                                        value = value.replace("-", "");
                                        // Inject 20 to make yyyyMMdd format
                                        if (value.length() == 6) {
                                            // A six-character yyMMdd value becomes yyyyMMdd by
                                            // prefixing 20; other lengths pass through unchanged
                                            // to encodeGregorianDate.
                                            value = "20" + value;
                                        }
                                        orderItem.date = BrokerConfig.instance.encodeGregorianDate(value); 
                                    } else if (fieldName.equals("trade_date")) {
                                        // Not used
                                    } else if (fieldName.equals("error_msg")) {
                                        // Not used
                                    } else {
                                        handled = false;
                                    }
                                }
                                
                                // Fields shared by both query types; most of them write through
                                // orderItem.contract, which exists only after an earlier
                                // commodity_type field in the same item marked it as an option.
                                if (!handled) {
                                    if (fieldName.equals("commodity_type")) {
                                        // Only options are kept
                                        if (value.contains("權")) {
                                            // Option items get a new first-leg contract and no
                                            // second leg until an x1_bs field creates one.
                                            validItem = true; // Option
                                            // Create contract info
                                            orderItem.contract = new ContractInfo();
                                            orderItem.secondContract = null;
                                        } else {
                                            // Skip non-option item
                                            validItem = false;
                                            // break ends the field scan for this item, so its
                                            // later fields are never read and the item is not
                                            // added.
                                            break;
                                        }
                                    } else if (fieldName.equals("exchange")) {
                                        // Not used
                                    } else if (fieldName.equals("commodity")) {
                                        // Commodity ID
                                        orderItem.contract.code = value;
                                        // Placeholder name; the real display name is looked up
                                        // from the code once all fields are read.
                                        orderItem.contract.displayName = "";
                                    } else if (fieldName.equals("new_offset")) {
                                        // New
                                        if (value.contains("新")) {
                                            // Checked in order by substring, so a value holding
                                            // several of these characters takes the first match; 自
                                            // and 系 both map to AUTO_TRADE, and no match leaves
                                            // the category as it was.
                                            orderItem.category = OrderCategory.NEW;
                                        }
                                        // Close position
                                        else if (value.contains("平")){
                                            orderItem.category = OrderCategory.CLOSE_POSITION;
                                        }
                                        // Day-trade
                                        else if (value.contains("當")){
                                            orderItem.category = OrderCategory.DAY_TRADE;
                                        }
                                        else if (value.contains("自")){
                                            orderItem.category = OrderCategory.AUTO_TRADE;
                                        }
                                        else if (value.contains("系")){
                                            orderItem.category = OrderCategory.AUTO_TRADE;
                                        }
                                    } else if (fieldName.equals("order_condition")) {
                                        // Time in force
                                        if (value.contains("ROD")) {
                                            // ROD
                                            orderItem.timeInForce = TimeInForce.ROD;
                                        } else if (value.contains("FOK")) {
                                            // FOK
                                            orderItem.timeInForce = TimeInForce.FOK;
                                        } else if (value.contains("IOC")) {
                                            // IOC
                                            orderItem.timeInForce = TimeInForce.IOC;
                                        }
                                        
                                    } else if (fieldName.equals("order_type")) {
                                        // Order type
                                        if (value.equals("限價")) {
                                            // Need you to set price
                                            orderItem.priceMode = PriceMode.FIXING; 
                                        } else {
                                            // No need you to set price
                                            orderItem.priceMode = PriceMode.CURRENT;
                                        }
                                    } else if (fieldName.equals("price")) {
                                        // Commas are removed, then Formatter.parseScaledInt is
                                        // called with a scale of 1000; any exception gives 0.
                                        value = value.replace(",", "");
                                        int temp = 0;
                                        try {
                                            temp = Formatter.parseScaledInt(value, 1000);
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.price = temp;
                                    } else if (fieldName.equals("status_code")) {
                                        // Order status
                                        if (orderItem.status == OrderStatus.SUBSCRIPT) {
                                            // For reservations only C counts, and it also marks
                                            // every reserved lot as reduced by copying orderLots,
                                            // which was read earlier from lots.
                                            if (value.equals("C")) {
                                                orderItem.status = OrderStatus.DELETE_SUCCESS;
                                                // Whole order reduced
                                                orderItem.reduceLots = orderItem.orderLots;
                                            }
                                        } else {
                                            // The three codes are distinct, so at most one of
                                            // these ifs applies; any other code leaves status
                                            // untouched.
                                            if (value.equals("E")) {
                                                orderItem.status = OrderStatus.ORDER_FAIL;
                                            }
                                            if (value.equals("C")) {
                                                orderItem.status = OrderStatus.DELETE_SUCCESS;
                                            }
                                            if (value.equals("F")) {
                                                orderItem.status = OrderStatus.DEALT;
                                            }
                                        }
                                    } else if (fieldName.equals("status")) {
                                        // Status text as is
                                        orderItem.statusText = value;
                                    } else if (fieldName.equals("modifiable")) {
                                        // Y/N...
                                        if (value.equals("Y")) {
                                            // The flag follows the exact value Y; anything else,
                                            // including empty, is false.
                                            orderItem.modifiable = true;
                                        } else {
                                            orderItem.modifiable = false;
                                        }
                                        // Status changes from modifiable skip reservations. Y
                                        // marks the order as ORDERING, and N upgrades only an
                                        // ORDERING status to ORDER_SUCCESS. So an earlier
                                        // status_code of E, C or F survives an N but is replaced
                                        // by a Y.
                                        if (orderItem.status != OrderStatus.SUBSCRIPT) {
                                            if (value.equals("Y")) {
                                                orderItem.status = OrderStatus.ORDERING;
                                            }
                                            if (value.equals("N")) {
                                                if (orderItem.status == OrderStatus.ORDERING) {
                                                    orderItem.status = OrderStatus.ORDER_SUCCESS;
                                                }
                                            }
                                        }
                                    } else if (fieldName.equals("bs")) {
                                        // Side
                                        isX1 = false;
                                        // A plain bs resets spread handling: later x1_ and x2_
                                        // fields are skipped unless another x1_bs follows. Only
                                        // the exact text 買進 is BUY; anything else, including
                                        // empty, is SELL.
                                        orderItem.spreadFlag = 0;
                                        if (value.equals("買進")) {
                                            orderItem.contract.side = Side.BUY;
                                        } else {
                                            orderItem.contract.side = Side.SELL;
                                        }
                                    } else if (fieldName.equals("x1_bs")) {
                                        // Side (X1)
                                        isX1 = true;
                                        // spreadFlag 1 marks a two-leg item. The second leg is
                                        // created with the first leg's code and current display
                                        // name, so a commodity field after x1_bs does not reach
                                        // it.
                                        orderItem.spreadFlag = 1;
                                        if (value.equals("買進")) {
                                            orderItem.contract.side = Side.BUY;
                                        } else {
                                            orderItem.contract.side = Side.SELL;
                                        }
                                        orderItem.secondContract = new ContractInfo();
                                        orderItem.secondContract.code = orderItem.contract.code;
                                        orderItem.secondContract.displayName = orderItem.contract.displayName;
                                    } else if (fieldName.equals("month")) {
                                        // Skipped once x1_bs has been seen, since x1_month then
                                        // fills the first leg. A trimmed yyyyMM value splits into
                                        // year from substring(0,4) and month from substring(4).
                                        // Any other length changes nothing, and an unparsable half
                                        // becomes 0.
                                        if (!isX1) {
                                            value = value.trim();
                                            if (value.length() == 6) {
                                                int temp = 0;
                                                try {
                                                    temp = Integer.parseInt(value.substring(0, 4));
                                                } catch (Exception e) {
                                                    // USE 0
                                                    temp = 0;
                                                }
                                                // Year
                                                orderItem.contract.year = temp;
                                                try {
                                                    temp = Integer.parseInt(value.substring(4));
                                                } catch (Exception e) {
                                                    // USE 0
                                                    temp = 0;
                                                }
                                                // Month
                                                orderItem.contract.month = temp;
                                            }
                                        }
                                    } else if (fieldName.equals("cp")) {
                                        // CP
                                        if (!isX1 && value.length() > 0) {
                                            if (value.equals("C")) {
                                                orderItem.contract.optionType = OptionType.CALL;
                                            } else {
                                                orderItem.contract.optionType = OptionType.PUT;
                                            }
                                        }
                                    } else if (fieldName.equals("strike_price")) {
                                        // Ignored for X1
                                        if (!isX1) {
                                            value = value.replace(",", "");
                                            int temp = 0;
                                            try {
                                                temp = Formatter.parseScaledInt(value, 1000);
                                            } catch (Exception e) {
                                                temp = 0;
                                            }
                                            orderItem.contract.strike = temp;
                                        }
                                    } else if (isX1 && fieldName.equals("x1_month")) {
                                        // Same yyyyMM split as month, written to the first leg;
                                        // the isX1 guard means it only applies after x1_bs.
                                        value = value.trim();
                                        if (value.length() == 6) {
                                            int temp = 0;
                                            try {
                                                temp = Integer.parseInt(value.substring(0, 4));
                                            } catch (Exception e) {
                                                // USE 0
                                                temp = 0;
                                            }
                                            // Year
                                            orderItem.contract.year = temp;
                                            try {
                                                temp = Integer.parseInt(value.substring(4));
                                            } catch (Exception e) {
                                                // USE 0
                                                temp = 0;
                                            }
                                            // Month
                                            orderItem.contract.month = temp;
                                        }
                                    } else if (isX1 && fieldName.equals("x1_cp")) {
                                        if (value.length() > 0) {
                                            if (value.equals("C")) {
                                                orderItem.contract.optionType = OptionType.CALL;
                                            } else {
                                                orderItem.contract.optionType = OptionType.PUT;
                                            }
                                        }
                                    } else if (isX1 && fieldName.equals("x1_strike_price")) {
                                        value = value.replace(",", "");
                                        int temp = 0;
                                        try {
                                            temp = Formatter.parseScaledInt(value, 1000);
                                        } catch (Exception e) {
                                            temp = 0;
                                        }
                                        orderItem.contract.strike = temp;
                                    } else if (isX1 && fieldName.equals("x2_bs")) {
                                        // x2_ fields fill the second leg made by x1_bs; the null
                                        // checks skip them whenever no second leg exists.
                                        if (orderItem.secondContract != null) {
                                            if (value.equals("買進")) {
                                                // USE BUY
                                                orderItem.secondContract.side = Side.BUY;
                                            } else {
                                                // USE SELL
                                                orderItem.secondContract.side = Side.SELL;
                                            }
                                        }
                                    } else if (isX1 && fieldName.equals("x2_month")) {
                                        if (orderItem.secondContract != null) {
                                            value = value.trim();
                                            if (value.length() == 6) {
                                                int temp = 0;
                                                try {
                                                    temp = Integer.parseInt(value.substring(0, 4));
                                                } catch (Exception e) {
                                                    // USE 0
                                                    temp = 0;
                                                }
                                                // Year
                                                orderItem.secondContract.year = temp;
                                                try {
                                                    temp = Integer.parseInt(value.substring(4));
                                                } catch (Exception e) {
                                                    // USE 0
                                                    temp = 0;
                                                }
                                                // Month
                                                orderItem.secondContract.month = temp;
                                            }
                                        }
                                    } else if (isX1 && fieldName.equals("x2_cp")) {
                                        if (value.length() > 0 && orderItem.secondContract != null) {
                                            if (value.equals("C")) {
                                                orderItem.secondContract.optionType = OptionType.CALL;
                                            } else {
                                                orderItem.secondContract.optionType = OptionType.PUT;
                                            }
                                        }
                                    } else if (isX1 && fieldName.equals("x2_strike_price")) {
                                        if (orderItem.secondContract != null) {
                                            value = value.replace(",", "");
                                            int temp = 0;
                                            try {
                                                temp = Formatter.parseScaledInt(value, 1000);
                                            } catch (Exception e) {
                                                temp = 0;
                                            }
                                            orderItem.secondContract.strike = temp;
                                        }
                                    }
                                }
                            }
                        }
                        
                        // Only items judged options by commodity_type are cached, with each leg's
                        // display name resolved from its final code through
                        // FutureOrders.contractDisplayName.
                        if (validItem) {
                            // Add valid item only
                            orderItem.contract.displayName = FutureOrders.contractDisplayName(orderItem.contract.code);
                            if (orderItem.secondContract != null) {
                                orderItem.secondContract.displayName = FutureOrders.contractDisplayName(orderItem.secondContract.code);
                            }
                            // Add to records (cache)
                            FutureOrders.orderRecords.add(orderItem);
                        }
                    }
                }
                
            } catch (IOException e) {
                // An I/O failure is reported with its message, and success is forced back to
                // false.
                message = String.valueOf(e.getMessage());
                e.printStackTrace();
                success = false;
                
            } catch (Exception e2) {
                // Any other exception keeps its message but leaves success as it was, so one
                // thrown after the result-message check is reported with success true, along with
                // the items cached before it.
                message = String.valueOf(e2.getMessage());
                e2.printStackTrace();
            }
            
        } else {
            // Direct return error
            if (FutureOrders.listener != null) {
                // With no stream, errorMessage is passed on as the failure text; message is set
                // only when a listener exists, and the method returns either way.
                message = errorMessage;
                FutureOrders.notifyListener(3, success, message);
            }
            return;
        }
        
        // The final report is sent only for error 0; a non-zero error with a readable stream sends
        // no notification, even though orderRecords may have been refilled.
        if (error == 0) {
            // URL request is successful, give feedback
            if (FutureOrders.listener != null) {
                FutureOrders.notifyListener(3, success, message);
            }
        }
    }
 
    /**
     * Builds the GET URL for the query; the nameValuePairs argument is not read. The account
     * parameter carries the optional branch and order number, then ID and Password follow. Each
     * value is URL-encoded except the branch.
     */
    @Override
    public String buildUrl(List nameValuePairs) { 
        String url = "";
        // url building
        if (queryType == 0) {
            // queryType 0 uses the orderFeedback action and every other value uses
            // reserveOrderDetail, matching the field set onResponse parses for that type.
            url = "http://203.0.113.10/" 
                +"WebEntryServlet?PageName=OtherApp&ActionID=orderFeedback&From=NAA&account="; 
        } else {
            url = "http://203.0.113.10/" 
                +"WebEntryServlet?PageName=OtherApp&ActionID=reserveOrderDetail&From=NAA&account="; 
        }
        // The branch is trimmed but not encoded, and its trailing comma separates it from the
        // order number; without a branch the account parameter holds only the order number or
        // nothing.
        if (branchNo != null && branchNo.length() > 0) {
            url += branchNo.trim();
            url += ",";
        }
        
        if (orderNo != null && orderNo.length() > 0) {
            // Ten-character numbers drop their first three characters
            if (orderNo.length() == 10) {
                url += encodeParam(orderNo.trim().substring(3));
            } else {
                url += encodeParam(orderNo.trim());
            }
        }
        url += "&ID=";
        // accountId and password are trimmed without a null check, so both must be non-null when
        // buildUrl runs.
        url += encodeParam(accountId.trim());
        
        // The encoded ID is followed directly by the literal 0 before the Password parameter, so
        // an ID of "A1" is sent as "ID=A10".
        url += "0&Password=";
        url += encodeParam(password.trim());
        return url;
    }

    /**
     * Form-encodes with UTF-8 via URLEncoder, so spaces become + and reserved characters become
     * %XX escapes; if UTF-8 were reported unsupported, the raw value would be returned instead.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
