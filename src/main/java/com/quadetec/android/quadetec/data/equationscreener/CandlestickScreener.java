/*
 * Reads and writes candlestick screener definitions through a CandlestickStore: names, three range
 * values, per-type items, five settings pages, search limits and saved search results, all keyed
 * by a serial number sn. Serial numbers below 100 form one side (isUp true, side 0) and 100 and
 * above the other, so side-aware code adds 100. Most readers run a store query, scan the Cursor
 * for the row whose column 1 equals sn, copy columns out, close the cursor and fall back to a
 * default when no row matches. getResult and createView combine these reads into a
 * ScreenerSettings or a View.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.format.BitmapUtils;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickIconPanel;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class CandlestickScreener {

    /**
     * Each of these three sizes is chosen once, when the class loads: 100, 200 and 300 when either
     * region check is true, otherwise 7, 35 and 100.
     */
    public static final int barSpacing = Quadetec.isUsRegion() || Quadetec.isChinaRegion() ? 100 : 7;
    public static final int visibleBars = Quadetec.isUsRegion() || Quadetec.isChinaRegion() ? 200 : 35;
    public static final int pageSize = Quadetec.isUsRegion() || Quadetec.isChinaRegion() ? 300 : 100;

    /**
     * Starts as five zeros and is used both as the default settings row and as the value
     * getSettings returns when it creates that row.
     */
    public static final int[] defaultSettings = new int[5];

    /**
     * Range triple used when a serial number has no Candlestick row yet, and again by
     * resetCandlestick.
     */
    public static final float[] defaultRanges = Quadetec.isUsRegion() || Quadetec.isChinaRegion() ? new float[]{
            5f,
            10f,
            15f
    } : new float[]{
            3.5f,
            5f,
            10f
    };

    /**
     * Created only on the first initialize call; later calls keep the same store and replace only
     * the context.
     */
    CandlestickStore database;

    Context context;

    public CandlestickStore getDatabase() {
        return database;
    }

    public CandlestickScreener(Context context) {
        initialize(context);
    }

    public void initialize(Context context) {
        if (database == null)
            database = new CandlestickStore(context);
        this.context = context;
    }

    public void release() {
    }

    public CandlestickItem newItem() {
        return new CandlestickItem(this);
    }

    public float[] getRangeValues(int sn) {

        // Column 1 holds the serial number and columns 3–5 hold the three ranges. If the cursor
        // has rows but none match, the result stays {-1, -1, -1}.
        Cursor cur = getDatabase().queryCandlestick(sn);
        float values[] = new float[]{-1f, -1f, -1f};
        if (cur.getCount() > 0) {

            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                if (cur.getInt(1) == sn) {
                    values[0] = cur.getFloat(3);
                    values[1] = cur.getFloat(4);
                    values[2] = cur.getFloat(5);
                    break;
                }
            }

        }else {
            // An empty cursor returns the shared defaultRanges array itself, for example {3.5, 5,
            // 10} outside the two regions.
            values = defaultRanges;
        }

        cur.close();
        return values;
    }

    public String getName(int sn) {
        Cursor cur = getDatabase().queryCandlestick(sn);
        String name = null;
        String initname = context.getResources().getString(ResourceIds2.Kline_Initname);
        if (cur.getCount() > 0)
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
                if (cur.getInt(1) == sn) {
                    name = cur.getString(2);
                    break;
                }
        cur.close();

        // With no stored name the fallback is the resource string plus a number from 1 to 100. For
        // example, sn 103 gets suffix 4 and sn 5 gets suffix 6.
        return name == null ? initname + (sn % 100 + 1) : name;
    }

    public boolean hasCandlestick(String name, boolean isUp) {

        // The name only counts as taken inside the same side, so one name can exist once below 100
        // and once at 100 or above.
        String selection = isUp ? "Csn < 100" : "Csn >= 100";

        // Double quotes are doubled so the name stays inside the SQL string literal
        selection += " and " + "CNAME" + " = \"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
        Cursor cursor = getDatabase().queryTable("Candlestick", selection);
        boolean has = cursor.getCount() > 0;

        cursor.close();
        return has;
    }

    public String[] getNames(boolean isUp) {

        // Names come from column 2 in cursor order; a null stored name is added as null.
        Cursor cursor = getDatabase().queryTable("Candlestick", isUp ? "Csn < 100" : "Csn >= 100");

        List<String> names = new ArrayList<String>();
        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                names.add(cursor.getString(2));
        }
        cursor.close();

        return names.toArray(new String[names.size()]);
    }

    public void saveRange(int sn, float[] values) {
        getDatabase().updateUpDown(sn, values);
    }

    public void saveResults(int sn, int type, int search_date, List results) {
        getDatabase().replaceResults(sn, type, search_date, results);
    }

    public void saveSearch(int sn,
                           int type,
                           int searchDate,
                           String searchText,
                           int sessionSize,
                           int searchStatus) {
        getDatabase().saveSearch(sn, type, searchDate, searchText, sessionSize, searchStatus);
    }

    public CandlestickItem createDefaultItem(int type) {
        // Default for a slot with no stored row. With PRESET_1 it gives high 3.5, low -3.5, open
        // -1.5 (offset D) and close 1.5 (offset C), marked empty.
        CandlestickItem item = new CandlestickItem(this);
        item.setType(type);
        item.setEmpty(true);
        item.setHigh(ScreenerPreset.PRESET_1.getOffsetA());
        item.setLow(ScreenerPreset.PRESET_1.getOffsetB());
        item.setOpen(ScreenerPreset.PRESET_1.getOffsetD());
        item.setClose(ScreenerPreset.PRESET_1.getOffsetC());
        return item;
    }

    public ScreenerSettings getResult(int candlestick) {

        // Reads the whole definition for one serial number. Each getSettings call may insert a
        // default row, so building a result for a new sn writes up to five settings rows.
        ScreenerSettings setting = new ScreenerSettings();
        setting.setFilters(getItems(candlestick));
        setting.setRatio(getRangeValues(candlestick)[0]);
        // The side offset is removed for mode, and count records the side. For example,
        // candlestick 103 gives mode 3 and count 1, and 7 gives mode 7 and count 0.
        setting.setMode(candlestick < 100 ? candlestick : candlestick - 100);
        setting.setCount(candlestick < 100 ? 0 : 1);
        setting.setGrid(new int[][]{
                getSettings(candlestick, 0),
                getSettings(candlestick, 1),
                getSettings(candlestick, 2),
                getSettings(candlestick, 3),
                getSettings(candlestick, 4)
        });
        setting.setFlag(getSearchLimit(candlestick));
        // The stored search limit picks which column getSettingValue reads, and that value is
        // never below 5.
        setting.setFirst(getSettingValue(candlestick, setting.getFlag()));
        setting.setLast(getThreshold(candlestick, 0));

        return setting;
    }

    public List getAllResults() {

        List list = new ArrayList();
        Cursor cursor = getDatabase().queryTable("Candlestick", null);
        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Column 1 of every Candlestick row is its serial number, so this issues a full
                // set of queries per row.
                list.add(getResult(cursor.getInt(1)));
            }
        }
        cursor.close();
        return list;
    }

    public CandlestickItem[] getItems(int candlestick) {

        Cursor cur = getDatabase().queryItems(candlestick);

        // All five slots are filled with defaults first, so the array never holds null even when
        // nothing is stored.
        CandlestickItem[] items = new CandlestickItem[5];
        for (int filter = 0; filter < items.length; filter++) {
            items[filter] = createDefaultItem(filter);
        }

        if (cur.getCount() > 0) {
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

                if (cur.getInt(1) == candlestick) {
                    // The stored type column is used directly as the array index, so rows are
                    // expected to hold types 0–4. A later row of the same type replaces an earlier
                    // one.
                    int type = cur.getInt(2);
                    items[type] = new CandlestickItem(this);
                    items[type].setType(type);

                    // Columns 3–6 hold high, low, open and close, and column 7 holds the empty
                    // flag, where only 1 means empty.
                    boolean empty = cur.getInt(7) == 1;
                    items[type].setEmpty(empty);
                    items[type].setHigh(cur.getFloat(3));
                    items[type].setLow(cur.getFloat(4));
                    items[type].setOpen(cur.getFloat(5));
                    items[type].setClose(cur.getFloat(6));
                }
            }
        }

        cur.close();
        return items;
    }

    public void resetCandlestick(int sn, int page) {
        // Removes the items, writes the default settings row for this page and restores
        // defaultRanges. Names, search data and the search limit are left as they are.
        getDatabase().deleteItems(sn, page);
        getDatabase().updateSettings(sn, page, defaultSettings);
        getDatabase().updateUpDown(sn, defaultRanges);
    }

    public void saveItem(int candlestick, CandlestickItem item) {
        // The existing row for this serial number and type is deleted first, so at most one item
        // row per slot is added here. The delete runs before the transaction begins.
        getDatabase().deleteItems(candlestick, item.getType());

        getDatabase().beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("Csn", candlestick);
        cv.put("type", item.getType());
        cv.put("High", item.getHigh());
        cv.put("LOW", item.getLow());
        cv.put("OPEN", item.getOpen());
        cv.put("CLOSE", item.getClose());
        cv.put("empty", item.isEmpty() ? 1 : 0);
        getDatabase().insertRow("CandlestickItem", cv);

        getDatabase().commitTransaction();
    }

    public void updateName(int sn, String name) {
        getDatabase().updateName(sn, name);
    }

    public void deleteCandlestick(int sn) {
        // Only the result and saved-search rows for sn are removed. The definition, item and
        // setting rows stay.
        getDatabase().deleteRows("CandlestickResult", "Csn =  " + sn);
        getDatabase().deleteRows("Candlesticksearch", "Csn =  " + sn);
    }

    public List getSearchResults(int sn, int searchDate, int sessionType) {
        List piList = new ArrayList();
        piList.clear();
        Cursor cursor = getDatabase().queryResults(sn);

        // On an empty cursor isAfterLast is already true after moveToFirst, so the loop does not
        // run and the list comes back empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Keeps rows whose serial number, date (column 3) and session type (column 4) all
            // match, and takes columns 2, 5 and 7 from each.
            if (cursor.getInt(1) == sn && cursor.getInt(3) == searchDate && cursor.getInt(4) == sessionType) {
                piList.add(new eq_paser.resultitem(cursor.getString(2), cursor.getFloat(5), cursor.getInt(7)));
            }
            cursor.moveToNext();
        }

        cursor.close();
        return piList;
    }

    public int getSearchStatus(int sn, int searchDate, int sessionType) {
        final String selection = "Csn =  " + sn
                + " and search_date = " + searchDate
                + " and search_sessiontype = " + sessionType;

        // Returns -1 when no saved search matches all three keys. Otherwise it returns column 5 of
        // the first match.
        int status = -1;
        Cursor cursor = getDatabase().queryTable("Candlesticksearch", selection);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(5);
        }
        cursor.close();
        return status;
    }

    public String getSearchText(int sn, int searchDate, int sessionType) {
        final String selection = "Csn =  " + sn
                + " and search_date = " + searchDate
                + " and search_sessiontype = " + sessionType;
        // Returns an empty string when no saved search matches, otherwise column 4 of the first
        // match.
        String text = "";
        Cursor cursor = getDatabase().queryTable("Candlesticksearch", selection);
        if (cursor.moveToFirst()) {
            text = cursor.getString(4);
        }
        cursor.close();
        return text;
    }

    public int getSearchValue(int sn, int searchDate, int sessionType) {
        final String selection = "Csn =  " + sn
                + " and search_date = " + searchDate
                + " and search_sessiontype = " + sessionType;

        // Returns 0 when no saved search matches, otherwise column 6 of the first match.
        int sessionSize = 0;
        Cursor cursor = getDatabase().queryTable("Candlesticksearch", selection);
        if (cursor.moveToFirst()) {
            sessionSize = cursor.getInt(6);
        }
        cursor.close();
        return sessionSize;
    }

    public void saveSettings(int sn, int page, int[] settings) {
        getDatabase().updateSettings(sn, page, settings);
    }

    public void saveSetting(int sn, int page, int type, int setting) {
        getDatabase().updateSetting(sn, page, type, setting);
    }

    public int[] getSettings(int sn, int page) {

        // A page is stored as the type column. Only the first row matching both sn and page is
        // read.
        final String selection = "(Csn = " + sn + " and type = " + page + ")";

        Cursor cursor = getDatabase().queryTable("CandlestickSetting", selection);

        int[] settings = new int[5];

        if (cursor.getCount() != 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (cursor.getInt(1) == sn && cursor.getInt(2) == page) {
                    // Cursor columns 5, 6, 4, 7 and 3 go into slots 0–4, which the insert below
                    // names top, body, redBlack, bottom and updown.
                    settings[0] = cursor.getInt(5);
                    settings[1] = cursor.getInt(6);
                    settings[2] = cursor.getInt(4);
                    settings[3] = cursor.getInt(7);
                    settings[4] = cursor.getInt(3);
                    break;
                }
            }

            cursor.close();
        } else {
            // No stored row yet: store the defaults and return them
            cursor.close();
            settings = defaultSettings;
            ContentValues cv = new ContentValues();
            cv.put("Csn", sn);
            cv.put("type", page);
            cv.put("setting_top", settings[0]);
            cv.put("setting_body", settings[1]);
            cv.put("setting_redBlack", settings[2]);
            cv.put("setting_bottom", settings[3]);
            cv.put("setting_updown", settings[4]);

            getDatabase().insertRow("CandlestickSetting", cv);

        }

        return settings;
    }

    public void removeSettings(int sn, int page) {
        getDatabase().deleteSettings(sn, page);
    }

    public int getSearchLimit(int sn) {
        Cursor cursor = getDatabase().queryCandlestick(sn);
        // Stays -1 when no row matches, including on an empty cursor.
        int flag = -1;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            if (cursor.getInt(1) == sn) {
                flag = cursor.getInt(7);
                break;
            }
        }

        cursor.close();
        return flag;

    }

    public void saveSearchRange(int sn, int start_end, int flag) {
        getDatabase().updateTrend(sn, start_end, flag);
    }

    public int getSettingValue(int sn, int flag) {
        // Column 8, 9 or 10 is chosen by flag 0, 1 or 2. Any other flag, or no matching row, keeps
        // 5.
        int result = 5;
        Cursor cursor = getDatabase().queryCandlestick(sn);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            if (cursor.getInt(1) != sn) {
                continue;
            }
            if (flag == 0) {
                result = cursor.getInt(8);
            } else if (flag == 1) {
                result = cursor.getInt(9);
            } else if (flag == 2) {
                result = cursor.getInt(10);
            }
            break;

        }

        cursor.close();
        // Results are clamped up to at least 5. For example, a stored 3 returns 5 and a stored 12
        // returns 12.
        return result >= 5 ? result : 5;

    }

    public void updateMsg(int sn, String msg) {
        getDatabase().updateMsg(sn, msg);
    }

    public String getDescription(int sn) {
        Cursor cur = getDatabase().queryCandlestick(sn);
        // Returns an empty string unless a matching row exists, and then column 11, which may be
        // null.
        String msg = "";
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            if (cur.getInt(1) == sn) {
                msg = cur.getString(11);
                break;
            }
        }
        cur.close();
        return msg;

    }

    public int getThreshold(int sn, int flag) {
        Cursor cur = getDatabase().queryCandlestick(sn);
        // The default depends on flag: 0 gives 3, 1 gives 5, and any other value gives 10. A
        // matching row replaces it with column 12, 13 or 14 for flags 0–2, and other flags keep
        // 10.
        int size = flag == 0 ? 3 : (flag == 1 ? 5 : 10);
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            if (cur.getInt(1) != sn) {
                continue;
            }
            if (flag == 0) {
                size = cur.getInt(12);
            } else if (flag == 1) {
                size = cur.getInt(13);
            } else if (flag == 2) {
                size = cur.getInt(14);
            }

            break;
        }
        cur.close();

        return size;

    }


    public void saveFlatSearchRange(int sn, int start_end, int flag) {
        getDatabase().updateFlatTrend(sn, start_end, flag);
    }

    /**
     * Builds a candlestick icon (table 0), a candlestick panel (table 1) or a trend icon (table 2).
     */
    public static View createView(Context context, int table, int side, int candlestick, int value) {

        // Any table value other than 0, 1 or 2 returns null.
        View view = null;
        if (table == 0) {
            // A candlestick of -1 means nothing is chosen, so a placeholder panel is shown, with
            // showEmpty told whether this is side 0.
            if (candlestick == -1) {
                CandlestickIconPanel panel = new CandlestickIconPanel(context, value);
                panel.showEmpty(side == 0);
                view = panel.getRootView();
            } else {
                if (side == 0) {
                    view = new ImageView(context);
                    ((ImageView) view).setImageBitmap(BitmapUtils.decodeResource(context, KlineManager.getMenuLabelId(candlestick)));
                } else {
                    // For the non-zero side the label id is looked up with the serial number
                    // shifted by 100.
                    view = new ImageView(context);
                    ((ImageView) view).setImageBitmap(BitmapUtils.decodeResource(context, KlineManager.getMenuLabelId(candlestick + 100)));
                }
            }
        } else if (table == 1) {
            if (candlestick == -1) {
                CandlestickIconPanel panel = new CandlestickIconPanel(context, value);
                panel.showEmpty(side == 0);
                view = panel.getRootView();
            } else {

                // Builds a new screener with its own store to read the full definition for the
                // panel.
                CandlestickScreener screener = new CandlestickScreener(context);

                // Shifted after the -1 check, so side 1 with candlestick 4 reads serial number
                // 104.
                if (side != 0) {
                    candlestick += 100;
                }

                CandlestickIconPanel panel = new CandlestickIconPanel(context, value);
                panel.updateCandlesticks(screener.getItems(candlestick),
                        screener.getRangeValues(candlestick)[0],
                        screener.getSearchLimit(candlestick),
                        new int[][]{
                                screener.getSettings(candlestick, 0),
                                screener.getSettings(candlestick, 1),
                                screener.getSettings(candlestick, 2),
                                screener.getSettings(candlestick, 3),
                                screener.getSettings(candlestick, 4)
                        }, side == 0);
                view = panel.getRootView();

            }
        } else if (table == 2) {
            if (candlestick == -1) {
                view = new ImageView(context);
                ((ImageView) view).setImageBitmap(BitmapUtils.decodeResource(context, DrawableRes.trend_empty_1));
            } else if (side == 0) {
                view = new ImageView(context);
                ((ImageView) view)
                        .setImageDrawable(TrendDao.getTrendIcon(context, candlestick, side));

            } else {
                // Trend icons exist only for side 0, so the other side gets no view.
                view = null;
            }
        }

        return view;
    }

}
