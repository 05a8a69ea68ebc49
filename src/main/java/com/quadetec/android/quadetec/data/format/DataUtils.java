/*
 * Static helpers shared by the data layer. They pack dates into an int, trim symbols, copy bundled
 * asset files into place, identify the device, map the current future's exchange to an index
 * symbol, and sort codes and option contracts through CodeComparator and StockComparator. They
 * also hold a pending list of ContentItem entries and a state int, both static, so every caller
 * shares one copy. The asset-copy methods fill DataPreload.assetNames with the asset listing on
 * first use and reuse it after that.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.DataPreload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DataUtils {

    /**
     * Years since 1960 go in bits 9 and up, month 1..12 in bits 5..8, and day 1..31 in bits 0..4.
     * Example: 2024-03-15 gives (64 << 9) + (3 << 5) + 15 = 32768 + 96 + 15 = 32879.
     */
    public static int packDate(int year, int month, int day) {
        return (((year - 1960) << 9) + (month << 5) + day);
    }

    /**
     * Reverses packDate, subtracting 1 from the month because GregorianCalendar months start at
     * zero. Example: 32879 gives year 2024, month index 2 (March) and day 15.
     */
    public static Calendar unpackDate(int date) {
        return new GregorianCalendar((date >> 9) + 1960,
            ((date >> 5) & 15) - 1, (date & 31));
    }

    /**
     * Drops everything from the last colon on, so "0050:TW" becomes "0050"; a null symbol comes
     * back unchanged.
     */
    public static String stripAfterColon(String symbol) {
        if (symbol != null && symbol != "") {
            int colonPosition = symbol.lastIndexOf(":");
            if (colonPosition >= 0) {
                symbol = symbol.substring(0, colonPosition);
            }
        }
        return symbol;
    }

    public static String getDataPath(String fileName) {
        // Returns null unless isQ98sWallpaper() is true, so callers must handle a null path.
        return (Quadetec.isQ98sWallpaper()) ? "/data/quadetec/" + fileName : null;
    }

    public static String removeWhitespace(String s) {
        // The pattern also matches empty runs, but replacing those with "" changes nothing, so the
        // net effect is that all whitespace is removed; null input yields "".
        return  s != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(s).replaceAll("") : "";
    }

    public static void copyAssetDatabase(Context context, String name, SQLiteOpenHelper db) {
        copyAssetDatabaseToPath(context, name, name, db);
    }

    public static void copyAssetDatabaseToPath(Context context, String sourceName, String destName, SQLiteOpenHelper db) {
        copyAssetDatabaseToFile(context, sourceName, context.getDatabasePath(destName), db);
    }

    /**
     * Does nothing if the file already exists or if name is not in the asset listing. If an I/O
     * error occurs, the partly written file is deleted; the next call then sees no file and tries
     * the copy again.
     */
    public static void copyAssetDatabaseToFile(Context context, String name, File file, SQLiteOpenHelper db) {
        try {
            if (!file.exists()) {
                if (DataPreload.assetNames == null) {
                    DataPreload.assetNames = context.getAssets().list("");
                }

                if (Arrays.asList(DataPreload.assetNames).contains(name)) {
                    InputStream inputStream = context.getAssets().open(name);
                    if (inputStream != null) {
                        db.getReadableDatabase();
                        copyStream(inputStream, new FileOutputStream(file));
                        db.close();
                    }
                }
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Quadetec.refreshMenu(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Uses the same existence check and asset lookup as copyAssetDatabaseToFile, but copies a
     * plain file without opening a database.
     */
    public static void copyAssetFile(Context context, String name, File file) {
        try {
            if (!file.exists()) {
                if (DataPreload.assetNames == null) {
                    DataPreload.assetNames = context.getAssets().list("");
                }

                if (Arrays.asList(DataPreload.assetNames).contains(name)) {
                    InputStream inputStream = context.getAssets().open(name);
                    if (inputStream != null) {
                        copyStream(inputStream, new FileOutputStream(file));
                    }
                }
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Quadetec.refreshMenu(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Closes both streams once the input is used up, so callers must not reuse either stream
     * afterwards.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        InputStream in = new BufferedInputStream(inputStream);
        OutputStream out = new BufferedOutputStream(outputStream);

        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }

        out.flush();
        out.close();
        in.close();
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls count as equal; null compared with any non-null value is not equal.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isUsMarket(String market) {
        return market.equals("US");
    }

    public static boolean isChinaStock(String market) {
        return market.equals("CN") || market.equals("SS") || market.equals("SZ");
    }

    public static boolean isHongKongStock(String market) {
        return market.equals("HK");
    }

    /** The app's own market (TW), served with the full fundamentals tabs. */
    public static boolean isHomeMarket(String market) {
        return market.equals("TW");
    }

    /** Another market served with the home-market tabs; no code names one, so none is. */
    public static boolean isSpecialMarket(String market) {
        return false;
    }

    /**
     * Gives TX priority 0 up to GB at 11 and sorts the list in place; every element must be a
     * String.
     */
    public static void sortByCodePrefix(List stocks) {
        String[] order = new String[] { "TX", "EX", "FX", "GT", "MX", "T5", "XI", "TG", "MS", "GD", "CP", "GB" };
        HashMap<String, Integer> orderMap = new HashMap(order.length);
        int index = 0;
        for (String code : order) {
            orderMap.put(code, index++);
        }

        Collections.sort(stocks, new CodeComparator(orderMap));
    }

    /**
     * Sorts OptionContract elements in place, with TXO first and XIO last; tickers not in this
     * list go after them.
     */
    public static void sortByFutureOrder(List stocks) {
        String[] order = new String[] { "TXO", "GTO", "TEO", "TFO", "XIO" };
        HashMap<String, Integer> orderMap = new HashMap(order.length);
        int index = 0;
        for (String code : order) {
            orderMap.put(code, index++);
        }

        Collections.sort(stocks, new StockComparator(orderMap));
    }

    public static String getDeviceIdentifier() {
        Context context = Quadetec.getAppContext();

        // Try to use IMEI
        TelephonyManager manager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
        if (manager != null) {
            String id = manager.getDeviceId();
            if (id != null && id.length() > 0) {
                return id;
            }
        }

        // Try to use WiFi MAC with ":" removed
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String mac = info.getMacAddress();
                if (mac != null) {
                    return String.valueOf(mac.replace(":", ""));
                }
            }
        }

        // Reached when neither source yields a value, so callers must handle null.
        return null;
    }

    // Maps the current future's exchange to the symbol of its underlying index.
    public static String getFutureIndexSymbol() {
        // The current symbol must have an entry in securitiesStore, or securityData is null here.
        String currentSymbol = PortfolioManager.getCurrentSymbol();
        CommodityData securityData = CommodityData.securitiesStore.get(currentSymbol);
        String targetExchange;
        // Only the text before the first colon is compared, so an exchange of "TXF:x" maps the
        // same way as "TXF".
        if (securityData.getExchange().contains(":")) {
            targetExchange = securityData.getExchange().split(":")[0];
        } else {
            targetExchange = securityData.getExchange();
        }
        String indexSymbol;
        if (targetExchange.equals("TXF") || targetExchange.equals("MXF")) {
            indexSymbol = "^tse01:TW";
        } else if (targetExchange.equals("EXF")) {
            indexSymbol = "^tse27:TW";
        } else if (targetExchange.equals("FXF")) {
            indexSymbol = "^tse31:TW";
        } else if (targetExchange.equals("T5F")) {
            indexSymbol = "0050:TW";
        } else if (targetExchange.equals("GTF")) {
            indexSymbol = "^otc01:TW";
        } else if (targetExchange.equals("XIF")) {
            indexSymbol = "^tse34:TW";
        } else {
            // Exchanges not listed yield an empty string, not null.
            indexSymbol = "";
        }
        return indexSymbol;
    }

    public static int getCurrentState() {
        return currentState;
    }

    public static void setCurrentState(int state) {
        DataUtils.currentState = state;
    }

    /**
     * getEntries returns this same list, not a copy, so clearEntries also empties any list a
     * caller is holding.
     */
    private static List pendingEntries = new ArrayList();
    private static int currentState = 0;

    public static void addViewEntry(View view, String symbol) {
        pendingEntries.add(new ContentItem(view, symbol));
    }

    public static void addEntry(int nPriceBuf, int nVolumeBuf, int nPointX, int nPointY, String strSymbol) {
        pendingEntries.add(new ContentItem(nPriceBuf, nVolumeBuf, nPointX, nPointY, strSymbol));
    }

    public static void clearEntries() {
        pendingEntries.clear();
    }

    public static List getEntries() {
        return pendingEntries;
    }

    public static String removeLastSegment(String symbol) {
        // The symbol must contain a colon, since lastIndexOf returns -1 otherwise and substring
        // then throws.
        return symbol.substring(0, symbol.lastIndexOf(":"));
    }

    // 0 for zh-CN locales, 1 for all others
    public static int getLocaleCode() {
        return (Locale.getDefault().getCountry().equals("CN") && Locale.getDefault().getLanguage().equals("zh"))
        ? 0
        : 1;
    }
}
