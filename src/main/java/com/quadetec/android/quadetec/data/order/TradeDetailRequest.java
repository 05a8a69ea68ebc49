/*
 * Fetches order detail rows for one account under code 1208 and parses the fixed-width Big5 reply
 * into OrderInfo entries in the shared TradeService.pendingList. The list ends with a summary row
 * that carries the summed net amount. The constructor empties the list, buildUrl forms the query,
 * and onResponse parses the reply and reports through TradeService.notifyListener with event id
 * 11. Each row is 117 bytes after a 4-byte count and is read in strict order. Both the order-type
 * character and a later numeric field write the local mkt, which picks the label prefix taken from
 * app string resources.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class TradeDetailRequest implements RequestHandler {

    private final String accountNumber;
    private final String accountId;
    private final String branchCode;
    private final String fallbackBranchCode;

    /**
     * Empties the shared pendingList when the request is created. A null list is left as it is.
     */
    TradeDetailRequest(String accountNumber, String accountId, String branchCode, String fallbackBranchCode)
    {
        this.accountNumber = accountNumber;
        this.accountId = accountId;
        this.branchCode = branchCode;
        this.fallbackBranchCode = fallbackBranchCode;

        if (TradeService.pendingList != null) {
            TradeService.pendingList.clear();
        }
    }

    @Override
    public void onResponse(InputStream httpResponse, int responseCode, String responseMsg){

        boolean rc = false;
        String msg = "";
        try{
            if(httpResponse == null){
                if( TradeService.listener != null ){
                    TradeService.notifyListener(11, rc, responseMsg );
                }
                return;
            }
            else{
                String recv = NetworkManager.getInstance().readStream(httpResponse);
                msg = NetworkManager.getInstance().checkFunId(recv, "1208");
                // Any non-empty message from checkFunId for code 1208 is translated, reported with
                // rc false, and ends processing before anything is parsed.
                if( msg != "" ){
                    msg = BrokerConfig.instance.translateError(msg);
                    if( TradeService.listener != null ){
                        TradeService.notifyListener(11, rc, msg );
                    }
                    return;
                }
                rc = true;
                // stripHeader64 leaves the 4-byte row count first. The Big5 bytes make each width
                // below a byte count.
                recv = NetworkManager.getInstance().stripHeader64(recv);
                byte buf[] = recv.getBytes("Big5");
                int index = 0;
                String s = NetworkManager.getInstance().decodeBig5(buf, index, 4);
                index += 4;
                int count = Integer.parseInt(s);
                int len = (buf.length-4)/(5+(6+8+1+1+1+1+8+8+8+8+8+10+10+8+8+8+8+8+1+1));
                // The list is cleared again right before filling, so it holds only this reply's
                // rows plus the summary row.
                if( TradeService.pendingList != null ){
                    TradeService.pendingList.clear();
                }

                // totalPL collects each row's net amount in a long. mkt is declared outside the
                // loop, so its value survives from one row to the next.
                long totalPL = 0;
                int mkt = 0;

                // Row i starts at byte 4 + 117*i, so the fourth row (i = 3) starts at byte 355.
                for( int i = 0; i < count; i++ ){
                    OrderInfo oi = new OrderInfo();

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 5);
                    index += 5;
                    // The serial number is stored untrimmed, so it keeps all 5 characters
                    // including any padding.
                    oi.serialNo = s;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 6);
                    index += 6;
                    oi.stockCode = s.trim();

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    oi.stockName = s.trim();

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;
                    // The market character is stored on the order, and when it is '3' it swaps the
                    // resource-based prefixes below for literal text.
                    char mktID = s.charAt(0);
                    oi.marketId = mktID;

                    //Serial Market
                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;
                    char serialMkt =s.charAt(0);

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;
                    char bs = s.charAt(0);

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;
                    char orderType = s.charAt(0);

                    // an unrecognised order type keeps the previous value of mkt
                    switch(orderType){
                        case '0':
                            mkt = 0;
                            break;
                        case '1':
                            mkt = 1;
                            break;
                        case '2':
                            mkt = 2;
                            break;
                        case '3':
                            mkt = 1;
                            break;
                        case '4':
                            mkt = 2;
                            break;
                        case '5':
                            mkt = 2;
                            break;
                        case '6':
                            mkt = 2;
                            break;
                        case '7':
                            mkt = 4;
                            break;
                        case '8':
                            mkt = 5;
                            break;
                    }

                    String prefix = "";

                    // With serialMkt '1' the prefix depends on mkt, while '3' and '2' set their
                    // own prefix and any other value leaves it empty. For example, serialMkt '1'
                    // with order type '4' gives mkt 2 and the FINANCE_2 string.
                    if (serialMkt == '1'){
                        switch (mkt){
                            case 0:
                                prefix = (mktID == '3')?("興櫃"):(Quadetec.getAppContext().getString(R.string.Stock_now));
                                break;
                            case 1:
                                prefix = Quadetec.getAppContext().getString(R.string.FINANCE_1);
                                break;
                            case 2:
                                prefix = Quadetec.getAppContext().getString(R.string.FINANCE_2);
                                break;
                            case 4:
                                prefix = Quadetec.getAppContext().getString(R.string.FINANCE_1D);
                                break;
                            case 5:
                                prefix = Quadetec.getAppContext().getString(R.string.FINANCE_2D);
                                break;
                            default:
                                prefix = "";
                                break;
                        }
                    }
                    if (serialMkt == '3'){
                        prefix = (mktID == '3')?("興零"):(Quadetec.getAppContext().getString(R.string.ODDLOT));
                    }
                    if (serialMkt == '2'){
                        prefix = Quadetec.getAppContext().getString(R.string.after);
                    }

                    // The label is the prefix followed by the buy string for 'B', the sell string
                    // for 'S', or the loan_offset string for any other character. For example,
                    // serialMkt '2' with 'B' gives the after text followed by the buy text.
                    oi.tradeType = ((bs=='B')?(prefix + Quadetec.getAppContext().getString(R.string.buy)):
                            (bs=='S')?(prefix + Quadetec.getAppContext().getString(R.string.sell)):
                                    (prefix + Quadetec.getAppContext().getString(R.string.loan_offset)));

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int volume = 0;
                    // A blank or non-numeric volume becomes 0. The integer fields below follow the
                    // same try-and-default pattern.
                    try { volume = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.volume = volume;

                    // This value is overwritten with "" at the end of the row.
                    oi.status = "0";

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int avg = 0;
                    if (!s.equals("          ")){
                        // The average price goes through Formatter.parseScaledInt with a scale of
                        // 100, and any failure leaves 0.
                        try { avg = Formatter.parseScaledInt(s, 100); }catch(Exception ex){}
                    }
                    oi.avgPrice = avg;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int commVal = 0;
                    if (!s.equals("          ")){
                        try { commVal = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    }
                    oi.commission = commVal;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int taxVal = 0;
                    if (!s.equals("          ")){
                        try { taxVal = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    }
                    oi.tax = taxVal;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                    index += 10;
                    int trsCost = 0;
                    // The cost field is 10 bytes wide, unlike the 8-byte fields before it.
                    try { trsCost = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.cost = trsCost;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 10);
                    index += 10;
                    int balance = 0;
                    try { balance = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    // The balance is added to totalPL before formatting. "%+,d" always shows the
                    // sign and groups digits for the default locale, so 2300 becomes "+2,300" and
                    // -1500 becomes "-1,500".
                    totalPL += balance;
                    oi.netAmount = String.format("%+,d", balance);

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int qty = 0;
                    try { qty = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.quantity = qty;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int qtyCnl = 0;
                    try { qtyCnl = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.cancelledQuantity = qtyCnl;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int price = 0;
                    try { price = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    // The price is stored as the text of the parsed integer, so a value that fails
                    // to parse is shown as "0".
                    oi.price = String.valueOf(price);

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int qtyMtch = 0;
                    try { qtyMtch = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.matchedQuantity = qtyMtch;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    int coveredFlag = 0;
                    try { coveredFlag = Integer.parseInt(s.trim()); }catch(Exception ex){}
                    oi.coveredFlag = coveredFlag;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 8);
                    index += 8;
                    // this field is read into mkt, which carries over to the next row
                    mkt = 0;
                    // For example, if this field reads 2 and the next row's order type is '9',
                    // that next row is labelled as if mkt were 2. A non-numeric value leaves mkt
                    // at 0.
                    try { mkt = Integer.parseInt(s.trim()); }catch(Exception ex){}

                    // The last two single-byte fields are read only to move index to the next row.
                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;

                    s = NetworkManager.getInstance().decodeBig5(buf, index, 1);
                    index += 1;

                    // The text fields end empty for every parsed row, including status, which was
                    // set to "0" earlier.
                    oi.note = "";
                    oi.remark = "";
                    oi.status = "";

                    TradeService.pendingList.add(oi);
                }

                // A summary row is added only when at least one row was parsed. For example, net
                // amounts of +2,300 and -1,500 give "+800". Its other fields keep their OrderInfo
                // defaults.
                if (TradeService.pendingList.size() > 0){
                    OrderInfo oi = new OrderInfo();
                    oi.stockCode = "";
                    oi.stockName = "淨收付金額總計:";
                    oi.netAmount = String.format("%+,d", totalPL);
                    TradeService.pendingList.add(oi);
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
                TradeService.notifyListener(11, rc, msg );
            }
        }
    }

    @Override
    public String buildUrl(List tokens){
        String url = NetworkManager.getInstance().getServerUrl(0);
        // This request uses its own endpoint with format=raw and sends no body parameter; the rest
        // of the head matches the other requests.
        url += "et10208.php?channel=android-ap" + "&format=raw" + "&head=" + "000000" + "000000000";

        // Prefers branchCode, then fallbackBranchCode, and otherwise uses "000". %-3s pads short
        // codes with trailing spaces.
        if (branchCode != null && branchCode.length() > 0)
            url += String.format("%-3s", branchCode);
        else if (fallbackBranchCode != null && fallbackBranchCode.length() > 0)
            url += String.format("%-3s", fallbackBranchCode);
        else url += "000";

        // The account number is prefixed with 2 and padded to 15 characters, and the account id is
        // padded to 16, each URL-encoded so the spaces become '+'.
        url += URLEncoder.encode(String.format("2%-14s", accountNumber));
        url += URLEncoder.encode(String.format("%-16s", accountId));
        // The literal must match the code that onResponse passes to checkFunId, so the two have to
        // change together.
        url += "1208";
        url += "00000000000";

        return url;
    }

}
