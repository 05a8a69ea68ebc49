/*
 * Fetches future-product data as XML and parses it into FutureProduct objects, each with a list of
 * RelatedSymbol entries. requestData passes the query URL plus a time stamp to the inherited
 * execute. onUpdate runs parseXml on the returned stream and then, if a Handler was given, posts
 * an empty Message to it. The parsed products, names, product count and server time stamp stay in
 * fields and are read through the getters.
 */
package com.quadetec.android.quadetec.data.future;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.client.Client;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FutureAnalysisLoader extends HttpRequestBase {
    /**
     * Built once from Client.getServerUrl(); requestData appends the time_stamp value to it.
     */
    private final String queryUrl;
    private Handler handler;
    
    private final String fileName;
    
    /**
     * products and productNames grow on each parse and nothing here clears them, so parsing twice
     * on one instance appends to the earlier entries.
     */
    private ArrayList products;
    private ArrayList productNames;
    private String timeStamp;
    private int productCount;
    
    public FutureAnalysisLoader(final Activity activity, final Handler handler) {
        this.fileName = "future_analysis.xml";
        this.queryUrl = String.valueOf(Client.getServerUrl()) + "query/future.cgi?type=xml&time_stamp=";
        this.products = new ArrayList();
        this.productNames = new ArrayList();
        this.timeStamp = "";
        this.productCount = 0;
        // activity is not declared in this class, so it is a field inherited from HttpRequestBase.
        this.activity = activity;
        this.handler = handler;
    }
    
    /**
     * The value is appended as is, with no URL encoding; an empty string leaves time_stamp= empty.
     */
    public void requestData(final String sinceTimeStamp) {
        super.execute("", String.valueOf(this.queryUrl) + sinceTimeStamp);
    }
    
    /**
     * A product start tag creates a FutureProduct, and later child tags fill the most recently
     * created one. Symbol tags add RelatedSymbol entries to that product. Tag names match
     * case-insensitively, and nesting is not checked.
     */
    public void parseXml(final InputStream inputStream) {
        try {
            final XmlPullParserFactory instance = XmlPullParserFactory.newInstance();
            instance.setNamespaceAware(true);
            final XmlPullParser newPullParser = instance.newPullParser();
            newPullParser.setInput(inputStream, "UTF-8");
            int eventType = newPullParser.getEventType();
            // Index of the current symbol inside the current product's related symbols.
            int symbolIndex = -1;
            // Stays -1 until the first product tag, so the range check below skips child tags that
            // come before any product.
            int productIndex = -1;
            // 1 is XmlPullParser.END_DOCUMENT; in the cases below, 2 is START_TAG and 3 is
            // END_TAG.
            while (eventType != 1) {
                final String name = newPullParser.getName();
                switch (eventType) {
                    default: {
                        break;
                    }
                    // Closing related_symbols resets symbolIndex, so the next block of symbols
                    // starts inserting at position 0.
                    case 3: {
                        if (name.equalsIgnoreCase("related_symbols")) {
                            symbolIndex = -1;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (name.equalsIgnoreCase("product")) {
                            this.products.add(new FutureProduct(this));
                            ++productIndex;
                            break;
                        }
                        if (name.equalsIgnoreCase("product_count")) {
                            // nextText reads the element text and leaves the parser on its end
                            // tag. A non-numeric value throws NumberFormatException out of
                            // parseXml.
                            this.productCount = Integer.parseInt(newPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("time_stamp")) {
                            this.timeStamp = newPullParser.nextText();
                            break;
                        }
                        if (productIndex < 0 || productIndex >= this.products.size()) {
                            break;
                        }
                        // Each name tag also appends to productNames, so productNames matches
                        // products position for position only when each product has exactly one
                        // name.
                        if (name.equalsIgnoreCase("name")) {
                            ((FutureProduct) this.products.get(productIndex)).name = newPullParser.nextText();
                            this.productNames.add(((FutureProduct) this.products.get(productIndex)).name);
                            break;
                        }
                        if (name.equalsIgnoreCase("ident_code")) {
                            ((FutureProduct) this.products.get(productIndex)).identCode = newPullParser.nextText();
                            break;
                        }
                        if (name.equalsIgnoreCase("stock_code")) {
                            ((FutureProduct) this.products.get(productIndex)).stockCode = newPullParser.nextText();
                            break;
                        }
                        if (name.equalsIgnoreCase("yield_rate")) {
                            ((FutureProduct) this.products.get(productIndex)).yieldRate = Float.parseFloat(newPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("capital_of_cost_rate")) {
                            ((FutureProduct) this.products.get(productIndex)).capitalOfCostRate = Float.parseFloat(newPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("related_symbols_count")) {
                            ((FutureProduct) this.products.get(productIndex)).relatedSymbolsCount = Integer.parseInt(newPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("related_symbols")) {
                            break;
                        }
                        if (name.equalsIgnoreCase("symbol")) {
                            final ArrayList relatedSymbols = ((FutureProduct) this.products.get(productIndex)).relatedSymbols;
                            // Inserting above size() would throw, so the index is capped. Normally
                            // it counts 0, 1, 2 and each symbol is appended. If symbolIndex is
                            // still 2 when the next product's empty list is reached, min(3, 0)
                            // inserts at 0.
                            symbolIndex = Math.min(symbolIndex + 1, relatedSymbols.size());
                            relatedSymbols.add(symbolIndex, new RelatedSymbol(this));
                            break;
                        }
                        // future_code and end_date are ignored until a symbol has been added in
                        // the current block.
                        if (symbolIndex < 0 || symbolIndex >= ((FutureProduct) this.products.get(productIndex)).relatedSymbols.size()) {
                            break;
                        }
                        if (name.equalsIgnoreCase("future_code")) {
                            ((RelatedSymbol) ((FutureProduct) this.products.get(productIndex)).relatedSymbols.get(symbolIndex)).futureCode = newPullParser.nextText();
                            break;
                        }
                        if (name.equalsIgnoreCase("end_date")) {
                            ((RelatedSymbol) ((FutureProduct) this.products.get(productIndex)).relatedSymbols.get(symbolIndex)).endDate = newPullParser.nextText();
                            break;
                        }
                        break;
                    }
                }
                eventType = newPullParser.next();
            }
        }
        catch (XmlPullParserException ex) {
            ex.printStackTrace();
            return;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
    }
    
    /**
     * Returns the field itself, so callers see later parses and can modify the list.
     */
    public ArrayList shouldSkipUi() {
        return this.products;
    }
    
    public List getProductNames() {
        return this.productNames;
    }
    
    public int getProductCount() {
        return this.productCount;
    }
    
    public String getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    protected void onLatest(InputStream stream) {

    }

    @Override
    protected void onNoData(InputStream stream) {

    }

    /**
     * Parsing comes first, so the getters are filled before the handler gets the message.
     */
    @Override
    protected void onUpdate(InputStream stream) {
        this.parseXml(stream);
        if (this.handler != null) {
            this.handler.sendMessage(Message.obtain());
        }
    }

    @Override
    protected void onError(InputStream stream) {

    }

}
