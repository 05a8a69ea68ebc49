/*
 * Builds the KPI detail view for one commodity and keeps its seventeen KPI values in three static
 * arrays shared with the rest of the package. createView inflates the layout, marks the current
 * page, binds the list and its swipe detector, and looks up the commodity's PortfolioEntry. If no
 * entry is cached, it creates one and asks DatabaseManager to load the KPI_DETAIL table.
 * refreshValues copies the values from the entry's detailsHolder into the arrays and notifies the
 * adapter. It runs once from createView and again through KpiDetailDataListener and
 * KpiDetailRefreshRunnable when a load reports back for the stock still shown. The data fields are
 * static, so the last createView call decides which stock they describe.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ListViewForTouch;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class DetailPanel extends ActionMenuActivity {

	/**
	 * Holds values 1 to 5 from getKpiDetail in order; financeValues holds values 6 to 9 and
	 * manageValues holds 10 to 17, so refreshValues' fixed indexes need these exact lengths.
	 */
	static float profitValues[] = new float[5];
	static float financeValues[] = new float[4];
	static float manageValues[] = new float[8];

	Context context = null;
	Activity activity=null;
	/**
	 * Must stay between 1 and 3, because createView uses it to pick the title and indexes
	 * pageImages with pageType - 1.
	 */
	int pageType = 1;
    ListViewForTouch listView;
    TextView stockNameView;
    TextView detailTextView;
    Button priceButton, financialButton;
    TableRow pageRow;
    /**
     * Static so that the static refreshValues can notify it; each createView call replaces it with
     * a new adapter.
     */
    static KpiDetailAdapter adapter;

    ImageView pageImages[] = new ImageView[3];

    /**
     * 儲存個股財務資料的物件
     */
    private static DatabaseManager kpiData;

    /**
     * 當前顯示財務資料的股票
     */
    static PortfolioEntry currentStock;

    /**
     * The commodity from the last createView call, shared across instances and used to tell
     * whether the stock has changed.
     */
    private static CommodityData currentStockItem;

    /**
     * Must run on the UI thread. A null selectedCommodity leaves the name blank and does not reset
     * or refresh the arrays.
     */
    public View createView(Activity activity, CommodityData selectedCommodity) {

        context = activity;
        this.activity=activity;
        adapter = new KpiDetailAdapter(this, context);

        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutIds.kpi_detail, null);

        stockNameView = (TextView) view.findViewById(ViewIds.detail_stock_name);
        detailTextView = (TextView) view.findViewById(ViewIds.kpi_detail_tv);
        priceButton = (Button) view.findViewById(ViewIds.detail_price_bt);
        financialButton = (Button) view.findViewById(ViewIds.detail_financial_bt);
        pageImages[0] = (ImageView) view.findViewById(ViewIds.page_image1);
        pageImages[1] = (ImageView) view.findViewById(ViewIds.page_image2);
        pageImages[2] = (ImageView) view.findViewById(ViewIds.page_image3);
        pageRow = (TableRow) view.findViewById(ViewIds.page_TableRow01);

        // Only a change of name counts as a change of stock; on the first call, or when either
        // commodity is null, the arrays are left as they are.
        if ((DetailPanel.currentStockItem != null) && selectedCommodity != null
                && selectedCommodity.getName().compareTo(DetailPanel.currentStockItem.getName()) != 0) {
            // Another stock is shown: clear the old values.
            resetValues();
        }

        // Stored even when null, so after a null call the next stock never triggers resetValues.
        DetailPanel.currentStockItem = selectedCommodity;

        switch (pageType) {
            case 1:
                detailTextView.setText(ResourceIds2.profit_ability);
                break;
            case 2:
                detailTextView.setText(ResourceIds2.financial_ability);
                break;
            case 3:
                detailTextView.setText(ResourceIds2.manage_ability);
                break;
        }

        // Shows the current page's indicator in its pressed state; for example, pageType 2 sets
        // pageImages[1].
        pageImages[pageType - 1].setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.menupagebt_down));

        listView = (ListViewForTouch) view.findViewById(ViewIds.kpi_detail_list);

        setViewTags();

        listView.setAdapter(adapter);
        // Swipes on the list go to a detector built around a KpiSwipeListener that holds this
        // panel.
        listView.gestureDetector = new GestureDetector(new KpiSwipeListener(this));

        if (selectedCommodity != null) {

            // The entry is found by full code, not by name.
            currentStock = PortfolioManager.symbolCache.get(selectedCommodity.getFullCode());

            if (currentStock == null)

            {
                // There is no entry...
                PortfolioManager.ensureSymbol(selectedCommodity.getFullCode());
                // The lookup after ensureSymbol is dereferenced without a null check, so
                // ensureSymbol must leave an entry under this code.
                PortfolioManager.setCurrentSymbol(selectedCommodity.getFullCode());
                currentStock = PortfolioManager.symbolCache.get(selectedCommodity.getFullCode());
                kpiData = currentStock.detailsHolder;
                // The callback is registered before the load starts, so the load's status change
                // can reach this panel's KpiDetailDataListener.
                DatabaseManager.setCallback(dataListener);
                DatabaseManager.refresh(currentStock, DataTable.KPI_DETAIL);
            }

            // Runs for cached and new entries alike; for a new entry the arrays first take
            // whatever detailsHolder holds before the load reports back.
            kpiData = currentStock.detailsHolder;
            refreshValues();
            stockNameView.setText(selectedCommodity.getName().toString());
        } else
            stockNameView.setText("");

        adapter.notifyDataSetChanged();

        // Both buttons capture this call's commodity, so only a new createView call points them at
        // another stock.
        priceButton.setOnClickListener(new PriceDetailClickListener(this, selectedCommodity));

        financialButton.setOnClickListener(new FinancialDetailClickListener(this, selectedCommodity));

        return view;
    }

    /**
     * Labels the list, the two buttons and the page row with fixed string tags that can be read
     * back with getTag.
     */
    private void setViewTags() {
        listView.setTag("listview");
        priceButton.setTag("report");
        financialButton.setTag("price");
        pageRow.setTag("pageview");
    }

    /**
     * Makes new zero-filled arrays of the same lengths (5, 4 and 8), so refreshValues' fixed
     * indexes stay in range.
     */
    private void resetValues() {
        profitValues = new float[] {0, 0, 0, 0, 0};
        financeValues = new float[] {0, 0, 0, 0};
        manageValues = new float[] {0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Reads the static kpiData and adapter, so it needs a prior createView call with a non-null
     * commodity. It calls getKpiDetail once per value and must run on the UI thread because it
     * notifies the adapter.
     */
    public static void refreshValues() {
        profitValues[0] = kpiData.getKpiDetail().getValue1();
        profitValues[1] = kpiData.getKpiDetail().getValue2();
        profitValues[2] = kpiData.getKpiDetail().getValue3();
        profitValues[3] = kpiData.getKpiDetail().getValue4();
        profitValues[4] = kpiData.getKpiDetail().getValue5();

        financeValues[0] = kpiData.getKpiDetail().getValue6();
        financeValues[1] = kpiData.getKpiDetail().getValue7();
        financeValues[2] = kpiData.getKpiDetail().getValue8();
        financeValues[3] = kpiData.getKpiDetail().getValue9();

        manageValues[0] = kpiData.getKpiDetail().getValue10();
        manageValues[1] = kpiData.getKpiDetail().getValue11();
        manageValues[2] = kpiData.getKpiDetail().getValue12();
        manageValues[3] = kpiData.getKpiDetail().getValue13();
        manageValues[4] = kpiData.getKpiDetail().getValue14();
        manageValues[5] = kpiData.getKpiDetail().getValue15();
        manageValues[6] = kpiData.getKpiDetail().getValue16();
        manageValues[7] = kpiData.getKpiDetail().getValue17();

        adapter.notifyDataSetChanged();
    }

    /**
     * Created along with the panel and registered through DatabaseManager.setCallback; it posts
     * refreshRunnable for changes to currentStock.
     */
    private final StatusCallback dataListener = new KpiDetailDataListener(this);

    /**
     * Posted to the UI thread by dataListener; all it does is call refreshValues.
     */
    final Runnable refreshRunnable = new KpiDetailRefreshRunnable(this);
}
