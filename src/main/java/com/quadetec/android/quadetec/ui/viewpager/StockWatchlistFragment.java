/*
 * Shows a watchlist of quotes as a list under a header row of column titles. On activity creation
 * it finds the header views and copies the watchlist lists and modes from StockQuotationActivity's
 * static fields. It then attaches the scroll listener, adapter and click listener, and sizes the
 * columns. On each resume it hides columns by market type; in mode 0 it also requests the first
 * screenful of quotes and registers the quote listener, which onPause sets back to null. The
 * listener helpers and the adapter are given this fragment, and the shown helpers read its
 * package-private fields directly.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StockWatchlistFragment extends Fragment
{
    private final String emptyMarker = "----";
    /**
     * The click listener indexes both lists with the same row position, so they must line up with
     * the adapter's rows.
     */
    List stockCodes;
    List stockItems;
    /**
     * quotationType picks which columns show and where a tapped row's name comes from;
     * watchlistMode 0 turns on page requests and quote listener registration.
     */
    int quotationType;
    int watchlistMode;
    TextView nameView;
    TextView refPriceView;
    TextView changeView;
    TextView changeRateView;
    FontFitTextView highChangeRateView;
    FontFitTextView lowChangeRateView;
    TextView highView;
    TextView lowView;
    TextView singleVolumeView;
    TextView totalVolumeView;
    ListViewHeadScroll headScroll;
    ListView listView;
    WatchListAdapter adapter;
    int selectedIndex;
    int scrollOffset;
    int headerOffset;
    /**
     * One intent is reused for every row tap; the click listener sets its extras and target class
     * each time.
     */
    Intent launchIntent;
    private final int columnCount;
    private int headerHeight;
    Context appContext;
    com.quadetec.android.quadetec.data.tick.StockRecord quoteManager;

    private com.quadetec.android.quadetec.data.tick.ItemUpdatedListener quoteListener;
    private android.widget.AbsListView.OnScrollListener scrollListener;
    private android.widget.AdapterView.OnItemClickListener itemClickListener;

    /**
     * Listeners are built once here, so onResume registers the same quote listener object on every
     * resume.
     */
    public StockWatchlistFragment()
    {
        stockCodes = new ArrayList();
        stockItems = new ArrayList();
        launchIntent = new Intent();
        columnCount = 3;
        quoteListener = new WatchlistQuoteListener(this);

        scrollListener = new WatchlistScrollListener(this);

        itemClickListener = new WatchlistItemClickListener(this);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // With no container the fragment shows no view, so nothing is inflated.
        if(viewgroup == null)
            return null;
        else
            return inflateLayout(layoutinflater, viewgroup, LayoutIds.layout_stockwatchlist);
    }

    protected View inflateLayout(LayoutInflater layoutinflater, ViewGroup viewgroup, int i)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutinflater.inflate(i, viewgroup, false);
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Views are looked up through the activity's hierarchy rather than the fragment's own
        // view.
        nameView = (TextView)getActivity().findViewById(ViewIds.StockName);
        refPriceView = (TextView)getActivity().findViewById(ViewIds.refPrice);
        changeView = (TextView)getActivity().findViewById(ViewIds.Change);
        changeRateView = (TextView)getActivity().findViewById(ViewIds.ChangeRate);
        highChangeRateView = (FontFitTextView)getActivity().findViewById(ViewIds.HeightChangeRate);
        lowChangeRateView = (FontFitTextView)getActivity().findViewById(ViewIds.LowChangeRate);
        highView = (TextView)getActivity().findViewById(ViewIds.Height);
        lowView = (TextView)getActivity().findViewById(ViewIds.Low);
        listView = (ListView)getActivity().findViewById(ViewIds.mlistview);
        singleVolumeView = (TextView)getActivity().findViewById(ViewIds.SingleVolume);
        totalVolumeView = (TextView)getActivity().findViewById(ViewIds.TotalVolume);
        headScroll = (ListViewHeadScroll)getActivity().findViewById(ViewIds.linearHead);
        // From here on the list is reached through headScroll.getListView().
        headScroll.setListView(listView);
        headerHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        // -1 means no row is selected.
        selectedIndex = -1;
        appContext = getActivity().getApplicationContext();

        // Must run before the adapter is built below and before onResume reads quotationType and
        // watchlistMode.
        loadWatchlistData();

        headScroll.getListView().setOnScrollListener(scrollListener);

        adapter = new WatchListAdapter(this, getActivity());

        headScroll.getListView().setAdapter(adapter);

        headScroll.getListView().setOnItemClickListener(itemClickListener);

        // Runs after the header views are found and headerHeight is read, since it sets layout
        // params on all of them.
        setColumnWidths();

    }

    public void onResume()
    {
        super.onResume();
        // Hides columns that do not apply to the current market.
        switch(quotationType)
        {
        case 2: // '\002'
        case 21: // '\025'
            highChangeRateView.setVisibility(View.GONE);
            lowChangeRateView.setVisibility(View.GONE);
            break;

        case 400:
        case 500:
        case 2000:
            refPriceView.setVisibility(View.GONE);
            changeView.setVisibility(View.GONE);
            highView.setVisibility(View.GONE);
            lowView.setVisibility(View.GONE);
            break;
        }
        if(watchlistMode == 0)
        {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Asks for rows from position 0, one screenful minus one; for example, a 1280 px tall
            // display with 80 px rows gives 1280 / 80 - 1 = 15 rows, and integer division drops
            // any partial row.
            Sector.setPage(0, displaymetrics.heightPixels / (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height) - 1, stockCodes);
            com.quadetec.android.quadetec.data.tick.StockRecord.setItemListener(quoteListener);
        }
        // Refreshes the rows in every mode, including those that register no quote listener.
        adapter.notifyDataSetChanged();
        applyTags();
    }

    public void onPause()
    {
        super.onPause();
        // Runs in every mode, including modes where onResume registered nothing.
        com.quadetec.android.quadetec.data.tick.StockRecord.setItemListener(null);
    }

    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    private void applyTags()
    {
        listView.setTag("listviewStockWatchlist");
        headScroll.setTag("headscrollStockWatchlist");
        // Posted to the header's message queue, so the helper loads on the UI thread after this
        // resume pass rather than during it.
        headScroll.post(new ShowHelperTask(this));
    }

    private void setColumnWidths()
    {
        int i = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The name column fits four characters; the remaining width is split into thirds
        int j = (int)(4F * getResources().getDimension(DimenResourceIds.q98_text_size)) + 8;
        // For a 720 px wide display and a 24 px text size, the name column is 4 * 24 + 8 = 104 px,
        // and each value column is (720 - 104) / 3 = 205 px, with the remainder dropped.
        int k = (i - j) / 3;
        // Every header cell uses headerHeight, and all nine value columns get width k, so with
        // every column shown the row needs j + 9k pixels.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        headScroll.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(j, headerHeight);
        nameView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        refPriceView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        changeView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        changeRateView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        highChangeRateView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        lowChangeRateView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        highView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        lowView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        singleVolumeView.setLayoutParams(layoutparams);
        layoutparams = new LinearLayout.LayoutParams(k, headerHeight);
        totalVolumeView.setLayoutParams(layoutparams);
    }

    private void loadWatchlistData()
    {
        // Copies the static lists into new ArrayLists, so later changes to them do not reach this
        // fragment until onActivityCreated runs again.
        stockItems = new ArrayList(StockQuotationActivity.indexItems);
        stockCodes = new ArrayList(StockQuotationActivity.quoteCodes);
        watchlistMode = StockQuotationActivity.tabMode;
        quotationType = StockQuotationActivity.currentMarket;
    }

}
