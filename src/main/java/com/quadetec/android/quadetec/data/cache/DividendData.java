/*
 * Downloads dividend and capital-change records for a symbol on a background thread, parses the
 * XML into DateEntry objects, and keeps those dated today or earlier in a static list.
 * fetchDividends starts a DividendFetchTask, which calls parseDividends and then notifies the
 * listener. The fields dividends and listener are static state shared between that worker thread
 * and callers of getDividends and setListener. computeAdjustedPrice takes one of those entries and
 * adjusts a price by its cash, stock and capital figures.
 */
package com.quadetec.android.quadetec.data.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DividendData {

    /**
     * Each parseDividends call replaces this list as a whole rather than adding to it; it stays an
     * empty list until the first parse ends.
     */
    static List dividends = new ArrayList();
    /**
     * DividendFetchTask reads this after parsing and calls it only when it is non-null.
     */
    static DividendListener listener;

    public static void fetchDividends(String symbol) {

        new Thread(new DividendFetchTask(symbol)).start();
    }

    public static void parseDividends(InputStream inputStream) {

        List dates = new ArrayList();

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // These three settings stop the parser from loading external entities or an external DTD;
        // a parser that lacks a feature is skipped instead of failing.
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DateEntry date;

        // Builds today's date as zero-padded year/month/day, for example month 3 and day 5 become
        // "03" and "05"; without padding, "3" would sort after "10" in the string comparison
        // below.
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        String monthstr = month + "";
        String daystr = day + "";
        if (month < 10) {
            monthstr = "0" + month;
        }
        if (day < 10) {
            daystr = "0" + day;
        }
        String todayDate = cal.get(Calendar.YEAR) + "/" + monthstr + "/" + daystr;

        try {
            System.out.println("parse");
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(inputStream);
            document.getDocumentElement().normalize();

            NodeList item = document.getElementsByTagName("item");
            for (int i = 0; i < item.getLength(); i++) {
                Node itemNode = item.item(i);
                if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element item_el = (Element) itemNode;

                    // Each item needs an id attribute and all eight child tags; a missing one
                    // throws NullPointerException, which the catch below takes, ending the loop
                    // with only the entries read so far.
                    date = new DateEntry(itemNode.getAttributes().getNamedItem("id").getNodeValue(), getTagText("date", item_el),
                            getTagText("cash_dividend", item_el), getTagText("stock_dividend", item_el), getTagText("stock_employee", item_el), getTagText("cap_dec_rate", item_el),
                            getTagText("cap_refund", item_el), getTagText("cap_inc_rate", item_el), getTagText("cap_inc_price", item_el));
                    // The string comparison orders dates correctly when both sides use the same
                    // zero-padded year/month/day form; an entry dated today is kept.
                    if (date.getDate().compareTo(todayDate) <= 0) { // skip future dates
                        dates.add(date);
                    }
                }
            }
        } catch (IOException ioe) {
            String.valueOf(ioe.getMessage());
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after a caught error too, so a failed parse publishes the entries read before
        // the failure, possibly none.
        dividends = dates;

    }

    private static void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value) {
        try {
            dbf.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // the parser does not offer this feature
        }
    }

    /**
     * Takes the first descendant with that tag and returns its first child's value, or "" when the
     * element has no children; if the tag is absent, elem is null and the next line throws.
     */
    private static String getTagText(String tag, Element parent) {
        Node elem = parent.getElementsByTagName(tag).item(0);
        Node valueNode = elem.getChildNodes().item(0);
        if (valueNode == null) {
            return "";
        }
        return valueNode.getNodeValue();
    }

    public static void setListener(DividendListener listener) {
        DividendData.listener = listener;
    }

    public static List getDividends() {
        return dividends;
    }

    /**
     * Worked example: open 100, cash dividend 2, stock dividend 1 and all else 0 gives (100 - 2) /
     * (1 + 0.1) = 89.09. The stock dividend is divided by ten, while the employee figure adds ten
     * times its value above and its plain value below.
     */
    public static float computeAdjustedPrice(float open, DateEntry date) {
        open = (open - date.getCashDividend() - date.getCapRefund() + (date.getStockEmployee() * 10.0F) + (date.getCapIncPrice() * date.getCapIncRate()))
                / (1.0F + (date.getStockDividend() / 10.0F) + date.getCapDecRate() + date.getStockEmployee() + date.getCapIncRate());
        return open;
    }
}
