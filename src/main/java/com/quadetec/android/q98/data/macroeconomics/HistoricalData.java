/*
 * Fetches and caches the historical series of one index id, holding each parsed data element in
 * records as a HashMap with "date" and "value" keys. requestData picks the request: when
 * openCachedOrAsset finds the file, it asks for data by date from the first cached date; otherwise
 * it asks for a count of 36. When onUpdate receives a reply, it either checks a by-date reply for
 * new records or saves a full reply into the cache. The hasCache flag links these steps, and each
 * path that ends the chain reparses the cached file and posts ViewIds.refresh to the handler when
 * one is set.
 */
package com.quadetec.android.q98.data.macroeconomics;

import android.app.Activity;
import android.os.Handler;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HistoricalData extends HttpRequestBase {
    private final String fileNameTemplate = "macroeconomics_historical_data_%1$s.xml";
    private final String countUrlTemplate = Client.getServerUrl() + "query/econ.cgi?cmd=historical_by_count&index_id=%1$s&count=36";
    private final String dateUrlTemplate = Client.getServerUrl() + "query/econ.cgi?cmd=historical_by_date&index_id=%1$s&date=%2$s";
    private String indexId;
    private String fileName;
    private Handler handler;
    private boolean hasCache;
    private boolean dataTypeFlag;
    private String period;
    private ArrayList records = new ArrayList();

    public HistoricalData(Activity activity, Handler handler, String indexId) {
        this.activity = activity;
        this.handler = handler;
        this.indexId = indexId;
        fileName = String.format(fileNameTemplate, this.indexId);
        // Checked once here; parseResponse clears it so that the follow-up request goes down the
        // count path.
        hasCache = cacheExists();
    }

    @Override
    protected void onUpdate(InputStream inputStream) {
        // Example: with a cache, requestData sends a by-date request; if the reply holds records,
        // parseResponse clears hasCache and calls requestData again, which now sends the count
        // request, and that reply lands in readResponse.
        if (hasCache) {
            parseResponse(inputStream);
        }
        else {
            readResponse(inputStream);
        }
    }

    @Override
    protected void onLatest(InputStream inputStream) {
    }

    @Override
    protected void onNoData(InputStream inputStream) {
    }

    @Override
    protected void onError(InputStream inputStream) {
    }

    private boolean cacheExists() {
        InputStream inputStream = openCachedOrAsset(fileName, activity);
        boolean result = inputStream != null;
        closeQuietly(inputStream);
        return result;
    }

    private void parseResponse(InputStream inputStream) {
        parseXml(inputStream);
        hasCache = false; // without this line, there will be an endless callback chain

        // New records in the by-date reply trigger the full count request; an empty reply keeps
        // the cached file, reloads it and asks for a refresh.
        if (records.size() > 0) {
            requestData();
        }
        else {
            shouldSkipUi();
            if (handler != null) {
                handler.sendEmptyMessage(ViewIds.refresh);
            }
        }
    }

    private void readResponse(InputStream inputStream) {
        // The reply is written to the cache and then parsed back from that file, so records match
        // what is stored.
        saveStreamToFile(inputStream, fileName, activity);
        shouldSkipUi();
        if (handler != null) {
            handler.sendEmptyMessage(ViewIds.refresh);
        }
    }

    public void shouldSkipUi() {
        InputStream inputStream = openCachedOrAsset(fileName, activity);
        try {
            this.parseXml(inputStream);
        }
        finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Starts by clearing records, so a null stream leaves the list empty; on a parse or read
     * error, the records added before the failure stay.
     */
    private void parseXml(InputStream inputStream) {
        XmlPullParserFactory parserFactory;
        XmlPullParser parser;

        records.clear();
        if (inputStream != null) {
            try {
                parserFactory = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);
                parser = parserFactory.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                HashMap record = null;

                while (eventType != XmlPullParser.END_DOCUMENT){
                    String name = null;
                    name = parser.getName();
                    switch (eventType){
                        case XmlPullParser.START_TAG:
                            if ("data".equals(name)) {
                                record = new HashMap();
                            }
                            else if ("date".equals(name)) {
                                record.put("date", Formatter.yearMonthPrefix(parser.nextText()));
                            }
                            else if ("value".equals(name)) {
                                record.put("value", parser.nextText());
                            }
                            else if ("data_type".equals(name)) {
                                // dataTypeFlag and period are not reset by records.clear and keep
                                // their last values when a document lacks these tags.
                                dataTypeFlag = "1".equals(parser.nextText());
                            }
                            else if ("period".equals(name)) {
                                period = parser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if("data".equals(name)) {
                                records.add(record);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            }
            catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestData() {
        String url = null;
        // The by-date path reloads the cached file and reads the first record's date, so that file
        // must hold at least one data element; a first date D is sent as D-2.
        if (hasCache) {
            shouldSkipUi();
            String firstDate = (String) (((HashMap) records.get(0))).get("date");
            url = String.format(dateUrlTemplate, indexId, firstDate + "-2");
            HistoricalData.this.setUiActive(false);
        }
        else {
            url = String.format(countUrlTemplate, indexId);
            HistoricalData.this.setUiActive(true);
        }
        super.execute("", url);
    }

    /**
     * Returns the live list, which the next parse clears and refills.
     */
    public ArrayList getRecords() {
        return records;
    }

    /**
     * @return  The period of the incoming data.
     */
    public String getPeriod() {
        return period;
    }

    /**
     *
     * @return  true if the data type given in the data is "1".
     */
    public boolean getDataTypeFlag() {
        return dataTypeFlag;
    }

}
