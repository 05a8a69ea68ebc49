/*
 * Sends a signed order as an HTTP form and turns the reply into one StatusRecord in
 * TradeService.resultList, reporting through listener event 1. buildUrl picks the endpoint and
 * assembles fixed-width head and body strings from the static OrderForm fields, then signs the
 * body through SafetyStore. onResponse reads the raw reply, checks its function status and decodes
 * a Big5 date and time at fixed offsets.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SignedFormRequest implements RequestHandler {
    private final String accountId;
    private final String clientToken;
    private final String branchCode;
    private final String fallbackBranchCode;

    SignedFormRequest(String accountId, String clientToken, String branchCode, String fallbackBranchCode) {
        this.accountId = accountId;
        this.clientToken = clientToken;
        this.branchCode = branchCode;
        this.fallbackBranchCode = fallbackBranchCode;
    }

    @Override
    public void onResponse(InputStream result, int id, String msg) {
        boolean success = false;

        try {
            // A null stream reports failure with the caller's msg, whatever the id.
            if (result == null) {
                if (TradeService.listener != null) {
                    TradeService.notifyListener(1, success, msg);
                }
                return;
            }
            String output = NetworkManager.getInstance().readStream(result);
            // An empty result from checkFunId means the reply is accepted; anything else is
            // translated through BrokerConfig and reported at once as a failure, also regardless
            // of id.
            msg = NetworkManager.getInstance().checkFunId(output, "");
            if (msg == "") {
                success = true;
                output = NetworkManager.getInstance().stripHeader64(output);
                // Offsets count Big5 bytes of the stripped text: 8 bytes of date at offset 0, then
                // 6 bytes of time at offset 8, split into minutes and seconds.
                byte[] buf = output.getBytes("Big5");
                TradeService.resultList.clear();
                StatusRecord sr = new StatusRecord();
                String s = NetworkManager.getInstance().decodeBig5(buf, 0, 8);
                sr.date = BrokerConfig.instance.encodeRocDate(s);
                s = NetworkManager.getInstance().decodeBig5(buf, 8, 6);
                sr.timeMinutes = BrokerConfig.instance.parseMinutes(s);
                sr.timeSeconds = BrokerConfig.instance.parseSeconds(s);
                s = NetworkManager.getInstance().decodeBig5(buf, 14, 4);
                TradeService.resultList.add(sr);
                success = true;
            } else {
                msg = BrokerConfig.instance.translateError(msg);
                if (TradeService.listener != null) {
                    TradeService.notifyListener(1, success, msg);
                }
                return;
            }
        } catch (IOException ex) {
            // An I/O failure falls through to the final notification, with the exception text as
            // the message.
            msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            ex.printStackTrace();
        }
        // Only this path checks id; the early returns above always notify.
        if (id == 0 && TradeService.listener != null) {
            TradeService.notifyListener(1, success, msg);
        }
    }

    @Override
    public String buildUrl(List params) {
        String url = NetworkManager.getInstance().getServerUrl(0);
        if (OrderForm.orderSymbol.length() > 0)
            url = url + "et10114.php";
        else
            url = url + "et10111.php";
        String body;
        String head;

        params.add(new BasicNameValuePair("channel", "android-ap"));
        params.add(new BasicNameValuePair("format", "raw"));

        // head starts with 15 zeros and a 3-character branch, left-aligned and space-padded, so
        // branch 12 gives "12 "; with no branch the three characters are 000.
        if (branchCode != null && branchCode.length() > 0)
            head = "000000000000000" + String.format("%-3s", branchCode);
        else if (fallbackBranchCode != null && fallbackBranchCode.length() > 0)
            head = "000000000000000" + String.format("%-3s", fallbackBranchCode);
        else
            head = "000000000000000" + "000";

        // Next come "2" plus the account padded to 14, the token padded to 16, a 4-digit function
        // code chosen in the order symbol, market 3, currency 3, and then 10 zeros, for 63
        // characters when the account and token fit their widths.
        head += String.format("2%-14s", accountId);
        head += String.format("%-16s", clientToken);
        if (OrderForm.orderSymbol.length() > 0) {
            head += "1114";
        } else if (OrderForm.market == 3) {
            head += "1113";
        } else if (OrderForm.currency == 3) {
            head += "1112";
        } else {
            head += "1111";
        }
        head += "0000000000";
        params.add(new BasicNameValuePair("head", head));

        // body starts with "1" and the formatted order date, then 0 when orderSeq is 1 and 1
        // otherwise, the account padded to 7, the trade code padded to 6, and B for side 0 or S
        // for any other side.
        body = "1" + BrokerConfig.instance.formatRocDate(OrderForm.orderType);
        if (OrderForm.orderSeq == 1) {
            body += "0";
        } else {
            body += "1";
        }
        body += String.format("%-7s", OrderForm.accountNo);
        body += String.format("%-6s", OrderForm.tradeCode);
        body += (OrderForm.side == 0 ? "B" : "S");
        // With a symbol, only a market digit follows (1 for market 0, else 2). Without one, a
        // market digit and a currency digit follow, and values outside the mapped ones append
        // nothing.
        if (OrderForm.orderSymbol.length() > 0) {
            if (OrderForm.market == 0) {
                body += "1";
            } else {
                body += "2";
            }
        } else {
            if (OrderForm.market == 0 || OrderForm.market == 3) {
                body += "0";
            } else if (OrderForm.market == 1) {
                body += "3";
            } else if (OrderForm.market == 2) {
                body += "4";
            } else if (OrderForm.market == 4) {
                body += "7";
            } else if (OrderForm.market == 5) {
                body += "8";
            }
            if (OrderForm.currency == 2) {
                body += "0";
            } else if (OrderForm.currency == 0) {
                body += "9";
            } else if (OrderForm.currency == 1) {
                body += "1";
            } else if (OrderForm.currency == 4) {
                body += "5";
            }
        }
        // orderPrice is in hundredths, so 12345 becomes 0123.45; quantity 50 becomes 0050.
        body += String.format("%04d.%02d", OrderForm.orderPrice / 100, OrderForm.orderPrice % 100);
        body += String.format("%04d", OrderForm.orderQuantity);
        body += "               ";
        if (OrderForm.orderSymbol.length() > 0) {
            body += String.format("%4s", OrderForm.orderSymbol);
        }
        body += "          ";
        body += "001001";
        params.add(new BasicNameValuePair("body", body));

        // The same body is sent as data and is the text passed to SafetyStore to get the
        // signature.
        params.add(new BasicNameValuePair("ca", "Y"));
        params.add(new BasicNameValuePair("data", body));
        String signature = SafetyStore.getInstance().fetchRemoteText(body);
        params.add(new BasicNameValuePair("signature", signature));

        return url;
    }
}
