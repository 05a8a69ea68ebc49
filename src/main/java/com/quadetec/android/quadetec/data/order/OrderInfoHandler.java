/*
 * Fetches the order list for the account from et10202.php and turns the reply into OrderInfo
 * entries in the shared TradeService.pendingList. buildUrl adds the channel, format and
 * fixed-width "head" parameters to the caller's list. onResponse then checks the reply for
 * function id "1242", decodes its Big5 fixed-width body record by record and reports the outcome
 * to TradeService with request type 4. The constructor and onResponse both clear pendingList, so
 * the list holds only what the latest reply produced.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class OrderInfoHandler implements RequestHandler {

    private final String user;
    private final String pass;
    private final String broker;
    private final String city;

    /**
     * Clearing the shared pendingList here means it stays empty from the moment the handler is
     * built until onResponse refills it. A null list is skipped.
     */
    OrderInfoHandler(String user, String pass, String broker, String city) {
        this.pass = pass;
        this.broker = broker;
        this.city = city;
        this.user = user;
        if (TradeService.pendingList != null) {
            TradeService.pendingList.clear();
        }
    }

    @Override
    public void onResponse(InputStream stream, int statusCode, String message) {
        byte[] bytes = null;
        String errorMsg = "";
        boolean success = false;

        try {
            // A null stream means there is no body to parse. The caller's message is reported as a
            // failure and the method returns early, so the notification at the end is not sent a
            // second time.
            if (stream == null) {
                if (TradeService.listener != null) {
                    TradeService.notifyListener(4, false, message);
                }
                return;
            }

            String raw = NetworkManager.getInstance().readStream(stream);
            // The reply is checked against the same function id "1242" that buildUrl puts in the
            // head. Any error code returned is translated by BrokerConfig and reported as a
            // failure.
            String errCode = NetworkManager.getInstance().checkFunId(raw, "1242");
            errorMsg = errCode;

            if (errCode != "") {
                success = false;
                errorMsg = BrokerConfig.instance.translateError(errorMsg);
                if (TradeService.listener != null) {
                    TradeService.notifyListener(4, false, errorMsg);
                }
                return;
            }
            success = true;

            String decoded = NetworkManager.getInstance().stripHeader65(raw);
            // The text is re-encoded to Big5 so that every width and offset below counts bytes,
            // not Java chars.
            bytes = decoded.getBytes("Big5");

            // The first three bytes hold the record count as decimal text, so "002" gives two
            // records. Text that is not a number throws NumberFormatException, which the
            // IOException handler below does not catch.
            String lenStr = NetworkManager.getInstance().decodeBig5(bytes, 0, 3);
            int count = Integer.parseInt(lenStr);

            if (TradeService.pendingList != null) {
                TradeService.pendingList.clear();
            }

            // Each record takes 1+7+6+8+1+1+1+7+12+12+6+1 = 63 bytes, so record i starts at byte 3
            // + 63*i; for example, the second record starts at 66.
            int offset = 3;
            // lotBits starts at 0, so an unknown lot code in the first record yields 0.
            int lotBits = 0;
            for (int i = 0; i < count; i++) {
                OrderInfo info = new OrderInfo();

                String typeStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 1);
                offset++;
                char tradeType = typeStr.charAt(0);
                info.recordType = tradeType;

                String symbol = NetworkManager.getInstance().decodeBig5(bytes, offset, 7);
                offset += 7;
                info.symbol = symbol;

                String code = NetworkManager.getInstance().decodeBig5(bytes, offset, 6);
                offset += 6;
                info.code = code.trim();

                String account = NetworkManager.getInstance().decodeBig5(bytes, offset, 8);
                offset += 8;
                info.account = account.trim();

                String saleTypeStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 1);
                offset++;
                char saleType = saleTypeStr.charAt(0);

                // Type '3' records with sale code '2' are treated as sale code '3', so they get
                // the "興零" description rather than the one for code '2'.
                if (tradeType == '3' && saleType == '2') {
                    saleType = '3';
                }

                String bsStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 1);
                offset++;
                char bs = bsStr.charAt(0);

                String lotStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 1);
                offset++;
                char lot = lotStr.charAt(0);

                // An unknown lot code leaves lotBits unchanged; in the second and later records
                // that is the lot value chosen for the previous record.
                switch (lot) {
                    case '0': lotBits = 0; break;
                    case '1': lotBits = 1; break;
                    case '3': lotBits = 1; break;
                    case '2': case '4': case '5': case '6':
                        lotBits = 2; break;
                    case '7': lotBits = 4; break;
                    case '8': lotBits = 5; break;
                    default:
                        // any other code keeps the value left from the previous record
                        break;
                }

                // The switch below can only produce lotBits values 0, 1, 2, 4 and 5, and each has
                // a case. lotDesc stays "" only for sale codes other than '1', '2' and '3'.
                String lotDesc = "";
                if (saleType == '1') {
                    switch (lotBits) {
                        case 0:
                            lotDesc = (tradeType == '3')
                                    ? "興櫃"
                                    : Quadetec.getAppContext().getString(ResourceIds2.Stock_now);
                            break;
                        case 1:
                            lotDesc = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1);
                            break;
                        case 2:
                            lotDesc = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2);
                            break;
                        case 4:
                            lotDesc = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1D);
                            break;
                        case 5:
                            lotDesc = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2D);
                            break;
                    }
                }
                // saleType holds a single value, so at most one of these three blocks sets
                // lotDesc.
                if (saleType == '3') {
                    if (tradeType == '3') {
                        lotDesc = "興零";
                    } else {
                        lotDesc = Quadetec.getAppContext().getString(ResourceIds2.ODDLOT);
                    }
                }
                if (saleType == '2') {
                    lotDesc = Quadetec.getAppContext().getString(ResourceIds2.after);
                }

                // Any side byte other than 'B' is described as a sell.
                info.description = bs == 'B'
                        ? lotDesc + Quadetec.getAppContext().getString(ResourceIds2.buy)
                        : lotDesc + Quadetec.getAppContext().getString(ResourceIds2.sell);

                String prcStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 7);
                offset += 7;
                int priceVal = 0;
                if (!prcStr.equals("          ")) {
                    try {
                        // If parsing fails, priceVal stays 0. The price is then stored as the
                        // decimal text of that integer.
                        priceVal = Formatter.parseScaledInt(prcStr, 100);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                info.price = String.valueOf(priceVal);

                String qtyStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 12);
                offset += 12;
                int qty = 0;
                try {
                    // The 12-byte quantity is trimmed before parsing, and text that fails to parse
                    // leaves 0.
                    qty = Integer.parseInt(qtyStr.trim());
                } catch (Exception e) {
                    // ignore
                }
                info.quantity = qty;
                info.remaining = "0";

                String dealtStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 12);
                offset += 12;
                int dealt = 0;
                try {
                    dealt = Integer.parseInt(dealtStr.trim());
                } catch (Exception e) {
                    // ignore
                }
                info.dealtQuantity = dealt;
                info.frozenQuantity = 0;

                // The 6-byte time field is split by BrokerConfig into a minutes value and a
                // seconds value.
                String tmStr = NetworkManager.getInstance().decodeBig5(bytes, offset, 6);
                offset += 6;
                info.timeMinutes = BrokerConfig.instance.parseMinutes(tmStr);
                // The seconds are stored on the record only and do not touch lotBits.
                info.timeSeconds = BrokerConfig.instance.parseSeconds(tmStr);

                // This one byte is read but not used. It only moves offset on to the start of the
                // next record.
                NetworkManager.getInstance().decodeBig5(bytes, offset, 1);
                offset++;

                info.market = "";
                info.branch = "";
                info.remark = "";
                info.memo = "";
                info.todayFlag = 0;

                info.detailFlag = 0;
                if (info.detailFlag == 1) {
                    info.detailPrice = 0;
                    info.detailQuantity = 0;
                    info.detailAmount = 0;
                }

                info.note = "";
                // This overwrites the "0" set earlier, so each record ends up with an empty
                // remaining value.
                info.remaining = "";

                TradeService.pendingList.add(info);
            }

        } catch (IOException e) {
            // String.getBytes("Big5") can throw UnsupportedEncodingException, which is an
            // IOException. When the exception has no message, its toString() is reported instead.
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // Only a zero status code triggers this final notification. The early returns above have
        // already sent their own notification.
        if (statusCode == 0) {
            if (TradeService.listener != null) {
                TradeService.notifyListener(4, success, errorMsg);
            }
        }
    }

    @Override
    public String buildUrl(List params) {
        String base = NetworkManager.getInstance().getServerUrl(0) + "et10202.php";

        params.add(new BasicNameValuePair("channel", "android-ap"));
        params.add(new BasicNameValuePair("format", "raw"));

        // The head is 15 zeros, then a 3-character branch field, then "2" plus the user padded to
        // 14, the password padded to 16, the function id and 10 zeros. With inputs that fit, that
        // totals 63 characters. The branch field uses broker if present, otherwise city, otherwise
        // "000"; for example, broker "12" becomes "12 ". %-Ns pads but does not truncate, so
        // longer values make the head longer.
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
        head = head + "1242";
        head = head + "0000000000";
        params.add(new BasicNameValuePair("head", head));
        return base;
    }
}
