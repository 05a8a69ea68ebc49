package com.quadetec.android.quadetec.ui.anyquote;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box whose listeners and history are shared through package-private fields; searchInput
 * must be set before any listener fires, since none of them checks it for null.
 */
public class CommoditySearchBar extends FrameLayout {

    /**
     * Static, so the last picked code is shared by every instance and lasts as long as the
     * process.
     */
    public static String lastSelectedCode = "";
    final CompletionListener dataListener = new DataUpdateBridge(this);
    /**
     * Static and unsynchronized: one history list shared by all bars, and it only ever grows.
     */
    final static List searchHistory = new ArrayList();
    AutoCompleteTextView searchInput;
    /**
     * Runs on the UI thread from DataUpdateBridge once commodity data has loaded.
     */
    final Runnable refreshTask = new SearchTextRefresher(this);
    private View.OnClickListener clearClickListener = new ClearTextClickListener(this); // text clear
    private View.OnClickListener addHistoryClickListener = new AddHistoryClickListener(this); // search
    private AdapterView.OnItemClickListener suggestionClickListener = new SuggestionItemClickListener(this); // open chart
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    public CommoditySearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpViews();
    }

    public CommoditySearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public CommoditySearchBar(Context context) {
        super(context);
        setUpViews();
    }

    /**
     * Inflates the search row and joins the listeners: the text field with its suggestions, the
     * clear and the search button.
     */
    private void setUpViews() {
        View.inflate(getContext(), LayoutIds.commodity_search, this);
        searchInput = (AutoCompleteTextView) findViewById(ViewIds.autoCompleteSearch);
        searchInput.setThreshold(1);
        searchInput.addTextChangedListener(new SuggestionTextWatcher(this));
        searchInput.setOnItemClickListener(suggestionClickListener);
        searchInput.setOnKeyListener(keyListener);
        findViewById(ViewIds.btn_clear).setOnClickListener(clearClickListener);
        findViewById(ViewIds.btn_search).setOnClickListener(addHistoryClickListener);
    }

    /**
     * The commodity store's symbols (and the US table's) whose code or name starts with the text, as "2330:TW  TSMC",
     * the text SuggestionItemClickListener cuts the code from; only those of a market the region's edition supports
     * (PortfolioManager.isMarketSupported, as addSymbol asks before the chart's symbol cache takes one: a US edition no
     * Taiwan code).
     */
    final ArrayAdapter suggestions(String text) {
        ArrayList items = new ArrayList();
        Cursor cursor = CommodityData.securitiesStore.queryByKeyword(text, CommodityColumn.ID, CommodityColumn.NAME);
        CommodityRow row = new CommodityRow(cursor);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            if (PortfolioManager.isMarketSupported(CommodityData.securitiesStore.get(row.getCommodityId()).getCode()))
                items.add(row.getCommodityId() + "  " + row.getName());
        cursor.close();
        // the US stocks are kept in their own table (SearchTask's us case), matched the same way
        cursor = CommodityData.querySecurities(new String[] { BaseColumns._ID, "name" }, null, BaseColumns._ID);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            if ((cursor.getString(0).regionMatches(true, 0, text, 0, text.length()) || cursor.getString(1).regionMatches(true, 0, text, 0, text.length()))
                    && PortfolioManager.isMarketSupported(CommodityData.securitiesStore.get(cursor.getString(0)).getCode()))
                items.add(cursor.getString(0) + "  " + cursor.getString(1));
        cursor.close();
        return new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, items);
    }

    final void openChart() {
        Quadetec.loadPage(PageType.Chart);
    }

    /**
     * Only invalidates the view; the text is left as it is.
     */
    final void refreshInput() {
        searchInput.invalidate();
    }

}
