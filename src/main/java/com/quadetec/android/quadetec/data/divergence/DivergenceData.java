/*
 * Holds the shared static state of the divergence screen and drives its load cycle. init either
 * sends a query packet built by DivergenceQuerier or parses the cached file. The reply goes to
 * ServerUrlHandler, which either reloads the cache or records a new url and notifies urlListener;
 * fetchFromServer then runs UrlFetcher to download, save and parse the body. parseData splits a
 * body into two lists of StockResult, which getDivergences serves according to the fragment's bull
 * mode, and then calls dataListener. init must run before anything that reads appContext or prefs.
 */
package com.quadetec.android.quadetec.data.divergence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.divergence.DivergenceFragment;
import com.quadetec.android.quadetec.ui.divergence.StockResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DivergenceData {

    /**
     * Download address. ServerUrlHandler sets it when the server reports a location different from
     * the saved one, and UrlFetcher saves it under addressKey after a response with a non-zero
     * length.
     */
    static String url = "";
    /**
     * Replaced as a whole by parseData, and handed out as the live list by getDivergences.
     */
    private static List bullList = new ArrayList();
    private static List bearList = new ArrayList();
    /**
     * Map keys under which pattern codes 1 to 5 store their dates. They are read at parse time, so
     * changing them affects only later parses.
     */
    public static String keyOne = "";
    public static String keyTwo = "";
    public static String keyThree = "";
    public static String keyFour = "MACD";
    public static String keyFive = "";
    public static String keySix = "";
    static SharedPreferences prefs;
    static private OnDataLoadedListener dataListener;
    static OnUrlChangedListener urlListener;
    static Context appContext;
    /**
     * While this is true, init asks the server first. UrlFetcher clears it when a download reports
     * a non-zero content length, and after that init reads the cached file instead.
     */
    public static boolean checkRequired = true;

    static {
        // Routes replies carrying message type divergence with code 1, the same pair
        // DivergenceQuerier puts in its header, to ServerUrlHandler. This runs when the class
        // initializes, so the handler is registered before init sends its query.
        ResponseRegistry.registerHandler(MessageType.divergence, 1,
                new ServerUrlHandler());
    }

    private static final DivergenceQuerier queryCallback = new DivergenceQuerier();

    /**
     * Decodes a body made of two blocks with the same layout. Each block has a 16-bit record
     * count; each record holds a commodity read by StockRecord, two 32-bit prices in hundredths, a
     * 16-bit pattern count, and that many 16-bit codes. Codes 1 to 5 are each followed by a daily
     * and a weekly 16-bit date. The first block becomes bullList and the second bearList, and
     * dataListener is called afterwards on the calling thread.
     */
    static void parseData(byte[] body) {
        BitReader reader;
        List divergenceList = new ArrayList();
        List patternList = new ArrayList();
        HashMap<String, String> divergenceDateMap;
        HashMap<String, String> divergenceWeekDateMap;
        HashMap<String, String> patternDateMap;
        HashMap<String, String> patternWeekDateMap;
        divergenceDateMap = new HashMap<String, String>();
        divergenceWeekDateMap = new HashMap<String, String>();
        patternDateMap = new HashMap<String, String>();
        patternWeekDateMap = new HashMap<String, String>();

        // Both lists are emptied before decoding, so getDivergences returns empty lists until the
        // assignments at the end.
        bullList = new ArrayList();
        bearList = new ArrayList();
        reader = new BitReader(body, 0);
        int recordCount = reader.readBits(16);
        Log.e("devlog", "bullCount" + recordCount);
        // Each block's commodity reads sit between beginCommodityInsert and endCommodityInsert on
        // StockRecord, so those two calls must stay paired around each loop.
        startReading();
        for (int r = 0; r < recordCount; r++) {
            StockResult result = new StockResult();
            CommodityData entry = readDataPoint(reader);
            result.setStock(entry);
            // prices are sent in hundredths
            double last_price = reader.readBits(32);
            // Example: a raw value of 12345 becomes 123.45.
            result.setUpperBound(last_price / 100);
            Log.e("devlog", entry.getName() + "last_price" + last_price);
            double bottom_price = reader.readBits(32);
            Log.e("devlog", entry.getName() + "ref_price" + bottom_price);
            result.setLowerBound(bottom_price / 100);

            // A count of 0 gives an empty code array and empty date maps for this record.
            int pattenCount = reader.readBits(16);
            int[] pattenCodes = new int[pattenCount];
            // New maps for each record, so every StockResult holds its own daily and weekly maps.
            divergenceDateMap = new HashMap<String, String>();
            divergenceWeekDateMap = new HashMap<String, String>();

            for (int p = 0; p < pattenCount; p++) {
                int patternCode = reader.readBits(16);
                pattenCodes[p] = patternCode;
                // each known code is followed by a daily and a weekly date
                switch (patternCode) {
                    case 1:
                        int one_divergence = reader.readBits(16);
                        // Example: code 1 reads two 16-bit values. The first, formatted by
                        // Formatter with base 2000, goes into the daily map, and the second into
                        // the weekly map, both under keyOne.
                        divergenceDateMap.put(keyOne, Formatter.formatDateWithBase(one_divergence, 2000));
                        int one_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyOne, Formatter.formatDateWithBase(one_divergence_w, 2000));
                        break;
                    case 2:
                        int two_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyTwo, Formatter.formatDateWithBase(two_divergence, 2000));
                        int two_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyTwo, Formatter.formatDateWithBase(two_divergence_w, 2000));
                        break;
                    case 3:
                        int three_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyThree, Formatter.formatDateWithBase(three_divergence, 2000));
                        int three_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyThree, Formatter.formatDateWithBase(three_divergence_w, 2000));
                        break;
                    case 4:
                        int four_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyFour, Formatter.formatDateWithBase(four_divergence, 2000));
                        int four_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyFour, Formatter.formatDateWithBase(four_divergence_w, 2000));
                        break;
                    case 5:
                        int five_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyFive, Formatter.formatDateWithBase(five_divergence, 2000));
                        int five_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyFive, Formatter.formatDateWithBase(five_divergence_w, 2000));
                        break;
                    // Other codes still go into pattenCodes but consume no date fields, so the
                    // next code is read straight after them.
                    default:
                        break;
                }

            }

            // The array keeps every code in arrival order, unknown ones and repeats included. A
            // repeated known code overwrites that key's earlier dates in the maps.
            result.setIndexes(pattenCodes);
            result.setDailyValues(divergenceDateMap);
            result.setWeeklyValues(divergenceWeekDateMap);
            divergenceList.add(result);
        }
        endReading();

        // The second block starts right after the last record of the first. Any change to the
        // record layout must be made in both loops, or this count is read from the wrong position.
        recordCount = reader.readBits(16);
        Log.e("devlog", "bearCount" + recordCount);
        startReading();
        for (int r = 0; r < recordCount; r++) {
            StockResult result = new StockResult();
            CommodityData entry = readDataPoint(reader);
            result.setStock(entry);
            double last_price = reader.readBits(32);
            result.setUpperBound(last_price / 100);
            Log.e("devlog", entry.getName() + "last_price" + last_price);
            double bottom_price = reader.readBits(32);
            result.setLowerBound(bottom_price / 100);
            Log.e("devlog", entry.getName() + "ref_price" + bottom_price);
            int pattenCount = reader.readBits(16);
            int[] pattenCodes = new int[pattenCount];
            divergenceDateMap = new HashMap<String, String>();
            divergenceWeekDateMap = new HashMap<String, String>();

            for (int p = 0; p < pattenCount; p++) {
                int patternCode = reader.readBits(16);
                pattenCodes[p] = patternCode;

                switch (patternCode) {
                    case 1:
                        int one_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyOne, Formatter.formatDateWithBase(one_divergence, 2000));
                        int one_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyOne, Formatter.formatDateWithBase(one_divergence_w, 2000));
                        break;
                    case 2:
                        int two_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyTwo, Formatter.formatDateWithBase(two_divergence, 2000));
                        int two_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyTwo, Formatter.formatDateWithBase(two_divergence_w, 2000));
                        break;
                    case 3:
                        int three_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyThree, Formatter.formatDateWithBase(three_divergence, 2000));
                        int three_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyThree, Formatter.formatDateWithBase(three_divergence_w, 2000));
                        break;
                    case 4:
                        int four_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyFour, Formatter.formatDateWithBase(four_divergence, 2000));
                        int four_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyFour, Formatter.formatDateWithBase(four_divergence_w, 2000));
                        break;
                    case 5:
                        int five_divergence = reader.readBits(16);
                        divergenceDateMap.put(keyFive, Formatter.formatDateWithBase(five_divergence, 2000));
                        int five_divergence_w = reader.readBits(16);
                        divergenceWeekDateMap.put(keyFive, Formatter.formatDateWithBase(five_divergence_w, 2000));
                        break;
                    default:
                        break;
                }

            }
            result.setIndexes(pattenCodes);
            result.setDailyValues(divergenceDateMap);
            result.setWeeklyValues(divergenceWeekDateMap);
            patternList.add(result);
        }
        endReading();
        // The lists are published only after both blocks have been decoded, and only then is the
        // listener told.
        bullList = divergenceList;
        bearList = patternList;
        if (dataListener != null)
            dataListener.onDataLoaded();
    }


    /**
     * Reads one commodity from the current position; StockRecord decides how many bits it
     * consumes.
     */
    private static CommodityData readDataPoint(BitReader reader) {

        return StockRecord.readCommodity(reader);
    }

    private static void startReading() {

        StockRecord.beginCommodityInsert();
    }

    private static void endReading() {

        StockRecord.endCommodityInsert();
    }

    static public void setDataListener(OnDataLoadedListener listener) {
        dataListener = listener;
    }

    static public void setUrlListener(OnUrlChangedListener listener) {
        urlListener = listener;
    }

    /**
     * Chooses a list by DivergenceFragment.bullMode at call time and returns the shared list
     * itself, not a copy.
     */
    public static List getDivergences() {

        return (DivergenceFragment.bullMode ? bullList : bearList);

    }

    /**
     * Each call starts a new thread, so concurrent calls run separate fetches and parses.
     */
    public static void fetchFromServer() {

        new Thread(new UrlFetcher()).start();
    }

    /**
     * Overwrites the cached file in app-private storage. Any exception during open or write is
     * caught, and nothing is reported.
     */
    static void saveToFile(byte[] body) {
        try {
            Log.e("devlog", "");
            FileOutputStream fos = appContext.openFileOutput("divergence_file.txt", Context.MODE_PRIVATE);
            fos.write(body);
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Parses the cached body on the calling thread. A missing file falls back to a server
     * download; other read errors are only printed, and the lists stay as they were.
     */
    static void loadFromFile() {
        FileInputStream fis;
        try {
            Log.e("devlog", "readFile");
            fis = appContext.openFileInput("divergence_file.txt");
            try {
                byte[] arrayOfByte = new byte[fis.available()];
                fis.read(arrayOfByte);
                parseData(arrayOfByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            Log.e("devlog", "FileNotFoundException");
            fetchFromServer();

        }

    }

    /**
     * Sets appContext and prefs, which the other methods here need. With checkRequired true it
     * sends the query and leaves the rest to ServerUrlHandler; otherwise it reads the cache
     * directly.
     */
    public static void init(Context context) {
        appContext = context;
        prefs = appContext.getSharedPreferences("divergence", Context.MODE_PRIVATE);

        Log.e("devlog", "queryCheckKey" + checkRequired);
        if (checkRequired) {
            PacketSender.send(queryCallback, null);
        } else {
            loadFromFile();
        }

    }

    static String addressKey = "address";

    /**
     * Returns the address saved after the last download with a non-zero length, or an empty string
     * if none is saved or init has not run.
     */
    public static String getSavedAddress() {
        return prefs != null ? prefs.getString(addressKey, "") : "";
    }

}
