package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.watchlist.NotifyCondition;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Activity whose state lives in package-visible fields; the listener objects built in the
 * constructor each receive this instance. The calculation methods open the "stockmanage_details"
 * and "stockmanage_sum" stores afresh on each call rather than reusing the ones onCreate opened.
 */
public class StockManage_addPortfolioV2
extends ActionMenuActivity {
    /**
     * Key of the symbol the deal is for. It comes from the "CommodityKeyId" extra or from saved
     * state. onResume replaces it with the matching symbolList entry, and buildPositionSummary
     * uses it to filter the share count.
     */
    String commodityKeyId;
    /**
     * Rebuilt on each onResume from the portfolio items that also appear in the notify condition
     * store for conditionType, kept in portfolio order; displayNames runs parallel to it.
     */
    ArrayList symbolList;
    /**
     * Buy/sell choice from the "buyOrsell" extra, or from saved state after a restore. A value of
     * 1 hides two layout rows. Together with positionSide it picks the total label and decides
     * whether updateTotal writes totalBuyAmount or totalSellAmount. It also indexes the deal type
     * name arrays, so it must lie within their bounds.
     */
    int dealSide;
    private Button closeButton;
    private Button confirmButton;
    TextView symbolNameView;
    private FontFitTextView sharesOwnedView;
    TextView dealTypeSpinner;
    FontFitTextView cashRemainderView;
    EditText countInput;
    EditText dateInput;
    EditText priceInput;
    /**
     * Set to this in onCreate and passed as the Context for the stores that suggestVolume opens.
     */
    StockManage_addPortfolioV2 self;
    protected CalendarView calendarView;
    private TextView dateLabel;
    FontFitTextView priceLabel;
    FontFitTextView totalPayableLabel;
    FontFitTextView gainLossView;
    private FontFitTextView userGuideView;
    private TextView volumeHintView;
    private FontFitTextView totalAmountView;
    String selectedLabel;
    /**
     * Display text for each symbolList entry. It is the commodity name in Taiwan and China, the
     * full code cut at the colon in the US, null in any other region, and empty when
     * securitiesStore has no entry for the symbol.
     */
    private String[] displayNames;
    /**
     * Deal type names for the current positionSide, indexed by dealSide; the Tw array is the one
     * shown in Taiwan and China, the plain one in the US.
     */
    String[] dealTypeNames;
    String[] dealTypeNamesTw;
    int selectedIndex;
    /**
     * 0 when the "shortOrlong" extra is true, 1 when it is false. It is the side passed to every
     * TradeManager and TradeSummaryStore opened after onCreate and to buildPositionSummary, and
     * labels and formulas branch on it throughout.
     */
    int positionSide;
    /**
     * 1 for side 0 and 2 for side 1; it selects the condition set that onResume loads from the
     * notify store.
     */
    private int conditionType;
    /**
     * Normalized count text; updateTotal rewrites it and onSaveInstanceState stores it.
     */
    String countText;
    /**
     * Last parsed count. It keeps its previous value when the count field is empty, because
     * parsing happens only for non-empty text.
     */
    int count;
    String priceText;
    /**
     * Last parsed price; like count it keeps its old value when the field is empty, and
     * updateTotal multiplies the two.
     */
    double price;
    long timestampMillis;
    private WatchListConditionStore notifyStore;
    /**
     * Packed date used as the cutoff for the cash and trade queries in buildPositionSummary. It is
     * today's date on a fresh start and the saved date after a restore.
     */
    int dateKey;
    long unusedLong;
    /**
     * Set when onCreate restores saved state, so that onResume puts back the saved price text
     * instead of the quote.
     */
    private boolean restoredState;
    double unusedAmount2;
    double unusedAmount3;
    double unusedAmount4;
    double unusedAmount5;
    double unusedAmount6;
    double unusedAmount7;
    double unusedAmount8;
    double unusedAmount9;
    double unusedAmount10;
    /**
     * Cash rows read by the last sumCashBalance call.
     */
    List cashEntries;
    double unusedAmount11;
    double unusedAmount12;
    double unusedAmount13;
    private double unusedAmount1;
    /**
     * Remainder text from buildPositionSummary, shown with a "$" prefix in cashRemainderView.
     */
    String positionSummaryText;
    protected String pageTitle;
    protected boolean selectionFlag;
    /**
     * Date parts with a one-based month, in the form formatRegionDate and DataUtils.packDate
     * receive them.
     */
    int year;
    int month;
    int day;
    String unusedText;
    Map sharesBySymbol;
    Map pricesBySymbol;
    /**
     * Deal table handle that several methods reassign. onCreate leaves it on the Short-side table,
     * onResume points it at positionSide, and sumCashBalance at whichever side it is given.
     */
    TradeManager dealStore;
    TradeSummaryStore summaryStore;
    List positionSummaries;
    /**
     * Cost mode from the "costType" extra, passed to suggestVolume as its mode. Modes 0 and 1
     * produce a volume; any other value produces "----".
     */
    int costType;
    /**
     * Grouped, rounded totals written by updateTotal. The first is used when the side pair is
     * (0,0) or (1,1), the second for the other two pairs.
     */
    private String totalBuyAmount;
    private String totalSellAmount;
    private int pendingCount;
    /**
     * Created once per instance in the constructor, each holding this activity.
     */
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    CalendarDateListener valueListener;

    /**
     * Sets field defaults and builds the dialog and date listener objects before onCreate has any
     * views to work with.
     */
    public StockManage_addPortfolioV2() {
        this.dealSide = 0;
        this.positionSide = 0;
        this.timestampMillis = 0;
        this.unusedLong = 0;
        this.unusedAmount2 = 0.0;
        this.unusedAmount3 = 0.0;
        this.unusedAmount4 = 0.0;
        this.unusedAmount5 = 0.0;
        this.unusedAmount6 = 0.0;
        this.unusedAmount7 = 0.0;
        this.unusedAmount8 = 0.0;
        this.unusedAmount9 = 0.0;
        this.unusedAmount10 = 0.0;
        this.unusedAmount11 = 0.0;
        this.unusedAmount12 = 0.0;
        this.unusedAmount13 = 0.0;
        this.unusedAmount1 = 0.0;
        this.positionSummaryText = "0";
        this.sharesBySymbol = new HashMap();
        this.pricesBySymbol = new HashMap();
        this.pendingCount = 0;
        this.confirmListener = new CommoditySelectListener(this);
        this.cancelListener = new PortfolioTypeClickListener2(this);
        this.valueListener = new CalendarDateSetListener2(this);
    }

    /**
     * The order of steps matters. positionSide must be set before the summary store and the deal
     * type arrays are chosen, and those arrays must be loaded before the spinner text that indexes
     * them by dealSide. The total label depends on both sides, and the listeners are attached
     * last, once every view field is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String text;
        super.onCreate(savedInstanceState);
        this.self = this;
        this.setContentView(LayoutIds.stockmanage_addportfoliov2);
        // In the trading system build the name label is replaced, and outside the US the volume
        // label is too; in Taiwan the volume label is then overridden again just below.
        if(Quadetec.isTradingSystem()) {
            text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_Name);
            ((TextView)this.findViewById(ViewIds.button_textView2)).setText(text);
            if(!Quadetec.isUsRegion()) {
                text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_Volume);
                ((TextView)this.findViewById(ViewIds.textView5)).setText(text);
            }
        }

        if(Quadetec.isTaiwanRegion()) {
            text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_stock);
            ((TextView)this.findViewById(ViewIds.textView5)).setText(text);
        }

        // The launching intent must carry extras: getExtras returns null otherwise and the next
        // line throws NullPointerException. Missing keys read as null, false or 0.
        Bundle extras = this.getIntent().getExtras();
        this.commodityKeyId = extras.getString("CommodityKeyId");
        boolean shortOrLong = extras.getBoolean("shortOrlong");
        this.dealSide = extras.getInt("buyOrsell");
        this.costType = extras.getInt("costType");
        // A sell deal hides the two extra rows.
        if(this.dealSide == 1) {
            LinearLayout layout55 = (LinearLayout)this.findViewById(ViewIds.LinearLayout55);
            LinearLayout layout57 = (LinearLayout)this.findViewById(ViewIds.LinearLayout57);
            layout55.setVisibility(View.GONE);
            layout57.setVisibility(View.GONE);
        }

        if(!shortOrLong) {
            this.positionSide = 1;
        }
        else {
            this.positionSide = 0;
        }

        // Summaries for positionSide are read once here into positionSummaries; the calculation
        // methods open their own stores instead of using this list.
        this.summaryStore = new TradeSummaryStore(this.getBaseContext(), "stockmanage_sum", this.positionSide);
        this.positionSummaries = this.summaryStore.getSummaries();
        // The Long and Short deal tables each get a zero-amount Cash row on a fixed packed start
        // date when they hold no trades, so each side has at least one cash entry. dealStore is
        // left on the Short table until onResume replaces it, and the dateKey set here is
        // overwritten below in both branches.
        this.dealStore = new TradeManager(this.getBaseContext(), "stockmanage_details", PositionSide.Long.getIndex());
        if(this.dealStore.getAllTrades().size() == 0) {
            this.dateKey = DataUtils.packDate(2014, 1, 1);
            this.dealStore.addTrade(this.dateKey, null, TradeAction.Cash, 0, 0.0);
        }

        this.dealStore = new TradeManager(this.getBaseContext(), "stockmanage_details", PositionSide.Short.getIndex());
        if(this.dealStore.getAllTrades().size() == 0) {
            this.dateKey = DataUtils.packDate(2014, 1, 1);
            this.dealStore.addTrade(this.dateKey, null, TradeAction.Cash, 0, 0.0);
        }

        // Only sides 0 and 1 load names. Any other side leaves both arrays null, and the spinner
        // update below would then throw.
        switch(this.positionSide) {
            case 0:
                this.dealTypeNames = this.getResources().getStringArray(ResourceIds.deal_type_long);
                this.dealTypeNamesTw = this.getResources().getStringArray(ResourceIds.deal_type_long_tw);
                break;
            case 1:
                this.dealTypeNames = this.getResources().getStringArray(ResourceIds.deal_type_short);
                this.dealTypeNamesTw = this.getResources().getStringArray(ResourceIds.deal_type_short_tw);
                break;
            default:
                break;
        }

        this.symbolNameView = (TextView)this.findViewById(ViewIds.btn_spinner_name);
        this.sharesOwnedView = (FontFitTextView)this.findViewById(ViewIds.edit_Shares_Owned);
        this.cashRemainderView = (FontFitTextView)this.findViewById(ViewIds.edit_remainder_Cash);
        // removeEnabled decides whether date and price appear as read-only labels or as editable
        // inputs. All four views are looked up in both branches, so all four fields are assigned
        // either way.
        if(StockManagePerformanceView.removeEnabled) {
            this.dateLabel = (TextView)this.findViewById(ViewIds.edit_enterdate1);
            this.priceLabel = (FontFitTextView)this.findViewById(ViewIds.edit_price1);
            this.dateInput = (EditText)this.findViewById(ViewIds.edit_enterdate);
            this.priceInput = (EditText)this.findViewById(ViewIds.edit_price);
            this.dateLabel.setVisibility(View.VISIBLE);
            this.priceLabel.setVisibility(View.VISIBLE);
            this.dateInput.setVisibility(View.GONE);
            this.priceInput.setVisibility(View.GONE);
        }
        else {
            this.dateLabel = (TextView)this.findViewById(ViewIds.edit_enterdate1);
            this.priceLabel = (FontFitTextView)this.findViewById(ViewIds.edit_price1);
            this.dateInput = (EditText)this.findViewById(ViewIds.edit_enterdate);
            this.priceInput = (EditText)this.findViewById(ViewIds.edit_price);
            this.dateLabel.setVisibility(View.GONE);
            this.priceLabel.setVisibility(View.GONE);
            this.dateInput.setVisibility(View.VISIBLE);
            this.priceInput.setVisibility(View.VISIBLE);
        }

        // The user guide text differs between the long and short side and is set only in the
        // trading system build.
        if(Quadetec.isTradingSystem()) {
            this.userGuideView = (FontFitTextView)this.findViewById(ViewIds.ftxv99);
            if(this.positionSide == 0) {
                text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addPortfolioV2_userGuid);
                this.userGuideView.setText(text);
            }
            else if(this.positionSide == 1) {
                text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addPortfolioV2_userGuid_short);
                this.userGuideView.setText(text);
            }
        }

        this.countInput = (EditText)this.findViewById(ViewIds.edit_count);
        this.dealTypeSpinner = (TextView)this.findViewById(ViewIds.btn_spinner_delaType);
        // Restores the keys written by onSaveInstanceState. The saved dealSide replaces the
        // intent's value, and restoredState tells onResume to keep the saved price rather than the
        // quote.
        if(savedInstanceState != null) {
            this.restoredState = true;
            this.year = savedInstanceState.getInt("YEAR");
            this.month = savedInstanceState.getInt("MONTH");
            this.day = savedInstanceState.getInt("DAY");
            this.selectedIndex = savedInstanceState.getInt("CHOICE");
            this.dealSide = savedInstanceState.getInt("TYPE_CHOICE");
            this.countText = savedInstanceState.getString("COUNT");
            this.priceText = savedInstanceState.getString("PRICE");
            this.commodityKeyId = savedInstanceState.getString("CommodityKeyId");
            this.selectedLabel = savedInstanceState.getString("symbol");
            // The US uses dealTypeNames and Taiwan and China the Tw array; other regions leave the
            // spinner text as laid out.
            if(!Quadetec.isTaiwanRegion() && !Quadetec.isChinaRegion()) {
                if(Quadetec.isUsRegion()) {
                    this.dealTypeSpinner.setText(this.dealTypeNames[this.dealSide]);
                }
            }
            else {
                this.dealTypeSpinner.setText(this.dealTypeNamesTw[this.dealSide]);
            }

            this.dateKey = DataUtils.packDate(this.year, this.month, this.day);
        }
        else {
            Calendar calendar = Calendar.getInstance();
            // The month is zero-based, hence the increment.
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            ++this.month;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
            this.dateKey = DataUtils.packDate(this.year, this.month, this.day);
            // Reads whatever the layout put in the count and price fields as the starting text.
            this.countText = this.countInput.getText().toString().trim();
            if(StockManagePerformanceView.removeEnabled) {
                this.priceText = this.priceLabel.getText().toString().trim();
            }
            else {
                this.priceText = this.priceInput.getText().toString().trim();
            }

            // The symbol choice is left empty here; onResume picks it from symbolList.
            this.selectedLabel = "";
            this.selectedIndex = 0;
            if(!Quadetec.isTaiwanRegion() && !Quadetec.isChinaRegion()) {
                if(Quadetec.isUsRegion()) {
                    this.dealTypeSpinner.setText(this.dealTypeNames[this.dealSide]);
                }
            }
            else {
                this.dealTypeSpinner.setText(this.dealTypeNamesTw[this.dealSide]);
            }
        }

        // The volume hint wording follows the long or short side.
        this.volumeHintView = (TextView)this.findViewById(ViewIds.textView55);
        if(this.positionSide == 0) {
            text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_Volume_item_suggestion);
            this.volumeHintView.setText(text);
        }
        else if(this.positionSide == 1) {
            text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_Volume_item_suggestion_short);
            this.volumeHintView.setText(text);
        }

        this.gainLossView = (FontFitTextView)this.findViewById(ViewIds.textView56);
        this.totalPayableLabel = (FontFitTextView)this.findViewById(ViewIds.totalPayble);
        this.totalAmountView = (FontFitTextView)this.findViewById(ViewIds.totalPayble_content);
        // On the long side a buy uses the totalAmount_Long label and a sell the Short label; the
        // short side swaps them. conditionType is set in the same switch for onResume's condition
        // lookup.
        switch(this.positionSide) {
            case 0:
                if(this.dealSide == 0) {
                    text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long);
                    this.totalPayableLabel.setText(text);
                }
                else {
                    text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short);
                    this.totalPayableLabel.setText(text);
                }
                this.conditionType = 1;
                break;
            case 1:
                if(this.dealSide == 0) {
                    text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short);
                    this.totalPayableLabel.setText(text);
                }
                else {
                    text = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long);
                    this.totalPayableLabel.setText(text);
                }
                this.conditionType = 2;
                break;
            default:
                break;
        }

        if(StockManagePerformanceView.removeEnabled) {
            this.dateLabel = (TextView)this.findViewById(ViewIds.edit_enterdate1);
            this.priceLabel = (FontFitTextView)this.findViewById(ViewIds.edit_price1);
        }
        else {
            this.dateInput = (EditText)this.findViewById(ViewIds.edit_enterdate);
            this.priceInput = (EditText)this.findViewById(ViewIds.edit_price);
        }

        if(!StockManagePerformanceView.removeEnabled) {
            // TYPE_NULL suppresses the soft keyboard, so the date is changed only through the
            // click listener.
            this.dateInput.setInputType(InputType.TYPE_NULL);
        }

        // Builds the unpadded year/month/day text that formatRegionDate pads and reorders. Month 3
        // and day 7 become "03/07/year" in the US and "year/03/07" elsewhere.
        String dateText = this.formatRegionDate(this.year + "/" + this.month + "/" + this.day);
        if(!StockManagePerformanceView.removeEnabled) {
            this.dateInput.setText(dateText);
        }
        else {
            this.dateLabel.setText(dateText);
        }

        if(!StockManagePerformanceView.removeEnabled) {
            // Only the editable date field gets a click handler; the label form has none.
            this.dateInput.setOnClickListener(new CalendarDialogOpener(this));
        }

        // Count edits reach AmountTextWatcher unconditionally. Price edits, the Enter key and
        // focus loss are handled only when the price is an editable input.
        this.countInput.addTextChangedListener(new AmountTextWatcher(this));
        if(!StockManagePerformanceView.removeEnabled) {
            this.priceInput.addTextChangedListener(new PriceTextWatcher2(this));
            this.priceInput.setOnKeyListener(new PriceEnterKeyListener(this));
            this.priceInput.setOnFocusChangeListener(new PriceFocusLostListener(this));
        }

        // Button4 gets the close handler and button3 the confirm handler, each through its own
        // listener object.
        this.closeButton = (Button)this.findViewById(ViewIds.button4);
        this.closeButton.setOnClickListener(new FinishOnClickListener(this));
        this.confirmButton = (Button)this.findViewById(ViewIds.button3);
        this.confirmButton.setOnClickListener(new AddPortfolioClickListener(this));
    }

    /**
     * Runs after onCreate and on each return to the screen. It reopens the deal table for
     * positionSide and rebuilds the symbol list, the remainder, the names and the price before
     * recomputing the total. When symbolList is empty, the name, price and total steps are
     * skipped.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        int index = 0;
        super.onResume();
        this.dealStore = new TradeManager(this.getBaseContext(), "stockmanage_details", this.positionSide);
        this.symbolList = new ArrayList();
        if(this.symbolList.size() != 0) {
            this.symbolList.clear();
        }

        // Loads the conditions for conditionType and keeps only the portfolio symbols that have
        // one, preserving portfolio order.
        this.notifyStore = new WatchListConditionStore(this, "db_NotifyAndAlertCondition");
        this.notifyStore.loadConditions(this.conditionType);
        List stockList = new ArrayList();
        List selectedStockSymbols = this.notifyStore.getCommodityIds();
        List portfolioSymbols = PortfolioManager.getAllPortfolio().items;
        if(stockList.size() > 0) {
            stockList.clear();
        }

        for(String symbol : (List<String>)portfolioSymbols) {
            if(selectedStockSymbols.contains(symbol)) {
                stockList.add(symbol);
            }
        }

        for(int j = 0; j < stockList.size(); ++j) {
            String symbol = (String)stockList.get(j);
            this.symbolList.add(symbol);
        }

        // The remainder uses dateKey as its cutoff and the current commodityKeyId for the share
        // count shown beside it, so both must be set before this call.
        this.positionSummaryText = this.buildPositionSummary(this.getBaseContext(), this.dateKey, "stockmanage_details", this.positionSide);
        this.cashRemainderView.setText("$" + this.positionSummaryText);
        this.displayNames = new String[this.symbolList.size()];
        if(this.symbolList.size() > 0) {
            for(; index < this.symbolList.size(); ++index) {
                String symbol = (String)this.symbolList.get(index);
                CommodityData commodityData = CommodityData.securitiesStore.get(symbol);
                String displayName;
                if(commodityData == null) {
                    displayName = "";
                }
                else if(Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                    displayName = commodityData.getName();
                }
                else if(Quadetec.isUsRegion()) {
                    displayName = DataUtils.stripAfterColon(commodityData.getFullCode());
                }
                else {
                    displayName = null;
                }

                this.displayNames[index] = displayName;
            }

            // commodityKeyId must be one of symbolList's entries. Otherwise indexOf returns -1 and
            // the array read throws ArrayIndexOutOfBoundsException.
            this.selectedIndex = this.symbolList.indexOf(this.commodityKeyId);
            this.selectedLabel = this.displayNames[this.selectedIndex];
            this.symbolNameView.setText(this.selectedLabel);
            this.commodityKeyId = (String)this.symbolList.get(this.selectedIndex);
            Map symbolCache = PortfolioManager.symbolCache;
            float closePrice;
            // With a cached quote, a zero close falls back to the reference close and the
            // suggestion shows "----". Otherwise the close is formatted and parsed back, so
            // suggestVolume receives the display-rounded price with costType as its mode. For
            // example, 12.349 becomes 12.34, which formats to the same text again, as
            // suggestVolume's comparison of close and price needs.
            if(symbolCache.containsKey(this.commodityKeyId)) {
                StockRecord quoteData = ((PortfolioEntry)symbolCache.get(this.commodityKeyId)).quoteHolder;
                closePrice = quoteData.getClosePrice();
                if(closePrice == 0.0F) {
                    closePrice = quoteData.getRefClose();
                    this.gainLossView.setText("----");
                }
                else {
                    String quoteText = this.formatQuote(CommodityData.securitiesStore.get(this.commodityKeyId), closePrice);
                    String suggestion = this.suggestVolume(this.self, this.costType, this.positionSide, this.commodityKeyId, Double.valueOf(quoteText).doubleValue());
                    this.gainLossView.setText(suggestion);
                }
            }
            else {
                closePrice = 0.0F;
            }

            // A symbol without a cached quote has close 0, which formats to "----" and becomes an
            // empty price. formatQuote reads the commodity only for a nonzero value, so a symbol
            // missing from securitiesStore throws only when it has a price.
            String formattedPriceText = this.formatQuote(CommodityData.securitiesStore.get(this.commodityKeyId), closePrice);
            if(formattedPriceText.equals("----")) {
                formattedPriceText = "";
            }

            // After a restore, the saved price text wins over the quote.
            if(this.restoredState) {
                if(StockManagePerformanceView.removeEnabled) {
                    this.priceLabel.setText(String.valueOf(this.priceText));
                }
                else {
                    this.priceInput.setText(String.valueOf(this.priceText));
                }
            }
            else if(StockManagePerformanceView.removeEnabled) {
                this.priceLabel.setText(String.valueOf(formattedPriceText));
            }
            else {
                this.priceInput.setText(String.valueOf(formattedPriceText));
            }

            // Recomputes the total with the price just filled in.
            this.updateTotal();
        }
    }

    /**
     * Reads the count and price texts, normalizes them, writes them back to their views and parses
     * them into count and price. It then shows count times price times the region multiplier,
     * rounded to a whole amount, or clears the total when either text is empty.
     */
    public void updateTotal() {
        this.countInput = (EditText)this.findViewById(ViewIds.edit_count);
        if(StockManagePerformanceView.removeEnabled) {
            this.priceLabel = (FontFitTextView)this.findViewById(ViewIds.edit_price1);
        }
        else {
            this.priceInput = (EditText)this.findViewById(ViewIds.edit_price);
        }

        this.countText = this.countInput.getText().toString().trim();
        // Count normalization keeps a single character as is, turns all zeros into "0" and strips
        // leading zeros from other texts, so "007" becomes "7". Integer.valueOf then throws
        // NumberFormatException for text that is not an int, such as a value above 2147483647.
        if(this.countText.length() > 0) {
            if(this.countText.length() > 1) {
                if(this.countText.equals("00")) {
                    this.countText = "0";
                }
                else if(this.countText.matches("^0+$")) {
                    this.countText = "0";
                }
                else {
                    this.countText = this.countText.replaceFirst("^0*", "");
                }
            }

            if(!this.countText.equals("") && this.countText.length() >= 1) {
                // The field is rewritten with the normalized text before parsing, so the view and
                // count agree.
                this.countInput.setText(this.countText);
                this.count = Integer.valueOf(this.countText).intValue();
            }
            else {
                this.countInput.setText("");
            }
        }

        if(StockManagePerformanceView.removeEnabled) {
            this.priceText = this.priceLabel.getText().toString().trim();
        }
        else {
            this.priceText = this.priceInput.getText().toString().trim();
        }

        // Price normalization turns dot-only shapes such as "..", "." and ".0" into "0.", and
        // gives a leading dot a zero (".5" becomes "0.5"). A text without a dot loses its leading
        // zeros ("0012" becomes "12"). With a dot, leading zeros stay, so "00.5" is unchanged.
        if(this.priceText.length() > 0) {
            if(this.priceText.equals("0..") || this.priceText.equals(".0") || this.priceText.equals("..0") || this.priceText.equals("..") || this.priceText.equals(".")) {
                this.priceText = "0.";
            }

            if(this.priceText.matches("^\\.{1}[0-9]*$")) {
                this.priceText = "0" + this.priceText;
            }

            if(this.priceText.length() > 1) {
                if(this.priceText.indexOf(".") != -1) {
                    if(this.priceText.equals("0..") || this.priceText.equals(".0") || this.priceText.equals("..0") || this.priceText.equals("..") || this.priceText.equals(".")) {
                        this.priceText = "0.";
                    }
                }
                else if(this.priceText.equals("00")) {
                    this.priceText = "0";
                }
                else if(this.priceText.matches("^0+$")) {
                    this.priceText = "0";
                }
                else {
                    this.priceText = this.priceText.replaceFirst("^0*", "");
                }
            }

            // keep at most two decimal places
            int decimalIndex = this.priceText.indexOf(".");
            // Truncates rather than rounds: "12.345" has its dot at index 2 and three decimals, so
            // it becomes "12.34".
            if(decimalIndex > 0 && this.priceText.length() - decimalIndex - 1 > 2) {
                this.priceText = this.priceText.substring(0, decimalIndex + 3);
            }

            // "0." parses to 0.0, so a half-typed price still updates price.
            if(!this.priceText.equals("") && this.priceText.length() >= 1) {
                if(StockManagePerformanceView.removeEnabled) {
                    this.priceLabel.setText(this.priceText);
                    this.price = Double.valueOf(this.priceText).doubleValue();
                }
                else {
                    this.priceInput.setText(this.priceText);
                    this.price = Double.valueOf(this.priceText).doubleValue();
                }
            }
            else if(StockManagePerformanceView.removeEnabled) {
                this.priceLabel.setText("");
            }
            else {
                this.priceInput.setText("");
            }
        }

        // Reads the texts back as written above, so the total uses the normalized values.
        String currentCount = this.countInput.getText().toString().trim();
        String currentPrice;
        if(StockManagePerformanceView.removeEnabled) {
            currentPrice = this.priceLabel.getText().toString().trim();
        }
        else {
            currentPrice = this.priceInput.getText().toString().trim();
        }

        // The total is shown only when both texts are present and neither consists of dots alone;
        // it uses the count and price parsed above.
        if(!currentPrice.equals("") && !currentCount.equals("") && !currentPrice.matches("^\\.+$") && !currentCount.matches("^\\.+$")) {
            Double.valueOf(0.0);
            Double.valueOf(0.0);
            int priceLength;
            if(StockManagePerformanceView.removeEnabled) {
                priceLength = this.priceLabel.length();
            }
            else {
                priceLength = this.priceInput.length();
            }

            if(this.countInput.length() >= 1 && priceLength >= 1) {
                // Both branches compute the same amount and differ only in the field they store it
                // in. Counts are multiplied by 1000 in Taiwan and 100 in China, so count 2 at
                // price 10.5 gives 21000 in Taiwan, 2100 in China and 21 elsewhere.
                if(this.positionSide == 0 && this.dealSide == 0 || this.positionSide == 1 && this.dealSide == 1) {
                    Double amount;
                    if(Quadetec.isTaiwanRegion()) {
                        amount = Double.valueOf(this.count * this.price * 1000.0);
                    }
                    else if(Quadetec.isChinaRegion()) {
                        amount = Double.valueOf(this.count * this.price * 100.0);
                    }
                    else {
                        amount = Double.valueOf(this.count * this.price);
                    }

                    // Going through String.valueOf keeps the decimal text the double prints.
                    // setScale(0, ROUND_HALF_UP) then rounds halves away from zero, so 1234.5
                    // becomes 1235 before grouping.
                    this.totalBuyAmount = Formats.formatGrouped(Double.valueOf(new BigDecimal(String.valueOf(amount)).setScale(0, BigDecimal.ROUND_HALF_UP).toString()));
                    this.totalAmountView.setText("$" + this.totalBuyAmount);
                }
                else if(this.positionSide == 1 && this.dealSide == 0 || this.positionSide == 0 && this.dealSide == 1) {
                    Double amount;
                    if(Quadetec.isTaiwanRegion()) {
                        amount = Double.valueOf(this.count * this.price * 1000.0);
                    }
                    else if(Quadetec.isChinaRegion()) {
                        amount = Double.valueOf(this.count * this.price * 100.0);
                    }
                    else {
                        amount = Double.valueOf(this.count * this.price);
                    }

                    this.totalSellAmount = Formats.formatGrouped(Double.valueOf(new BigDecimal(String.valueOf(amount)).setScale(0, BigDecimal.ROUND_HALF_UP).toString()));
                    this.totalAmountView.setText("$" + this.totalSellAmount);
                }
            }
            else if(!Quadetec.isTaiwanRegion() && !Quadetec.isChinaRegion()) {
                if(Quadetec.isUsRegion()) {
                    Formats.showInfoDialog(this, this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
                }
            }
            else if(this.countInput.length() < 1) {
                Formats.showInfoDialog(this, this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
            }
            else if(priceLength < 1) {
                Formats.showInfoDialog(this, this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
            }
        }
        else {
            // If either text is empty or consists only of dots, the total is cleared.
            this.totalAmountView.setText("");
        }
    }

    /**
     * Expects "year/month/day" with at least three parts; otherwise the part lookups throw. Month
     * and day get a leading zero when they are one digit long, while the year is left as is. The
     * US order is month/day/year, and every other region keeps year/month/day.
     */
    final String formatRegionDate(String date) {
        String formatted;
        if(Quadetec.isUsRegion()) {
            String[] parts = date.split("/");
            if(parts[1].length() < 2) {
                parts[1] = "0" + parts[1];
            }

            if(parts[2].length() < 2) {
                parts[2] = "0" + parts[2];
            }

            formatted = parts[1] + "/" + parts[2] + "/" + parts[0];
        }
        else {
            String[] parts = date.split("/");
            if(parts[1].length() < 2) {
                parts[1] = "0" + parts[1];
            }

            if(parts[2].length() < 2) {
                parts[2] = "0" + parts[2];
            }

            formatted = parts[0] + "/" + parts[1] + "/" + parts[2];
        }

        return formatted;
    }

    /**
     * Writes the keys that onCreate restores. commodityKeyId and selectedLabel reflect onResume's
     * choice, and countText and priceText hold the last texts set by updateTotal or onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("YEAR", this.year);
        outState.putInt("MONTH", this.month);
        outState.putInt("DAY", this.day);
        outState.putInt("CHOICE", this.selectedIndex);
        outState.putString("COUNT", this.countText);
        outState.putString("PRICE", this.priceText);
        outState.putString("CommodityKeyId", this.commodityKeyId);
        outState.putInt("TYPE_CHOICE", this.dealSide);
        outState.putString("symbol", this.selectedLabel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sums the Cash rows of the side's table dated on or before date, with the packed date passed
     * as a query argument. Each price is cut to a whole number before adding, so 10.9 and 5.9 give
     * 15, not 16, and no rows give 0. getTrades must return an ArrayList, or the cast throws
     * ClassCastException.
     */
    long sumCashUpTo(int date, int side) {
        List cashTrades = (ArrayList)new TradeManager(this.getBaseContext(), "stockmanage_details", side).getTrades("type = ? and date <= ?", new String[] { "Cash", String.valueOf(date) });
        if(cashTrades.size() > 0) {
            long cashBalance = 0L;
            for(int cursor = 0; cursor < cashTrades.size(); ++cursor) {
                cashBalance += Double.valueOf(((TradeDetailBean)cashTrades.get(cursor)).getPrice()).longValue();
            }

            return cashBalance;
        }

        return 0L;
    }

    /**
     * Returns "----" for zero, NaN or infinite values without reading commodity; any other value
     * needs a non-null commodity. The code "TW", the code "US", the forex type and everything else
     * each have their own size bands. Each band adds a small offset and then truncates to a fixed
     * number of decimals. Only upper bounds are tested, so negative values fall into the first
     * band of their group.
     */
    public String formatQuote(CommodityData commodity, double value) {
        String result;
        if(value != 0.0 && !Double.isNaN(value) && !Double.isInfinite(value)) {
            // A value stored just below a two-decimal number, such as 1.15 held as 1.1499999…,
            // would floor to 1.14 without the offset; with it the result is 1.15. Values within
            // the offset of the next step move up to it, and the rest truncate, so 12.349 shows as
            // "12.34".
            if(commodity.getCode().toString().compareTo("TW") == 0) {
                if(value < 1000.0) {
                    result = String.format("%.2f", Double.valueOf(Math.floor((9.999999747378752e-05 + value) * 100.0) / 100.0));
                }
                else if(value < 10000.0) {
                    result = String.format("%.1f", Double.valueOf(Math.floor((9.999999747378752e-05 + value) * 10.0) / 10.0));
                }
                else {
                    // At 10000 and above the floored value is cast to int; a value beyond the int
                    // range clamps to Integer.MAX_VALUE.
                    result = "" + (int)Math.floor(value);
                }
            }
            else if(commodity.getCode().toString().compareTo("US") == 0) {
                // US codes keep two decimals below 10000 and one below 100000, a wider band than
                // the Taiwan one.
                if(value < 10000.0) {
                    result = String.format("%.2f", Double.valueOf(Math.floor((9.999999747378752e-05 + value) * 100.0) / 100.0));
                }
                else if(value < 100000.0) {
                    result = String.format("%.1f", Double.valueOf(Math.floor((0.0010000000474974513 + value) * 10.0) / 10.0));
                }
                else {
                    result = "" + (int)Math.floor(value);
                }
            }
            else if(commodity.getType() == ProductType.Forex) {
                if(value < 10.0) {
                    result = String.format("%.4f", Double.valueOf(Math.floor((9.999999974752427e-07 + value) * 10000.0) / 10000.0));
                }
                else if(value < 100.0) {
                    result = String.format("%.3f", Double.valueOf(Math.floor((9.999999747378752e-06 + value) * 1000.0) / 1000.0));
                }
                else if(value < 1000.0) {
                    result = String.format("%.2f", Double.valueOf(Math.floor((9.999999747378752e-05 + value) * 100.0) / 100.0));
                }
                else if(value < 10000.0) {
                    result = String.format("%.1f", Double.valueOf(Math.floor((0.0010000000474974513 + value) * 10.0) / 10.0));
                }
                else {
                    result = "" + (int)Math.floor(value);
                }
            }
            else if(value < 100.0) {
                result = String.format("%.3f", Double.valueOf(Math.floor((9.999999747378752e-06 + value) * 1000.0) / 1000.0));
            }
            else if(value < 1000.0) {
                result = String.format("%.2f", Double.valueOf(Math.floor((9.999999747378752e-06 + value) * 100.0) / 100.0));
            }
            else if(value < 10000.0) {
                result = String.format("%.1f", Double.valueOf(Math.floor((9.999999747378752e-06 + value) * 10.0) / 10.0));
            }
            else {
                result = "" + (int)Math.floor(value);
            }
        }
        else {
            result = "----";
        }

        return result;
    }

    /**
     * Works like sumCashUpTo but without a date limit, and it also leaves dealStore and
     * cashEntries pointing at this side's table and rows. The running total is cast to long after
     * each addition, so fractions drop at every step: 10.9 then 5.9 gives 10, then 15.
     */
    long sumCashBalance(Context context, int side) {
        this.dealStore = new TradeManager(context, "stockmanage_details", side);
        this.cashEntries = this.dealStore.getTrades(" type = ?  ", new String[] { "Cash" });
        if(this.cashEntries.size() > 0) {
            long cashBalance = 0L;
            for(int cursor = 0; cursor < this.cashEntries.size(); ++cursor) {
                cashBalance = (long)(cashBalance + ((TradeDetailBean)this.cashEntries.get(cursor)).getPrice());
            }

            return cashBalance;
        }

        return 0L;
    }

    @SuppressWarnings("unchecked")
    public String buildPositionSummary(Context context, int date, String tableName, int side) {
        long cashBalance = 0L;
        double unrealizedPnl;
        double realizedLoss;
        if(side == 0) {
            TradeManager tradeManager = new TradeManager(this.getBaseContext(), tableName, side);
            List trades = tradeManager.queryTrades("symbol=? and date<=?", new String[] { this.commodityKeyId, String.valueOf(date) }, "date asc,timestamp asc");
            int tradeCount = trades.size();
            int netShares = 0;
            // Net shares of commodityKeyId up to date: Buy adds, Sell subtracts and other actions
            // leave the count unchanged. Buy 10, Buy 5, Sell 8 gives 7.
            for(int i = 0; i < tradeCount; i++) {
                String action = ((TradeDetail)trades.get(i)).getAction().toString();
                int tradeShares = ((TradeDetail)trades.get(i)).getCount();
                netShares = action.equals("Buy") ? tradeShares + netShares : action.equals("Sell") ? netShares - tradeShares : netShares;
            }

            this.sharesOwnedView.setText("" + netShares);
            cashBalance = this.sumCashUpTo(date, side);
            // All non-cash trades up to date, in date and then timestamp order. Each summary
            // symbol picks its own trades from this list, so a symbol without a summary row is not
            // counted.
            List allTrades = tradeManager.queryTrades("date<=? and type != ?", new String[] { String.valueOf(date), "Cash" }, "date asc,timestamp asc");
            int allTradeCount = allTrades.size();
            realizedLoss = 0.0;
            unrealizedPnl = 0.0;
            List summaries = new TradeSummaryStore(context, "stockmanage_sum", side).getSummaries();
            int summaryCount = summaries.size();
            // Nothing is counted unless there are both trades and summary rows.
            if(allTradeCount > 0 && summaryCount > 0) {
                for(int s = 0; s < summaryCount; s++) {
                    double avgCost = 0.0;
                    double closedCost = 0.0;
                    double sellAmount = 0.0;
                    int openShares = 0;
                    int closedShares = 0;
                    String symbol = ((PositionSummary)summaries.get(s)).getSymbol();
                    boolean first = true;
                    // Open lots hold the Buy trade objects themselves, so setCount below changes
                    // the counts on those objects inside allTrades. Each symbol's trades are
                    // replayed only once, so the change does not reach another symbol's pass.
                    List openLots = new ArrayList();
                    if(openLots.size() > 0) {
                        openLots.clear();
                    }

                    int t = 0;
                    double avgSellPrice = 0.0;
                    while(t < allTradeCount) {
                        TradeDetail trade = (TradeDetail)allTrades.get(t);
                        int newShares;
                        if(symbol.equals(trade.getSymbol())) {
                            int tradeShares = trade.getCount();
                            double tradePrice = trade.getPrice();
                            trade.getQuantity();
                            TradeAction action = trade.getAction();
                            trade.getTimestamp();
                            // Each trade updates openShares through newShares and keeps avgCost as
                            // the weighted cost of the open shares. For sells it also keeps
                            // closedCost as the weighted cost of the closed shares and sellAmount
                            // as the proceeds.
                            switch(action) {
                                case Buy: {
                                    openLots.add(trade);
                                    // The first Buy sets the average directly, and later Buys
                                    // blend into it: 10 at 5 then 10 at 7 gives (10·5 + 10·7) / 20
                                    // = 6.
                                    if(first) {
                                        first = false;
                                        newShares = tradeShares;
                                        avgCost = tradePrice;
                                        break;
                                    }

                                    newShares = openShares + tradeShares;
                                    avgCost = (openShares * avgCost + tradeShares * tradePrice) / newShares;
                                    break;
                                }
                                case Sell: {
                                    // Selling more than is open clamps the open count at 0, while
                                    // the full sold count is still added to closedShares.
                                    newShares = openShares >= tradeShares ? openShares - tradeShares : 0;
                                    if(openLots.size() > 1) {
                                        // The lots are sorted by the comparator before matching,
                                        // so the front lot after sorting is the first one closed.
                                        Collections.sort(openLots, new PortfolioAscendingValueComparator(this));
                                    }

                                    int totalClosed = closedShares + tradeShares;
                                    // match the sold shares against the open lots in order
                                    if(openLots.size() > 0 && 0 < openLots.size()) {
                                        TradeDetailBean firstLot = (TradeDetailBean)openLots.get(0);
                                        int lotShares = firstLot.getCount();
                                        double lotPrice = firstLot.getPrice();
                                        // When the front lot covers the sale, it shrinks or is
                                        // removed. closedCost blends the sold shares at that lot's
                                        // price into the earlier closes, and avgCost becomes the
                                        // mean price of the remaining lots, or stays unchanged
                                        // when none remain.
                                        if(lotShares >= tradeShares) {
                                            int remaining = lotShares - tradeShares;
                                            if(remaining == 0) {
                                                openLots.remove(0);
                                            }
                                            else {
                                                firstLot.setCount(remaining);
                                                openLots.remove(0);
                                                openLots.add(0, firstLot);
                                            }

                                            closedCost = (tradeShares * lotPrice + closedCost * closedShares) / (tradeShares + closedShares);
                                            double openAmount;
                                            int openCount;
                                            if(openLots.size() > 0) {
                                                openAmount = 0.0;
                                                openCount = 0;
                                                for(int k = 0; k < openLots.size(); k++) {
                                                    TradeDetail lot = (TradeDetail)openLots.get(k);
                                                    int lotCount = lot.getCount();
                                                    openAmount += lot.getPrice() * lotCount;
                                                    openCount += lotCount;
                                                }
                                            }
                                            else {
                                                openAmount = 0.0;
                                                openCount = 0;
                                            }

                                            if(openCount != 0) {
                                                avgCost = openAmount / openCount;
                                            }
                                        }
                                        else {
                                            // Otherwise the front lot closes entirely, and the
                                            // remaining toClose shares are taken from the
                                            // following lots in order, the last one only partly.
                                            // Worked case: lots 10 at 5 and 10 at 7 with a sale of
                                            // 15 give toClose 5. The second lot drops to 5 and
                                            // closedAmount is 5·7 = 35. closedCost is then (50 +
                                            // 35) / 15 ≈ 5.67, and avgCost becomes 7.
                                            int toClose = tradeShares - lotShares;
                                            openLots.remove(0);
                                            double closedAmount;
                                            if(openLots.size() > 0) {
                                                closedAmount = 0.0;
                                                int accumulated = 0;
                                                while(0 < openLots.size()) {
                                                    TradeDetailBean lot = (TradeDetailBean)openLots.get(0);
                                                    int lotCount = lot.getCount();
                                                    double lotCost = lot.getPrice();
                                                    accumulated += lotCount;
                                                    if(accumulated >= toClose) {
                                                        int left = accumulated - toClose;
                                                        if(left == 0) {
                                                            openLots.remove(0);
                                                        }
                                                        else {
                                                            lot.setCount(left);
                                                            openLots.remove(0);
                                                            openLots.add(0, lot);
                                                        }

                                                        closedAmount += (lotCount - left) * lotCost;
                                                        break;
                                                    }

                                                    closedAmount += lotCount * lotCost;
                                                    openLots.remove(0);
                                                }
                                            }
                                            else {
                                                closedAmount = 0.0;
                                            }

                                            closedCost = (lotShares * lotPrice + closedAmount + closedCost * closedShares) / (tradeShares + closedShares);
                                            double openAmount;
                                            int openCount;
                                            if(openLots.size() > 0) {
                                                openAmount = 0.0;
                                                openCount = 0;
                                                for(int k = 0; k < openLots.size(); k++) {
                                                    TradeDetail lot = (TradeDetail)openLots.get(k);
                                                    int lotCount = lot.getCount();
                                                    openAmount += lot.getPrice() * lotCount;
                                                    openCount += lotCount;
                                                }
                                            }
                                            else {
                                                openAmount = 0.0;
                                                openCount = 0;
                                            }

                                            if(openCount != 0) {
                                                avgCost = openAmount / openCount;
                                            }
                                        }
                                    }

                                    sellAmount = tradeShares * tradePrice + sellAmount;
                                    closedShares = totalClosed;
                                    break;
                                }
                                default:
                                    newShares = openShares;
                                    break;
                            }
                        }
                        else {
                            newShares = openShares;
                        }

                        // avgSellPrice is the mean of all sell prices so far, or 0 before any
                        // sale.
                        avgSellPrice = closedShares == 0 ? 0.0 : sellAmount / closedShares;
                        t++;
                        openShares = newShares;
                    }

                    // For each symbol, realizedLoss adds (average sell − closed cost) × closed
                    // shares and unrealizedPnl adds open shares × average cost, the cost still
                    // held. In the worked case sold at 8 this gives (8 − 5.67) × 15 = 35 realized
                    // and 5 × 7 = 35 held.
                    realizedLoss += (avgSellPrice - closedCost) * closedShares;
                    unrealizedPnl += openShares * avgCost;
                }
            }
            else {
                unrealizedPnl = 0.0;
                realizedLoss = 0.0;
            }
        }
        else if(side == 1) {
            TradeManager tradeManager = new TradeManager(this.getBaseContext(), tableName, side);
            List trades = tradeManager.queryTrades("symbol=? and date<=?", new String[] { this.commodityKeyId, String.valueOf(date) }, "date asc,timestamp asc");
            int tradeCount = trades.size();
            int netShares = 0;
            for(int i = 0; i < tradeCount; i++) {
                String action = ((TradeDetail)trades.get(i)).getAction().toString();
                int tradeShares = ((TradeDetail)trades.get(i)).getCount();
                // Short adds to the net count and Cover subtracts from it.
                netShares = action.equals("Short") ? tradeShares + netShares : action.equals("Cover") ? netShares - tradeShares : netShares;
            }

            this.sharesOwnedView.setText("" + netShares);
            cashBalance = this.sumCashUpTo(date, side);
            List allTrades = tradeManager.queryTrades("date<=? and type !=?", new String[] { String.valueOf(date), "Cash" }, "date asc,timestamp asc");
            int allTradeCount = allTrades.size();
            List summaries = new TradeSummaryStore(context, "stockmanage_sum", side).getSummaries();
            if(allTradeCount > 0 && summaries.size() > 0) {
                realizedLoss = 0.0;
                unrealizedPnl = 0.0;
                for(int s = 0; s < summaries.size(); s++) {
                    double avgCost = 0.0;
                    double avgCoverPrice = 0.0;
                    double closedCost = 0.0;
                    double coverAmount = 0.0;
                    int openShares = 0;
                    int closedShares = 0;
                    boolean first = true;
                    String symbol = ((PositionSummary)summaries.get(s)).getSymbol();
                    List openLots = new ArrayList();
                    if(openLots.size() > 0) {
                        openLots.clear();
                    }

                    int t = 0;
                    while(t < allTradeCount) {
                        TradeDetail trade = (TradeDetail)allTrades.get(t);
                        int newShares;
                        if(symbol.equals(trade.getSymbol())) {
                            int tradeShares = trade.getCount();
                            double tradePrice = trade.getPrice();
                            trade.getQuantity();
                            Long.valueOf(trade.getTimestamp());
                            TradeAction action = trade.getAction();
                            switch(action) {
                                case Short: {
                                    openLots.add(trade);
                                    if(first) {
                                        first = false;
                                        newShares = tradeShares;
                                        avgCost = tradePrice;
                                        break;
                                    }

                                    newShares = openShares + tradeShares;
                                    avgCost = (openShares * avgCost + tradeShares * tradePrice) / newShares;
                                    break;
                                }
                                case Cover: {
                                    newShares = openShares >= tradeShares ? openShares - tradeShares : 0;
                                    if(openLots.size() > 1) {
                                        Collections.sort(openLots, new PortfolioDescendingValueComparator(this));
                                    }

                                    int totalClosed = closedShares + tradeShares;
                                    // match the covered shares against the open lots in order
                                    if(openLots.size() > 0 && 0 < openLots.size()) {
                                        TradeDetailBean firstLot = (TradeDetailBean)openLots.get(0);
                                        int lotShares = firstLot.getCount();
                                        double lotPrice = firstLot.getPrice();
                                        if(lotShares >= tradeShares) {
                                            int remaining = lotShares - tradeShares;
                                            if(remaining == 0) {
                                                openLots.remove(0);
                                            }
                                            else {
                                                firstLot.setCount(remaining);
                                                openLots.remove(0);
                                                openLots.add(0, firstLot);
                                            }

                                            closedCost = (tradeShares * lotPrice + closedCost * closedShares) / (tradeShares + closedShares);
                                            double openAmount;
                                            int openCount;
                                            if(openLots.size() > 0) {
                                                openAmount = 0.0;
                                                openCount = 0;
                                                for(int k = 0; k < openLots.size(); k++) {
                                                    TradeDetail lot = (TradeDetail)openLots.get(k);
                                                    int lotCount = lot.getCount();
                                                    openAmount += lot.getPrice() * lotCount;
                                                    openCount += lotCount;
                                                }
                                            }
                                            else {
                                                openAmount = 0.0;
                                                openCount = 0;
                                            }

                                            if(openCount != 0) {
                                                avgCost = openAmount / openCount;
                                            }
                                        }
                                        else {
                                            int toClose = tradeShares - lotShares;
                                            openLots.remove(0);
                                            double closedAmount;
                                            if(openLots.size() > 0) {
                                                closedAmount = 0.0;
                                                int accumulated = 0;
                                                while(0 < openLots.size()) {
                                                    TradeDetailBean lot = (TradeDetailBean)openLots.get(0);
                                                    int lotCount = lot.getCount();
                                                    double lotCost = lot.getPrice();
                                                    accumulated += lotCount;
                                                    if(accumulated >= toClose) {
                                                        int left = accumulated - toClose;
                                                        if(left == 0) {
                                                            openLots.remove(0);
                                                        }
                                                        else {
                                                            lot.setCount(left);
                                                            openLots.remove(0);
                                                            openLots.add(0, lot);
                                                        }

                                                        closedAmount += (lotCount - left) * lotCost;
                                                        break;
                                                    }

                                                    closedAmount += lotCount * lotCost;
                                                    openLots.remove(0);
                                                }
                                            }
                                            else {
                                                closedAmount = 0.0;
                                            }

                                            closedCost = (lotShares * lotPrice + closedAmount + closedCost * closedShares) / (tradeShares + closedShares);
                                            double openAmount;
                                            int openCount;
                                            if(openLots.size() > 0) {
                                                openAmount = 0.0;
                                                openCount = 0;
                                                for(int k = 0; k < openLots.size(); k++) {
                                                    TradeDetail lot = (TradeDetail)openLots.get(k);
                                                    int lotCount = lot.getCount();
                                                    openAmount += lot.getPrice() * lotCount;
                                                    openCount += lotCount;
                                                }
                                            }
                                            else {
                                                openAmount = 0.0;
                                                openCount = 0;
                                            }

                                            if(openCount != 0) {
                                                avgCost = openAmount / openCount;
                                            }
                                        }
                                    }

                                    coverAmount += tradeShares * tradePrice;
                                    closedShares = totalClosed;
                                    break;
                                }
                                default:
                                    newShares = openShares;
                                    break;
                            }

                            avgCoverPrice = closedShares == 0 ? 0.0 : coverAmount / closedShares;
                        }
                        else {
                            newShares = openShares;
                        }

                        t++;
                        openShares = newShares;
                    }

                    // Realized is negated because covering below the short price is a gain: short
                    // 10 at 20 and cover 10 at 15 give −((15 − 20) × 10) = 50.
                    realizedLoss += -((avgCoverPrice - closedCost) * closedShares);
                    unrealizedPnl += openShares * avgCost;
                }
            }
            else {
                unrealizedPnl = 0.0;
                realizedLoss = 0.0;
            }
        }
        else {
            unrealizedPnl = 0.0;
            realizedLoss = 0.0;
        }

        // Cash is not scaled, but realized and held cost are multiplied by 1000 in Taiwan and 100
        // in China. Each figure goes through Formats.formatVolume and then into a BigDecimal, so
        // that text must parse as a plain number.
        String cashText = Formats.formatVolume(Double.valueOf(cashBalance).doubleValue(), false);
        String realizedText;
        if(Quadetec.isTaiwanRegion()) {
            realizedText = Formats.formatVolume(Double.valueOf(1000.0 * realizedLoss).doubleValue(), false);
        }
        else if(Quadetec.isChinaRegion()) {
            realizedText = Formats.formatVolume(Double.valueOf(100.0 * realizedLoss).doubleValue(), false);
        }
        else {
            realizedText = Formats.formatVolume(Double.valueOf(realizedLoss).doubleValue(), false);
        }

        String holdingText;
        if(Quadetec.isTaiwanRegion()) {
            holdingText = Formats.formatVolume(Double.valueOf(unrealizedPnl * 1000.0).doubleValue(), false);
        }
        else if(Quadetec.isChinaRegion()) {
            holdingText = Formats.formatVolume(Double.valueOf(unrealizedPnl * 100.0).doubleValue(), false);
        }
        else {
            holdingText = Formats.formatVolume(Double.valueOf(unrealizedPnl).doubleValue(), false);
        }

        BigDecimal cashDecimal = new BigDecimal(cashText);
        BigDecimal realizedDecimal = new BigDecimal(realizedText);
        BigDecimal holdingDecimal = new BigDecimal(holdingText);
        BigDecimal result = null;
        // The side 0 remainder is cash + realized − cost still held.
        if(side == 0) {
            result = cashDecimal.add(realizedDecimal).subtract(holdingDecimal);
        }
        else if(side == 1) {
            // With useCashAdjust, the short remainder subtracts the summed calcCostBasis of every
            // summary symbol up to date. Otherwise it adds the held amount.
            if(PortfolioView2.useCashAdjust) {
                List summaries = new TradeSummaryStore(context, "stockmanage_sum", side).getSummaries();
                int summaryCount = summaries.size();
                double costTotal = 0.0;
                if(summaryCount > 0) {
                    for(int i = 0; i < summaryCount; i++) {
                        // Each symbol's cost basis goes through formatVolume and is added as a
                        // BigDecimal built from decimal text, then turned back into a double for
                        // the next round.
                        String costText = Formats.formatVolume(Double.valueOf(PortfolioView2.calcCostBasis(context, side, ((PositionSummary)summaries.get(i)).getSymbol(), Boolean.valueOf(true), date)).doubleValue(), false);
                        BigDecimal costDecimal = new BigDecimal(costText);
                        String totalText = String.valueOf(costTotal);
                        costTotal = Double.valueOf(costDecimal.add(new BigDecimal(totalText)).toString());
                    }
                }

                String costTotalText = Formats.formatVolume(Double.valueOf(costTotal).doubleValue(), false);
                BigDecimal cashAmount = new BigDecimal(cashText);
                BigDecimal realizedAmount = new BigDecimal(realizedText);
                BigDecimal costAmount = new BigDecimal(costTotalText);
                result = cashAmount.add(realizedAmount).subtract(costAmount);
            }
            else {
                result = cashDecimal.add(realizedDecimal).add(holdingDecimal);
            }
        }

        // The combined BigDecimal goes through formatVolume once more. A "----" result is returned
        // as is; anything else is parsed and regrouped.
        String summaryText = Formats.formatVolume(Double.valueOf(result.doubleValue()).doubleValue(), false);
        if(!summaryText.equals("----")) {
            double summaryValue = Double.valueOf(summaryText);
            // Taiwan shows whole numbers; other regions show two decimals when the size is under
            // 10000 and whole numbers above that. The negative subpattern repeats the positive one
            // without a minus sign, so −1234.5 prints as "1,234.50" outside Taiwan. DecimalFormat
            // rounds half-even.
            DecimalFormat format = Quadetec.isTaiwanRegion() ? new DecimalFormat("#,##0;#,##0") : (Math.abs(summaryValue) < 10000.0 ? new DecimalFormat("#,##0.00;#,##0.00") : new DecimalFormat("#,##0;#,##0"));
            summaryText = format.format(Double.valueOf(summaryText));
        }

        return summaryText;
    }

    @SuppressWarnings("unchecked")
    public TradeDetail findLimitDeal(Context context, int date, String tableName, int side, int shares, double price, String symbol) {
        TradeDetailBean newTrade = new TradeDetailBean();
        if(side == 0) {
            newTrade.setAction(TradeAction.Buy);
        }
        else if(side == 1) {
            newTrade.setAction(TradeAction.Short);
        }

        newTrade.setTimestamp(Long.valueOf(System.currentTimeMillis()).longValue());
        // The trade's quantity field holds the date; every date test below reads getQuantity.
        newTrade.setQuantity(date);
        newTrade.setSymbol(symbol);
        newTrade.setPrice(price);
        newTrade.setCount(shares);
        newTrade.setComment("");
        newTrade.setNote("");
        TradeSummaryStore tradeSummaryStore = new TradeSummaryStore(context, "stockmanage_sum", side);
        TradeManager tradeManager = new TradeManager(this.getBaseContext(), "stockmanage_details", side);
        List summaries = tradeSummaryStore.getSummaries();
        int summaryCount = summaries.size();
        // The symbols to check are every summary symbol, plus the proposed one if it is not
        // already among them.
        ArrayList symbols = new ArrayList();
        if(summaryCount > 0) {
            for(int i = 0; i < summaryCount; i++) {
                symbols.add(((PositionSummary)summaries.get(i)).getSymbol());
            }
        }

        if(!symbols.contains(symbol)) {
            symbols.add(symbol);
        }

        ArrayList tradeDates = new ArrayList();
        // Every non-cash trade of this side, across all dates and symbols, is loaded once; the
        // per-date filtering happens later.
        List allTrades = tradeManager.queryTrades("type !=?", new String[] { "Cash" }, "date asc,timestamp asc");
        int tradeCount = allTrades.size();
        // The proposed deal is always added, so it is replayed even when no trades are stored.
        allTrades.add(newTrade);
        tradeCount++;

        if(tradeCount > 0) {
            // Sorted by the name-date comparator before the dates are gathered; the per-date lists
            // are sorted again before replay.
            Collections.sort(allTrades, new PortfolioNameDateComparator(this));
        }

        // collect the distinct trade dates in order
        int lastDate = 0;
        if(tradeCount > 0) {
            int i = 0;
            while(i < tradeCount) {
                int tradeDate = ((TradeDetailBean)allTrades.get(i)).getQuantity();
                if(tradeDate != lastDate && !tradeDates.contains(Integer.valueOf(tradeDate))) {
                    tradeDates.add(Integer.valueOf(tradeDate));
                }
                else {
                    tradeDate = lastDate;
                }

                i++;
                lastDate = tradeDate;
            }
            // Sorting puts the dates in ascending order whatever the trade order was.
            Collections.sort(tradeDates);
        }

        int dateCount = tradeDates.size();
        List tradesUpToDate = new ArrayList();
        // A close shrinks a partly closed lot in place, so each pass starts from the counts as booked.
        int[] bookedCounts = new int[tradeCount];
        for(int i = 0; i < tradeCount; i++) {
            bookedCounts[i] = ((TradeDetailBean)allTrades.get(i)).getCount();
        }

        // Each pass takes every trade dated on or before the current date with its booked count
        // restored, so each date is checked from scratch against the cash up to that date.
        if(dateCount > 0) {
            for(int d = 0; d < dateCount; d++) {
                if(tradesUpToDate.size() > 0) {
                    tradesUpToDate.clear();
                }

                int dateValue = (Integer)tradeDates.get(d);
                for(int i = 0; i < tradeCount; i++) {
                    TradeDetailBean trade = (TradeDetailBean)allTrades.get(i);
                    if(trade.getQuantity() <= dateValue) {
                        trade.setCount(bookedCounts[i]);
                        tradesUpToDate.add(trade);
                    }
                }

                // cashAmount starts as the cash up to this date. After each symbol it is replaced
                // by cash + realized − held for that symbol, so later symbols are checked against
                // what earlier ones leave.
                double cashAmount = this.sumCashUpTo(dateValue, side);
                if(side == 0) {
                    int tradesToDateCount = tradesUpToDate.size();
                    if(tradesToDateCount > 0) {
                        Collections.sort(tradesUpToDate, new PortfolioNameDateComparatorTwo(this));
                    }

                    int symbolCount = symbols.size();
                    if(symbolCount > 0) {
                        for(int s = 0; s < symbolCount; s++) {
                            String heldSymbol = (String)symbols.get(s);
                            boolean first = true;
                            double avgCost = 0.0;
                            double closedCost = 0.0;
                            double sellAmount = 0.0;
                            int openShares = 0;
                            int closedShares = 0;
                            double realizedAmount = 0.0;
                            double holdingAmount = 0.0;
                            if(tradesToDateCount > 0) {
                                List openLots = new ArrayList();
                                if(openLots.size() > 0) {
                                    openLots.clear();
                                }

                                // Trades of other symbols are skipped, so openShares, avgCost and
                                // the lots describe only this symbol. The lot matching follows the
                                // one in buildPositionSummary; what is added is the balance test
                                // after every trade.
                                for(int k = 0; k < tradesToDateCount; k++) {
                                    TradeDetail trade = (TradeDetail)tradesUpToDate.get(k);
                                    if(trade.getSymbol().equals(heldSymbol)) {
                                        int tradeShares = trade.getCount();
                                        double tradePrice = trade.getPrice();
                                        trade.getQuantity();
                                        TradeAction action = trade.getAction();
                                        trade.getTimestamp();
                                        int newShares;
                                        switch(action) {
                                            case Buy: {
                                                openLots.add(trade);
                                                if(first) {
                                                    first = false;
                                                    newShares = tradeShares;
                                                    avgCost = tradePrice;
                                                    break;
                                                }

                                                newShares = openShares + tradeShares;
                                                avgCost = (openShares * avgCost + tradeShares * tradePrice) / newShares;
                                                break;
                                            }
                                            case Sell: {
                                                newShares = openShares >= tradeShares ? openShares - tradeShares : 0;
                                                if(openLots.size() > 1) {
                                                    Collections.sort(openLots, new PortfolioAscendingValueComparatorTwo(this));
                                                }

                                                int totalClosed = closedShares + tradeShares;
                                                if(openLots.size() > 0 && 0 < openLots.size()) {
                                                    TradeDetailBean firstLot = (TradeDetailBean)openLots.get(0);
                                                    int lotShares = firstLot.getCount();
                                                    double lotPrice = firstLot.getPrice();
                                                    if(lotShares >= tradeShares) {
                                                        int remaining = lotShares - tradeShares;
                                                        if(remaining == 0) {
                                                            openLots.remove(0);
                                                        }
                                                        else {
                                                            firstLot.setCount(remaining);
                                                            openLots.remove(0);
                                                            openLots.add(0, firstLot);
                                                        }

                                                        closedCost = (tradeShares * lotPrice + closedCost * closedShares) / (tradeShares + closedShares);
                                                        double openAmount;
                                                        int openCount;
                                                        if(openLots.size() > 0) {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                            for(int m = 0; m < openLots.size(); m++) {
                                                                TradeDetail lot = (TradeDetail)openLots.get(m);
                                                                int lotCount = lot.getCount();
                                                                openAmount += lot.getPrice() * lotCount;
                                                                openCount += lotCount;
                                                            }
                                                        }
                                                        else {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                        }

                                                        if(openCount != 0) {
                                                            avgCost = openAmount / openCount;
                                                        }
                                                    }
                                                    else {
                                                        int toClose = tradeShares - lotShares;
                                                        openLots.remove(0);
                                                        double closedAmount;
                                                        if(openLots.size() > 0) {
                                                            closedAmount = 0.0;
                                                            int accumulated = 0;
                                                            while(0 < openLots.size()) {
                                                                TradeDetailBean lot = (TradeDetailBean)openLots.get(0);
                                                                int lotCount = lot.getCount();
                                                                double lotCost = lot.getPrice();
                                                                accumulated += lotCount;
                                                                if(accumulated >= toClose) {
                                                                    int left = accumulated - toClose;
                                                                    if(left == 0) {
                                                                        openLots.remove(0);
                                                                    }
                                                                    else {
                                                                        lot.setCount(left);
                                                                        openLots.remove(0);
                                                                        openLots.add(0, lot);
                                                                    }

                                                                    closedAmount += (lotCount - left) * lotCost;
                                                                    break;
                                                                }

                                                                closedAmount += lotCount * lotCost;
                                                                openLots.remove(0);
                                                            }
                                                        }
                                                        else {
                                                            closedAmount = 0.0;
                                                        }

                                                        closedCost = (lotShares * lotPrice + closedAmount + closedCost * closedShares) / (tradeShares + closedShares);
                                                        double openAmount;
                                                        int openCount;
                                                        if(openLots.size() > 0) {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                            for(int m = 0; m < openLots.size(); m++) {
                                                                TradeDetail lot = (TradeDetail)openLots.get(m);
                                                                int lotCount = lot.getCount();
                                                                openAmount += lot.getPrice() * lotCount;
                                                                openCount += lotCount;
                                                            }
                                                        }
                                                        else {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                        }

                                                        if(openCount != 0) {
                                                            avgCost = openAmount / openCount;
                                                        }
                                                    }
                                                }

                                                sellAmount += tradeShares * tradePrice;
                                                closedShares = totalClosed;
                                                break;
                                            }
                                            default:
                                                newShares = openShares;
                                                break;
                                        }

                                        // Share counts are scaled by 1000 in Taiwan or 100 in
                                        // China only for this test and are scaled back afterwards.
                                        // Worked case in Taiwan: cash 100000 and a Buy of 2 at 60
                                        // give 2000 × 60 = 120000 held; 100000 − 120000 < 0, so
                                        // that Buy is returned. Counts above 2147483 overflow int
                                        // when multiplied by 1000.
                                        double avgSellPrice = closedShares == 0 ? 0.0 : sellAmount / closedShares;
                                        if(Quadetec.isTaiwanRegion()) {
                                            closedShares *= 1000;
                                            newShares *= 1000;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            closedShares *= 100;
                                            newShares *= 100;
                                        }

                                        realizedAmount = closedShares * (avgSellPrice - closedCost);
                                        holdingAmount = newShares * avgCost;
                                        String cashText = String.valueOf(cashAmount);
                                        String realizedText = String.valueOf(realizedAmount);
                                        String holdingText = String.valueOf(holdingAmount);
                                        BigDecimal cashDecimal = new BigDecimal(cashText);
                                        BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                        BigDecimal holdingDecimal = new BigDecimal(holdingText);
                                        // this trade would leave a negative balance
                                        if(cashDecimal.add(realizedDecimal).subtract(holdingDecimal).doubleValue() < 0.0) {
                                            return trade;
                                        }

                                        // openShares takes the scaled-back new count for the next
                                        // trade, and closedShares is divided back as well.
                                        if(Quadetec.isTaiwanRegion()) {
                                            closedShares /= 1000;
                                            openShares = newShares / 1000;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            closedShares /= 100;
                                            openShares = newShares / 100;
                                        }
                                        else {
                                            openShares = newShares;
                                        }
                                    }
                                }

                                // After the symbol, the realized and held figures from its last
                                // trade fold into cashAmount; they stay 0 for a symbol with no
                                // trades up to this date. On side 0 the cash goes through
                                // formatVolume text first, while side 1 uses plain String.valueOf.
                                String cashText = Formats.formatVolume(Double.valueOf(cashAmount).doubleValue(), false);
                                String realizedText = String.valueOf(realizedAmount);
                                String holdingText = String.valueOf(holdingAmount);
                                String zeroText = String.valueOf(0.0);
                                String zeroText2 = String.valueOf(0.0);
                                BigDecimal zeroDecimal = new BigDecimal(zeroText);
                                BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                BigDecimal zeroDecimal2 = new BigDecimal(zeroText2);
                                BigDecimal holdingDecimal = new BigDecimal(holdingText);
                                double realizedValue = Double.valueOf(zeroDecimal.add(realizedDecimal).toString());
                                double holdingValue = Double.valueOf(zeroDecimal2.add(holdingDecimal).toString());
                                BigDecimal cashDecimal = new BigDecimal(cashText);
                                BigDecimal realizedValueDecimal = new BigDecimal(realizedValue);
                                BigDecimal holdingValueDecimal = new BigDecimal(holdingValue);
                                cashAmount = cashDecimal.add(realizedValueDecimal).subtract(holdingValueDecimal).doubleValue();
                            }
                        }
                    }
                }
                else if(side == 1) {
                    // The short pass mirrors the long one, with Short and Cover, the descending
                    // comparator, and openShortAmount tracking price times count for the lots
                    // still open.
                    int tradesToDateCount = tradesUpToDate.size();
                    if(tradesToDateCount > 0) {
                        Collections.sort(tradesUpToDate, new PortfolioNameDateComparatorThree(this));
                    }

                    int symbolCount = symbols.size();
                    if(symbolCount > 0) {
                        for(int s = 0; s < symbolCount; s++) {
                            String heldSymbol = (String)symbols.get(s);
                            boolean first = true;
                            double avgCost = 0.0;
                            double closedCost = 0.0;
                            double coverAmount = 0.0;
                            int openShares = 0;
                            int closedShares = 0;
                            double realizedAmount = 0.0;
                            double holdingAmount = 0.0;
                            if(tradesToDateCount > 0) {
                                List openLots = new ArrayList();
                                if(openLots.size() > 0) {
                                    openLots.clear();
                                }

                                double openShortAmount = 0.0;
                                for(int k = 0; k < tradesToDateCount; k++) {
                                    TradeDetail trade = (TradeDetail)tradesUpToDate.get(k);
                                    if(trade.getSymbol().equals(heldSymbol)) {
                                        int tradeShares = trade.getCount();
                                        double tradePrice = trade.getPrice();
                                        trade.getQuantity();
                                        TradeAction action = trade.getAction();
                                        trade.getTimestamp();
                                        int newShares;
                                        switch(action) {
                                            case Short: {
                                                openLots.add(trade);
                                                // Each Short adds its value to openShortAmount. Each
                                                // cover subtracts the lot price times the shares
                                                // closed from that lot, so the amount follows the
                                                // open lots at their own prices.
                                                openShortAmount += tradeShares * tradePrice;
                                                if(first) {
                                                    first = false;
                                                    avgCost = tradePrice;
                                                    newShares = tradeShares;
                                                    break;
                                                }

                                                newShares = openShares + tradeShares;
                                                avgCost = (openShares * avgCost + tradeShares * tradePrice) / newShares;
                                                break;
                                            }
                                            case Cover: {
                                                newShares = openShares >= tradeShares ? openShares - tradeShares : 0;
                                                if(openLots.size() > 1) {
                                                    Collections.sort(openLots, new PortfolioDescendingValueComparatorTwo(this));
                                                }

                                                int totalClosed = closedShares + tradeShares;
                                                if(openLots.size() > 0 && 0 < openLots.size()) {
                                                    TradeDetailBean firstLot = (TradeDetailBean)openLots.get(0);
                                                    int lotShares = firstLot.getCount();
                                                    double lotPrice = firstLot.getPrice();
                                                    if(lotShares >= tradeShares) {
                                                        int remaining = lotShares - tradeShares;
                                                        if(remaining == 0) {
                                                            openShortAmount -= lotShares * lotPrice;
                                                            openLots.remove(0);
                                                        }
                                                        else {
                                                            firstLot.setCount(remaining);
                                                            openLots.remove(0);
                                                            openLots.add(0, firstLot);
                                                            openShortAmount -= tradeShares * lotPrice;
                                                        }

                                                        closedCost = (tradeShares * lotPrice + closedCost * closedShares) / (tradeShares + closedShares);
                                                        double openAmount;
                                                        int openCount;
                                                        if(openLots.size() > 0) {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                            for(int m = 0; m < openLots.size(); m++) {
                                                                TradeDetail lot = (TradeDetail)openLots.get(m);
                                                                int lotCount = lot.getCount();
                                                                openAmount += lot.getPrice() * lotCount;
                                                                openCount += lotCount;
                                                            }
                                                        }
                                                        else {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                        }

                                                        if(openCount != 0) {
                                                            avgCost = openAmount / openCount;
                                                        }
                                                    }
                                                    else {
                                                        int toClose = tradeShares - lotShares;
                                                        openShortAmount -= lotShares * lotPrice;
                                                        openLots.remove(0);
                                                        double closedAmount;
                                                        if(openLots.size() > 0) {
                                                            int accumulated = 0;
                                                            closedAmount = 0.0;
                                                            while(0 < openLots.size()) {
                                                                TradeDetailBean lot = (TradeDetailBean)openLots.get(0);
                                                                int lotCount = lot.getCount();
                                                                double lotCost = lot.getPrice();
                                                                accumulated += lotCount;
                                                                if(accumulated >= toClose) {
                                                                    int left = accumulated - toClose;
                                                                    if(left == 0) {
                                                                        openShortAmount -= lotCount * lotCost;
                                                                        openLots.remove(0);
                                                                    }
                                                                    else {
                                                                        openShortAmount -= (lotCount - left) * lotCost;
                                                                        lot.setCount(left);
                                                                        openLots.remove(0);
                                                                        openLots.add(0, lot);
                                                                    }

                                                                    closedAmount += (lotCount - left) * lotCost;
                                                                    break;
                                                                }

                                                                closedAmount += lotCount * lotCost;
                                                                openLots.remove(0);
                                                                openShortAmount -= lotCount * lotCost;
                                                            }
                                                        }
                                                        else {
                                                            closedAmount = 0.0;
                                                        }

                                                        closedCost = (lotPrice * lotShares + closedAmount + closedCost * closedShares) / (tradeShares + closedShares);
                                                        double openAmount;
                                                        int openCount;
                                                        if(openLots.size() > 0) {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                            for(int m = 0; m < openLots.size(); m++) {
                                                                TradeDetail lot = (TradeDetail)openLots.get(m);
                                                                int lotCount = lot.getCount();
                                                                openAmount += lot.getPrice() * lotCount;
                                                                openCount += lotCount;
                                                            }
                                                        }
                                                        else {
                                                            openAmount = 0.0;
                                                            openCount = 0;
                                                        }

                                                        if(openCount != 0) {
                                                            avgCost = openAmount / openCount;
                                                        }
                                                    }
                                                }

                                                coverAmount += tradeShares * tradePrice;
                                                closedShares = totalClosed;
                                                break;
                                            }
                                            default:
                                                newShares = openShares;
                                                break;
                                        }

                                        double avgCoverPrice = closedShares == 0 ? 0.0 : coverAmount / closedShares;
                                        if(Quadetec.isTaiwanRegion()) {
                                            closedShares *= 1000;
                                            newShares *= 1000;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            closedShares *= 100;
                                            newShares *= 100;
                                        }

                                        // Realized is negated as in buildPositionSummary, and the
                                        // held amount is negative. openShortAmount is scaled only
                                        // to build its text and then restored.
                                        realizedAmount = -((avgCoverPrice - closedCost) * closedShares);
                                        holdingAmount = -(newShares * avgCost);
                                        if(Quadetec.isTaiwanRegion()) {
                                            openShortAmount = 1000.0 * openShortAmount;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            openShortAmount = 100.0 * openShortAmount;
                                        }

                                        String openShortText = String.valueOf(openShortAmount);
                                        if(Quadetec.isTaiwanRegion()) {
                                            openShortAmount /= 1000.0;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            openShortAmount /= 100.0;
                                        }

                                        String cashText = String.valueOf(cashAmount);
                                        String realizedText = String.valueOf(realizedAmount);
                                        String holdingText = String.valueOf(holdingAmount);
                                        BigDecimal cashDecimal = new BigDecimal(cashText);
                                        BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                        BigDecimal holdingDecimal = new BigDecimal(holdingText);
                                        BigDecimal balance;
                                        // With useCashAdjust the balance subtracts the open short
                                        // value; otherwise it adds the negative held amount.
                                        // Worked case outside Taiwan and China: cash 1000 and a
                                        // Short of 10 at 150 give 1000 − 1500 = −500, so that
                                        // Short is returned.
                                        if(PortfolioView2.useCashAdjust) {
                                            BigDecimal cashAdjusted = new BigDecimal(cashText);
                                            BigDecimal realizedAdjusted = new BigDecimal(realizedText);
                                            BigDecimal openShortDecimal = new BigDecimal(openShortText);
                                            balance = cashAdjusted.add(realizedAdjusted).subtract(openShortDecimal);
                                        }
                                        else {
                                            balance = cashDecimal.add(realizedDecimal).add(holdingDecimal);
                                        }

                                        // this trade would leave a negative balance
                                        if(balance.doubleValue() < 0.0) {
                                            return trade;
                                        }

                                        if(Quadetec.isTaiwanRegion()) {
                                            closedShares /= 1000;
                                            openShares = newShares / 1000;
                                        }
                                        else if(Quadetec.isChinaRegion()) {
                                            closedShares /= 100;
                                            openShares = newShares / 100;
                                        }
                                        else {
                                            openShares = newShares;
                                        }
                                    }
                                }

                                String cashText = String.valueOf(cashAmount);
                                String realizedText = String.valueOf(realizedAmount);
                                String holdingText = String.valueOf(holdingAmount);
                                String zeroText = String.valueOf(0.0);
                                String zeroText2 = String.valueOf(0.0);
                                BigDecimal zeroDecimal = new BigDecimal(zeroText);
                                BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                BigDecimal zeroDecimal2 = new BigDecimal(zeroText2);
                                BigDecimal holdingDecimal = new BigDecimal(holdingText);
                                double realizedValue = Double.valueOf(zeroDecimal.add(realizedDecimal).toString());
                                double holdingValue = Double.valueOf(zeroDecimal2.add(holdingDecimal).toString());
                                BigDecimal cashDecimal = new BigDecimal(cashText);
                                BigDecimal realizedValueDecimal = new BigDecimal(realizedValue);
                                BigDecimal holdingValueDecimal = new BigDecimal(holdingValue);
                                BigDecimal newCash;
                                // openShortAmount is reset at the top of each symbol, so the
                                // scaling here does not carry into the next symbol.
                                if(PortfolioView2.useCashAdjust) {
                                    if(Quadetec.isTaiwanRegion()) {
                                        openShortAmount *= 1000.0;
                                    }
                                    else if(Quadetec.isChinaRegion()) {
                                        openShortAmount *= 100.0;
                                    }

                                    String openShortText = String.valueOf(openShortAmount);
                                    if(Quadetec.isTaiwanRegion()) {
                                        double unscaledAmount = openShortAmount / 1000.0;
                                    }
                                    else if(Quadetec.isChinaRegion()) {
                                        double unscaledAmount = openShortAmount / 100.0;
                                    }

                                    BigDecimal cashAdjusted = new BigDecimal(cashText);
                                    BigDecimal realizedAdjusted = new BigDecimal(realizedValue);
                                    BigDecimal openShortDecimal = new BigDecimal(openShortText);
                                    newCash = cashAdjusted.add(realizedAdjusted).subtract(openShortDecimal);
                                }
                                else {
                                    newCash = cashDecimal.add(realizedValueDecimal).add(holdingValueDecimal);
                                }

                                cashAmount = newCash.doubleValue();
                            }
                        }
                    }
                }
            }
        }

        // No trade took the balance below zero on any date.
        return null;
    }

    /**
     * Returns the suggested volume text for symbol at price. The result is "" when there is no
     * close price or when close and price differ at display precision. It is "----" for an unknown
     * mode or when close and price lie on opposite sides of the stop, and "0" when the computed
     * volume is negative. Mode 0 works from a stop price; mode 1 derives the stop from the blended
     * average cost.
     */
    public String suggestVolume(Context context, int mode, int side, String symbol, double price) {
        int alertType = 0;
        double avgCost = 0.0;
        int heldShares = 0;
        double shortEquity = 0.0;
        new HashMap<>();
        double longRealized = 0.0;
        double longUnrealized = 0.0;
        double shortRealized = 0.0;
        double shortUnrealized = 0.0;
        // Side 0 reads alert type 1 and side 1 type 2, matching conditionType in onCreate.
        switch(side) {
            case 0:
                alertType = 1;
                break;
            case 1:
                alertType = 2;
                break;
            default:
                break;
        }

        // The cost basis from the side's deal table decides, in mode 0, whether the stop is
        // recalculated from price.
        double costBasis = new TradeManager(this.self, "stockmanage_details", side).getCostBasis(symbol);
        WatchListConditionStore conditionStore = new WatchListConditionStore(this.self, "db_NotifyAndAlertCondition");
        conditionStore.loadConditions(alertType);
        new TreeMap<>();
        new NotifyCondition(Objects.requireNonNull(conditionStore));
        double stopPrice = 0.0;
        SortedMap conditions = conditionStore.getConditions();
        double stopPercent;
        // A condition for the symbol supplies the loss percent and a stored stop value; without
        // one, both start at 0.
        if(conditions.containsKey(symbol)) {
            NotifyCondition condition = (NotifyCondition)conditions.get(symbol);
            stopPercent = condition.atLoss;
            String stopText = String.valueOf(condition.stopValue);
            stopPrice = new BigDecimal(stopText).doubleValue();
        }
        else {
            stopPercent = 0.0;
        }

        // In mode 0 the stop moves to stopPercent below price on the long side when price is above
        // the cost basis, or to stopPercent above price on the short side when price is below it.
        // Otherwise the stored value stays. Long side, 10% and price 50 give a stop of 45.
        if(mode == 0) {
            if(side == 0) {
                if(price > costBasis) {
                    stopPrice = (1.0 - stopPercent / 100.0) * price;
                }
            }
            else if(side == 1 && price < costBasis) {
                stopPrice = (1.0 + stopPercent / 100.0) * price;
            }
        }

        float closePrice = 0.0F;
        Map symbolCache = PortfolioManager.symbolCache;
        // The close price falls back to the reference close when it is zero, and stays 0 when
        // there is no cached quote.
        if(symbolCache.containsKey(symbol)) {
            StockRecord quoteData = ((PortfolioEntry)symbolCache.get(symbol)).quoteHolder;
            closePrice = quoteData.getClosePrice();
            if(closePrice == 0.0F) {
                closePrice = quoteData.getRefClose();
            }
        }

        String result;
        if(closePrice == 0.0F) {
            result = "";
        }
        else {
            CommodityData commodity = CommodityData.securitiesStore.get(symbol);
            // A suggestion is given only when price matches the current close at the precision
            // formatQuote shows.
            if(!this.formatQuote(commodity, closePrice).equals(this.formatQuote(commodity, price))) {
                result = "";
            }
            else {
                List summaries = new TradeSummaryStore(context, "stockmanage_sum", side).getSummaries();
                int summaryCount = summaries.size();
                double longEquity;
                if(summaryCount > 0) {
                    double unrealizedPnl = 0.0;
                    double realizedPnl = 0.0;
                    heldShares = 0;
                    avgCost = 0.0;
                    for(int i = 0; i < summaryCount; i++) {
                        PositionSummary summary = (PositionSummary)summaries.get(i);
                        String summarySymbol = summary.getSymbol();
                        double summaryAvgCost = summary.getAvgCost();
                        int summaryShares = summary.getQuantity();
                        // Counts from the summary rows are scaled by 1000 in Taiwan and 100 in
                        // China. heldShares and avgCost keep the values of the row for this
                        // symbol, or 0 when there is none.
                        if(Quadetec.isTaiwanRegion()) {
                            summaryShares *= 1000;
                        }
                        else if(Quadetec.isChinaRegion()) {
                            summaryShares *= 100;
                        }

                        if(summarySymbol.equals(symbol)) {
                            heldShares = summaryShares;
                            avgCost = summaryAvgCost;
                        }

                        double marketPrice = summary.getMarketPrice();
                        int volume = summary.getVolume();
                        if(Quadetec.isTaiwanRegion()) {
                            volume *= 1000;
                        }
                        else if(Quadetec.isChinaRegion()) {
                            volume *= 100;
                        }

                        double summaryClosePrice = summary.getClosePrice();
                        Map quoteCache = PortfolioManager.symbolCache;
                        double latestPrice;
                        if(quoteCache.containsKey(summarySymbol)) {
                            latestPrice = ((PortfolioEntry)quoteCache.get(summarySymbol)).quoteHolder.getClosePrice();
                        }
                        else {
                            latestPrice = 0.0;
                        }

                        // For each row, realized is (row close − market price) × volume and
                        // unrealized is shares × (latest cached close − average cost); both are
                        // negated on the short side. A row without a cached quote uses 0 as its
                        // latest price.
                        switch(side) {
                            case 0:
                                realizedPnl = (summaryClosePrice - marketPrice) * volume;
                                unrealizedPnl = summaryShares * (latestPrice - summaryAvgCost);
                                break;
                            case 1:
                                realizedPnl = -((summaryClosePrice - marketPrice) * volume);
                                unrealizedPnl = -((latestPrice - summaryAvgCost) * summaryShares);
                                break;
                            default:
                                break;
                        }

                        String unrealizedText = Formats.formatVolume(unrealizedPnl, false);
                        String realizedText = Formats.formatVolume(realizedPnl, false);
                        switch(side) {
                            case 0: {
                                // A "----" text from formatVolume makes both figures 0 for that
                                // row; otherwise the figures are summed as BigDecimals built from
                                // their texts.
                                if(unrealizedText.equals("----") || realizedText.equals("----")) {
                                    unrealizedText = "0";
                                    realizedText = "0";
                                }

                                String realizedTotalText = String.valueOf(longRealized);
                                String unrealizedTotalText = String.valueOf(longUnrealized);
                                BigDecimal realizedTotal = new BigDecimal(realizedTotalText);
                                BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                BigDecimal unrealizedTotal = new BigDecimal(unrealizedTotalText);
                                BigDecimal unrealizedDecimal = new BigDecimal(unrealizedText);
                                longRealized = Double.valueOf(realizedTotal.add(realizedDecimal).toString());
                                longUnrealized = Double.valueOf(unrealizedTotal.add(unrealizedDecimal).toString());
                                break;
                            }
                            case 1: {
                                if(unrealizedText.equals("----") || realizedText.equals("----")) {
                                    unrealizedText = "0";
                                    realizedText = "0";
                                }

                                String realizedTotalText = String.valueOf(shortRealized);
                                String unrealizedTotalText = String.valueOf(shortUnrealized);
                                BigDecimal realizedTotal = new BigDecimal(realizedTotalText);
                                BigDecimal realizedDecimal = new BigDecimal(realizedText);
                                BigDecimal unrealizedTotal = new BigDecimal(unrealizedTotalText);
                                BigDecimal unrealizedDecimal = new BigDecimal(unrealizedText);
                                shortRealized = Double.valueOf(realizedTotal.add(realizedDecimal).toString());
                                shortUnrealized = Double.valueOf(unrealizedTotal.add(unrealizedDecimal).toString());
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Equity is the whole-number cash total from sumCashBalance plus the summed
                    // realized and unrealized figures, or the cash alone when there are no rows.
                    // sumCashBalance also moves dealStore to this side.
                    switch(side) {
                        case 0: {
                            long cash = this.sumCashBalance(context, side);
                            double cashWithRealized = cash + longRealized;
                            longEquity = cash + longRealized + longUnrealized;
                            break;
                        }
                        case 1: {
                            long cash = this.sumCashBalance(context, side);
                            double cashWithRealized = cash + shortRealized;
                            shortEquity = cash + shortRealized + shortUnrealized;
                            longEquity = 0.0;
                            break;
                        }
                        default:
                            shortEquity = 0.0;
                            longEquity = 0.0;
                            break;
                    }
                }
                else {
                    switch(side) {
                        case 0: {
                            long cash = this.sumCashBalance(context, side);
                            longEquity = cash;
                            double cashValue = cash;
                            break;
                        }
                        case 1: {
                            long cash = this.sumCashBalance(context, side);
                            shortEquity = cash;
                            double cashValue = cash;
                            longEquity = 0.0;
                            break;
                        }
                        default:
                            longEquity = 0.0;
                            break;
                    }
                }

                // volume that keeps the loss at the stop price within 2% of the equity
                if(mode == 0) {
                    int volume;
                    if(side == 0) {
                        // Rearranged, the formula sets (avgCost − stop) × heldShares + v × (price
                        // − stop) equal to 2% of (equity + v × (close − price)). Worked case:
                        // equity 100000, nothing held, price and close 50 and stop 45 give v =
                        // 2000 / (51 − 45 − 1) = 400.
                        volume = (int)((0.02 * longEquity - (avgCost - stopPrice) * heldShares) / (1.02 * price - stopPrice - 0.02 * closePrice));
                        // Any first estimate under 1000 shares, negative included, is recomputed
                        // with the stop at stopPercent below the average cost. In the case above
                        // with 10%, v = 2000 / (0.12 × 50 − 1) = 400 again. Otherwise, if the
                        // close already lies below the blended stop, the close itself is used as
                        // the exit.
                        if((int)(volume / 1000.0) <= 0) {
                            volume = (int)((longEquity * 0.02 - avgCost * (stopPercent / 100.0) * heldShares) / ((stopPercent / 100.0 + 0.02) * price - 0.02 * closePrice));
                        }
                        else if(closePrice < (heldShares * avgCost + volume * price) / (volume + heldShares) * (1.0 - stopPercent / 100.0)) {
                            volume = (int)((longEquity * 0.02 - (avgCost - closePrice) * heldShares) / (1.02 * price - 1.02 * closePrice));
                        }
                    }
                    else if(side == 1) {
                        // The short side mirrors this with the signs reversed: the stop lies above
                        // price, and the close test looks for a close above the blended stop.
                        volume = (int)((0.02 * shortEquity - (stopPrice - avgCost) * heldShares) / (stopPrice - 1.02 * price + 0.02 * closePrice));
                        if((int)(volume / 1000.0) <= 0) {
                            volume = (int)((0.02 * shortEquity - avgCost * (stopPercent / 100.0) * heldShares) / ((stopPercent / 100.0 - 0.02) * price + 0.02 * closePrice));
                        }
                        else if(closePrice > (heldShares * avgCost + volume * price) / (volume + heldShares) * (1.0 + stopPercent / 100.0)) {
                            volume = (int)((0.02 * shortEquity - (closePrice - avgCost) * heldShares) / (1.02 * closePrice - 1.02 * price));
                        }
                    }
                    else {
                        volume = 0;
                    }

                    // Shares become lots by truncation, 1000 per lot in Taiwan and 100 in China:
                    // 400 shares give 0 in Taiwan and 4 in China.
                    if(Quadetec.isTaiwanRegion()) {
                        volume = (int)(volume / 1000.0);
                    }
                    else if(Quadetec.isChinaRegion()) {
                        volume = (int)(volume / 100.0);
                    }

                    // A negative volume shows "0". Otherwise "----" replaces the volume when close
                    // and price fall on opposite sides of the stop, as with stop 45, close 50 and
                    // price 44.
                    if(volume < 0) {
                        result = "0";
                    }
                    else {
                        result = String.valueOf(volume);
                        if(closePrice >= stopPrice && price < stopPrice) {
                            result = "----";
                        }
                        else if(closePrice < stopPrice && price >= stopPrice) {
                            result = "----";
                        }
                    }
                }
                else if(mode == 1) {
                    int volume;
                    if(side == 0) {
                        volume = (int)((0.02 * longEquity - stopPercent / 100.0 * avgCost * heldShares) / ((stopPercent / 100.0 + 0.02) * price - 0.02 * closePrice));
                        if(closePrice < (heldShares * avgCost + volume * price) / (volume + heldShares) * (1.0 - stopPercent / 100.0)) {
                            volume = (int)((longEquity * 0.02 - (avgCost - closePrice) * heldShares) / (1.02 * price - 1.02 * closePrice));
                        }
                    }
                    else if(side == 1) {
                        volume = (int)((0.02 * shortEquity - stopPercent / 100.0 * avgCost * heldShares) / ((stopPercent / 100.0 - 0.02) * price + 0.02 * closePrice));
                        if(closePrice > (heldShares * avgCost + volume * price) / (volume + heldShares) * (1.0 + stopPercent / 100.0)) {
                            volume = (int)((0.02 * shortEquity - (closePrice - avgCost) * heldShares) / (1.02 * closePrice - 1.02 * price));
                        }
                    }
                    else {
                        volume = 0;
                    }

                    if(side == 0) {
                        stopPrice = (heldShares * avgCost + volume * price) / (heldShares + volume) * (1.0 - stopPercent / 100.0);
                    }
                    else if(side == 1) {
                        stopPrice = (heldShares * avgCost + volume * price) / (heldShares + volume) * (1.0 + stopPercent / 100.0);
                    }

                    if(Quadetec.isTaiwanRegion()) {
                        volume = (int)(volume / 1000.0);
                    }
                    else if(Quadetec.isChinaRegion()) {
                        volume = (int)(volume / 100.0);
                    }

                    if(volume < 0) {
                        result = "0";
                    }
                    else {
                        result = String.valueOf(volume);
                        if(closePrice >= stopPrice && price < stopPrice) {
                            result = "----";
                        }
                        else if(closePrice < stopPrice && price >= stopPrice) {
                            result = "----";
                        }
                    }
                }
                else {
                    // Any other mode gives "----".
                    result = "----";
                }
            }
        }

        return result;
    }
}
