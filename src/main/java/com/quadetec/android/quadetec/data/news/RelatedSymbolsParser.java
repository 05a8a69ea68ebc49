/*
 * Fetches and parses the related-symbols XML for the news number last stored in
 * RelatedSymbols.newsNum, so RelatedSymbols.requestRelated must set that value before buildUrl
 * runs. onResponse clears RelatedSymbols.symbols and parses the reply. On status 0 it fills
 * relatedCount and adds one SymbolEntry per symbol element. It then reports success or failure
 * through RelatedSymbols.notifyListener. Each path reports at most once, and nothing is reported
 * when no listener is set.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.NetworkManager;
import com.quadetec.android.quadetec.data.order.RequestHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * RelatedSymbolsParser — HTTP XML parser for related symbols.
 *
 * GET: ${server}query/news.cgi?news_num=###
 */
public class RelatedSymbolsParser implements RequestHandler {
    @Override
    public String buildUrl(List params) {
        StringBuilder sb = new StringBuilder();
        // The URL comes only from Client.getServerUrl and RelatedSymbols.newsNum; with a newsNum
        // of 123 it ends in query/news.cgi?news_num=123.
        sb.append(Client.getServerUrl()).append(new StringBuilder("query/news.cgi?news_num=").append(RelatedSymbols.newsNum).toString());
        return sb.toString();
    }

    @Override
    public void onResponse(InputStream resultStream, int statusCode, String reason) {
        boolean result = false;
        // The list is emptied before any check, so a failed or empty reply leaves no symbols from
        // an earlier request.
        RelatedSymbols.symbols.clear();
        try {
            if (resultStream != null) {
                // Newlines are stripped first, and the text is then turned back into a stream
                // through NetworkManager.toBig5Stream before the DOM parser reads it.
                String xml = NetworkManager.getInstance().readStream(resultStream).replace("\n", "");
                InputStream in = NetworkManager.getInstance().toBig5Stream(xml);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // External entities resolve to nothing
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = db.parse(in);
                doc.getDocumentElement().normalize();
                // Only a status text of "0" counts as success. A missing status or
                // related_symbols_count element throws, and the catch below turns that into false.
                if (doc.getElementsByTagName("status").item(0).getFirstChild().getTextContent().equals("0")) {
                    result = true;
                    RelatedSymbols.relatedCount = Integer.valueOf(doc.getElementsByTagName("related_symbols_count").item(0).getTextContent()).intValue();
                    // With a count of 0 the listener gets true and the symbol list stays empty.
                    // The return skips the final notification, so the result is not sent twice.
                    if (RelatedSymbols.relatedCount == 0) {
                        if (RelatedSymbols.listener != null) {
                            RelatedSymbols.notifyListener(true);
                        }
                        return;
                    }
                    NodeList pagesList = doc.getElementsByTagName("symbol");
                    int size = pagesList.getLength();
                    // Declared outside the loop and reset for each symbol, so a symbol lacking
                    // a code gets an empty value.
                    String ident_code = "";
                    String stock_code = "";
                    for (int i = 0; i < size; i++) {
                        Node pages = pagesList.item(i);
                        ident_code = "";
                        stock_code = "";
                        // Every symbol element needs an id attribute. Without it, getAttributeNode
                        // returns null, and the resulting exception ends the parse with false
                        // while entries already added stay in the list.
                        String symbol_id = ((Element) pages).getAttributeNode("id").getValue();
                        for (int j = 0; j < pages.getChildNodes().getLength(); j++) {
                            // Children that are not Elements are skipped.
                            if (pages.getChildNodes().item(j).getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }
                            Element identCode = (Element) pages.getChildNodes().item(j);
                            // If a code element appears more than once, the last one wins.
                            if (identCode.getNodeName().equals("ident_code")) {
                                ident_code = identCode.getTextContent();
                            } else if (identCode.getNodeName().equals("stock_code")) {
                                stock_code = identCode.getTextContent();
                            }
                        }
                        SymbolEntry entry = new SymbolEntry();
                        entry.setSymbolId(symbol_id);
                        entry.setIdentCode(ident_code);
                        entry.setStockCode(stock_code);
                        RelatedSymbols.symbols.add(entry);
                    }
                    result = true;
                }
            } else if (RelatedSymbols.listener != null) {
                // A null stream reports false at once; with no listener, nothing is reported at
                // all.
                RelatedSymbols.notifyListener(false);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e2) {
            e2.printStackTrace();
            result = false;
        }
        // Reached after exceptions too, with result false after any failure.
        if (RelatedSymbols.listener != null) {
            RelatedSymbols.notifyListener(result);
        }
    }
}
