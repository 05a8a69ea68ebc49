/*
 * Fetches records for one account under request code 2550 and parses the fixed-width Big5 reply
 * into BrokerRecord rows in the shared TradeService.holdingList. The constructor empties that
 * list, and buildUrl produces the query. onResponse is the callback that fills the list and
 * reports the outcome through TradeService.notifyListener with event id 14. Each row occupies 94
 * bytes after a 4-byte row count, and the rows are read strictly in order by advancing index, so
 * changing any field width shifts every later field.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class ClearingRequest implements RequestHandler {

    private final String accountNumber;
    private final String accountId;
    private final String branchCode;
    private final String fallbackBranchCode;
    /**
     * Used twice: buildUrl places it in the request head, and onResponse passes it to checkFunId
     * to match it against the reply.
     */
    String requestCode = "2550";

    /**
     * Clears the shared holdingList as soon as the request is created, so rows from an earlier
     * request that uses the same list are gone before this response fills it. A null list is left
     * as it is.
     */
    ClearingRequest(String accountNumber, String accountId, String branchCode, String fallbackBranchCode)
    {
        this.accountNumber = accountNumber;
        this.accountId = accountId;
        this.branchCode = branchCode;
        this.fallbackBranchCode = fallbackBranchCode;

        if (TradeService.holdingList != null) {
            TradeService.holdingList.clear();
        }
    }

    @Override
    public void onResponse(InputStream httpResponse, int responseCode, String responseMsg){

        boolean rc = false;
        String msg = "";

        try{
            if(httpResponse == null){
                if( TradeService.listener != null ){
                    TradeService.notifyListener(14, rc, responseMsg );
                }
                return;
            }
            else{
                String resp = NetworkManager.getInstance().readStream(httpResponse);
                msg = NetworkManager.getInstance().checkFunId(resp, requestCode);
                // The reply is parsed only when it is non-empty and checkFunId returned an empty
                // message. Any other message goes to the error branch below.
                if( resp.length() > 0 && msg == "" ){
                    rc = true;
                    // After stripHeader65 the payload starts with the row count. It is turned into
                    // Big5 bytes so that the fixed widths below count bytes, not characters.
                    String recv = NetworkManager.getInstance().stripHeader65(resp);
                    byte buf[] = recv.getBytes("Big5");
                    int index = 0;
                    String s = NetworkManager.getInstance().decodeBig5(buf, index, 4); // Number of rows
                    index += 4;
                    int count = Integer.parseInt(s);

                    // Row i begins at byte 4 + 94*i, so the third row (i = 2) starts at byte 192.
                    // Reads whose value is not stored still advance index, which keeps the later
                    // fields aligned.
                    for( int i = 0; i < count; i++ ){
                        BrokerRecord bi = new BrokerRecord();

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 6); // product id
                        index += 6;
                        bi.code = s.trim();

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                        index += 8;
                        bi.name = s.trim();

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1); // market
                        index += 1;
                        // Market, quantity, balance, amount, total and flag are parsed with no
                        // fallback. A blank or non-numeric value throws NumberFormatException,
                        // which ends the loop with rc false, and rows added before that stay in
                        // holdingList.
                        bi.market = Integer.parseInt(s.trim());

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 12);
                        index += 12;
                        int volum = Integer.parseInt(s.trim());
                        bi.quantity = volum;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 12).trim();
                        index += 12;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 12);
                        index += 12;
                        s = s.trim();
                        // Commas are removed before parsing, so "1,234" becomes 1234.
                        bi.balance = Integer.parseInt(s.replaceAll(",", ""));

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 7);
                        index += 7;
                        s = s.trim();
                        s = s.replaceAll(",", "");
                        int volumCtrct = 0;
                        try { volumCtrct = Integer.parseInt(s.trim()); }catch(Exception ex){}

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = s.trim();
                        s = s.replaceAll(",", "");
                        int cost = 0;
                        // Unlike most fields in the row, a cost that fails to parse falls back to
                        // 0 instead of ending the loop.
                        try { cost = Integer.parseInt(s.trim()); }catch(Exception ex){}
                        bi.cost = cost;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        bi.amount = Integer.parseInt(s.trim());

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 12);
                        index += 12;
                        bi.total = Integer.parseInt(s.trim());

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;
                        bi.flag = Integer.parseInt(s);

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;

                        // Looked up from the parsed code, so it must run after bi.code is set.
                        bi.codeLimit = TradeService.getCodeLimit(bi.code);

                        // Rows with a zero quantity are dropped, so holdingList can end up with
                        // fewer entries than count.
                        if (bi.quantity != 0){
                            TradeService.holdingList.add(bi);
                        }
                    }
                }
                else{
                    msg = BrokerConfig.instance.translateError(msg);
                    if( TradeService.listener != null ){
                        TradeService.notifyListener(14, rc, msg );
                    }
                    return;
                }
            }
        } catch (IOException e) {
            // This also covers UnsupportedEncodingException from getBytes("Big5"), because that
            // class is an IOException.
            msg = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // The message from the failed parse is reported with rc false, and only when
            // responseCode is 0.
            rc = false;
            msg = String.valueOf(e.getMessage());
            e.printStackTrace();
        }

        if(responseCode == 0){
            if( TradeService.listener != null ){
                TradeService.notifyListener(14, rc, msg );
            }
        }
    }

    @Override
    public String buildUrl(List tokens) {
        // Builds the query as a head of fifteen zeros, a 3-character branch field, the two account
        // fields, the request code and eleven zeros, followed by a fixed body.
        String url = NetworkManager.getInstance().getServerUrl(0);
        url += "etcgi.php?channel=android-ap" + "&program=et10255" + "&head=" + "000000" + "000000000";

        // Prefers branchCode, then fallbackBranchCode, and otherwise uses "000". The %-3s format
        // pads short codes with trailing spaces, so "12" becomes "12 ", but it does not cut longer
        // codes.
        if (branchCode != null && branchCode.length() > 0)
            url += String.format("%-3s", branchCode);
        else if (fallbackBranchCode != null && fallbackBranchCode.length() > 0)
            url += String.format("%-3s", fallbackBranchCode);
        else url += "000";

        // The account number is prefixed with 2 and padded to 15 characters. For example, "12345"
        // gives "212345" followed by nine spaces, which URL encoding turns into '+' signs.
        url += URLEncoder.encode(String.format("2%-14s", accountNumber));
        url += URLEncoder.encode(String.format("%-16s", accountId));
        url += requestCode;
        url += "00000000000";

        url += "&body=";
        // The body is "100A" padded with spaces to 20 characters and then URL-encoded.
        url += URLEncoder.encode(String.format("%-20s", "100A"));
        return url;
    }
}
