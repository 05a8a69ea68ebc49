/*
 * Parses the XML reply of a holdings query into ForeignStockOrderItem entries in
 * OrderManager.modifyResults, reports the outcome to the listener with code 5, and builds the
 * query address. onResponse parses the stream with external entities turned off and checks
 * OrderManager.getErrorMessage. It then clears modifyResults and adds one item for each Row
 * element. Unlike the order queries, each numeric attribute here is trimmed and parsed under its
 * own guard, so a bad number becomes 0 instead of ending the reply.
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

@SuppressWarnings("unused")
//查詢股倉持貨
class PortfolioQueryTask implements RequestHandler {

    /**
     * Trimmed and appended to p0 directly after the code, with no separator; a null value makes
     * buildUrl throw.
     */
    private final String accountId;
    /**
     * Trimmed, Big5-encoded by NetworkManager and placed right after p1=.
     */
    private final String secondaryId;
    /**
     * Used for p0 when non-null and non-empty; otherwise fallbackCode is tried, and if that is
     * also empty nothing is added.
     */
    private final String primaryCode;
    private final String fallbackCode;

    PortfolioQueryTask(String account, String secondary, String hk, String us) {
        accountId = account;
        secondaryId = secondary;
        primaryCode = hk;
        fallbackCode = us;
    }

    @Override
    public void onResponse(InputStream in, int status, String message) {
        boolean success = false;
        String detail = "";
        try {
            if (in == null) {
                // A null stream reports failure with the transport message and returns, whatever
                // the status code.
                if (OrderManager.listener != null) OrderManager.notifyListenerAndClear(5, false, message);
                return;
            }
            // External general and parameter entities are turned off; if the parser does not
            // support a feature, the exception is ignored and parsing goes on.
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
            // Non-empty error text goes to the listener as a failure, and the method returns
            // before modifyResults is cleared, so the earlier holdings stay in place.
            detail = OrderManager.getErrorMessage(doc);
            if (detail == ""){
            	success = true;
                NodeList listRecord = doc.getElementsByTagName("Row");
                int iCount = listRecord.getLength();
                // Cleared only after the reply passes the error check.
                OrderManager.modifyResults.clear();
                
                for (int i = 0; i < iCount; ++i) {
                    Node node = listRecord.item(i);
                    // A new item is created for every Row but added only when the node is an
                    // element.
                    ForeignStockOrderItem temp = new ForeignStockOrderItem();
                    
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        NamedNodeMap attrList = node.getAttributes();
                        int length = attrList.getLength();
                        for (int attrIndex = 0; attrIndex < length; attrIndex++){
                        	Node attr = attrList.item(attrIndex);
                            if (attr.getNodeType() != Node.ATTRIBUTE_NODE) continue; 
                            
                            // Each of QtyInfo1 to QtyInfo5 is trimmed and parsed separately: " 12
                            // " gives 12, while "1.5" or an empty value gives 0.
                            if (attr.getNodeName().equals("QtyInfo1")) {
                            	String value = attr.getNodeValue();
                            	int iInfo1 = 0;
                            	try {
                            		iInfo1 = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                temp.qtyInfo1 = iInfo1;
                            } else if (attr.getNodeName().equals("QtyInfo2")) {
                            	String value = attr.getNodeValue();
                            	int iInfo2 = 0;
                            	try {
                            		iInfo2 = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                temp.qtyInfo2 = iInfo2;
                            } else if (attr.getNodeName().equals("QtyInfo3")) {
                            	String value = attr.getNodeValue();
                            	int iInfo3 = 0;
                            	try {
                            		iInfo3 = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                temp.qtyInfo3 = iInfo3;
                            } else if (attr.getNodeName().equals("QtyInfo4")) {
                            	String value = attr.getNodeValue();
                            	int iInfo4 = 0;
                            	try {
                            		iInfo4 = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                temp.qtyInfo4 = iInfo4;
                            } else if (attr.getNodeName().equals("QtyInfo5")) {
                            	String value = attr.getNodeValue();
                            	int iInfo5 = 0;
                            	try {
                            		iInfo5 = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                temp.qtyInfo5 = iInfo5;
                            }
                            else if (attr.getNodeName().equals("Cost")) {
                                String value = attr.getNodeValue();
                                int iCost = 0;
                            	try {
                            		// Cost is parsed as a whole number, so a value such as "10.5"
                            		// is stored as 0.
                            		iCost = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                            	temp.cost = iCost;
                            } 
                            else if (attr.getNodeName().equals("StockID")) {
                                temp.stockId = attr.getNodeValue();
                            } 
                            else if (attr.getNodeName().equals("StockName")) {
                                temp.stockName = attr.getNodeValue();
                            } 
                            else if (attr.getNodeName().equals("Qcurrent")) {
                                String value = attr.getNodeValue();
                                int iCurQty = 0;
                            	try {
                            		iCurQty = Integer.parseInt((value.trim()));
                            	} catch (Exception e){}
                                // Stored as read, whereas the order queries subtract Qcurrent from
                                // Qoriginal.
                                temp.currentQuantity = iCurQty;
                            }
                            else if (attr.getNodeName().equals("Exch")) {
                                String value = attr.getNodeValue();
                                // "HK" sets 0 and "US" sets 2; any other value leaves exchange as
                                // it was when the item was constructed.
                                if (value.equals("HK"))			temp.exchange = 0; 
                                if (value.equals("US"))    temp.exchange = 2; 
                            } 
                        } // end attr loop
                       
                        //將資料存入modifyResults
                        OrderManager.modifyResults.add(temp);
                    } // end node loop
                    
                    // 執行下一筆.
                }
            } else {
                if (OrderManager.listener != null) OrderManager.notifyListenerAndClear(5, false, detail);
                return;
            }
        }
		catch(IOException ex) {
            // parse runs before success is set, so stream errors report false with the message, or
            // with the exception text when the message is null.
            detail = ex.getMessage() != null ? ex.getMessage() : ex.toString();
			ex.printStackTrace();
		}
		catch(Exception e) {
			// Other exceptions fill detail the same way; success is not reset here, and parser
			// errors happen while it is still false.
			detail = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}
		
		// The final report needs status 0; with any other status the list is filled and no one is
		// notified.
		if (status == 0 && OrderManager.listener!=null) {
			OrderManager.notifyListenerAndClear(5, success, detail);
		}
    }

    @Override
    public String buildUrl(List parameter) {
    	String addr;
    	String accValue = accountId;
    	// The fixed base address and the ORDER1042 page, with p0 left open for the code and the
    	// account.
    	addr =  new StringBuilder("http://203.0.113.10/TRADEANDROID/").append("ORDER1042.aspx?p0=").toString();
    	// The length test runs before trim, so a code made only of spaces is chosen yet adds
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
		// p0=H1123&p1= followed by the Big5-encoded "ab" and &TP=6, with no p2 or p3 parameters.
		addr = new StringBuilder(addr).append("&p1=").toString();
		addr = new StringBuilder(addr).append(NetworkManager.encodeBig5(secondaryId.trim())).toString();
		addr = new StringBuilder(addr).append("&TP=").append("6").toString();
        
        return addr;
    }

}
