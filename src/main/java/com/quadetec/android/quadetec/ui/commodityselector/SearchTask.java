/*
 * Runs a symbol search off the UI thread and feeds the result into the activity's commodity grid.
 * doInBackground builds a list of symbol ids matching the keyword by prefix, using a query chosen
 * by the activity's market. It keeps only ids the activity accepts as valid and stops early when
 * cancelled. onPreExecute clears the grid and shows the progress bar; onPostExecute shows the list
 * if the activity is still in search mode, and a cancelled run only hides the progress bar. The
 * constructor's query and refreshOnUnchanged decide whether an empty result triggers another
 * search.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CommodityStore;
import com.quadetec.android.quadetec.data.commodity.CursorRow;
import com.quadetec.android.q98.cipher.StringCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 以動作協助商品代碼搜尋
 *
 */
class SearchTask extends AsyncTask<String, Integer, List>
{
    SearchTask(ManagePortfolio_add_q98k activity, boolean refreshOnUnchanged, String query)
    {
        this.activity = activity;
        this.refreshOnUnchanged = refreshOnUnchanged;
        this.query = query;
    }

    /**
     * Doubles single quotes so the text can be placed inside an SQL string literal.
     */
    private static String escapeQuotes(String text)
    {
        // For example, O'Neil becomes O''Neil, while null passes through as null.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * 以動作協助輸入的商品代碼進行查詢
     *
     * @return 查詢結果的商品代碼
     */
    protected List doInBackground(String... params)
    {
        List list = new ArrayList();
        // The keyword comes from the first argument given to execute; an empty keyword skips every
        // query and returns an empty list.
        String keyword = params[0];

        if (keyword.length() != 0)
        {
            CommodityStore store = CommodityData.securitiesStore;
            String[] projection =
                { "_id", "name" };
            String sql =
                "_id LIKE '" + keyword + "%' OR name LIKE '"
                    + keyword + "%'";

            switch (activity.market)
            {
            case tw:
                // The TW market uses the store's own keyword query over the id and name columns;
                // the while condition stops the scan as soon as the task is cancelled.
                Cursor cursor = store
                    .queryByKeyword(keyword, new CommodityColumn[]{CommodityColumn.ID,
                                                                   CommodityColumn.NAME});

                if (cursor != null)
                {
                    CommodityRow row = new CommodityRow(cursor);
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast() && !isCancelled())
                    {
                        if (activity.isValidSymbol(row.getCommodityId()))
                        {
                            list.add(row.getCommodityId());
                        }

                        cursor.moveToNext();
                    }

                    cursor.close();
                }

                break;

            case ch:
                // The CH query matches the decoded keyword against id or name and the encoded
                // keyword against name, joined with OR, so a row matches through either conversion
                // of the keyword.
                String decodeKw = StringCipher.getInstance().decode(keyword);
                String sqlDecode =
                    "_id LIKE '" + escapeQuotes(decodeKw) + "%' OR name LIKE '"
                        + escapeQuotes(decodeKw) + "%'";
                String encodeKw = StringCipher.getInstance().encode(keyword);
                String sqlEncode = "name LIKE '" + escapeQuotes(encodeKw) + "%'";

                cursor =
                    CommodityData.queryIndices(projection, sqlDecode + " OR " + sqlEncode, null);

                if (cursor != null)
                {
                    CursorRow row = new CursorRow(cursor);
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast())
                    {
                        String commodityId = row.getId();

                        // Cancellation is checked on each row; the rows read so far stay in the
                        // list that is returned.
                        if (isCancelled())
                        {
                            break;
                        }

                        if (activity.isValidSymbol(commodityId))
                        {
                            list.add(commodityId);
                        }

                        cursor.moveToNext();
                    }

                    cursor.close();
                }

                break;

            case us:
                // The US market runs two queries: first ids starting with the keyword, ordered
                // case-insensitively by id, then names starting with it.
                cursor = CommodityData.querySecurities(projection, "_id" + " LIKE '"
                            + escapeQuotes(keyword) + "%'", " upper (_id )");

                CursorRow row = new CursorRow(cursor);
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    String commodityId = row.getId();

                    if (isCancelled())
                    {
                        break;
                    }

                    if (activity.isValidSymbol(commodityId))
                    {
                        list.add(commodityId);
                    }

                    cursor.moveToNext();
                }

                cursor.close();

                // Name matches are appended after the id matches. An id found by both queries
                // appears once, in its id-match position.
                cursor = CommodityData.querySecurities(projection, "name"
                            + " LIKE '" + escapeQuotes(keyword) + "%'", " upper (name )");

                CursorRow row1 = new CursorRow(cursor);
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    String commodityId = row1.getId();

                    if (isCancelled())
                    {
                        break;
                    }

                    if (activity.isValidSymbol(commodityId) && !list.contains(commodityId))
                    {
                        list.add(commodityId);
                    }

                    cursor.moveToNext();
                }

