/*
 * Screen that lists per-symbol trend actions, split into Long and Short views by two toggle
 * buttons. onCreate builds the views and adapter, registers the scan callback and starts a
 * TrendRefresher thread. loadTrendItems fills items from the stored actions, and
 * filterVisibleItems copies the subset for the current direction into visibleItems.
 * applyTrendFilter marks matching items as loading and starts a TrendScanner scan whose results
 * come back through QuoteUpdateListener. The scanner listener is set in onCreate and onResume and
 * cleared in onPause, and itemViews is resized whenever visibleItems is rebuilt.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.ScanCallback;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.alert.TrendScanner;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerGroup;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CandlestickQuickActivity extends ActionMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the listeners, the adapter and the DAO calls, which reach the activity through
        // this field.
        context = this;
        setContentView(LayoutIds.candlestick_quick_activity);
        moreButton = (MainButton)findViewById(ViewIds.bt_more);
        zeroButton = (MainButton)findViewById(ViewIds.bt_zero);
        statusText = (TextView)findViewById(ViewIds.TextView01);
        listView = (ListView)findViewById(ViewIds.listView1);
        adButton = (MainButton)findViewById(ViewIds.bt_adsetting);
        moreButton.setOnClickListener(new TypeToggleListener(this));
        zeroButton.setOnClickListener(new TypeToggleListener(this));
        // Works here because the constructor has already set direction to Long, so Long starts
        // selected.
        updateModeButtons();
        moreButton.setText(getResources().getString(ResourceIds2.Q98K_Long));
        zeroButton.setText(getResources().getString(ResourceIds2.Q98K_Short));

        notifyDb3 = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
        adButton.setVisibility(View.GONE);
        progressDialog = new LoadingDialog(this);
        progressDialog.setTitle(getResources().getString(ResourceIds2.EOD_Action_Check));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(ResourceIds2.data_init));
        // Shown before the refresh thread starts; this method never dismisses it.
        progressDialog.show();
        // Both lists must exist before the adapter and the refresh thread can read them.
        items = new ArrayList();
        visibleItems = new ArrayList();
        statusText.setText(getResources().getString(ResourceIds2.EOD_Action_Check));
        resultAdapter = new TrendAdapter(this, this);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Registered before the refresh thread starts, so a scan started from that thread reports
        // to dataListener.
        TrendScanner.setListener(dataListener);
        (new Thread(new TrendRefresher(this))).start();
    }

    /**
     * Returns the value of the first pair in typedItems whose name equals the argument, or null if
     * none matches. typedItems is null until buildTypedItems runs and again after onDestroy.
     */
    public Object lookupValue(String trend) {

        for (int i = 0; i < typedItems.size(); i++) {
            if (((NameValuePair) typedItems.get(i)).getName().equals(trend)) {
                return ((NameValuePair) typedItems.get(i)).getValue();
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrendScanner.setListener(dataListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops scan results from updating this activity while it is paused.
        TrendScanner.setListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseViews();
        if (typedItems != null) {
            typedItems.clear();
            typedItems = null;
        }
    }

    /**
     * Returns true if a scan is already running or was started here. Returns false if the user is
     * logged out or no stored TREN action matches the current trade date.
     */
    final boolean applyTrendFilter() {
    	boolean retVal = false;
        if (!Client.isLoggedIn())
            return retVal;
        // While a scan is running, returns true without marking items or starting another scan.
        if (!TrendScanner.isRunning()) {
            int tradeDate = AlertStore.getTradeDate();
            List alerts = AlertStore.listMatchingActions(tradeDate, FunctionType.TREN);
            // For each alert, only the first item whose code equals the alert name is marked as
            // loading. With alerts [A, B] and items [B, C], only B is marked.
            for (int i = 0; i < alerts.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (((TrendItem) items.get(j)).getCode().equals(((ScreenerGroup) alerts.get(i)).getName())) {
                        ((TrendItem) items.get(j)).setLoading(true);
                        break;
                    }
                }

            }

			// The listener is set again just before the scan starts, so results go to dataListener
			// even if it was cleared.
			if (alerts.size() > 0) {
				TrendScanner.setListener(dataListener);
				TrendScanner.startScan(this, period, alerts, tradeDate);
				alerts.clear();
				retVal = true;
			} else {
				alerts.clear();
			}
        } else {
        	retVal = true;
        }
        return retVal;
    }

    /**
     * Order matters: the old row views are released before filterVisibleItems allocates a new
     * itemViews array, and the adapter is notified last.
     */
    final void reload() {
        updateModeButtons();
        releaseViews();
        filterVisibleItems();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Empties each cached row layout and nulls its slot; System.gc only asks the runtime to
     * collect.
     */
    private void releaseViews() {
        if (itemViews != null) {
            for (int i = 0; i < itemViews.length; i++) {
                if (itemViews[i] != null) {
                    itemViews[i].removeAllViews();
                    itemViews[i] = null;
                }
            }

        }
        System.gc();
    }

    private void updateModeButtons() {
        moreButton.setSelected(direction.equals(TradeSide.Long));
        zeroButton.setSelected(direction.equals(TradeSide.Short));
    }

    /**
     * Builds typedCount entries, 12 by default. Entry i takes its title and icon from TrendDao
     * with arguments (i, 0) and is keyed "typed_long_" plus i, so index 3 becomes "typed_long_3".
     */
    final void buildTypedItems() {
        typedItems = new ArrayList();
        for (int i = 0; i < typedCount; i++) {
            IconItem iconItem = new IconItem(this);
            iconItem.setName(TrendDao.getTrendTitle(context, i, 0));
            iconItem.setWidth(i);
            iconItem.setHeight(0);
            iconItem.setIcon(TrendDao.getTrendIcon(context, i, 0));
            typedItems.add(new NameValuePair(this, (new StringBuilder("typed_long_")).append(i).toString(), iconItem));
        }

    }

    /**
     * Each stored action map supplies the id (code and display name), the type (parsed as an int
     * into the order) and the value (split on '&' into the entries). Integer.valueOf throws
     * NumberFormatException if the type is not numeric.
     */
    final void loadTrendItems() {
		List alerts = AlertStore.listActions(FunctionType.TREN);
        items.clear();
        for (int i = 0; i < alerts.size(); i++) {
            TrendItem item = new TrendItem(this);
            item.setCode((String) ((HashMap) alerts.get(i)).get("id"));
            item.setName(resolveCodeName((String) ((HashMap) alerts.get(i)).get("id")));
            item.setOrder(Integer.valueOf((String) ((HashMap) alerts.get(i)).get("type")).intValue());
            item.setItems(splitItems((String) ((HashMap) alerts.get(i)).get("value")));
            items.add(item);
        }
        // Items are sorted only when sortFields is non-empty; otherwise they keep the order of the
        // stored actions.
        if (sortFields != null && sortFields.size() > 0)
            Collections.sort(items, new ItemOrderComparator(this));
    }

    /**
     * Long shows orders 1 and 3, and Short shows orders 2 and 3. Items with orders [1, 2, 3]
     * become [1, 3] for Long and [2, 3] for Short. Any other order appears in neither view.
     */
    final void filterVisibleItems() {
        visibleItems.clear();
        for (int i = 0; i < items.size(); i++) {
            if (direction.equals(TradeSide.Long)) {
                if (((TrendItem) items.get(i)).getOrder() == 1 || ((TrendItem) items.get(i)).getOrder() == 3)
                    visibleItems.add((TrendItem) items.get(i));
                continue;
            }
            if (((TrendItem) items.get(i)).getOrder() == 2 || ((TrendItem) items.get(i)).getOrder() == 3)
                visibleItems.add((TrendItem) items.get(i));
        }
        // One null slot per visible row, so every row is rebuilt.
        itemViews = new LinearLayout[visibleItems.size()];
    }

    /**
     * Null or empty input gives an empty list. Otherwise the string is split on '&', so "a&b"
     * gives [a, b]; String.split drops trailing empty parts, so "a&" gives [a].
     */
    final List splitItems(String action) {
        List words = new ArrayList();
        if (action == null || action.length() == 0)
            return words;
        String word[] = action.split("&");
        if (word.length > 0) {
            for (int j = 0; j < word.length; j++)
                words.add(word[j]);

        }
        return words;
    }

    /**
     * Symbols ending in ":US" show the exchange instead of the name; symbols missing from
     * securitiesStore show an empty string.
     */
    private String resolveCodeName(String symbol) {
        CommodityData stock = CommodityData.securitiesStore.get(symbol);
        if (stock != null)
            return symbol.endsWith(":US")?stock.getExchange():stock.getName();
        else
            return "";
    }

    Context context;
    TrendAdapter resultAdapter;
    List items;
    List visibleItems;
    List typedItems;
    List sortFields;
    WatchListConditionStore notifyDb3;
    /**
     * Chooses which orders filterVisibleItems keeps and which toggle button is selected.
     */
    TradeSide direction;
    int typedCount;
    LoadingDialog progressDialog;
    MainButton adButton;
    TextView statusText;
    Period period;
    boolean busy;
    /**
     * Cleared by QuoteUpdateListener.onFinished when a scan ends.
     */
    boolean loading;
    ListView listView;
    MainButton moreButton;
    MainButton zeroButton;
    /**
     * One cached row layout per visible item; a null slot marks a row to be rebuilt.
     */
    LinearLayout[] itemViews;
    private ScanCallback dataListener;

    /**
     * dataListener is created here so it exists before onCreate registers it.
     */
    public CandlestickQuickActivity() {
        direction = TradeSide.Long;
        typedCount = 12;
        period = Period.DAILY;
        busy = false;
        dataListener = new QuoteUpdateListener(this);
    }
}
