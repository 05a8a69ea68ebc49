/*
 * Fetches the branch and account listing for one user. buildUrl assembles a complete GET URL that
 * carries branch, account, ID and password. onResponse reads the XML reply, drops its newlines,
 * re-encodes it through NetworkManager.toBig5Stream and parses it with DOM. It then turns each
 * data_item into a ResponseData record in RequestManager.fallbackRecords. Outcomes reach
 * RequestManager's listener under code 7.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the user ID, password, account and branch fixed at construction; every buildUrl call reads
 * the same four values.
 */
class BranchAccountRequest implements RequestHandler {
    private final String account;
    private final String branch;
    private final String password;
    private final String userId;

    BranchAccountRequest(String userId, String password, String account, String branch) {
        this.userId = userId;
        this.password = password;
        this.account = account;
        this.branch = branch;
    }

    /**
     * Failures before parsing (null stream or server error text) notify the listener at once,
     * whatever the value of analysis. A parsed reply is reported at the end only when analysis is
     * 0.
     */
    @Override
    public void onResponse(InputStream response, int analysis, String errorMessage) {
        String strErrorMassage = errorMessage;
        boolean allOK = false;
        try {
            // A null stream means no reply arrived, so the caller's errorMessage is passed on
            // unchanged as the failure text.
            if (response == null) {
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(7, false, strErrorMassage);
                }
                return;
            }
            // Newlines are removed from the whole body before parsing, so element text carries no
            // line breaks.
            String xml = NetworkManager.getInstance().readStream(response).replace("\n", "");
            InputStream xmlStream = NetworkManager.getInstance().toBig5Stream(xml);
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(xmlStream);
            doc.getDocumentElement().normalize();
            strErrorMassage = RequestManager.parseErrorMessage(doc);
            if (strErrorMassage != "") {
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(7, false, strErrorMassage);
                }
                return;
            }
            allOK = true;
            NodeList dataList = doc.getElementsByTagName("data_item");
            int num = dataList.getLength();
            // The shared list is cleared only after the reply parsed and carried no server error,
            // so a failed request leaves the previous records in place.
            RequestManager.fallbackRecords.clear();
            for (int n = 0; n < num; n++) {
                Node nodeRecord = dataList.item(n);
                ResponseData record = new ResponseData();
                // Node type 1 is Node.ELEMENT_NODE, and type 3 further down is Node.TEXT_NODE.
                if (nodeRecord.getNodeType() == (short) 1) {
                    NodeList nodeRecordChild = nodeRecord.getChildNodes();
                    int numChild = nodeRecordChild != null ? nodeRecordChild.getLength() : 0;
                    for (int m = 0; m < numChild; m++) {
                        Node s = nodeRecordChild.item(m);
                        if (s.getNodeType() == (short) 1) {
                            // A field stays the empty string when its element has no children or
                            // its first child is not a text node; later children of the element
                            // are never read.
                            String commodity_no = "";
                            String nodeName = s.getNodeName();
                            NodeList nodeListChild = s.getChildNodes();
                            if (nodeListChild != null && nodeListChild.getLength() > 0) {
                                Node child = nodeListChild.item(0);
                                if (child.getNodeType() == (short) 3) {
                                    commodity_no = child.getNodeValue();
                                }
                            }
                            // branch and account fill the single-valued title and description, and
                            // a repeated one overwrites the earlier value. Each basic or detail
                            // element appends one entry in document order. Any other tag is
                            // ignored.
                            if (nodeName.equals("branch")) {
                                record.title = commodity_no;
                            } else if (nodeName.equals("account")) {
                                record.description = commodity_no;
                            } else if (nodeName.equals("basic")) {
                                record.entries.add(commodity_no);
                            } else if (nodeName.equals("detail")) {
                                record.children.add(commodity_no);
                            }
                        }
                    }
                    RequestManager.fallbackRecords.add(record);
                }
            }
        } catch (IOException e) {
            // An exception leaves allOK as it was and falls through to the final notification. The
            // message sent is the exception message, or the exception's toString when the message
            // is null.
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        } catch (Exception e) {
            strErrorMassage = e.getMessage() != null ? e.getMessage() : e.toString();
            e.printStackTrace();
        }
        if (analysis == 0 && RequestManager.listener != null) {
            RequestManager.notifyListener(7, allOK, strErrorMassage);
        }
    }

    @Override
    public String buildUrl(List list) {
        // The list argument is not used here; the whole request lives in the URL. When both branch
        // and account are given, the account value becomes branch,account: branch 123 with account
        // ABC4567890 gives account=123,4567890.
        String strUrl = new StringBuilder(String.valueOf("http://203.0.113.10/")).append("WebEntryServlet?PageName=OtherApp&ActionID=currency&From=NAA&exchange=&account=").toString();
        if (this.branch != null && this.branch.length() > 0) {
            strUrl = new StringBuilder(String.valueOf(strUrl)).append(encode(this.branch.trim())).toString();
            strUrl = new StringBuilder(String.valueOf(strUrl)).append(",").toString();
        }
        if (this.account != null && this.account.length() > 0) {
            // ten-character accounts drop their first three characters
            if (this.account.length() == 10) {
                strUrl = new StringBuilder(String.valueOf(strUrl)).append(encode(this.account.trim().substring(3))).toString();
            } else {
                strUrl = new StringBuilder(String.valueOf(strUrl)).append(encode(this.account.trim())).toString();
            }
        }
        strUrl = new StringBuilder(String.valueOf(strUrl)).append("&ID=").toString();
        strUrl = new StringBuilder(String.valueOf(strUrl)).append(encode(this.userId.trim())).toString();
        // The literal 0 lands straight after the encoded user ID, so the ID parameter always ends
        // in 0; for example, A123 is sent as ID=A1230.
        strUrl = new StringBuilder(String.valueOf(strUrl)).append("0&Password=").toString();
        return new StringBuilder(String.valueOf(strUrl)).append(encode(this.password.trim())).toString();
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the fallback to the raw, unescaped
     * value is not reached in practice.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
