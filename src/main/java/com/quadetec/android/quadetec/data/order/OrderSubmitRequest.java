/*
 * Sends an order-deletion request described by the static OrderForm fields, stores the reply rows
 * in OrderManager.orderResults and notifies OrderManager's listener under feature code 2. Unlike
 * the other handlers, buildUrl appends every parameter as a name-value pair to the caller's list
 * and returns the bare endpoint URL. It also builds a readable text describing the deletion, sends
 * it as Plain, and adds the text SafetyStore returns for it as Signature. OrderForm must therefore
 * hold the order being deleted before buildUrl runs; onResponse then parses the reply.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// 刪單請求處理器
class OrderSubmitRequest implements RequestHandler {
    private final String token;
    private final String accountNo;
    /**
     * Put before the token in p0 when non-empty. Here secondaryCode is never a p0 fallback; it is
     * sent on its own in p11.
     */
    private final String primaryCode;
    private final String secondaryCode;

    OrderSubmitRequest(String token, String accountNo, String staffId, String digest) {
        this.token = token;
        this.accountNo = accountNo;
        primaryCode = staffId;
        secondaryCode = digest;
    }

    @Override
    public void onResponse(InputStream body, int statusCode, String errorMsg) {
        String message = "";
        boolean succeeded = false;
        try {
            // A null body reports the caller's errorMsg, and orderResults keeps its old contents.
            if (body == null) {
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(
                        2, false, errorMsg);
                }
                return;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document xmlDoc = builder.parse(body);
            xmlDoc.getDocumentElement().normalize();
            
            // 解析交易伺服器回應，檢查是否有錯誤
            message = OrderManager.getErrorMessage(xmlDoc);
            // Server errors stop here, before orderResults is cleared.
            if (message != "") {
                succeeded = false;
                if (OrderManager.listener != null) {
                    OrderManager.notifyListenerAndClear(
                        2, false, message);
                }
                return;
            }
            succeeded = true;
            
            NodeList row = xmlDoc.getElementsByTagName("Row");
            int line = row.getLength();

            Node firstNode  = null;
            
            // 將委託結果存入清單
            OrderManager.orderResults.clear();
            for (int i = 0; i < line; i++) {
                firstNode = row.item(i);
                OrderResult result = new OrderResult();    
                if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Reset for each row, so a row without OrderMessage gets an empty message
                    // instead of the previous row's.
                    String data = "";
                    NamedNodeMap attrs = firstNode.getAttributes();
                    int numAttrs = attrs.getLength();

                    for (int j = 0; j < numAttrs; j ++) {
                        Node attr = attrs.item(j);

                        if (attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                            if (attr.getNodeName().equals("OID")) {
                            } else if (attr.getNodeName().equals("OrderNO")) {
                                result.orderNo = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("OrderMessage")) {
                                data = attr.getNodeValue();
                            }
                        }
                    }

                    result.message = data;
                    // Every parsed row is marked SUCCESS, whatever its OrderMessage says.
                    result.status = ResultStatus.SUCCESS;
                    OrderManager.orderResults.add(result);
                }
            }
        } catch (IOException e) {
            // IOException passes on its message, or its toString when the message is null; other
            // exceptions always pass toString and mark the call as failed.
            message = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
            succeeded = false;
            message = e.toString();
            e.printStackTrace();
        }

        // Stays silent when statusCode is non-zero, although the early failure paths above report
        // anyway.
        if (statusCode == 0 && OrderManager.listener != null) {
            OrderManager.notifyListenerAndClear(2, succeeded, message);
        }
    }

    @Override
    public String buildUrl(List nvps) {
        String url = "http://203.0.113.10/TSHKANDROID/" + "TSHK0030.aspx";
        
        String key = "";
        String sign="";
        // The key is primaryCode, when non-empty, followed by the trimmed token; e.g. "S01" and
        // "abc" give "S01abc". The same key is the default signature text.
        if (primaryCode != null && primaryCode.length() > 0) {
            key += primaryCode.trim();
        }
        key += token.trim();
        nvps.add(new BasicNameValuePair("p0", key));
        
        // 帳號 p1
        nvps.add(new BasicNameValuePair("p1", accountNo.trim()));
        
        nvps.add(new BasicNameValuePair("p2", ""));
        
        // Market p3
        nvps.add(new BasicNameValuePair("p3", String.valueOf(OrderForm.market)));
        
        nvps.add(new BasicNameValuePair("p4", "2"));
        
        // StockCode p5
        nvps.add(new BasicNameValuePair("p5", OrderForm.tradeCode.trim()));
        
        // Currency p6
        nvps.add(new BasicNameValuePair("p6", String.valueOf(OrderForm.currency)));
        
        // Side p7
        nvps.add(new BasicNameValuePair("p7", (OrderForm.side == 0 ? "B" : "S")));
        
        // OrderQuantity p8
        nvps.add(new BasicNameValuePair("p8", String.valueOf(OrderForm.orderQuantity)));
        
        nvps.add(new BasicNameValuePair("p9", "0"));
        
        // IPAddress p10
        nvps.add(new BasicNameValuePair("p10", SecureConnection2.openSocket().getLocalIpAddress()));
        
        // Sent untrimmed, exactly as passed to the constructor.
        nvps.add(new BasicNameValuePair("p11", secondaryCode));
        
        // OrderPrice p12
        nvps.add(new BasicNameValuePair("p12", String.format("%d.%03d", (OrderForm.orderPrice/1000), (OrderForm.orderPrice%1000))));
        
        // p13
        switch (OrderForm.market) {
        // p13 is added only for market 0 ("HK") or 2 ("US"); any other market sends no p13 at all.
        case 0 :  // 港股
            nvps.add(new BasicNameValuePair("p13", "HK"));
            break;
        case 2 :  // 美股
            nvps.add(new BasicNameValuePair("p13", "US"));
            break;
        }

        // OrderLevel p14
        nvps.add(new BasicNameValuePair("p14", String.valueOf(OrderForm.orderLevel)));

        // OrderSeq p15
        nvps.add(new BasicNameValuePair("p15", String.valueOf(OrderForm.orderSeq)));
        
        // ca1 固定為 0
        nvps.add(new BasicNameValuePair("ca1", "0"));
    
        // ca2
        nvps.add(new BasicNameValuePair("ca2", "0"));
        
        // ca3
        nvps.add(new BasicNameValuePair("ca3", ""));
        
        // ca4
        nvps.add(new BasicNameValuePair("ca4", ""));
        
        // TP 固定為 6
        nvps.add(new BasicNameValuePair("TP", "6"));
        
        // Signature
        // 其他市場時沿用 p0 的內容作為簽名原文
        String plainText = key;
        // The commodity at the stored account index is fetched and cast before the market switch.
        // It must therefore exist and be a Commodity even for markets whose text doesn't use it.
        Commodity comm = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(UserInfoStore.getAccountIndex());
        switch(OrderForm.market){
        // Markets 0 and 2 build the same text except for the prefix, [香港市場] (Hong Kong market) or
        // [美國市場] (US market). The text holds category, code and name with spaces removed, the
        // order description, 買進 (buy) for side 0 or else 賣出 (sell), the symbol, the original
        // quantity, the amount deleted, the price and 刪單 (delete order).
        case 0:
            plainText = "[香港市場]" + comm.getCategory().getCategory() + "-" + comm.getCode().replace(" ", "") + "-" + comm.name.toString().replace(" ", "") + "[複] ";
            plainText += OrderForm.orderDesc + " : ";
            plainText += (OrderForm.side == 0 ? "買進" : "賣出");
            plainText += OrderForm.orderSymbol;
            plainText += " 原委託 " + String.valueOf(OrderForm.orderQuantity) + "股 ";
            plainText += " 刪減 " + OrderForm.orderStatus + " 股";
            plainText += " 委託價格 ";
            // orderPrice is in thousandths: 12345 becomes "12.345" and 500 becomes "0.500", the
            // same text that is sent in p12.
            plainText += String.format("%d.%03d", (OrderForm.orderPrice/1000), (OrderForm.orderPrice%1000));
            plainText += "元" + "-刪單";
            break;
        case 2:
            plainText = "[美國市場]" + comm.getCategory().getCategory() + "-" + comm.getCode().replace(" ", "") + "-" + comm.name.toString().replace(" ", "") + "[複] ";
            plainText += OrderForm.orderDesc + " : ";
            plainText += (OrderForm.side == 0 ? "買進" : "賣出");
            plainText += OrderForm.orderSymbol;
            plainText += " 原委託 " + String.valueOf(OrderForm.orderQuantity) + "股 ";
            plainText += " 刪減 " + OrderForm.orderStatus + " 股";
            plainText += " 委託價格 ";
            plainText += String.format("%d.%03d", (OrderForm.orderPrice/1000), (OrderForm.orderPrice%1000));
            plainText += "元" + "-刪單";
            break;
        }
        // The exact text that is signed is also sent as Plain, so both come from the same
        // plainText.
        nvps.add(new BasicNameValuePair("Plain", plainText));
        
        // The signature is whatever SafetyStore.fetchRemoteText returns for plainText, so this
        // must run after every part of the text is set.
        sign=SafetyStore.getInstance().fetchRemoteText(plainText);
        
        nvps.add(new BasicNameValuePair("Signature", sign));
        
        // Only the endpoint is returned; all request data is now in nvps.
        return url;
    }
}
