/*
 * Queries the order records from et10231.php and parses the Big5 fixed-width reply into
 * OrderRecord5 objects in the shared TradeService.queryList. buildUrl sends function id "1231" in
 * the head and a two-character body made of the query type and "4". onResponse maps the raw codes
 * to Side, AccountType, PriceLimitType and OrderStatus, and builds a message for each record. It
 * reports to TradeService with request type 3.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class OrderRecordHandler implements RequestHandler {

    private final char queryType;
    private final String pass;
    private final String user;
    private final String broker;
    private final String city;

    /**
     * Clears the shared queryList, skipping it if null, and keeps queryType for the body that
     * buildUrl sends.
     */
    OrderRecordHandler(String user, String pass, String broker, String city, char queryType) {
        this.pass = pass;
        this.broker = broker;
        this.city = city;
        this.queryType = queryType;
        this.user = user;
        if (TradeService.queryList != null) {
            TradeService.queryList.clear();
        }
    }

    @Override
    public void onResponse(InputStream stream, int statusCode, String message) {
        String errorMsg = "";
        boolean success = false;
        byte[] body = null;

        try {
            // With no stream there is nothing to parse. Failure is reported once with the caller's
            // message and the method returns.
            if (stream == null) {
                if (TradeService.listener != null) {
                    TradeService.notifyListener(3, false, message);
                }
                return;
            }

            String raw = NetworkManager.getInstance().readStream(stream);
            String errCode = NetworkManager.getInstance().checkFunId(raw, "1231");
            errorMsg = errCode;

            // An empty reply is also treated as a failure, even when checkFunId reports no error
            // code.
            if (raw.length() <= 0 || errCode != "") {
                success = false;
                errorMsg = BrokerConfig.instance.translateError(errCode);
                if (TradeService.listener != null) {
                    TradeService.notifyListener(3, false, errorMsg);
                }
                return;
            }
            success = true;

            String decoded = NetworkManager.getInstance().stripHeader64(raw);
            body = decoded.getBytes("Big5");

            // The first four bytes hold the record count, so "0012" gives 12 records. Each record
            // is 94 bytes long, so record i starts at byte 4 + 94*i.
            int offset = 4;
            String lenStr = NetworkManager.getInstance().decodeBig5(body, 0, 4);
            int count = Integer.parseInt(lenStr);

            // The list is cleared again so that it holds only this reply's records.
            TradeService.queryList.clear();

            for (int i = 0; i < count; i++) {
                OrderRecord5 rec = new OrderRecord5();

                String typeStr = NetworkManager.getInstance().decodeBig5(body, offset, 1);
                offset++;
                char tradeType = typeStr.charAt(0);
                rec.recordType = tradeType;

                String saleTypeStr = NetworkManager.getInstance().decodeBig5(body, offset, 1);
                offset++;
                char saleType = saleTypeStr.charAt(0);

                // This is the same remap as in OrderInfoHandler: a type '3' record with sale code
                // '2' is handled as sale code '3'.
                if (tradeType == '3' && saleType == '2') {
                    saleType = '3';
                }

                String tradeDateStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 8);
                offset += 8;
                rec.tradeDate = BrokerConfig.instance.encodeRocDate(tradeDateStr);

                // A side byte of '0' later selects the subscription status instead of the usual
                // order states.
                String sideStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;
                char side = sideStr.charAt(0);

                String symbol = NetworkManager.getInstance().decodeBig5(body, offset + 0, 7);
                offset += 7;
                rec.symbol = symbol;

                String exchange = NetworkManager.getInstance().decodeBig5(body, offset + 0, 5);
                offset += 5;
                rec.exchange = exchange;

                String tradeCode = NetworkManager.getInstance().decodeBig5(body, offset + 0, 6);
                offset += 6;
                rec.code = tradeCode.trim();

                String orderNo = NetworkManager.getInstance().decodeBig5(body, offset + 0, 8);
                offset += 8;
                rec.orderNo = orderNo.trim();

                String bsStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;
                // Only an exact "B" maps to Side value 0. Every other byte maps to 1.
                boolean isBuy = bsStr.equals("B");
                rec.side = Side.fromValue(isBuy ? 0 : 1);

                String accTypeStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;
                char at = accTypeStr.charAt(0);
                int accBits;
                // Unknown account codes map to 0. Sale code '3' always overrides the mapping with
                // 3, so code '2' on an odd-lot record gives 3, not 2.
                switch (at) {
                    case '0': accBits = 0; break;
                    case '1': accBits = 1; break;
                    case '3': accBits = 1; break;
                    case '2': case '4': case '5': case '6':
                        accBits = 2; break;
                    case '7': accBits = 4; break;
                    case '8': accBits = 5; break;
                    default: accBits = 0;
                }
                if (saleType == '3') {
                    accBits = 3;
                }
                rec.accountType = AccountType.fromValue(accBits);

                String prcTypeStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;
                char pt = prcTypeStr.charAt(0);
                int priceBits;
                // Unknown price codes map to 0, and sale code '2' overrides the result with 3.
                // Type '3' records never reach that override, because the remap above already
                // changed their '2' to '3'.
                switch (pt) {
                    case '0': priceBits = 0; break;
                    case '1': priceBits = 2; break;
                    case '9': priceBits = 1; break;
                    case '5': priceBits = 4; break;
                    default: priceBits = 0;
                }
                if (saleType == '2') {
                    priceBits = 3;
                }
                rec.priceLimitType = PriceLimitType.fromValue(priceBits);

                String prcStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 7);
                offset += 7;
                int priceVal = 0;
                // Seven blanks mean no price, so 0 is stored without calling the parser.
                if (!prcStr.equals("       ")) {
                    try {
                        priceVal = Formatter.parseScaledInt(prcStr, 100);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                rec.price = priceVal;
                rec.priceDecimals = 0;

                String qtyStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 4);
                offset += 4;
                int qty = 0;
                try {
                    qty = Integer.parseInt(qtyStr.trim());
                } catch (Exception e) {
                    // ignore
                }
                rec.quantity = qty;

                String dealtStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 4);
                offset += 4;
                int dealtVal = 0;
                // Four blanks mean nothing was dealt. Text that fails to parse also leaves 0.
                if (!dealtStr.equals("    ")) {
                    try {
                        dealtVal = Integer.parseInt(dealtStr.trim());
                    } catch (Exception e) {
                        // ignore
                    }
                }
                rec.dealtQuantity = dealtVal;

                String delStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 4);
                offset += 4;
                int delVal = 0;
                try {
                    // Like the other quantities this field is trimmed; text that fails to parse
                    // leaves 0.
                    delVal = Integer.parseInt(delStr.trim());
                } catch (Exception e) {
                    // ignore
                }
                rec.deletedQuantity = delVal;

                // For example, dealt 0 and deleted 0 gives 1, while dealt 1000 gives 0.
                rec.openFlag = (rec.dealtQuantity <= 0) && (rec.deletedQuantity <= 0) ? 1 : 0;

                String dateStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 8);
                offset += 8;
                rec.entryDate = BrokerConfig.instance.encodeRocDate(dateStr);

                String tmStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 6);
                offset += 6;
                rec.timeMinutes = BrokerConfig.instance.parseMinutes(tmStr);
                rec.timeSeconds = BrokerConfig.instance.parseSeconds(tmStr);

                // The field is always consumed so later offsets stay aligned, but it is kept only
                // for type '3' records.
                String ec = NetworkManager.getInstance().decodeBig5(body, offset + 0, 4);
                offset += 4;
                if (tradeType == '3') {
                    rec.extraCode = ec;
                } else {
                    rec.extraCode = "";
                }

                String extraNumberStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 10);
                offset += 10;
                if (tradeType == '3') {
                    rec.extraNumber = extraNumberStr;
                } else {
                    rec.extraNumber = "";
                }

                String statStr = NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;
                char statusChar = statStr.charAt(0);
                // The status byte must be a digit. Anything else throws NumberFormatException,
                // which the IOException handler does not catch.
                rec.statusCode = Integer.parseInt(statStr);

                String errStr2 = NetworkManager.getInstance().decodeBig5(body, offset + 0, 5);
                offset += 5;
                // "00000" means the record has no error. Any other code is translated, and a
                // non-empty result marks the record ORDER_FAIL with that text as its message.
                String errMsg2 = errStr2.equals("00000") ? "" : errStr2;
                String recordMsg = BrokerConfig.instance.translateError(errMsg2.trim()).trim();

                // With no error text, side '0' gives SUBSCRIPT. Otherwise a status other than '2'
                // gives status 2. Status '2' then gives 10 if anything was dealt, else 5 if
                // anything was deleted, else 1. For example, status '2' with dealt 0 and deleted
                // 500 gives Delete_success and status 5.
                if (recordMsg.length() == 0) {
                    if (side != '0') {
                        if (statusChar != '2') {
                            recordMsg = Quadetec.getAppContext().getString(ResourceIds2.y_order_success);
                            rec.status = OrderStatus.fromValue(2);
                        } else if (rec.dealtQuantity > 0) {
                            recordMsg = Quadetec.getAppContext().getString(ResourceIds2.DEALT);
                            rec.status = OrderStatus.fromValue(10);
                        } else if (rec.deletedQuantity > 0) {
                            recordMsg = Quadetec.getAppContext().getString(ResourceIds2.Delete_success);
                            rec.status = OrderStatus.fromValue(5);
                        } else {
                            recordMsg = Quadetec.getAppContext().getString(ResourceIds2.ORDERING);
                            rec.status = OrderStatus.fromValue(1);
                        }
                    } else {
                        recordMsg = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
                        rec.status = OrderStatus.SUBSCRIPT;
                    }
                } else {
                    rec.status = OrderStatus.ORDER_FAIL;
                }
                rec.message = recordMsg;

                // skip the record's trailing byte
                NetworkManager.getInstance().decodeBig5(body, offset + 0, 1);
                offset++;

                TradeService.queryList.add(rec);
            }

        } catch (IOException e) {
            // UnsupportedEncodingException from getBytes lands here. The record count stays as
            // parsed so far and success may already be true.
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // Only a zero status code sends this final notification. The early-exit paths have already
        // notified.
        if (statusCode == 0) {
            if (TradeService.listener != null) {
                TradeService.notifyListener(3, success, errorMsg);
            }
        }
    }

    @Override
    public String buildUrl(List params) {
        String base = NetworkManager.getInstance().getServerUrl(0) + "et10231.php";

        params.add(new BasicNameValuePair("channel", "android-ap"));
        params.add(new BasicNameValuePair("format", "raw"));

        // The head has the same layout as OrderInfoHandler's, except for function id "1231" and
        // the 11-character tail ending in "2".
        String head = "000000000000000";
        if (broker != null && broker.length() > 0) {
            head = head + String.format("%-3s", broker);
        } else if (city != null && city.length() > 0) {
            head = head + String.format("%-3s", city);
        } else {
            head = head + "000";
        }

        head = head + String.format("2%-14s", user);
        head = head + String.format("%-16s", pass);
        head = head + "1231";
        head = head + "00000000002";
        params.add(new BasicNameValuePair("head", head));

        // The body is the query type character followed by "4", so query type '1' sends "14".
        String body = "";
        body += queryType;
        body += "4";
        params.add(new BasicNameValuePair("body", body));
        return base;
    }
}
