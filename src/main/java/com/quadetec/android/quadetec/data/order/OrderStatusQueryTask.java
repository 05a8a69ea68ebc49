/*
 * Parses the XML reply of an order-status query into OrderManager's shared lists, reports the
 * outcome to OrderManager's listener with code 3, and builds the address the query is sent to.
 * buildUrl forms the request. onResponse then reads the reply stream, parses it with external
 * entities turned off, and checks OrderManager.getErrorMessage before it touches any list. Only
 * after that check does it clear and refill searchResults and cancelResults. Each Row element adds
 * one entry to each list, so index i of searchResults holds the status text for the OrderDetail at
 * index i of cancelResults.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quadetec.android.quadetec.data.format.Formatter;

@SuppressWarnings("unused")
//查詢正在交易與委托狀態
class OrderStatusQueryTask implements RequestHandler {

    /**
     * Trimmed and appended to p0 straight after the code, with no separator; a null value makes
     * buildUrl throw.
     */
    private final String accountId;
    /**
     * Trimmed, passed through NetworkManager.encodeBig5 and placed right after the empty p3
     * parameter.
     */
    private final String secondaryId;
    /**
     * Preferred value for p0; fallbackCode is used only when this is null or has length 0.
     */
    private final String primaryCode;
    private final String fallbackCode;

    OrderStatusQueryTask(String account, String secondary, String hk, String us, char mode) {
        accountId = account;
        secondaryId = secondary;
        primaryCode = hk;
        fallbackCode = us;
    }
    
    @Override
    public void onResponse(InputStream in, int status, String message) {
        // Set to true only once the error check passes; the generic catch below resets it, so any
        // exception while reading rows is reported as a failure.
        boolean success = false;
        String detail = "";
        try {
            // A null stream reports failure with the transport message and returns at once,
            // whatever the status code.
            if (in == null) {
                if (OrderManager.listener != null) OrderManager.notifyListenerAndClear(3, false, message);
                return;
            }

            // Turning off external general and parameter entities stops the parser from loading
            // outside content; if the parser rejects either feature, the exception is ignored and
            // parsing goes on with its defaults.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不載入外部實體
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {}
            Document doc = factory.
                           newDocumentBuilder().
                           parse(in);
            doc.getDocumentElement().normalize();
            // Any text other than the empty literal counts as a server error: it goes to the
            // listener with success false and the method returns before the lists are cleared, so
            // they keep the previous query's rows.
            detail = OrderManager.getErrorMessage(doc);
            // 處理訊息錯誤回報(先) 錯誤發生時 直接return
            if (detail == ""){
            
            	success = true;
            	
            	NodeList listRecord = doc.getElementsByTagName("Row");
            	int iCount = listRecord.getLength();
            	// Both shared lists are cleared only here, after the reply has passed the error
            	// check.
            	OrderManager.searchResults.clear(); //委托狀態統一放在此變數
            	OrderManager.cancelResults.clear(); //瀏覽委托、可修改於可取消字段

            	// Attributes are read in whatever order the NamedNodeMap yields them, so each
            	// field is set independently; Qcurrent is the exception and looks up Qoriginal by
            	// name.
            	for (int i = 0; i < iCount; ++i) {
            		Node node = listRecord.item(i);
            		OrderDetail temp = new OrderDetail();

            		if (node.getNodeType() == Node.ELEMENT_NODE) {
            			// A Row without a State attribute keeps iStateID at 0 and is therefore
            			// listed as SUBSCRIPT.
            			int iStateID=0; String strStateMSG = "";//委托狀態碼與狀態訊息
                    	NamedNodeMap attrList = node.getAttributes();
                        int length = attrList.getLength();
                        for (int attrIndex = 0; attrIndex < length; attrIndex++){
                        	Node attr = attrList.item(attrIndex);
                            if (attr.getNodeType() != Node.ATTRIBUTE_NODE) continue; 
                            
                            if (attr.getNodeName().equals("OID")) {
                                temp.orderId = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("AID")) {
                                attr.getNodeValue();	//Client Account
                            } else if (attr.getNodeName().equals("CreateTime")) {
                                String value = attr.getNodeValue();
                                temp.createTime = BrokerConfig.instance.encodeRocDate(value);
                                temp.createMinutes = BrokerConfig.instance.parseMinutes(value);
                                temp.createSeconds = BrokerConfig.instance.parseSeconds(value);
                            } else if (attr.getNodeName().equals("TDate")) { // Trade Date
                                String value = attr.getNodeValue();
                                temp.tradeDate = BrokerConfig.instance.encodeRocDate(value);
                            } else if (attr.getNodeName().equals("TT")){ // Trade Type
                            	// There is no local guard here, so a non-numeric TT ends the whole
                            	// reply through the generic catch, and rows already added stay in
                            	// both lists.
                            	temp.tradeType = Integer.parseInt(attr.getNodeValue());
                            } else if (attr.getNodeName().equals("OT")) {
                                attr.getNodeValue();
                            } else if (attr.getNodeName().equals("BS")) {
                                String value = attr.getNodeValue();
                                // Only the exact value "B" maps to 0; any other value, including
                                // lower-case "b", maps to 1.
                                int oValue = (value.equals("B"))?0:1;
                                temp.quote = Side.fromValue(oValue);      
                            } else if (attr.getNodeName().equals("StockID")) {
                                temp.stockCode = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("StockName")) {
                                temp.stockName = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("Qoriginal")) {
                                String value = attr.getNodeValue();
                                temp.total = temp.quantity = Integer.parseInt((value));
                            } else if (attr.getNodeName().equals("Price")) {
                                String value = attr.getNodeValue();
                                int iPrice = 0;
                            	try {
                            		// Any exception from parseScaledInt leaves the price at 0
                            		// instead of failing the row.
                            		iPrice = Formatter.parseScaledInt(value, 1000);
                            	} catch (Exception e){}
                            	temp.bidPrice = iPrice;
                            } else if (attr.getNodeName().equals("OrderNO")) {
                                temp.orderNo = attr.getNodeValue();
                            } else if (attr.getNodeName().equals("Qcurrent")) {
                                // volume is Qoriginal minus Qcurrent, for example 1000 - 300 =
                                // 700. If a Row lacks Qoriginal, the lookup throws a
                                // NullPointerException and parsing ends through the generic catch.
                                String value = attr.getNodeValue();
                                //要把剩餘數量算出來 = 原始委托數量 - 目前交易數量
                                temp.volume = Integer.parseInt(attrList.getNamedItem("Qoriginal").getNodeValue()) - Integer.parseInt((value));
                            } else if (attr.getNodeName().equals("State")){ //委托狀態碼
                            	iStateID= Integer.parseInt((attr.getNodeValue()));
                            } else if (attr.getNodeName().equals("StateMsg")) {
                            	strStateMSG=attr.getNodeValue();
                            	temp.title = strStateMSG;
                            } else if (attr.getNodeName().equals("Source")) {
                                attr.getNodeValue();
                            } else if (attr.getNodeName().equals("Exch")) {
                            	attr.getNodeValue();
                            } else if (attr.getNodeName().equals("CanCancel")) {
                                // charAt(0) on an empty value throws and ends parsing through the
                                // generic catch; only an upper-case 'Y' sets active.
                                char ch = attr.getNodeValue().charAt(0);
                                temp.active = (ch == 'Y')?true:false;
                            } else if (attr.getNodeName().equals("CanModify")) {
                                char ch = attr.getNodeValue().charAt(0);
                                temp.modifiable = (ch == 'Y')?true:false;
                            } 
                            
                        } // end tags
                       
                        //其他需補上預設值
                        temp.detail = AccountType.fromValue(0);
                        temp.source = PriceLimitType.fromValue(0);
                        // State 0 records an empty status string; any other code records the
                        // StateMsg text, which stays empty if that attribute was absent.
                        if (iStateID == 0){
                        	temp.market = OrderStatus.SUBSCRIPT;
                        	//當日委托
                        	OrderManager.searchResults.add("");
                        } else {
                        	temp.market = OrderStatus.ORDER_FAIL;
                        	OrderManager.searchResults.add(strStateMSG);
                        }
                       
                        //將資料存入cancelResults
                        OrderManager.cancelResults.add(temp);
                    } // end node loop
                    
                    // 執行下一筆.
                }
            } else {
                if (OrderManager.listener != null) OrderManager.notifyListenerAndClear(3, false, detail);
                return;
            }
        }
		catch(IOException ex) {
			// parse is the only step that reads the stream and it runs before success is set, so
			// an I/O failure reports false with its message, or the exception text when the
			// message is null.
			detail = ex.getMessage() != null ? ex.getMessage() : ex.toString();
			ex.printStackTrace();
		}
		catch(Exception e) {
			success = false;
			e.printStackTrace();
			
		}
		
		// The final report needs status 0: with any other status a readable reply still fills the
		// lists but notifies no one. The early returns above notify regardless of status.
		if (status == 0 && OrderManager.listener!=null) {
			OrderManager.notifyListenerAndClear(3, success, detail);
		}
    }

    @Override
    public String buildUrl(List parameter) {
    	String addr;
    	String accValue = accountId;
    	// The fixed base address and the ORDER1013 page, with p0 left open for the code and the
    	// account.
    	addr =  new StringBuilder("http://203.0.113.10/TRADEANDROID/").append("ORDER1013.aspx?p0=").toString();
    	// The length test runs before trim, so a code made only of spaces is chosen and then adds
    	// nothing.
    	if (primaryCode!=null && primaryCode.length() > 0 ) {
    		addr = new StringBuilder(addr).append(primaryCode.trim()).toString();
    		
    	} else {
    		if (fallbackCode!=null && fallbackCode.length() > 0) {
    			addr = new StringBuilder(addr).append(fallbackCode.trim()).toString();
    		} else {
    			addr = new StringBuilder(addr).toString();
    		}
    	}
    	//帳號
    	addr = new StringBuilder(addr).append(accValue.trim()).toString();
		// With primaryCode "H1", account "123" and secondaryId "ab", the query part reads
		// p0=H1123&p1=999&p2=-1&p3= followed by the Big5-encoded "ab" and &TP=6.
		addr = new StringBuilder(addr).append("&p1=").append("999").toString();
		addr = new StringBuilder(addr).append("&p2=").append("-1").toString();
		addr = new StringBuilder(addr).append("&p3=").append("").toString();
		addr = new StringBuilder(addr).append(NetworkManager.encodeBig5(secondaryId.trim())).toString();
		addr = new StringBuilder(addr).append("&TP=").append("6").toString();
        
        return addr;
    }

}
