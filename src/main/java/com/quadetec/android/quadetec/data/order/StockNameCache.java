package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is used to cache stock names. Use the getNames() method to get the names as an array of
 * strings.
 */
public class StockNameCache {

    /**
     * Keyed by the trimmed first six characters of each line of the file.
     */
    static Map cache = new HashMap();    //Map to use to cache the stock names, keyed by symbol.

    /**
     * Static, so it is shared by all instances; it is not synchronized, so it only guards against
     * repeat starts.
     */
    static boolean updating = false;        //Flag to keep more than 1 update thread from happening
    static Calendar lastUpdate = null;        //The last time the stock name cache was updated.
    String url;            //The URL to use for updating.

    public StockNameCache(String url) {
        this.url = url;
    }

    /**
     * Starts at most one download when the cache was never filled, was filled on another day of
     * the month, or was filled at or before 8:30 GMT+8.
     */
    public void refreshIfStale() {
        if (!updating) {
            //Update when the last update was on another day or not after 8:30.
            boolean shouldUpdate = false;
            Calendar now =
                Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));    //Always use GMT+8 time zone.
            if (lastUpdate == null)
                shouldUpdate = true;
            else if (lastUpdate.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH))
                shouldUpdate = true;
            else if (lastUpdate.get(Calendar.HOUR_OF_DAY) * 100 + lastUpdate.get(Calendar.MINUTE) <= 830)
                shouldUpdate = true;
            //If the cache needs to be updated, then update it.
            if (shouldUpdate) {
                updating = true;        //Set this so no second update occurs.

                //Start a thread to update them.
                new Thread(new StockNameDownloader(this)).start();
            }
        }
    }

    /**
     * Reads EMDT.dat as one writeUTF string and parses it line by line; on error the cache stays
     * as it was.
     */
    static void loadFromFile() {
        String opened = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(Quadetec.getAppContext().openFileInput("EMDT.dat")));
            try {
                opened = in.readUTF();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (opened != null) {
            String[] lines = opened.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Parsing stops at the first line shorter than six characters, so later lines are
                // never loaded.
                if (lines[i].length() < 6)
                    break;
                String key = lines[i].substring(0, 6);
                // The name starts three characters after the first '.', so "ABC.xyNAME" gives
                // "NAME".
                String name =
                    lines[i].substring(lines[i].indexOf('.') + 3);
                // Drops one trailing '.', unless the name is a single character.
                if (name.length() > 1 && name.charAt(name.length() - 1) == '.')
                    name = name.substring(0, name.length() - 1);
                cache.put(key.trim(), name);
            }
        }
    }

    /**
     * Get the names listed for a key, preceded by the whole-market entry.
     *
     * @param symNo the key to look up
     * @return one name per entry; entries whose code has 'T' as fourth character get the 自營 suffix.
     */
    public static String[] getNames(String symNo) {
        // Position 0 is always the whole-market entry, so cached entries start at position 1.
        String namesString = "";    //String to format each name

        //Initialize the cache if necessary.
        if (cache.size() == 0)
            loadFromFile();

        //Add the full market composite first.
        namesString = namesString + "000T 全市場撮合,";

        //Append the cached entries for this key.
        if (cache.containsKey(symNo))
            namesString = namesString + cache.get(symNo);

        // Separate the names.
        String[] names = namesString.toString().split(",");

        // Write the names to a String[] array.
        String[] stockTypeNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each entry must hold a code and a name split by a space; an entry with no space
            // throws here.
            String[] temp = names[i].split(" ");
            // A code with 'T' as its fourth character, other than 000T, gets the 自營 suffix; 123T
            // does.
            if (i > 0 && temp[0].length() > 3 && temp[0].charAt(3) == 'T' && !temp[0].equals("000T"))
                stockTypeNames[i] = temp[1] + "自營";
            else
                stockTypeNames[i] = temp[1];
        }

        return stockTypeNames;
    }

    /**
     * Get the code of one entry listed for a key.
     *
     * @param symNo the key to look up
     * @param wavePos the entry position, 0 being the whole-market entry
     * @return the entry's code, or an empty string if there is no such entry.
     */
    public static String getCode(String symNo, int wavePos) {
        // Same list layout as getNames, so positions line up with that method.
        String symbol;

        //Initialize the cache if necessary.
        if (cache.size() == 0)
            loadFromFile();

        //Prepend the full market composite to the cached entries.
        if (cache.containsKey(symNo))
            symbol = "000T 全市場撮合," + cache.get(symNo);
        else
            symbol = "000T 全市場撮合,";

        String[] vec = symbol.toString().split(",");

        String result = "";
        // A wavePos past the end gives an empty string, but a negative one throws.
        if (wavePos < vec.length) {
            String[] _vec = vec[wavePos].split(" ");
            result = _vec[0];
        }
        return result;
    }

    /**
     * Get the name of one entry listed for a key.
     *
     * @param symNo the key to look up
     * @param wavePos the entry position, 0 being the whole-market entry
     * @return the entry's name, or an empty string if there is no such entry.
     */
    public static String getName(String symNo, int wavePos) {
        // Builds the same list as getNames, so this returns the same name as that method at the
        // same position.
        String symbol;

        //Initialize the cache if necessary.
        if (cache.size() == 0)
            loadFromFile();


        //Prepend the full market composite to the cached entries.
        if (cache.containsKey(symNo))
            symbol = "000T 全市場撮合," + cache.get(symNo);
        else
            symbol = "000T 全市場撮合,";

        String[] vec = symbol.toString().split(",");

        String result = "";
        if (wavePos < vec.length) {
            String[] _vec = vec[wavePos].split(" ");
            if (wavePos > 0 && _vec[0].length() > 3 && _vec[0].charAt(3) == 'T' && !_vec[0].equals("000T"))
                result = _vec[1] + "自營";
            else
                result = _vec[1];
        }
        return result;
    }

    /**
     * Reads big5 text a line at a time, ending every line, the last one too, with "\n".
     */
    public String  readStream(InputStream is) throws IOException {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "big5"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                // The stream is closed even when reading fails.
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
