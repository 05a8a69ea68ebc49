/*
 * Fetches records for one account under request code 2510 and parses the fixed-width Big5 reply
 * into BrokerRecord rows in TradeService.holdingList, the same list that the 2550 request fills.
 * The constructor empties the list, buildUrl forms the query, and onResponse parses the reply and
 * reports through TradeService.notifyListener with event id 5. The reply starts with a 1-byte lead
 * and a 4-byte row count, plus an 8-character date when rows exist. Each row then takes 137 bytes
 * read in strict order; only code, name, market, quantity and balance are kept, and the other
 * fields are read just to move index.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class SettlementRequest implements RequestHandler {

    private final String accountNumber;
    private final String accountId;
    private final String branchCode;
    private final String fallbackBranchCode;
    /**
     * Placed in the request head by buildUrl and matched against the reply by checkFunId, so both
     * sides change together.
     */
    String requestCode = "2510";

    /**
     * Empties the shared holdingList when the request is created, so no rows from an earlier
     * request remain once this response is parsed. A null list is left as it is.
     */
    SettlementRequest(String accountNumber, String accountId, String branchCode, String fallbackBranchCode)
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
                    TradeService.notifyListener(5, rc, responseMsg );
                }
                return;
            }
            else{
                String resp = NetworkManager.getInstance().readStream(httpResponse);
                msg = NetworkManager.getInstance().checkFunId(resp, requestCode);
                // The reply is parsed only when it is non-empty and checkFunId returned an empty
                // message.
                if( resp.length() > 0 && msg == "" ){
                    rc = true;
                    // This reply has its header removed with stripHeader64, while the 2550 reply
                    // uses stripHeader65. The Big5 bytes make every width below a byte count.
                    String recv = NetworkManager.getInstance().stripHeader64(resp);
                    byte buf[] = recv.getBytes("Big5");
                    int index = 0;
                    // The single lead byte is read and discarded so that the row count starts at
                    // byte 1.
                    String s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;
                    s = NetworkManager.getInstance().decodeBig5(buf, index, 4); // Number of rows
                    index += 4;
                    int count = Integer.parseInt(s);

                    int len = (buf.length-11)/76;
                    // The date is read only when count is positive and is passed to
                    // BrokerConfig.instance.encodeRocDate. With a count of 0, nothing after the
                    // count is read.
                    if( count > 0 ){
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                        index += 8;

                        BrokerConfig.instance.encodeRocDate(s);
                    }

                    // Row i starts at byte 13 + 137*i when count is positive, so the second row (i
                    // = 1) starts at byte 150.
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
                        // Market is parsed with no fallback, unlike the numeric fields further on
                        // that default to 0.
                        bi.market = Integer.parseInt(s.trim());

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;

                        // The fourth 10-byte field after market becomes quantity. Commas are
                        // stripped, so "  1,000" gives 1000, and a blank or bad value yields 0.
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = s.replaceAll(",", "");
                        int volumOrig = 0;
                        try { volumOrig = Integer.parseInt(s.trim()); }catch(Exception ex){}
                        bi.quantity = volumOrig;
                        // Always 0 for rows from this reply.
                        bi.pendingQuantity = 0;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = s.replaceAll(",", "");
                        int l = 0;
                        try { l = Integer.parseInt(s.trim()); }catch(Exception ex){}

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;

                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;

                        // The second 10-byte field after the single-byte field becomes balance,
                        // with the same comma stripping and fallback to 0.
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = s.replaceAll(",", "");
                        int balance = 0;
                        try { balance = Integer.parseInt(s.trim()); }catch(Exception ex){}
                        bi.balance = balance;

                        // The remaining 50 bytes of the row are read and discarded only to move
                        // index to the start of the next row.
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 7);
                        index += 7;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                        index += 10;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;
                        s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                        index += 1;
                        // Looked up from the parsed code, so it must come after bi.code is set.
                        bi.codeLimit = TradeService.getCodeLimit(bi.code);

                        // Rows with a zero quantity are skipped. Because a blank or unparsable
                        // quantity becomes 0, such rows are skipped too.
                        if (bi.quantity != 0){
                            TradeService.holdingList.add(bi);
                        }
                    }
                }
                else{
                    msg = BrokerConfig.instance.translateError(msg);
                    if( TradeService.listener != null ){
                        TradeService.notifyListener(5, rc, msg );
                    }
                    return;
                }
            }
        } catch (IOException e) {
            // This also covers UnsupportedEncodingException from getBytes("Big5"), which is an
            // IOException.
            msg = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }

        // This notice follows a completed parse and is sent only when responseCode is 0.
        if(responseCode == 0){
            if( TradeService.listener != null ){
                TradeService.notifyListener(5, rc, msg );
            }
        }
    }

    @Override
    public String buildUrl(List tokens) {
        String url = NetworkManager.getInstance().getServerUrl(0);
        // The head layout is the same as in the 2550 request; only the program name, the request
        // code and the body differ.
        url += "etcgi.php?channel=android-ap" + "&program=et10251" + "&head=" + "000000" + "000000000";

        // Prefers branchCode, then fallbackBranchCode, and otherwise uses "000". %-3s pads with
        // trailing spaces, so "7" becomes "7  ".
        if (branchCode != null && branchCode.length() > 0)
            url += String.format("%-3s", branchCode);
        else if (fallbackBranchCode != null && fallbackBranchCode.length() > 0)
            url += String.format("%-3s", fallbackBranchCode);
        else url += "000";

        // "2" plus the account number padded to 15 characters, then the account id padded to 16.
        // The padding spaces become '+' after URL encoding.
        url += URLEncoder.encode(String.format("2%-14s", accountNumber));
        url += URLEncoder.encode(String.format("%-16s", accountId));
        url += requestCode;
        url += "00000000000";

        url += "&body=";
        // Here the body is the literal "000", appended without padding or URL encoding.
        url += "000";
        return url;
    }
}