                cursor.close();
                break;

            default:
                break;
            }

            // When the keyword equals CommodityData.defaultText, every key of
            // CommodityData.listeners that is not already listed and is accepted as valid is
            // appended too.
            if (keyword.equals(CommodityData.defaultText))
            {
                // The map is locked while iterating, so other threads holding the same lock cannot
                // change it mid-loop.
                synchronized (CommodityData.listeners)
                {
                    for (Map.Entry entry : (Set<Map.Entry>) CommodityData.listeners.entrySet())
                    {
                        if (isCancelled())
                        {
                            break;
                        }

                        String commodityId = (String)entry.getKey();

                        if (!list.contains(commodityId) && activity.isValidSymbol(commodityId))
                        {
                            list.add(commodityId);
                        }
                    }
                }
            }
        }

        return list;
    }

    protected void onProgressUpdate(Integer... values)
    {
        // Nop
    }

    /**
     * 在搜尋開始時顯示進度並清除結果
     */
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.resultText.setVisibility(RelativeLayout.GONE);
        activity.progressBar.setVisibility(ProgressBar.VISIBLE);
        // Setting the items to null makes CommodityGridAdapter report zero items until the result
        // arrives.
        activity.commodityAdapter.setItems(null);
        activity.refreshView();
    }

    protected void onPostExecute(List result)
    {
        showResults(result);
    }

    protected void onCancelled(List result)
    {
        // A cancelled task never shows its partial list; only the progress bar is hidden.
        hideProgressAfterCancel(result);
    }

    /**
     * 顯示查詢後結果,若無結果則重新搜尋
     */
    protected void showResults(List list)
    {
        super.onPostExecute(list);
        // Results are dropped if the user left search mode while the task ran; the progress bar is
        // hidden either way.
        if (activity.viewMode == ViewMode.SEARCH)
        {
            activity.commodityAdapter.setItems(list);

            if (list.size() == 0)
            {
                // An empty result is retried with searchSymbol only when retrying is enabled and
                // the box still holds the same text; the early return leaves the progress bar
                // showing for the new search.
                if (refreshOnUnchanged &&
                    query.equals(activity.searchBox.getText().toString()))
                {
                    activity.searchSymbol(query);
                    return;
                }
                else
                {
                    activity.resultText.setVisibility(RelativeLayout.VISIBLE);
                }
            }
            else
            {
                activity.resultText.setVisibility(RelativeLayout.GONE);
            }

            activity.refreshView();
        }

        activity.progressBar.setVisibility(ProgressBar.GONE);
    }

    /**
     * 停止動畫進度
     */
    protected void hideProgressAfterCancel(List value)
    {
        super.onCancelled(value);
        activity.progressBar.setVisibility(ProgressBar.GONE);
    }

    final ManagePortfolio_add_q98k activity;
    boolean refreshOnUnchanged;
    String query;
}
