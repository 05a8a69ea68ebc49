/*
 * Sends an order request built from the static OrderForm fields and records the date and time from
 * the reply. buildUrl picks et10114.php when OrderForm.orderSymbol is non-empty and et10111.php
 * otherwise. It packs a fixed-width head and body and sends the body both as "body" and as "data",
 * along with a signature from SafetyStore. OrderForm must be filled before buildUrl runs.
 * onResponse puts one StatusRecord into TradeService.resultList and reports with request type 2.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class StatusQueryHandler implements RequestHandler {

    private final String user;
    private final String pass;
    private final String broker;
    private final String city;

    /**
     * Unlike the other handlers, this constructor leaves the shared list alone. resultList is
     * cleared only after a reply passes the error check.
     */
    StatusQueryHandler(String user, String pass, String broker, String city) {
        this.pass = pass;
        this.broker = broker;
        this.city = city;
        this.user = user;
    }

    @Override
    public void onResponse(InputStream stream, int statusCode, String message) {
        String errorMsg = "";
        byte[] bytes = null;
        boolean success = false;

        try {
            if (stream == null) {
                if (TradeService.listener != null) {
                    TradeService.notifyListener(2, false, message);
                }
                return;
            }

            String raw = NetworkManager.getInstance().readStream(stream);
            // No function id is passed here, unlike the other handlers. Any error code returned is
            // translated and reported as a failure.
            errorMsg = NetworkManager.getInstance().checkFunId(raw, "");

            if (errorMsg != "") {
                errorMsg = BrokerConfig.instance.translateError(errorMsg);
                if (TradeService.listener != null) {
                    TradeService.notifyListener(2, false, errorMsg);
                }
                return;
            }
            success = true;

            String decoded = NetworkManager.getInstance().stripHeader65(raw);
            bytes = decoded.getBytes("Big5");

            TradeService.resultList.clear();

            StatusRecord rec = new StatusRecord();
            // The reply holds an 8-byte date at byte 0, a 6-byte time at byte 8 and four more
            // bytes at byte 14. Only one record is ever produced.
            String dateStr = NetworkManager.getInstance().decodeBig5(bytes, 0, 8);
            rec.date = BrokerConfig.instance.encodeRocDate(dateStr);

            String tmStr = NetworkManager.getInstance().decodeBig5(bytes, 8, 6);
            rec.timeMinutes = BrokerConfig.instance.parseMinutes(tmStr);
            rec.timeSeconds = BrokerConfig.instance.parseSeconds(tmStr);

            // the trailing four bytes are read and ignored
            NetworkManager.getInstance().decodeBig5(bytes, 14, 4);

            TradeService.resultList.add(rec);

        } catch (IOException e) {
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        if (statusCode == 0 && TradeService.listener != null) {
            TradeService.notifyListener(2, success, errorMsg);
        }
    }

    @Override
    public String buildUrl(List params) {
        String base;
        if (OrderForm.orderSymbol.length() > 0) {
            base = NetworkManager.getInstance().getServerUrl(0) + "et10114.php";
        } else {
            base = NetworkManager.getInstance().getServerUrl(0) + "et10111.php";
        }

        params.add(new BasicNameValuePair("channel", "android-ap"));
        params.add(new BasicNameValuePair("format", "raw"));

        String head = "000000000000000";
        if (broker != null && broker.length() > 0) {
            head += String.format("%-3s", broker);
        } else if (city != null && city.length() > 0) {
            head += String.format("%-3s", city);
        } else {
            head += "000";
        }

        head += String.format("2%-14s", user);
        head += String.format("%-16s", pass);

        // The function id is "1114" when there is a symbol. Otherwise accountType 3 gives "1113"
        // before orderLevel is checked, so accountType 3 with orderLevel 3 still sends "1113".
        if (OrderForm.orderSymbol.length() > 0) {
            head += "1114";
        } else {
            if (OrderForm.accountType == 3) {
                head += "1113";
            } else if (OrderForm.orderLevel == 3) {
                head += "1112";
            } else {
                head += "1111";
            }
        }

        head = head + "0000000000";
        params.add(new BasicNameValuePair("head", head));

        // The body starts with "2" and the formatted orderType, then "0" when orderStatus is 1 and
        // "1" otherwise.
        String body = "2" + BrokerConfig.instance.formatRocDate(OrderForm.orderType);
        if (OrderForm.orderStatus == 1) {
            body += "0";
        } else {
            body += "1";
        }

        // The account is padded to 7 and the trade code to 6. Side 0 is sent as "B" and any other
        // value as "S".
        body += String.format("%-7s", OrderForm.accountNo);
        body += String.format("%-6s", OrderForm.tradeCode);
        body += OrderForm.side == 0 ? "B" : "S";

        // With a symbol, only one character follows: "1" for accountType 0 and "2" otherwise.
        // Without a symbol, an account code and a price-level code are added. An accountType or
        // orderLevel value not handled below adds no character and makes the body one character
        // shorter.
        if (OrderForm.orderSymbol.length() > 0) {
            if (OrderForm.accountType == 0) body += "1";
            else body += "2";
        } else {
            if (OrderForm.accountType == 0 || OrderForm.accountType == 3) {
                body += "0";
            } else if (OrderForm.accountType == 1) {
                body += "3";
            } else if (OrderForm.accountType == 2) {
                body += "4";
            } else if (OrderForm.accountType == 4) {
                body += "7";
            } else if (OrderForm.accountType == 5) {
                body += "8";
            }

            if (OrderForm.orderLevel == 2 || OrderForm.orderLevel == 3) {
                body += "0";
            } else if (OrderForm.orderLevel == 0) {
                body += "9";
            } else if (OrderForm.orderLevel == 1) {
                body += "1";
            } else if (OrderForm.orderLevel == 4) {
                body += "5";
            }
        }

        // orderPrice is split into whole and hundredths parts, so 12345 becomes "0123.45". The
        // quantity is zero-padded to 4, so 5 becomes "0005", and values above 9999 widen the
        // field.
        body += String.format("%04d.%02d", OrderForm.orderPrice/100, OrderForm.orderPrice%100);
        body += String.format("%04d", OrderForm.orderQuantity);
        // After 15 blanks, the symbol is right-aligned in 4 characters when present. Then come 10
        // blanks and "001001".
        body = body + "               ";
        if (OrderForm.orderSymbol.length() > 0) {
            body += String.format("%4s", OrderForm.orderSymbol);
        }
        body = body + "          ";
        body = body + "001001";

        params.add(new BasicNameValuePair("body", body));
        params.add(new BasicNameValuePair("ca", "Y"));
        params.add(new BasicNameValuePair("data", body));

        // The signature is taken over the finished body, so any change to the body has to come
        // before this call.
        String sig = SafetyStore.getInstance().fetchRemoteText(body);
        params.add(new BasicNameValuePair("signature", sig));
        return base;
    }
}
