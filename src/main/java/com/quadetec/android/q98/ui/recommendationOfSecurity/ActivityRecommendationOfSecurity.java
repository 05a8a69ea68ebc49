/*
 * Lets the user choose a date range, a suggestion, an institute and a target stock, then requests
 * security ratings and lists them in an eight-column scrolling grid. onCreate sizes the header
 * columns, loads option arrays through OptionListLoader, and seeds the list with the ratings
 * SecurityRatingLoader already holds. The choice listeners update the package-visible index
 * fields. A search copies the chosen values into a SecurityRatingRequest and sends it only if the
 * request reports itself complete. Two Handlers bring results back: one refills the shared rating
 * list, the other rereads the option arrays.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.rating.OptionListLoader;
import com.quadetec.android.q98.rating.SecurityRatingLoader;
import com.quadetec.android.q98.rating.SecurityRatingRequest;

import java.util.ArrayList;

public class ActivityRecommendationOfSecurity extends ActionMenuActivity
        implements View.OnClickListener
{
    /**
     * Four columns span the screen width; the other four of the eight cells are reached by
     * horizontal scrolling.
     */
    private final int columnSpan;
    private final int cellCount;
    private FontFitTextView cells[];
    Button dateButton;
    private Button searchButton;
    private ListViewHeadScroll header;
    Button instituteButton;
    Button suggestionButton;
    private TextView targetNameView;
    /**
     * Read by RecommendationRowFactory so that row cells match the header cells' width.
     */
    int columnWidth;
    private int screenWidth;
    RecommendationAdapter rowAdapter;
    /**
     * Shared by reference with the adapter; the data handler clears and refills it in place, so
     * the adapter sees the new rows.
     */
    ArrayList recommendations;
    SecurityRatingLoader recommendationLoader;
    /**
     * Parallel option arrays; the index fields below point into them and all start at 0.
     */
    String[] dateOptions, suggestionOptions, instituteOptions;
    /**
     * Codes matching dateOptions by position: the button shows the name, while the search sends
     * the code.
     */
    private String[] dateCodes;
    int dateIndex, suggestionIndex, instituteIndex;
    private OptionListLoader optionsProvider;
    private Handler dataHandler, refreshHandler;
    /**
     * Set when a stock is chosen in onActivityResult; every row shows its close price.
     */
    StockRecord selectedStock;
    private SecurityRatingRequest queryParams;

    public ActivityRecommendationOfSecurity()
    {
        super();
        columnSpan = 4;
        cellCount = 8;
        cells = new FontFitTextView[cellCount];
        recommendations = new ArrayList();
        dateIndex = suggestionIndex = instituteIndex = 0;
        // The handlers are built in the constructor so they exist before onCreate hands them to
        // the loaders; each binds to the looper of the constructing thread.
        dataHandler = new RecommendationDataHandler(this);
        refreshHandler = new RecommendationRefreshHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.q98_layout_recommendation_of_security);
        // init widgets
        dateButton = (Button) findViewById(ViewIds.selectDate);
        searchButton = (Button) findViewById(ViewIds.search);
        suggestionButton = (Button) findViewById(ViewIds.selectSuggestion);
        instituteButton = (Button) findViewById(ViewIds.selectInstitute);
        targetNameView = (TextView) findViewById(ViewIds.targetName);
        cells[0] = (FontFitTextView) findViewById(ViewIds.textView2);
        cells[1] = (FontFitTextView) findViewById(ViewIds.textView3);
        cells[2] = (FontFitTextView) findViewById(ViewIds.textView4);
        cells[3] = (FontFitTextView) findViewById(ViewIds.textView5);
        cells[4] = (FontFitTextView) findViewById(ViewIds.textView6);
        cells[5] = (FontFitTextView) findViewById(ViewIds.textView7);
        cells[6] = (FontFitTextView) findViewById(ViewIds.textView8);
        cells[7] = (FontFitTextView) findViewById(ViewIds.textView9);

        View listHeaderLayout = findViewById(ViewIds.include_layout);
        LinearLayout headLayout = (LinearLayout) listHeaderLayout
                .findViewById(ViewIds.head_scroll_layout);
        headLayout.setBackgroundColor(getResources().getColor(ColorIds.q98_grid_header_bk));
        header = (ListViewHeadScroll) listHeaderLayout.findViewById(ViewIds.linearHead);
        header.setListView((ListView) findViewById(ViewIds.recommendation_lv));
        // Columns are sized before the adapter is set, because rows read columnWidth when they are
        // first built.
        layoutColumns();
        // read settings
        optionsProvider = new OptionListLoader(this, refreshHandler);
        // Must come after the buttons are found above, since it sets their labels.
        refreshOptions();
        optionsProvider.shouldSkipUi();
        recommendationLoader = new SecurityRatingLoader(this, dataHandler);
        queryParams = new SecurityRatingRequest();
        // Seeds the list with ratings the loader already holds; later results arrive through
        // dataHandler.
        recommendations.addAll(recommendationLoader.getRatings());
        rowAdapter = new RecommendationAdapter(
                new RecommendationRowFactory(this), this, recommendations);
        header.getListView().setAdapter(rowAdapter);
        // register listener
        dateButton.setOnClickListener(this);
        targetNameView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        suggestionButton.setOnClickListener(this);
        instituteButton.setOnClickListener(this);
    }

    /**
     * Reloads the four option arrays and relabels the buttons with the current choices. Each array
     * must be longer than its index, or setText's array access throws.
     */
    final void refreshOptions()
    {
        optionsProvider.loadOptions();
        dateCodes = optionsProvider.getCmdCodes();
        dateOptions = optionsProvider.getNames();
        suggestionOptions = optionsProvider.getSuggestions();
        instituteOptions = optionsProvider.getInstitutes();
        dateButton.setText(dateOptions[dateIndex]);
        suggestionButton.setText(suggestionOptions[suggestionIndex]);
        instituteButton.setText(instituteOptions[instituteIndex]);
    }

    private void layoutColumns()
    {
        // Each column is a quarter of the display width: 1080 pixels gives 270-pixel columns.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        columnWidth = screenWidth / columnSpan;
        cells[0].setBackgroundColor(getResources().getColor(ColorIds.q98_grid_header_bk));
        header.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header cells fill the parent's height; row cells in RecommendationRowFactory use the
        // same width but wrap their content.
        for (int i = 0; i < cells.length; i++)
        {
            cells[i].setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
                    LayoutParams.MATCH_PARENT));
            cells[i].setMinHeight((int) (getResources().getDimension(DimenResourceIds.q98_row_height)));
            cells[i].setNeedResize(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is acted on, and only when PortfolioManager holds a non-empty current
        // symbol; other results leave the selection unchanged.
        switch (resultCode)
        {
            case 1:
                String code = PortfolioManager.getCurrentSymbol();
                if (!"".equals(code))
                {
                    // The entry is cached on first use so the lookup below can find it.
                    if (!PortfolioManager.symbolCache.containsKey(code))
                    {
                        PortfolioManager.cacheSymbol(code);
                    }
                    PortfolioEntry entry = PortfolioManager.symbolCache
                            .get(code);
                    String name = entry.getDisplayName();
                    String symbol = entry.getExchange();
                    // The label is the display name followed directly by the exchange.
                    targetNameView.setText(name + symbol);
                    // The request takes the entry's code as its ident code and the display name as
                    // its stock code.
                    queryParams.setIdentCode(entry.getCode());
                    queryParams.setStockCode(name);
                    selectedStock = entry.quoteHolder;
                }
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id ==ViewIds.selectDate){
            new DialogHelper(this).showSingleChoiceStrings(dateOptions, dateIndex,
                    getString(ResourceIds2.target_stock_label), new DateChoiceListener(this));
        }else if(id==ViewIds.search){
            // The current choices are copied into the request on every search, so the latest
            // dialog picks are always sent.
            queryParams.setSuggestion(suggestionOptions[suggestionIndex]);
            queryParams.setInstitute(instituteOptions[instituteIndex]);
            queryParams.setDuration(dateCodes[dateIndex]);
            // An incomplete request shows an error toast and sends nothing.
            if(queryParams.isComplete()){
                recommendationLoader.requestRatings(queryParams);
            }else{
                ToastHelper.showToast(this,getString(ResourceIds2.error_tip));
            }
        }else if(id==ViewIds.selectSuggestion){
            new DialogHelper(this).showSingleChoiceStrings(suggestionOptions, suggestionIndex,
                    getString(ResourceIds2.suggestion_label), new SuggestionChoiceListener(this));
        }else if(id==ViewIds.selectInstitute){
            new DialogHelper(this).showSingleChoiceStrings(instituteOptions, instituteIndex,
                    getString(ResourceIds2.institute_label), new InstituteChoiceListener(this));
        }else if(id==ViewIds.targetName){
            Bundle bundle = new Bundle();
            // The selector opens with mode 8 and request code 0; its answer comes back through
            // onActivityResult.
            bundle.putInt("mode", 8);
            startActivityForResult(
                    new Intent(this,
                            Commodityselector_q98.class).putExtras(bundle), 0);
        }
    }
}
