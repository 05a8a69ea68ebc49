/*
 * Requests a margin summary as XML and turns each data_item element into a ReportGroup in
 * RequestManager.pageRecords. buildUrl assembles the query from the sub-account, branch code, id,
 * password, detail mode and currency. onResponse reads the body, drops its newlines and re-encodes
 * it as Big5 bytes for the XML parser. It checks for a server error message, then copies the text
 * of each known child element into a MarginBalances. Outcomes reach RequestManager.notifyListener
 * with code 6 when a listener is set.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class MarginRequestHandler implements RequestHandler
{
    private final String accountId;
    private final String password;
    private final String branchCode;
    private final String subAccount;
    /**
     * 0 selects the basic currency view in both the query and the note; any other value selects
     * the detail view, and 2 also makes USA the default currency.
     */
    private final int detailMode;
    /**
     * Must not be null, since buildUrl calls length() on it and the note concatenates it.
     */
    private final String currency;

    MarginRequestHandler(String accountId,
            String password,
            String branchCode,
            String subAccount,
            int detailMode,
            String currency)
    {
        this.accountId = accountId;
        this.password = password;
        this.branchCode = branchCode;
        this.subAccount = subAccount;
        this.detailMode = detailMode;
        this.currency = currency;
    }

    @Override
    public void onResponse(InputStream inputStream, int responseStatus,
            String responseText)
    {
        boolean notifyStatus = false;
        String notifyMessage = "";
        try {
            // RequestTask passes a null stream for a missing url, cancellation, a non-200 reply or
            // a transport failure, so responseText carries the reason and nothing is parsed.
            if (inputStream == null) {
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(6,
                            false, responseText);
                }
                return;
            }
            String result = NetworkManager.getInstance().readStream(inputStream);
            // The newlines that readStream appends are removed, and the text is turned back into
            // Big5 bytes because parse takes an InputStream. If toBig5Stream returns null, parse
            // throws and the generic catch reports the message.
            result = result.replace("\n", "");
            inputStream = NetworkManager.getInstance().toBig5Stream(result);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory
                    .newDocumentBuilder();
            Document document = documentBuilder.parse(inputStream);
            document.getDocumentElement().normalize();
            // A message from parseErrorMessage means the server reported an error: it goes to the
            // listener as a failure and the earlier records are left untouched.
            notifyMessage = RequestManager.parseErrorMessage(document);
            if (notifyMessage != "") {
                notifyStatus = false;
                if (RequestManager.listener != null) {
                    RequestManager.notifyListener(6,
                            false, notifyMessage);
                }
                return;
            }
            notifyStatus = true;
            NodeList recordNodeList = document
                    .getElementsByTagName("data_item");
            int recordCount = recordNodeList.getLength();
            // Previous records are cleared only after the document parsed and no error message was
            // found.
            RequestManager.pageRecords.clear();
            for (int i = 0; i < recordCount; i++) {
                Node recordNode = recordNodeList.item(i);
                // Each record becomes a group holding one detail entry. That entry has kind 0 and
                // a note made of a basic or detail currency label plus the currency. Its
                // MarginBalances is filled from the record's children.
                ReportGroup reportGroup = new ReportGroup();
                reportGroup.code = "";
                reportGroup.label = "";
                reportGroup.items = new ArrayList();
                reportGroup.current = new ReportDetail();
                reportGroup.current.kind = 0;										
                String marginType = detailMode == 0 ? "基本幣別:" : "明細幣別:";
                reportGroup.current.note =marginType + currency;
                reportGroup.current.name = "";
                reportGroup.current.code = "";
                reportGroup.current.detail = new MarginBalances();
                // A record that is not an element still adds a group to pageRecords, but its
                // detail is never put into items.
                if (recordNode.getNodeType() == Node.ELEMENT_NODE) {
                    NodeList childList = recordNode.getChildNodes();
                    int childCount = childList != null ? childList.getLength() : 0;
                    for (int j = 0; j < childCount; j++) {
                        Node childNode = childList.item(j);
                        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                            String value = "";
                            String nodeName = childNode.getNodeName();
                            NodeList textList = childNode.getChildNodes();
                            // Only a first child that is a text node supplies the value, so an
                            // empty element, or one starting with a nested element, comment or
                            // CDATA section, leaves it empty.
                            if (textList != null && textList.getLength() > 0) {
                                Node node = textList.item(0);
                                if (node.getNodeType() == Node.TEXT_NODE) {
                                    value = node.getNodeValue();
                                }
                            }
                            // Each known tag fills the matching MarginBalances field; unknown tags
                            // are ignored, and a repeated tag keeps its last value.
                            if (nodeName.equals("equity")) {
                                reportGroup.current.detail.equity = value;
                            } else if (nodeName.equals("all_full_im")) {
                                reportGroup.current.detail.allFullIm = value;
                            } else if (nodeName.equals("canuse_margin")) {
                                reportGroup.current.detail.canuseMargin = value;
                            } else if (nodeName.equals("risk_rate")) {
                                reportGroup.current.detail.riskRate = value;
                            } else if (nodeName.equals("daytrade_risk")) {
                                reportGroup.current.detail.daytradeRisk = value;
                            } else if (nodeName.equals("all_risk_rate")) {
                                reportGroup.current.detail.allRiskRate = value;
                            } else if (nodeName.equals("cash_forward")) {
                                reportGroup.current.detail.cashForward = value;
                            } else if (nodeName.equals("accounting")) {
                                reportGroup.current.detail.accounting = value;
                            } else if (nodeName.equals("commission_all")) {
                                reportGroup.current.detail.commissionAll = value;
                            } else if (nodeName.equals("tax_rate")) {
                                reportGroup.current.detail.taxRate = value;
                            } else if (nodeName.equals("grantal")) {
                                reportGroup.current.detail.grantal = value;
                            } else if (nodeName.equals("premium")) {
                                reportGroup.current.detail.premium = value;
                            } else if (nodeName.equals("balance")) {
                                reportGroup.current.detail.balance = value;
                            } else if (nodeName.equals("covered_im")) {
                                reportGroup.current.detail.coveredIm = value;
                            } else if (nodeName.equals("open_gl_yes")) {
                                reportGroup.current.detail.openGlYes = value;
                            } else if (nodeName.equals("float_margin")) {
                                reportGroup.current.detail.floatMargin = value;
                            } else if (nodeName.equals("all_im")) {
                                reportGroup.current.detail.allIm = value;
                            } else if (nodeName.equals("all_mm")) {
                                reportGroup.current.detail.allMm = value;
                            } else if (nodeName.equals("canuse_premium")) {
                                reportGroup.current.detail.canusePremium = value;
                            } else if (nodeName
                                    .equals("reduce_im")) {
                                reportGroup.current.detail.reduceIm = value;
                            } else if (nodeName
                                    .equals("float_premium")) {
                                reportGroup.current.detail.floatPremium = value;
                            } else if (nodeName
                                    .equals("total_value")) {
                                reportGroup.current.detail.totalValue = value;
                            } else if (nodeName
                                    .equals("call_margin")) {
                                reportGroup.current.detail.callMargin = value;
                            } else if (nodeName
                                    .equals("order_im")) {
                                reportGroup.current.detail.orderIm = value;
                            } else if (nodeName
                                    .equals("order_premium")) {
                                reportGroup.current.detail.orderPremium = value;
                            } else if (nodeName
                                    .equals("covered_oim")) {
                                reportGroup.current.detail.coveredOim = value;
                            } else if (nodeName
                                    .equals("increase_im")) {
                                reportGroup.current.detail.increaseIm = value;
                            }
                        }
                    }
                    reportGroup.items.add(reportGroup.current);
                }
                RequestManager.pageRecords.add(reportGroup);
            }
        } catch (IOException e) {
            notifyMessage = String.valueOf(e.getMessage());
            e.printStackTrace();

        } catch (Exception e) {
            notifyMessage = String.valueOf(e.getMessage());
            e.printStackTrace();
        }
        // Only a status of 0 reaches the listener here, and RequestTask passes 0 only with a live
        // response stream.
        if (responseStatus == 0) {
            if (RequestManager.listener != null)
            RequestManager.notifyListener(6, notifyStatus, notifyMessage);
        }
    }

    @Override
    public String buildUrl(List nvPairs)
    {
        String path = "http://203.0.113.20/";
        // The fixed host is later replaced by the gateway through NetworkManager.atGateway in
        // RequestTask when a gateway is configured.
        String urlAPI = path + "WebEntryServlet?PageName=OtherApp&ActionID=margin&From=NAA&account=";
        // A trimmed sub-account comes first, followed by a comma, then the branch code.
        if (subAccount != null && subAccount.length() > 0) {
            urlAPI = urlAPI + subAccount.trim();
            urlAPI = urlAPI + ",";
        }

        if (branchCode != null && branchCode.length() > 0) {
            // The length test uses the untrimmed code and then drops the first three characters,
            // so ABC1234567 sends 1234567.
            if (branchCode.length() == 10) {
                urlAPI = urlAPI + branchCode.trim().substring(3);
            } else {
                urlAPI = urlAPI + branchCode.trim();
            }
        }
        urlAPI = urlAPI + "&ID=";
        // The id is trimmed, UTF-8 encoded and followed by a literal 0, so the id A12 sends
        // ID=A120.
        urlAPI = urlAPI + encodeParam(this.accountId.trim());
        urlAPI = urlAPI + "0&Password=";
        urlAPI = urlAPI + encodeParam(this.password.trim());
        if (this.detailMode == 0)
            urlAPI = urlAPI + "&CurrencyType=basic";
        else {
            urlAPI = urlAPI + "&CurrencyType=Detail";
        }

        // A given currency is appended as is, without encoding; with none, detail mode 2 asks for
        // USA and every other mode for TWD.
        if (this.currency.length() > 0)
            urlAPI = urlAPI + "&currency=" + this.currency;
        else if (this.detailMode == 2) {
            urlAPI = urlAPI + "&currency=USA";
        }
        else {
            urlAPI = urlAPI + "&currency=TWD";
        }

        return urlAPI;
    }

    /**
     * UTF-8 is a standard charset every Java platform supports, so the raw-value fallback only
     * satisfies the checked exception.
     */
    private static String encodeParam(String value)
    {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
