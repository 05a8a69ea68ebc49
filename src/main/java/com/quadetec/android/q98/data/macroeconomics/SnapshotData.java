/*
 * Downloads and caches snapshot data for one class id, then parses the cached file into
 * SnapshotItem objects and two id-keyed maps of values and dates. The constructor builds the cache
 * file name from the class id and reads its time stamp, and shouldSkipUi sends that stamp in the
 * request. onUpdate only saves the reply and posts ViewIds.index_data_update. The caller must then
 * call parseXml to load the saved file before reading getSnapshots, getValuesById or getDatesById.
 */
package com.quadetec.android.q98.data.macroeconomics;

import android.app.Activity;
import android.os.Handler;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SnapshotData extends HttpRequestBase {
    private final String fileNameTemplate = "macroeconomics_snapshot_%1$s.xml";
    private final String urlTemplate = Client.getServerUrl() + "query/econ.cgi?cmd=snapshot_by_class&class_id=%1$s&time_stamp=%2$s";
    private String classId;
    private String fileName;
    private XmlPullParser parser;
    private XmlPullParserFactory parserFactory;
    private Handler handler;
    private String timeStamp;
    private ArrayList snapshots = new ArrayList();
    private LinkedHashMap valuesById = new LinkedHashMap();
    private LinkedHashMap datesById = new LinkedHashMap();

    public SnapshotData(Activity activity, Handler handler, String classId) {
        this.activity = activity;
        this.handler = handler;
        this.classId = classId;
        fileName = String.format(fileNameTemplate, this.classId);
        // The stamp is read once here, so later requests from this object send the same value even
        // after onUpdate replaces the file.
        timeStamp = parseTimeStamp(openCachedOrAsset(fileName, this.activity));
    }

    public void shouldSkipUi() {
        super.execute("", String.format(urlTemplate, classId, timeStamp));
    }

    public void parseXml() {
        SnapshotItem item = null;
        // All three collections are cleared first, so a missing file leaves them empty and a parse
        // error keeps only the items finished before it.
        snapshots.clear();
        valuesById.clear();
        datesById.clear();
        InputStream inputStream = openCachedOrAsset(fileName, activity);
        if (inputStream != null) {
            try {
                parserFactory    = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);
                parser           = parserFactory.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT){
                    String name = null;
                    name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("snapshot".equals(name)) {
                                item = new SnapshotItem(this);
                                item.id = parser.getAttributeValue(null, "id");
                            }
                            else if ("date".equals(name)) {
                                // Date, grow ratio and value fill the item opened by the last
                                // snapshot start tag; tags missing from a snapshot leave
                                // SnapshotItem's empty strings.
                                item.date = parser.nextText();
                            }
                            else if ("grow_ratio".equals(name)) {
                                item.growRatio = parser.nextText();
                            }
                            else if ("value".equals(name)) {
                                item.value = parser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("snapshot".equals(name)) {
                                // A repeated id replaces the map value but keeps the key's first
                                // position, because re-inserting a key does not change
                                // LinkedHashMap order, while snapshots gets both items.
                                valuesById.put(item.id, item.value);
                                datesById.put(item.id, item.date);
                                snapshots.add(item);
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
            finally {
                closeQuietly(inputStream);
            }
        }
    }

    /**
     * These getters return the live collections, which the next parseXml clears.
     */
    public ArrayList getSnapshots() {
        return snapshots;
    }

    public LinkedHashMap getValuesById() {
        return valuesById;
    }

    public LinkedHashMap getDatesById() {
        return datesById;
    }

    @Override
    protected void setUiActive(boolean active) {
        super.setUiActive(active);
    }

    @Override
    protected void onUpdate(InputStream inputStream) {
        // Saves getResponseStream rather than the argument and does not reparse; the handler
        // message signals that parseXml can reload.
        saveStreamToFile(getResponseStream(), fileName, activity);
        if (handler != null) {
            handler.sendEmptyMessage(ViewIds.index_data_update);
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
}
