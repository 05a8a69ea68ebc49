/*
 * Keeps a cached copy of the macroeconomics metadata file and turns it into a three-level tree:
 * MetaLevel1 entries hold MetaLevel2 groups, and each group lists index ids, names and data types.
 * The constructor reads a time stamp from the cached file, and shouldSkipUi sends that stamp to
 * the server. onUpdate saves the reply over the cache, rebuilds the tree with parseXml and posts
 * ViewIds.mata_data_update. findLevel2ByName then looks up a level-one entry by its name.
 */
package com.quadetec.android.q98.data.macroeconomics;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MetaData extends HttpRequestBase {
    private final String fileName = "macroeconomics_meta.xml";
    private String urlPrefix = Client.getServerUrl() + "query/econ.cgi?cmd=meta&time_stamp=";
    private String timeStamp;
    private Handler handler;
    /**
     * Null until parseXml runs and replaced by a new list on each run, so findLevel2ByName needs
     * parseXml to have been called first.
     */
    private ArrayList levels;

    private XmlPullParser parser;
    private XmlPullParserFactory parserFactory;

    public MetaData(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        timeStamp = parseTimeStamp(openCachedOrAsset(fileName, this.activity));
    }

    public void shouldSkipUi() {
        super.execute("", urlPrefix + timeStamp);
    }

    public void parseXml() {
        InputStream inputStream = openCachedOrAsset(fileName, activity);
        try {
            parserFactory   = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser          = parserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();

            // These hold the current index's id, name and data type; they are not reset between
            // indexes, so an index missing a tag reuses the previous index's value.
            String idStr = "";
            String nameStr = "";
            String typeStr = "";
            // The flags route the next name tag: a level1 or level2 start tag sets them, and the
            // name they consume clears them. countryFlag is checked first, so a level1's name must
            // come before its first level2.
            boolean countryFlag = false;
            boolean nameFlag = false;

            levels = new ArrayList();
            MetaLevel1 level1 = null;
            MetaLevel2 level2 = null;

            while (eventType != parser.END_DOCUMENT){
                String name = parser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        // Example: level1 id a with name N, containing level2 id b with name M,
                        // containing index id c with name X and data_type t, gives levels one
                        // MetaLevel1 (a, N) whose level2Items hold one MetaLevel2 (b, M) with ids
                        // [c], names [X] and dataTypes [t].
                        if (name.equals("index")) {
                            idStr = parser.getAttributeValue(null, "id");
                        }
                        else if (name.equals("name")) {
                            if (countryFlag) {
                                // handle indent level 1
                                level1.name = parser.nextText();
                                countryFlag = false;
                            }
                            else if (nameFlag) {
                                // handle indent level 2
                                level2.name = parser.nextText();
                                nameFlag = false;
                            }
                            else {
                                // handle indent level 3, index
                                nameStr = parser.nextText();
                            }
                        }
                        else if (name.equals("data_type")) {
                            typeStr = parser.nextText();
                        }
                        else if (name.equals("level2")) {
                            level2 = new MetaLevel2(this);
                            level2.id = parser.getAttributeValue(null, "id");
                            nameFlag = true;
                        }
                        else if (name.equals("level1")) {
                            level1 = new MetaLevel1(this);
                            level1.id = parser.getAttributeValue(null, "id");
                            countryFlag = true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(name.equals("index")) {
                            // level 3, index
                            Log.e("jdoe", "indexName" + nameStr);
                            // A repeated index id overwrites its map entries but adds a second
                            // entry to each list, so the lists and maps can differ in size.
                            level2.namesById.put(idStr, nameStr);
                            level2.dataTypesById.put(idStr, typeStr);
                            level2.names.add(nameStr);
                            level2.dataTypes.add(typeStr);
                            level2.ids.add(idStr);
                        }
                        else if(name.equals("level2")) {
                            // level 2, member of level 1
                            level1.level2Items.add(level2);
                        }
                        else if(name.equals("level1")) {
                            // level 1
                            levels.add(level1);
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

    /**
     * Returns the live level2Items list of the first level-one entry whose name matches, or null
     * when none matches.
     */
    public ArrayList findLevel2ByName(String name) {
        ArrayList result = null;
        for (Iterator i = levels.iterator(); i.hasNext();) {
            MetaLevel1 level1 = (MetaLevel1) i.next();
            if (level1.name.equals(name)) {
                result = level1.level2Items;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onUpdate(InputStream inputStream) {
        // Saves getResponseStream rather than the inputStream argument, then reparses the saved
        // file before notifying the handler.
        saveStreamToFile(getResponseStream(), fileName, activity);
        parseXml();
        if (handler != null) {
            handler.sendEmptyMessage(ViewIds.mata_data_update);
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
