/*
 * Shows a panel of quote figures for the selected symbol inside a LinearLayout, switching among
 * layouts that are inflated once, according to product type and display mode. attachActivity,
 * loadCode and setFormPref choose the symbol, type and mode. inflateViewFor binds the chosen
 * layout's labels into a fresh viewHolder and calls setCode, which reads the cached StockRecord
 * and writes prices, volumes, bid/ask levels, broker summaries and in/out tick totals, with
 * colours. setCode needs viewHolder bound first, and it may resync fields and clear children
 * instead of filling. Swipes step the mode, a quick second tap opens a mode list, and lock mode
 * offers five prices.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.Best5Data;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.IndexData;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.PriceStats;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.chart.CrossDirection;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Keeps one inflated instance of each candidate layout and hands the same View objects out again
 * on every refresh. Changing mode rebinds viewHolder to labels inside another layout. setCode
 * writes only to the labels bound by the most recent inflateViewFor call, so layouts bound earlier
 * keep their last text and colours until they are bound again.
 */
public class InfoMsgWC extends LinearLayout {

    /**
     * Working font size. Before each Hong Kong setTextSize call, setCode overwrites it with
     * Formatter.precisionForCompact of the value about to be shown, so the initial 17 matters only
     * until the first such call. TextView.setTextSize(float) reads it in scaled pixels, and the
     * int widens to float implicitly.
     */
    int textSize = 17;
    /**
     * Assigned by attachActivity only in the branch where the index record is found, whereas
     * hostActivity is assigned at the top of every attachActivity call.
     */
    Activity ownerActivity;
    /**
     * Each of these views is inflated in the constructors with a null parent, so it stays detached
     * until some caller adds it. setTag on a view stores the holder most recently bound to it, and
     * the layouts are shared by every mode that uses them.
     */
    View best5View, best5VerticalView;
    View bsdStockView, ohlStockView, w52StockView;
    View bsdIndexView, ohlIndexVerticalView, w52IndexView;
    View futureView;
    View warrantView;
    View bsdStockVerticalView, spreadChartView;
    View sectorView; // 族群
    View ohlStockVerticalView, w52StockVerticalView;
    /**
     * Twelve-label layout used in place of the Best5 layouts when productType equals 28. setCode's
     * productType-28 branches write exactly labels A through L of it.
     */
    View best3TaiwanView;
    private LayoutInflater inflater;
    /**
     * Static, so every InfoMsgWC shares it. setCode compares it with the record's type to detect a
     * type change, and onTouchEvent ignores swipes while it is null. It starts as Stock rather
     * than null, so the first setCode for a non-stock record takes the resync path.
     */
    static ProductType currentType = ProductType.Stock;
    /**
     * Passed as the second argument to Formatter.formatWithUnits and formatWithUnitsDoubleScaled
     * for every volume, quantity, count and total written by setCode and showBrokerDialog. Nothing
     * in this class reassigns it after the declaration.
     */
    static int priceDecimals = 6;
    /**
     * Current panel mode. It selects the layout in inflateViewFor and the filling branch in
     * setCode. Swipes, updateShowType, setFormPref and the two lock setters change it, and it
     * round-trips through getShowTypeID and ChartType.fromIndex.
     */
    ChartType displayMode = ChartType.BSD_STOCK;
    /**
     * Per-type mode lists that updateShowType indexes with channelNumber. Their order must match
     * the channel numbers that resetSelection assigns. For a non-US stock, Best5 sits in slot 3
     * because resetSelection gives Best5 channel 3, so mode to channel to mode returns Best5
     * again.
     */
    ChartType[] stockShowTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector};
    /**
     * US stocks use this shorter list. updateShowType sends channel 3 or 4 to slot 2, so a US
     * stock restored with channel 4 shows W52_STOCK.
     */
    ChartType[] stockSimpleTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK};
    /**
     * Four entries only. updateShowType clamps with Math.min, so channel 4 for a future selects
     * slot 3, Best5. resetSelection's Future case gives INFO_FUTURE channel 2 and Best5 channel 3,
     * matching these slots.
     */
    ChartType[] futureShowTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_FUTURE, ChartType.Best5};
    ChartType[] indexShowTypes = {ChartType.BSD_INDEX, ChartType.OHL_INDEX, ChartType.W52_INDEX};
    /**
     * Index types read this list with an offset. updateShowType maps channel 0 to slot 1
     * (OHL_INDEX) and channel 1 to slot 2 (W52_INDEX), and clamps any channel of 2 or more to slot
     * 2. The NULL in slot 0 is therefore not reached for any non-negative channel.
     */
    ChartType[] plainIndexShowTypes = {ChartType.NULL, ChartType.OHL_INDEX, ChartType.W52_INDEX};
    /**
     * Matches the Warrant case of resetSelection, where INFO_WARRANT takes channel 2, Best5
     * channel 3 and Sector channel 4. updateShowType indexes this array without clamping, so
     * channelNumber has to stay within 0 to 4 for warrants.
     */
    ChartType[] warrantShowTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_WARRANT, ChartType.Best5, ChartType.Sector};
    /**
     * Read with Math.min clamping, so any channel above 2 shows W52_INDEX. The default case of
     * resetSelection maps these three modes back to channels 0, 1 and 2.
     */
    ChartType[] forexShowTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_INDEX}; //貨匯
    /**
     * Same order as stockShowTypes. ETF shares the Stock case in resetSelection, so the same
     * channel numbers apply, and updateShowType indexes this array unclamped.
     */
    ChartType[] etfShowTypes = {ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector};
    /**
     * Checked row passed to setSingleChoiceItems in showSelectDialog. It equals channelNumber for
     * every type except Index, where resetSelection sets it one higher: OHL_INDEX gives typeNumber
     * 1 but channelNumber 0.
     */
    private int typeNumber = 0;
    /**
     * Slot used by updateShowType to index the show-type arrays. resetSelection sets it, and
     * setFormPref restores it from saved state.
     */
    private int channelNumber = 0;
    /**
     * Passed as the index flag to the Formatter price calls. It is true for Index and MarketIndex
     * records and is recomputed whenever the record's type is synced.
     */
    private boolean isIndex = false;
    /**
     * When true, prices go through formatPriceShort and the label also gets a size from
     * precisionForCompact. Otherwise formatPriceForCode or formatPriceFloat is used and the label
     * keeps its current size.
     */
    private boolean isHK = false;
    /**
     * Market code from the record's getCode. setCode compares it with the record to decide whether
     * the cached fields are in sync, and a null value forces the resync path.
     */
    private String marketCode;
    /**
     * Type used by the switches in this class. loadCode sets it to null when a code fails its
     * checks, which makes showSelectDialog and resetSelection return early and sends
     * inflateViewFor to its vertical BSD fallback. attachActivity relabels unlisted types such as
     * ETF and Warrant as Stock.
     */
    private ProductType currentTypeOrNull;
    /**
     * Type of the record for PortfolioManager.getCurrentSymbol(), set in attachActivity. When it
     * is Warrant, the Stock group of inflateViewFor picks the vertical BSD and OHL layouts instead
     * of the horizontal ones. If the lookup fails, it keeps its earlier value.
     */
    private ProductType secondaryType;
    /**
     * Static code the panel shows. attachActivity seeds it from
     * PortfolioManager.getCurrentIndex(), setCode and loadCode overwrite it, and each filling
     * branch of inflateViewFor passes it back to setCode.
     */
    static String currentCode;
    /**
     * Static code of PortfolioManager's current symbol. attachActivity reads it once, to fill
     * secondaryType.
     */
    static String secondaryCode;
    /**
     * Quote holder taken from symbolCache. setCode sets it only after all its checks pass.
     * setValueColors, setChangeColors and showBrokerDialog read it, so they need an earlier
     * successful setCode.
     */
    StockRecord stockData;
    /**
     * Sector id from the record, boxed so that null can mean not loaded. setCode returns before
     * filling while it is null. A value of 28 switches the Best5 and warrant panels to the broker
     * layout, and onTouchEvent's lock path replaces null with 0.
     */
    Integer productType;
    /**
     * Release and press coordinates for swipe detection, in the pixel units that MotionEvent
     * reports. The press values are captured on the first ACTION_MOVE, not on ACTION_DOWN.
     */
    float upX;
    float upY;
    float downX;
    float downY;
    /**
     * While true, swipes and taps are disabled and every ACTION_UP opens the price picker. It is
     * set through setBest5Lock and setBSDLock.
     */
    private boolean lockEnabled = false;
    /**
     * Static listener shared by all instances. setOnInfoUpdateListener replaces it.
     */
    private static OnStringSelectedListener infoUpdateListener;

    /**
     * Package-private and static, so it can be called without an instance. It does nothing while
     * no listener is registered.
     */
    static void notifyInfoUpdate(int index, String value) {
        if (infoUpdateListener != null) {
            infoUpdateListener.onSelected(index, value);
        }
    }

    /**
     * Rebuilt as a new five-element array on each locked ACTION_UP. A slot whose label is missing
     * or empty gets an empty string rather than null, so setItems always receives five entries.
     */
    CharSequence[] dialogItems = null;
    /**
     * Most recent dialog built by showBrokerDialog or showSelectDialog; each call overwrites it.
     * The lock-mode price picker is shown without being stored here.
     */
    AlertDialog dialog;
    /**
     * Replaced by a new adapter each time a Sector layout is bound, and set on that layout's
     * ListView.
     */
    InfoMsgWcVerticalAdapter listAdapter;
    List cachedItems = new ArrayList<>();
    List spareItems = new ArrayList<>();

    /**
     * It becomes 2 on the first ACTION_MOVE, so a release with no move before it leaves the value
     * at 1 and is ignored by both the swipe and the tap checks.
     */
    int touchState = 1; //1 up , 2 down
    /**
     * Set by the first near-stationary release, which also schedules InfoMsgWCResetTask. A second
     * such release while it is still set opens showSelectDialog.
     */
    boolean tapArmed = false;
    /**
     * Set true by the first tap and false when the second tap opens the dialog.
     */
    boolean tapRunning = false;
    int volumeScale = 1;
    /**
     * Largest bid volume seen by setCode's Best5 branch. It is raised there and lowered nowhere in
     * this class, so padPrice aligns volumes against the highest value since construction, not
     * against the current book.
     */
    float maxVolume = 0;

    /**
     * Inflates all sixteen candidate layouts up front with a null parent, so inflateViewFor only
     * has to look up labels and return a cached view. The views stay detached. viewHolder,
     * stockData and the type fields remain unset until attachActivity, loadCode or setCode run.
     */
    public InfoMsgWC(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        best5View = inflater.inflate(LayoutIds.layout_infobest5, null);
        best5VerticalView = inflater.inflate(LayoutIds.layout_infobest5_vertical, null);
        bsdStockView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
        ohlStockView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
        w52StockView = inflater.inflate(LayoutIds.layout_info_52w_stock, null);
        bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
        ohlIndexVerticalView = inflater.inflate(LayoutIds.layout_info_ohl_index_vertical, null);
        w52IndexView = inflater.inflate(LayoutIds.layout_info_52w_index, null);
        futureView = inflater.inflate(LayoutIds.layout_info_future, null);
        warrantView = inflater.inflate(LayoutIds.layout_info_warrant, null);
        best3TaiwanView = inflater.inflate(LayoutIds.layout_infobest3_taiwanxing, null);
        bsdStockVerticalView = inflater.inflate(LayoutIds.layout_info_bsd_stock_vertical, null);
        spreadChartView = inflater.inflate(LayoutIds.layout_spread_chart, null);
        sectorView = inflater.inflate(LayoutIds.layout_info_sector_classification, null);//族群
        ohlStockVerticalView = inflater.inflate(LayoutIds.layout_info_ohl_stock_vertical, null);
        w52StockVerticalView = inflater.inflate(LayoutIds.layout_info_52w_stock_vertical, null);
    }

    /**
     * Same sixteen inflations as the XML constructor. A layout added to one constructor must be
     * added to the other, or its field stays null for panels built the other way.
     */
    public InfoMsgWC(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        best5View = inflater.inflate(LayoutIds.layout_infobest5, null);
        best5VerticalView = inflater.inflate(LayoutIds.layout_infobest5_vertical, null);
        bsdStockView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
        ohlStockView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
        w52StockView = inflater.inflate(LayoutIds.layout_info_52w_stock, null);
        bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
        ohlIndexVerticalView = inflater.inflate(LayoutIds.layout_info_ohl_index_vertical, null);
        w52IndexView = inflater.inflate(LayoutIds.layout_info_52w_index, null);
        futureView = inflater.inflate(LayoutIds.layout_info_future, null);
        warrantView = inflater.inflate(LayoutIds.layout_info_warrant, null);
        best3TaiwanView = inflater.inflate(LayoutIds.layout_infobest3_taiwanxing, null);
        bsdStockVerticalView = inflater.inflate(LayoutIds.layout_info_bsd_stock_vertical, null);
        spreadChartView = inflater.inflate(LayoutIds.layout_spread_chart, null);
        sectorView = inflater.inflate(LayoutIds.layout_info_sector_classification, null);//族群
        ohlStockVerticalView = inflater.inflate(LayoutIds.layout_info_ohl_stock_vertical, null);
        w52StockVerticalView = inflater.inflate(LayoutIds.layout_info_52w_stock_vertical, null);
    }

    /**
     * Static setter, so one listener serves every panel; a later call replaces the earlier
     * listener.
     */
    public static void setOnInfoUpdateListener(OnStringSelectedListener infoUpdateListener2) {
        infoUpdateListener = infoUpdateListener2;
    }

    /**
     * Returns the dialog's checked row, which for Index is one more than channelNumber.
     */
    public int getTypeNumber() {
        return typeNumber;
    }

    /**
     * Returns the slot that updateShowType uses to index the show-type arrays.
     */
    public int getChannelNumber() {
        return channelNumber;
    }

    /**
     * Switches to Best5 whatever isLock is, then recomputes typeNumber and channelNumber for that
     * mode and removes the children. Nothing is re-added here, so a view has to be bound and
     * attached again afterwards, for example through inflateViewFor(ChartType.Best5).
     */
    public void setBest5Lock(boolean isLock) {
        this.lockEnabled = isLock;
        displayMode = ChartType.Best5;
        resetSelection();
        removeAllViews();
    }

    /**
     * Same as setBest5Lock but for BSD_STOCK. Even with isLock false it still changes the mode and
     * clears the children.
     */
    public void setBSDLock(boolean isLock) {
        this.lockEnabled = isLock;
        displayMode = ChartType.BSD_STOCK;
        resetSelection();
        removeAllViews();
    }

    /**
     * Sets up the panel for a host. It resolves the index and symbol codes through
     * PortfolioManager, caches type, market code and sector from the index record, and picks a
     * start mode by type. Each branch clears WarrantChartFragment.wcInfoItems before adding one
     * bound view, so after this call that static list holds just that entry.
     */
    public void attachActivity(Activity ref) {
        // hostActivity is stored on every call, before any lookup is made.
        this.hostActivity = ref;
        this.setOrientation(VERTICAL);
        currentCode = PortfolioManager.getCurrentIndex();
        secondaryCode = PortfolioManager.getCurrentSymbol();
        CommodityData sData = CommodityData.securitiesStore.get(currentCode);
        CommodityData SData = CommodityData.securitiesStore.get(secondaryCode);
        // secondaryType is refreshed only when the symbol resolves; otherwise the value from an
        // earlier call stays.
        if (SData != null) {
            secondaryType = SData.getType();
        }

        if (sData != null) {

            currentType = sData.getType();
            currentTypeOrNull = currentType;

            this.isIndex = sData.getType() == ProductType.Index || sData.getType() == ProductType.MarketIndex;

            // The next statement calls equals on marketCode, so the record's getCode has to be
            // non-null. The same pattern appears in setCode and loadCode.
            marketCode = sData.getCode();
            // isIndex and isHK are recomputed here and in setCode/loadCode for each symbol.
            this.isHK = marketCode.equals("HK");
            // The sector id may be null. inflateViewFor's Best5 cases and setCode's sync check
            // both handle null separately.
            productType = sData.getSectorId();


            // Children are cleared before the new view is chosen. The view built below goes into
            // wcInfoItems and is not added to this layout here.
            removeAllViews();

            if (currentTypeOrNull != null) {

                // Start modes by type: Stock begins on BSD_STOCK, both index types on OHL_INDEX,
                // Forex on BSD_INDEX and Future on BSD_STOCK. Every other type is relabelled Stock
                // and begins on OHL_STOCK.
                if (currentTypeOrNull == ProductType.Stock) {
                    // wcInfoItems is a static list on WarrantChartFragment. Clearing it first
                    // leaves it holding only the view added by this call.
                    WarrantChartFragment.wcInfoItems.clear();
                    displayMode = ChartType.BSD_STOCK;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_STOCK));

                } else if (currentTypeOrNull == ProductType.MarketIndex) {
                    WarrantChartFragment.wcInfoItems.clear();
                    displayMode = ChartType.OHL_INDEX;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.OHL_INDEX));

                } else if (currentTypeOrNull == ProductType.Index) {
                    WarrantChartFragment.wcInfoItems.clear();
                    displayMode = ChartType.OHL_INDEX;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.OHL_INDEX));

                } else if (currentTypeOrNull == ProductType.Forex) {
                    WarrantChartFragment.wcInfoItems.clear();
                    displayMode = ChartType.BSD_INDEX;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_INDEX));

                } else if (currentTypeOrNull == ProductType.Future) {
                    WarrantChartFragment.wcInfoItems.clear();
                    // displayMode is set to BSD_INDEX here, but inflateViewFor stores its own
                    // argument, so a future ends this call in BSD_STOCK.
                    displayMode = ChartType.BSD_INDEX;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_STOCK));

                } else {
                    WarrantChartFragment.wcInfoItems.clear();
                    // Warrant, ETF and any other unlisted type are treated as Stock from here on.
                    // inflateViewFor therefore takes its Stock group rather than the Warrant or
                    // Future/ETF groups for them.
                    currentTypeOrNull = ProductType.Stock;
                    displayMode = ChartType.OHL_STOCK;
                    WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.OHL_STOCK));
                }
            } else {
                // Reached when the index record's getType returned null. The BSD_STOCK request
                // then goes through inflateViewFor's null-type fallback.
                WarrantChartFragment.wcInfoItems.clear();
                displayMode = ChartType.BSD_STOCK;
                WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_STOCK));
            }
            this.ownerActivity = ref;
        } else {
            // With no index record, the type left by an earlier call decides the mode. On a fresh
            // instance currentTypeOrNull is still null, so the last branch runs.
            if (currentTypeOrNull == ProductType.Stock) {
                WarrantChartFragment.wcInfoItems.clear();
                displayMode = ChartType.BSD_STOCK;
                WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_STOCK));
            } else if (currentTypeOrNull == ProductType.MarketIndex) {
                WarrantChartFragment.wcInfoItems.clear();
                displayMode = ChartType.OHL_INDEX;
                WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.OHL_INDEX));
            } else {
                WarrantChartFragment.wcInfoItems.clear();
                displayMode = ChartType.BSD_STOCK;
                WarrantChartFragment.wcInfoItems.add(inflateViewFor(ChartType.BSD_STOCK));
            }
        }
    }

    /**
     * Binds a fresh viewHolder to the cached layout for the current type and the requested mode,
     * and returns that layout. Most branches then call setCode(currentCode) to fill the labels and
     * notifyRunData to signal the listener. setCode may itself resync the type, recompute
     * displayMode through updateShowType and clear the children, so displayMode after the return
     * can differ from obj. A mode that no group handles returns null.
     */
    public View inflateViewFor(ChartType obj) {

        // A new holder replaces the old one, so setCode stops writing to labels of the previously
        // bound layout.
        viewHolder = new InfoMsgWcViewHolder(this);
        // Storing obj before binding makes setCode fill the branch for the requested mode; the
        // Warrant case below overrides it.
        displayMode = obj;
        View view = null;
        if (currentTypeOrNull != null) {

            // A mode without a layout in its group falls through to the next group below.
            switch (currentTypeOrNull) {
                // Warrants ignore obj and always get the vertical BSD layout. Nine row labels and
                // twenty column labels are bound, and the column labels are the five-level bid/ask
                // grid that setCode's warrant block fills.
                case Warrant:
                    displayMode = ChartType.BSD_STOCK;
                    viewHolder.rowLabelA = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label01);
                    viewHolder.rowLabelB = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label02);
                    viewHolder.rowLabelC = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label03);
                    viewHolder.rowLabelD = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label04);
                    viewHolder.rowLabelE = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label05);
                    viewHolder.rowLabelF = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label06);
                    viewHolder.rowLabelG = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label07);
                    viewHolder.rowLabelH = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label08);
                    viewHolder.rowLabelI = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label09);
                    viewHolder.columnLabelA = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label01);
                    viewHolder.columnLabelB = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label02);
                    viewHolder.columnLabelC = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label03);
                    viewHolder.columnLabelD = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label04);
                    viewHolder.columnLabelE = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label05);
                    viewHolder.columnLabelF = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label06);
                    viewHolder.columnLabelG = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label07);
                    viewHolder.columnLabelH = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label08);
                    viewHolder.columnLabelI = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label09);
                    viewHolder.columnLabelJ = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label10);
                    viewHolder.columnLabelK = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label11);
                    viewHolder.columnLabelL = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label12);
                    viewHolder.columnLabelM = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label13);
                    viewHolder.columnLabelN = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label14);
                    viewHolder.columnLabelO = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label15);
                    viewHolder.columnLabelP = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label16);
                    viewHolder.columnLabelQ = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label17);
                    viewHolder.columnLabelR = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label18);
                    viewHolder.columnLabelS = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label19);
                    viewHolder.columnLabelT = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_WC_label20);
                    bsdStockVerticalView.setTag(viewHolder);
                    // This branch fills the labels but, unlike the Future/ETF and Stock branches,
                    // does not call notifyRunData.
                    setCode(currentCode);
                    return bsdStockVerticalView;
                // Future and ETF share this group, and they use the horizontal layouts whatever
                // secondaryType holds.
                case Future:
                case ETF:
                    switch (obj) {
                        case BSD_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label09);
                            bsdStockView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return bsdStockView;
                        case OHL_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label09);
                            ohlStockView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return ohlStockView;
                        case W52_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) w52StockView.findViewById(ViewIds.info_label06);
                            w52StockView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return w52StockView;
                        case Best5:
                            // With no sector id yet, the Best5 layout is bound but not filled, and
                            // no listener is notified. setCode would return early anyway, because
                            // its sync check needs a non-null productType.
                            if (productType == null) {
                                viewHolder.rowLabelA = (FontFitTextView) best5View.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) best5View.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) best5View.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) best5View.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) best5View.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) best5View.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) best5View.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) best5View.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) best5View.findViewById(ViewIds.info_label09);
                                viewHolder.rowLabelJ = (FontFitTextView) best5View.findViewById(ViewIds.info_label10);
                                viewHolder.rowLabelK = (FontFitTextView) best5View.findViewById(ViewIds.info_label11);
                                viewHolder.rowLabelL = (FontFitTextView) best5View.findViewById(ViewIds.info_label12);
                                viewHolder.rowLabelM = (FontFitTextView) best5View.findViewById(ViewIds.info_label13);
                                viewHolder.rowLabelN = (FontFitTextView) best5View.findViewById(ViewIds.info_label14);
                                viewHolder.rowLabelO = (FontFitTextView) best5View.findViewById(ViewIds.info_label15);
                                viewHolder.rowLabelP = (FontFitTextView) best5View.findViewById(ViewIds.info_label16);
                                viewHolder.rowLabelQ = (FontFitTextView) best5View.findViewById(ViewIds.info_label17);
                                viewHolder.rowLabelR = (FontFitTextView) best5View.findViewById(ViewIds.info_label18);
                                viewHolder.rowLabelS = (FontFitTextView) best5View.findViewById(ViewIds.info_label19);
                                viewHolder.rowLabelT = (FontFitTextView) best5View.findViewById(ViewIds.info_label20);
                                best5View.setTag(viewHolder);
                                return best5View;
                            }
                            // productType is non-null past the check above, so unboxing it for the
                            // comparison cannot fail.
                            if (productType != 28) {
                                viewHolder.rowLabelA = (FontFitTextView) best5View.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) best5View.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) best5View.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) best5View.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) best5View.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) best5View.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) best5View.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) best5View.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) best5View.findViewById(ViewIds.info_label09);
                                viewHolder.rowLabelJ = (FontFitTextView) best5View.findViewById(ViewIds.info_label10);
                                viewHolder.rowLabelK = (FontFitTextView) best5View.findViewById(ViewIds.info_label11);
                                viewHolder.rowLabelL = (FontFitTextView) best5View.findViewById(ViewIds.info_label12);
                                viewHolder.rowLabelM = (FontFitTextView) best5View.findViewById(ViewIds.info_label13);
                                viewHolder.rowLabelN = (FontFitTextView) best5View.findViewById(ViewIds.info_label14);
                                viewHolder.rowLabelO = (FontFitTextView) best5View.findViewById(ViewIds.info_label15);
                                viewHolder.rowLabelP = (FontFitTextView) best5View.findViewById(ViewIds.info_label16);
                                viewHolder.rowLabelQ = (FontFitTextView) best5View.findViewById(ViewIds.info_label17);
                                viewHolder.rowLabelR = (FontFitTextView) best5View.findViewById(ViewIds.info_label18);
                                viewHolder.rowLabelS = (FontFitTextView) best5View.findViewById(ViewIds.info_label19);
                                viewHolder.rowLabelT = (FontFitTextView) best5View.findViewById(ViewIds.info_label20);
                                best5View.setTag(viewHolder);
                                setCode(currentCode);
                                notifyRunData();
                                return best5View;
                            }
                            // Sector 28 swaps in the twelve-label layout. setCode's Best5 branch
                            // for 28 writes labels A through L of it: bid and ask prices in A and
                            // G, and totals in D and J.
                            viewHolder.rowLabelA = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label09);
                            viewHolder.rowLabelJ = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label10);
                            viewHolder.rowLabelK = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label11);
                            viewHolder.rowLabelL = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label12);
                            best3TaiwanView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return best3TaiwanView;
                        case INFO_FUTURE:
                            viewHolder.rowLabelA = (FontFitTextView) futureView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) futureView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) futureView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) futureView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) futureView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) futureView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) futureView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) futureView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) futureView.findViewById(ViewIds.info_label09);
                            futureView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return futureView;
                        case INFO_WARRANT:
                            viewHolder.rowLabelA = (FontFitTextView) warrantView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) warrantView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) warrantView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) warrantView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) warrantView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) warrantView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) warrantView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) warrantView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) warrantView.findViewById(ViewIds.info_label09);
                            warrantView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return warrantView;
                        case Sector:
                            // Each bind creates a new adapter for the sector ListView, so no state
                            // from an earlier adapter carries over.
                            viewHolder.list = (ListView) sectorView.findViewById(ViewIds.mlistview);
                            listAdapter = new InfoMsgWcVerticalAdapter(this);
                            viewHolder.list.setAdapter(listAdapter);
                            sectorView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return sectorView;
                        default:
                            break;
                    }
                    // falls through
                case Stock:
                    // Stock group, also reached by Future and ETF for modes their own group lacks.
                    // secondaryType decides between the horizontal and vertical layouts for BSD
                    // and OHL.
                    switch (obj) {
                        case BSD_STOCK:
                            if (secondaryType != ProductType.Warrant) {
                                viewHolder.rowLabelA = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label09);
                                bsdStockView.setTag(viewHolder);
                                setCode(currentCode);
                                notifyRunData();
                                return bsdStockView;
                            }
                            // The vertical BSD layout binds eighteen labels: the nine value rows
                            // plus nine name labels looked up by their own ids.
                            viewHolder.rowLabelA = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label09);
                            viewHolder.rowLabelJ = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_bid_name);
                            viewHolder.rowLabelK = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_ask_name);
                            viewHolder.rowLabelL = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_deal);
                            viewHolder.rowLabelM = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_high);
                            viewHolder.rowLabelN = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_low);
                            viewHolder.rowLabelO = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_risedown);
                            viewHolder.rowLabelP = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_riserange);
                            viewHolder.rowLabelQ = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_volume);
                            viewHolder.rowLabelR = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_totalvolume);

                            // Rows are resized unless the screen reports a smallest width of
                            // exactly 360 dp and a height of at least 1280 px. Each label gets
                            // half of the screen height minus one row height, split nine ways. For
                            // example, 1920 px and a 96 px row give (1920 - 96) / 2 / 9 = 101.3,
                            // truncated to 101 px.
                            if (!(FragmentTabActivity.screenSmallestWidthDp == 360 && (FragmentTabActivity.screenHeightPixels >= 1280) && FragmentTabActivity.screenHeightPixels != 0)) {
                                int height = (int) (((FragmentTabActivity.screenHeightPixels
                                        - getResources().getDimension(DimenResourceIds.q98_row_height)) / (float) 2) / (float) 9);
                                viewHolder.rowLabelA.setHeight(height);
                                viewHolder.rowLabelB.setHeight(height);
                                viewHolder.rowLabelC.setHeight(height);
                                viewHolder.rowLabelD.setHeight(height);
                                viewHolder.rowLabelE.setHeight(height);
                                viewHolder.rowLabelF.setHeight(height);
                                viewHolder.rowLabelG.setHeight(height);
                                viewHolder.rowLabelH.setHeight(height);
                                viewHolder.rowLabelI.setHeight(height);
                                viewHolder.rowLabelJ.setHeight(height);
                                viewHolder.rowLabelK.setHeight(height);
                                viewHolder.rowLabelL.setHeight(height);
                                viewHolder.rowLabelM.setHeight(height);
                                viewHolder.rowLabelN.setHeight(height);
                                viewHolder.rowLabelO.setHeight(height);
                                viewHolder.rowLabelP.setHeight(height);
                                viewHolder.rowLabelQ.setHeight(height);
                                viewHolder.rowLabelR.setHeight(height);
                            }

                            bsdStockView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return bsdStockVerticalView;

                        case OHL_STOCK:
                            if (secondaryType != ProductType.Warrant) {
                                viewHolder.rowLabelA = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label09);
                                ohlStockView.setTag(viewHolder);
                                setCode(currentCode);
                                notifyRunData();
                                return ohlStockView;
                            }
                            viewHolder.rowLabelA = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) ohlStockVerticalView.findViewById(ViewIds.info_label09);
                            ohlStockVerticalView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return ohlStockVerticalView;

                        // W52_STOCK in this group always uses the vertical 52-week layout, whereas
                        // the Future/ETF group uses the horizontal one.
                        case W52_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) w52StockVerticalView.findViewById(ViewIds.info_label06);
                            w52StockVerticalView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return w52StockVerticalView;

                        case Best5:
                            // Same null and 28 handling as the Future/ETF Best5 case, but on the
                            // vertical five-level layout.
                            if (productType == null) {
                                viewHolder.rowLabelA = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label09);
                                viewHolder.rowLabelJ = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label10);
                                viewHolder.rowLabelK = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label11);
                                viewHolder.rowLabelL = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label12);
                                viewHolder.rowLabelM = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label13);
                                viewHolder.rowLabelN = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label14);
                                viewHolder.rowLabelO = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label15);
                                viewHolder.rowLabelP = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label16);
                                viewHolder.rowLabelQ = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label17);
                                viewHolder.rowLabelR = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label18);
                                viewHolder.rowLabelS = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label19);
                                viewHolder.rowLabelT = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label20);
                                best5VerticalView.setTag(viewHolder);
                                return best5VerticalView;
                            }
                            if (productType != 28) {
                                viewHolder.rowLabelA = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label01);
                                viewHolder.rowLabelB = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label02);
                                viewHolder.rowLabelC = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label03);
                                viewHolder.rowLabelD = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label04);
                                viewHolder.rowLabelE = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label05);
                                viewHolder.rowLabelF = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label06);
                                viewHolder.rowLabelG = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label07);
                                viewHolder.rowLabelH = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label08);
                                viewHolder.rowLabelI = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label09);
                                viewHolder.rowLabelJ = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label10);
                                viewHolder.rowLabelK = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label11);
                                viewHolder.rowLabelL = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label12);
                                viewHolder.rowLabelM = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label13);
                                viewHolder.rowLabelN = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label14);
                                viewHolder.rowLabelO = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label15);
                                viewHolder.rowLabelP = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label16);
                                viewHolder.rowLabelQ = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label17);
                                viewHolder.rowLabelR = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label18);
                                viewHolder.rowLabelS = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label19);
                                viewHolder.rowLabelT = (FontFitTextView) best5VerticalView.findViewById(ViewIds.info_label20);
                                best5VerticalView.setTag(viewHolder);
                                setCode(currentCode);
                                notifyRunData();
                                return best5VerticalView;
                            }
                            viewHolder.rowLabelA = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label09);
                            viewHolder.rowLabelJ = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label10);
                            viewHolder.rowLabelK = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label11);
                            viewHolder.rowLabelL = (FontFitTextView) best3TaiwanView.findViewById(ViewIds.info_label12);
                            best3TaiwanView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return best3TaiwanView;

                        case INFO_FUTURE:
                            viewHolder.rowLabelA = (FontFitTextView) futureView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) futureView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) futureView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) futureView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) futureView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) futureView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) futureView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) futureView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) futureView.findViewById(ViewIds.info_label09);
                            futureView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return futureView;
                        case INFO_WARRANT:
                            viewHolder.rowLabelA = (FontFitTextView) warrantView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) warrantView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) warrantView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) warrantView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) warrantView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) warrantView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) warrantView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) warrantView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) warrantView.findViewById(ViewIds.info_label09);

                            warrantView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return warrantView;
                        case Sector:

                            viewHolder.list = (ListView) sectorView.findViewById(ViewIds.mlistview);
                            listAdapter = new InfoMsgWcVerticalAdapter(this);
                            viewHolder.list.setAdapter(listAdapter);
                            sectorView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return sectorView;
                        default:
                            break;
                    }
                    // falls through
                case Index:
                    switch (obj) {
                        // For Index records the vertical index layout binds only its nine value
                        // rows and skips resizing. The MarketIndex OHL_INDEX case below binds
                        // eighteen labels of the same layout.
                        case OHL_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label09);
                            ohlIndexVerticalView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return ohlIndexVerticalView;
                        case W52_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label03);
                            w52IndexView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return w52IndexView;
                        default:
                            break;
                    }
                    // falls through
                case MarketIndex:
                    // MarketIndex group. Its OHL_INDEX case binds the nine value rows plus nine
                    // named labels and resizes them with the same rule as the vertical stock
                    // layout.
                    switch (obj) {
                        case BSD_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) bsdIndexView.findViewById(ViewIds.info_label09);
                            bsdIndexView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return bsdIndexView;
                        case OHL_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_label09);
                            viewHolder.rowLabelJ = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_bid_name);
                            viewHolder.rowLabelK = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_ask_name);
                            viewHolder.rowLabelL = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_high);
                            viewHolder.rowLabelM = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_low);
                            viewHolder.rowLabelN = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_change);
                            viewHolder.rowLabelO = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_changeRatio);
                            viewHolder.rowLabelP = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_AccumulatedVolume);
                            viewHolder.rowLabelQ = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_pre_vol);
                            viewHolder.rowLabelR = (FontFitTextView) ohlIndexVerticalView.findViewById(ViewIds.info_volRatio);
                            // Same size rule as the vertical stock layout: screen height minus one
                            // row height, halved, then divided by nine for each label.
                            if (!(FragmentTabActivity.screenSmallestWidthDp == 360 && (FragmentTabActivity.screenHeightPixels >= 1280) && FragmentTabActivity.screenHeightPixels != 0)) {
                                int height = (int) (((FragmentTabActivity.screenHeightPixels
                                        - getResources().getDimension(DimenResourceIds.q98_row_height)) / (float) 2) / (float) 9);
                                viewHolder.rowLabelA.setHeight(height);
                                viewHolder.rowLabelB.setHeight(height);
                                viewHolder.rowLabelC.setHeight(height);
                                viewHolder.rowLabelD.setHeight(height);
                                viewHolder.rowLabelE.setHeight(height);
                                viewHolder.rowLabelF.setHeight(height);
                                viewHolder.rowLabelG.setHeight(height);
                                viewHolder.rowLabelH.setHeight(height);
                                viewHolder.rowLabelI.setHeight(height);
                                viewHolder.rowLabelJ.setHeight(height);
                                viewHolder.rowLabelK.setHeight(height);
                                viewHolder.rowLabelL.setHeight(height);
                                viewHolder.rowLabelM.setHeight(height);
                                viewHolder.rowLabelN.setHeight(height);
                                viewHolder.rowLabelO.setHeight(height);
                                viewHolder.rowLabelP.setHeight(height);
                                viewHolder.rowLabelQ.setHeight(height);
                                viewHolder.rowLabelR.setHeight(height);
                            }
                            ohlIndexVerticalView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return ohlIndexVerticalView;
                        case W52_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label03);
                            w52IndexView.setTag(viewHolder);
                            setCode(currentCode);
                            notifyRunData();
                            return w52IndexView;
                        default:
                            break;
                    }
                    // falls through
                default:
                    switch (obj) {
                        case BSD_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) bsdStockView.findViewById(ViewIds.info_label09);
                            bsdStockView.setTag(viewHolder);
                            setCode(currentCode);
                            view = bsdStockView;
                            break;
                        case OHL_STOCK:
                            viewHolder.rowLabelA = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label03);
                            viewHolder.rowLabelD = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label04);
                            viewHolder.rowLabelE = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label05);
                            viewHolder.rowLabelF = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label06);
                            viewHolder.rowLabelG = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label07);
                            viewHolder.rowLabelH = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label08);
                            viewHolder.rowLabelI = (FontFitTextView) ohlStockView.findViewById(ViewIds.info_label09);
                            ohlStockView.setTag(viewHolder);
                            setCode(currentCode);
                            view = ohlStockView;
                            break;
                        case W52_INDEX:
                            viewHolder.rowLabelA = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label01);
                            viewHolder.rowLabelB = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label02);
                            viewHolder.rowLabelC = (FontFitTextView) w52IndexView.findViewById(ViewIds.info_label03);
                            w52IndexView.setTag(viewHolder);
                            setCode(currentCode);
                            view = w52IndexView;
                            break;
                        default:
                            view = null;
                            break;
                    }
                    break;
            } //--ProductType
        } else {
            viewHolder.rowLabelA = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label01);
            viewHolder.rowLabelB = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label02);
            viewHolder.rowLabelC = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label03);
            viewHolder.rowLabelD = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label04);
            viewHolder.rowLabelE = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label05);
            viewHolder.rowLabelF = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label06);
            viewHolder.rowLabelG = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label07);
            viewHolder.rowLabelH = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label08);
            viewHolder.rowLabelI = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label09);
            bsdStockView.setTag(viewHolder);
            notifyRunData();
            view = bsdStockVerticalView;
        }
        return view;
    }

    /**
     * Left-pads str with two spaces for each decimal digit that num has fewer than max. This
     * applies for max from 10 to 9999 and num from 0 up to but not including max. With max 1234,
     * num 7 gets six spaces, 56 gets four and 789 gets two. A max under 10 or of 10000 or more, or
     * a negative num, returns str unchanged.
     */
    public String padPrice(String str, float num, float max) {
        if (max >= 10 && max < 100) {
            if (num < max && num >= 0 && num < 10)
                str = "  " + str;
        } else if (max >= 100 && max < 1000) {
            if (num < max) {
                if (num >= 10 && num < 100)
                    str = "  " + str;
                else if (num >= 0 && num < 10)
                    str = "    " + str;
            }
        } else if (max >= 1000 && max < 10000) {
            if (num < max) {
                if (num >= 100 && num < 1000) {
                    str = "  " + str;
                } else if (num >= 10 && num < 100)
                    str = "    " + str;
                else if (num >= 0 && num < 10)
                    str = "      " + str;
            }
        }
        return str;
    }


    /**
     * Refreshes the bound labels from the cached quote for code. It runs only when code is
     * non-null and cached in both symbolCache and securitiesStore, and the current symbol is
     * non-empty. Otherwise it clears the children and, for a Stock in BSD_STOCK, writes '----'
     * into nine labels. On success it first syncs the type, market and sector fields, then fills
     * the warrant grid if needed, then the rows for displayMode.
     */
    public void setCode(String code) {
        if (code != null
                && PortfolioManager.symbolCache.containsKey(code)
                && PortfolioManager.getCurrentSymbol().compareTo("") != 0
                && CommodityData.securitiesStore.contains(code)) {

            currentCode = code;
            CommodityData data = CommodityData.securitiesStore.get(currentCode);
            // Enum compareTo compares declaration order, so a non-zero result just means that the
            // static currentType differs from the record's type, for example after another panel
            // changed it. Filling still continues after this resync.
            if (currentType.compareTo(data.getType()) != 0) {
                currentTypeOrNull = data.getType();
                currentType = currentTypeOrNull;
                this.isIndex = data.getType() == ProductType.Index || data.getType() == ProductType.MarketIndex;
                marketCode = data.getCode();
                this.isHK = marketCode.equals("HK");
                productType = data.getSectorId();
                updateShowType();
                removeAllViews();
            }

            // Second sync check. When market code, type and sector id already match the record,
            // filling goes ahead. Otherwise the fields are synced, the mode is recomputed and the
            // children are cleared, and the method returns with the labels untouched until the
            // next call. A null sector id always returns here.
            if (!(marketCode != null && marketCode.compareTo(data.getCode()) == 0 && currentTypeOrNull == data.getType()
                    && productType != null && productType == data.getSectorId())) {
                currentTypeOrNull = data.getType();
                currentType = currentTypeOrNull;
                marketCode = data.getCode();
                productType = data.getSectorId();
                updateShowType();
                removeAllViews();
                return;
            }
            // The guard above confirmed that symbolCache holds code. The quote holder read here is
            // also what the colour helpers use.
            stockData = PortfolioManager.symbolCache.get(currentCode).quoteHolder;

            // The warrant grid writes viewHolder's column labels, which only the Warrant case of
            // inflateViewFor binds. A warrant must therefore have been bound through that case
            // before this block runs.
            if (currentTypeOrNull == ProductType.Warrant) {
                if (productType != 28) {
                    List a2 = stockData.getPortfolioList();
                    // Index i in the four arrays is level i of the book. Columns A-E hold bid
                    // quantity, F-J bid price, K-O ask price and P-T ask quantity.
                    TextView[] bidQuantityViews = {viewHolder.columnLabelA, viewHolder.columnLabelB, viewHolder.columnLabelC, viewHolder.columnLabelD, viewHolder.columnLabelE};
                    TextView[] bidPriceViews = {viewHolder.columnLabelF, viewHolder.columnLabelG, viewHolder.columnLabelH, viewHolder.columnLabelI, viewHolder.columnLabelJ};
                    TextView[] askPriceViews = {viewHolder.columnLabelK, viewHolder.columnLabelL, viewHolder.columnLabelM, viewHolder.columnLabelN, viewHolder.columnLabelO};
                    TextView[] askQuantityViews = {viewHolder.columnLabelP, viewHolder.columnLabelQ, viewHolder.columnLabelR, viewHolder.columnLabelS, viewHolder.columnLabelT};
                    // Reads the level list while holding its own monitor, so no writer that locks
                    // the same list can change it mid-loop.
                    synchronized (a2) {
                        int i6 = 0;
                        while (i6 < a2.size()) {
                            if (isHK)
                                bidPriceViews[i6].setText(Formatter.formatPriceShort(((BidAskLevel) a2.get(i6)).getBidPrice(), isIndex));
                            else
                                bidPriceViews[i6].setText(Formatter.formatPriceForCode(((BidAskLevel) a2.get(i6)).getBidPrice(),
                                        isIndex, currentCode));


                            setValueColors(((BidAskLevel) a2.get(i6)).getBidPrice(), bidPriceViews[i6]);

                            bidQuantityViews[i6].setText(Formatter.formatWithUnits(((BidAskLevel) a2.get(i6)).getBidVolume(),
                                    priceDecimals));

                            if (isHK)
                                askPriceViews[i6].setText(Formatter.formatPriceShort(((BidAskLevel) a2.get(i6)).getAskPrice(), isIndex));
                            else
                                askPriceViews[i6].setText(Formatter.formatPriceForCode(((BidAskLevel) a2.get(i6)).getAskPrice(),
                                        isIndex, currentCode));
                            setValueColors(((BidAskLevel) a2.get(i6)).getAskPrice(), askPriceViews[i6]);
                            askQuantityViews[i6].setText(Formatter.formatWithUnits(((BidAskLevel) a2.get(i6)).getAskVolume(),
                                    priceDecimals));
                            i6++;
                        }
                        // Counts down from the fifth slot to blank the slots past the list's end.
                        // Three levels clear slots 4 and 3; with five levels the loop does not
                        // run.
                        for (int i7 = 4; i7 >= a2.size(); i7--) {
                            bidPriceViews[i7].setText("");
                            setValueColors(0, bidPriceViews[i7]);
                            bidQuantityViews[i7].setText("");
                            askPriceViews[i7].setText("");
                            setValueColors(0, askPriceViews[i7]);
                            askQuantityViews[i7].setText("");
                        }
                    }
                } else {
                    // Sector 28 shows a broker summary instead of levels. Ten cells are cleared,
                    // and the totals cells D and J show '----' until an order book is present.
                    viewHolder.columnLabelA.setText("");
                    viewHolder.columnLabelB.setText("");
                    viewHolder.columnLabelC.setText("");
                    viewHolder.columnLabelE.setText("");
                    viewHolder.columnLabelF.setText("");
                    viewHolder.columnLabelH.setText("");
                    viewHolder.columnLabelG.setText("");
                    viewHolder.columnLabelI.setText("");
                    viewHolder.columnLabelK.setText("");
                    viewHolder.columnLabelL.setText("");
                    viewHolder.columnLabelD.setText("----");
                    viewHolder.columnLabelJ.setText("----");
                    // max_bid and max_ask start at 0, so the first level with a non-negative
                    // quantity becomes the largest under the <= test.
                    float total_bid = 0, total_ask = 0, max_bid = 0, max_ask = 0;
                    int index_bid = 0, index_ask = 0;
                    if (stockData.getStockDataA() != null) {
                        OrderBook objGlobalOrderBook = stockData.getStockDataA();
                        viewHolder.columnLabelA.setText(Formatter.formatPriceFloat(objGlobalOrderBook.getBidPrice(), isIndex));
                        setValueColors(objGlobalOrderBook.getBidPrice(), viewHolder.columnLabelA);

                        viewHolder.columnLabelG.setText(Formatter.formatPriceFloat(objGlobalOrderBook.getAskPrice(), isIndex));
                        setValueColors(objGlobalOrderBook.getAskPrice(), viewHolder.columnLabelG);

                        // index_ask ends on the largest quantity and index_bid on the runner-up;
                        // ties go to the later entry since the test is
                        // <=. E.g. quantities 3, 7, 5 give index_ask 1 and index_bid 2.
                        for (int i = 0; i < objGlobalOrderBook.getBids().size(); i++) {
                            total_bid += ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity();
                            if (max_bid <= ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity()) {
                                max_bid = ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity();
                                index_bid = index_ask;
                                index_ask = i;
                            } else if (index_bid == index_ask || ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity() > ((Level) objGlobalOrderBook.getBids().get(index_bid)).getQuantity()) {
                                index_bid = i;
                            }
                        }
                        // A single bid level fills only the top broker and quantity; the runner-up
                        // cells need at least two levels.
                        if (objGlobalOrderBook.getBids().size() > 0) {
                            viewHolder.columnLabelE.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getBids().get(index_ask)).getQuantity(), priceDecimals));
                            viewHolder.columnLabelB.setText(((Level) objGlobalOrderBook.getBids().get(index_ask)).getMarket().getBrokerName());
                            if (objGlobalOrderBook.getBids().size() > 1) {
                                viewHolder.columnLabelF.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getBids().get(index_bid)).getQuantity(), priceDecimals));
                                viewHolder.columnLabelC.setText(((Level) objGlobalOrderBook.getBids().get(index_bid)).getMarket().getBrokerName());
                            }
                        }

                        // The indices are reset before the ask scan. max_ask is a separate
                        // variable, so the bid maximum does not carry into it.
                        index_bid = 0;
                        index_ask = 0;

                        for (int i = 0; i < objGlobalOrderBook.getAsks().size(); i++) {
                            total_ask += ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity();
                            if (max_ask <= ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity()) {
                                max_ask = ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity();
                                index_bid = index_ask;
                                index_ask = i;
                            } else if (index_bid == index_ask || ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity() > ((Level) objGlobalOrderBook.getAsks().get(index_bid)).getQuantity()) {
                                index_bid = i;
                            }
                        }
                        if (objGlobalOrderBook.getAsks().size() > 0) {
                            viewHolder.columnLabelK.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getAsks().get(index_ask)).getQuantity(), priceDecimals));
                            viewHolder.columnLabelH.setText(((Level) objGlobalOrderBook.getAsks().get(index_ask)).getMarket().getBrokerName());
                            if (objGlobalOrderBook.getAsks().size() > 1) {
                                viewHolder.columnLabelL.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getAsks().get(index_bid)).getQuantity(), priceDecimals));
                                viewHolder.columnLabelI.setText(((Level) objGlobalOrderBook.getAsks().get(index_bid)).getMarket().getBrokerName());
                            }
                        }
                        // The totals sum every level's quantity, not only the two levels shown.
                        viewHolder.columnLabelD.setText(Formatter.formatWithUnits(total_bid, priceDecimals));
                        viewHolder.columnLabelJ.setText(Formatter.formatWithUnits(total_ask, priceDecimals));
                    }
                }
            }//Warrant

            // Second pass fills the row labels by type group and displayMode. Warrant, Future and
            // ETF reuse the Stock formulas, and types outside the listed cases use the default
            // group's plainer formatting.
            switch (currentTypeOrNull) {
                case Stock:
                case Warrant:
                case Future:
                case ETF: {
                    // closeDiff is the close minus the reference close. A close of 52.3 against a
                    // reference of 50 gives 2.3, which the change rows display.
                    float closeDiff = stockData.getClosePrice() - stockData.getRefClose();
                    switch (displayMode) {
                        case BSD_STOCK: {
                            // A zero reference close blanks the nine rows and resets their colours
                            // instead of showing figures.
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }

                            // isLimited only records whether the formatted close is something
                            // other than the literal '----'. When it is false, the change and
                            // percent rows show '----' in blue.
                            boolean isLimited = false;
                            String closeText;
                            // On HK the close's size is applied to rowLabelA first, but the
                            // limit-up size set a few lines later replaces it, because both target
                            // rowLabelA.
                            textSize = Formatter.precisionForCompact(stockData.getClosePrice(), isIndex);
                            if (isHK) {
                                closeText = Formatter.formatPriceShort(stockData.getClosePrice(), isIndex);
                                viewHolder.rowLabelA.setTextSize(textSize);
                            } else {
                                closeText = Formatter.formatPriceForCode(stockData.getClosePrice(), isIndex, currentCode);
                            }

                            if (closeText.compareTo("----") != 0) {
                                isLimited = true;
                            }

                            textSize = Formatter.precisionForCompact(stockData.getLimitUp(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelA.setText(Formatter.formatPriceShort(stockData.getLimitUp(), isIndex));
                                viewHolder.rowLabelA.setTextSize(textSize);
                            } else viewHolder.rowLabelA.setText(Formatter.formatPriceForCode(stockData.getLimitUp(), isIndex, currentCode));
                            setValueColors(stockData.getLimitUp(), viewHolder.rowLabelA);

                            // The trade count row uses the neutral background instead of price
                            // colouring, since it is not a price.
                            viewHolder.rowLabelF.setText(Formatter.formatWithUnits(stockData.getTradeCount(), priceDecimals));
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);

                            // Bid-high and ask-low always use formatPriceFloat here, even on HK,
                            // unlike limit up and limit down.
                            viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getBidHigh(), isIndex));
                            setValueColors(stockData.getBidHigh(), viewHolder.rowLabelB);
                            viewHolder.rowLabelE.setText(Formatter.formatPriceFloat(stockData.getAskLow(), isIndex));
                            setValueColors(stockData.getAskLow(), viewHolder.rowLabelE);

                            textSize = Formatter.precisionForCompact(stockData.getLimitDown(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelD.setText(Formatter.formatPriceShort(stockData.getLimitDown(), isIndex));
                                viewHolder.rowLabelD.setTextSize(textSize);
                            } else viewHolder.rowLabelD.setText(Formatter.formatPriceForCode(stockData.getLimitDown(), isIndex, currentCode));

                            setValueColors(stockData.getLimitDown(), viewHolder.rowLabelD);

                            // HK shows the change with formatSignedFloat at its own size, and
                            // other markets use formatChangeForCode. Both take their colour from
                            // ColorPalette.changeColor of the reference and the close.
                            if (isLimited) {
                                textSize = Formatter.precisionForCompact(closeDiff, isIndex);
                                if (marketCode.equals("HK")) {
                                    viewHolder.rowLabelH.setText(Formatter.formatSignedFloat(closeDiff, isIndex));
                                    viewHolder.rowLabelH.setTextSize(textSize);
                                } else {
                                    viewHolder.rowLabelH.setText(Formatter.formatChangeForCode(closeDiff, currentCode));
                                }
                                viewHolder.rowLabelH.setTextColor(ColorPalette.changeColor(stockData
                                        .getRefClose(), stockData.getClosePrice()));
                            } else {
                                viewHolder.rowLabelH.setText("----");
                                viewHolder.rowLabelH.setTextColor(Color.BLUE);
                            }
                            // Total volume goes in rowLabelI on the neutral background; the close
                            // text formatted at the top is written afterwards into rowLabelG.
                            viewHolder.rowLabelI.setText(Formatter.formatWithUnits(stockData.getVolumeTotal(), priceDecimals));
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                            viewHolder.rowLabelG.setText(closeText);
                            setValueColors(stockData.getClosePrice(), viewHolder.rowLabelG);
                            if (isLimited) {
                                // The percent is closeDiff over the reference close: 2.3 / 50 =
                                // 0.046 is passed to formatRatioPercent. setChangeColors then
                                // colours only the text.
                                viewHolder.rowLabelC.setText(Formatter.formatRatioPercent(closeDiff, stockData.getRefClose(), true, true));
                                setChangeColors(stockData.getClosePrice(), viewHolder.rowLabelC);
                            } else {
                                viewHolder.rowLabelC.setText("----");
                                viewHolder.rowLabelC.setTextColor(Color.BLUE);
                            }
                            break;
                        }
                        // OHL fills prev-high, close, bid-high, change, ask-low and total volume.
                        // It then splits tick volume into in and out totals and shows their ratio.
                        case OHL_STOCK: {
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }

                            // Tick list from getItemsSynced. Its size is read before the lock is
                            // taken and is reused as the loop bound.
                            List a = stockData.getItemsSynced();
                            double total_in = 0, total_out = 0;

                            textSize = Formatter.precisionForCompact(stockData.getPrevHigh(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelA.setText(Formatter.formatPriceShort(stockData.getPrevHigh(), isIndex));
                                viewHolder.rowLabelA.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelA.setText(Formatter.formatPriceForCode(stockData.getPrevHigh(), isIndex, currentCode));
                            setValueColors(stockData.getPrevHigh(), viewHolder.rowLabelA);

                            textSize = Formatter.precisionForCompact(stockData.getClosePrice(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelB.setText(Formatter.formatPriceShort(stockData.getClosePrice(), isIndex));
                                viewHolder.rowLabelB.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelB.setText(Formatter.formatPriceForCode(stockData.getClosePrice(), isIndex, currentCode));
                            setValueColors(stockData.getClosePrice(), viewHolder.rowLabelB);

                            textSize = Formatter.precisionForCompact(stockData.getBidHigh(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelD.setText(Formatter.formatPriceShort(stockData.getBidHigh(), isIndex));
                                viewHolder.rowLabelD.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelD.setText(Formatter.formatPriceForCode(stockData.getBidHigh(), isIndex, currentCode));
                            setValueColors(stockData.getBidHigh(), viewHolder.rowLabelD);


                            // The change is shown only when the close formats to something other
                            // than '----'. The test uses non-index formatting whatever isIndex
                            // holds.
                            if (Formatter.formatPriceFloat(stockData.getClosePrice(), false).compareTo("----") != 0) {
                                if (isHK) {
                                    viewHolder.rowLabelE.setText(Formatter.formatSignedFloat(closeDiff, isIndex));
                                } else {
                                    viewHolder.rowLabelE.setText(Formatter.formatChangeForCode(closeDiff, currentCode));
                                }
                                viewHolder.rowLabelE.setTextColor(ColorPalette.changeColor(stockData
                                        .getRefClose(), stockData.getClosePrice()));
                            } else {
                                viewHolder.rowLabelE.setText("----");
                                viewHolder.rowLabelE.setTextColor(Color.BLUE);
                            }

                            textSize = Formatter.precisionForCompact(stockData.getAskLow(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelG.setText(Formatter.formatPriceShort(stockData.getAskLow(), isIndex));
                                viewHolder.rowLabelG.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelG.setText(Formatter.formatPriceForCode(stockData.getAskLow(), isIndex, currentCode));
                            setValueColors(stockData.getAskLow(), viewHolder.rowLabelG);

                            // Total volume for OHL goes in rowLabelH, whereas BSD puts it in
                            // rowLabelI.
                            viewHolder.rowLabelH.setText(Formatter.formatWithUnits(stockData.getVolumeTotal(), priceDecimals));
                            viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);

                            int size = a.size();
                            if (size != 0)
                                synchronized (a) {
                                    for (int i = 0; i < size; i++) {
                                        TickView tick = (TickView) a.get(i);
                                        // Each tick is classified by
                                        // CrossDirection.resolveDirection from its price, bid and
                                        // ask. IN volume goes to total_in and OUT volume to
                                        // total_out; any other result is counted in neither.
                                        if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.IN)
                                            total_in += (double) tick.getVolume();
                                        else if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.OUT)
                                            total_out += (double) tick.getVolume();
                                    }
                                }

                            // The in and out totals are doubles and use the Double-scaled
                            // formatter, with the neutral background.
                            viewHolder.rowLabelC.setText(Formatter.formatWithUnitsDoubleScaled(total_in, priceDecimals));
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setText(Formatter.formatWithUnitsDoubleScaled(total_out, priceDecimals));
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            // The ratio is out over in: 3000 out and 2000 in give 1.5. With no in
                            // volume it shows 0 rather than dividing.
                            viewHolder.rowLabelI.setText(Formatter.formatPriceFloat(total_in != 0 ?
                                    (float) (total_out / total_in) : 0, isIndex));
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);
                            break;
                        }
                        case W52_STOCK: {
                            // 52-week style rows: max bid, min ask and settlement, then open,
                            // close-to-open ratio and high from the PriceStats object when one is
                            // present.
                            PriceStats stats = stockData.getDataObjectA();
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }

                            if (isHK) {
                                viewHolder.rowLabelA.setText(Formatter.formatPriceShort(stockData.getMaxBid(), isIndex));
                            } else
                                viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getMaxBid(), isIndex));
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            setValueColors(stockData.getMaxBid(), viewHolder.rowLabelA);

                            if (isHK) {
                                viewHolder.rowLabelB.setText(Formatter.formatPriceShort(stockData.getMinAsk(), isIndex));
                            } else
                                viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getMinAsk(), isIndex));
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            setValueColors(stockData.getMinAsk(), viewHolder.rowLabelB);

                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits(stockData.getSettlement(), priceDecimals));
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);


                            // Without a PriceStats object, rows D to F keep their previous text
                            // and colours.
                            if (stats != null) {
                                viewHolder.rowLabelD.setText(Formatter.formatPriceFloat(stats.getOpen(), isIndex));
                                viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                                // The close-to-open ratio needs a non-zero open: a close of 60
                                // over an open of 48 gives 1.25. A non-positive ratio shows
                                // '----', and a zero open leaves the previous text in rowLabelE.
                                if (stats.getOpen() != 0) {
                                    float temp = stockData.getClosePrice() / stats.getOpen();
                                    viewHolder.rowLabelE.setText(temp > 0 ? Formatter.formatPriceFloat(temp, isIndex) : "----");
                                }
                                viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);

                                // Index values use formatPriceFloat. Others use formatPriceSmart,
                                // and a high of zero or below shows '----'.
                                if (isIndex) {
                                    viewHolder.rowLabelF.setText(Formatter.formatPriceFloat(stats.getHigh(), isIndex));
                                } else {
                                    float temp = stats.getHigh();
                                    viewHolder.rowLabelF.setText(temp > 0 ? Formatter.formatPriceSmart(temp) : "----");
                                }


                                viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            }
                            break;
                        }
                        case Best5: {
                            // productType cannot be null here, because the sync check above
                            // returns when it is, so the comparison with 28 unboxes a real value.
                            if (productType != 28) {
                                List a1 = stockData.getPortfolioList();
                                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE};
                                TextView[] textViews2 = {viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI, viewHolder.rowLabelJ};
                                TextView[] textViews3 = {viewHolder.rowLabelK, viewHolder.rowLabelL, viewHolder.rowLabelM, viewHolder.rowLabelN, viewHolder.rowLabelO};
                                TextView[] textViews4 = {viewHolder.rowLabelP, viewHolder.rowLabelQ, viewHolder.rowLabelR, viewHolder.rowLabelS, viewHolder.rowLabelT};
                                // dataV holds each level's bid volume for padding. It is one slot
                                // longer than the list, and the extra slot stays 0.
                                float[] dataV = new float[a1.size() + 1];
                                synchronized (a1) {

                                    for (int i1 = 0; i1 < a1.size(); i1++) {
                                        dataV[i1] = ((BidAskLevel) a1.get(i1)).getBidVolume();
                                        // maxVolume only grows. After a bid volume of 5000 has
                                        // been seen, a later volume of 30 is padded against four
                                        // digits and gets four spaces.
                                        if (maxVolume < dataV[i1])
                                            maxVolume = dataV[i1];
                                    }


                                    int y = 0;
                                    while (y < a1.size()) {
                                        if (isHK)
                                            textViews[y].setText(Formatter.formatPriceShort(((BidAskLevel) a1.get(y)).getBidPrice(), isIndex));
                                        else
                                            textViews[y].setText(Formatter.formatPriceForCode(((BidAskLevel) a1.get(y)).getBidPrice(), isIndex, currentCode));
                                        setValueColors(((BidAskLevel) a1.get(y))
                                                .getBidPrice(), textViews[y]);
                                        // padPrice compares the raw bid volume dataV[y] with
                                        // maxVolume, not the length of the formatted text. The ask
                                        // quantities beside it are not padded.
                                        textViews2[y].setText(padPrice(Formatter.formatWithUnits(((BidAskLevel) a1
                                                .get(y)).getBidVolume(), priceDecimals),
                                                dataV[y], maxVolume).toString());

                                        if (isHK)
                                            textViews3[y].setText(Formatter.formatPriceShort(((BidAskLevel) a1.get(y)).getAskPrice(), isIndex));
                                        else
                                            textViews3[y].setText(Formatter.formatPriceForCode(((BidAskLevel) a1.get(y)).getAskPrice(), isIndex, currentCode));
                                        setValueColors(((BidAskLevel) a1
                                                .get(y)).getAskPrice(), textViews3[y]);
                                        textViews4[y].setText(Formatter.formatWithUnits(((BidAskLevel) a1.get(y)).getAskVolume(),
                                                priceDecimals));
                                        y++;
                                    }
                                    for (int y1 = 4; y1 >= a1.size(); y1--) {
                                        textViews[y1].setText("");
                                        setValueColors(0, textViews[y1]);
                                        textViews2[y1].setText("");
                                        textViews3[y1].setText("");
                                        setValueColors(0, textViews3[y1]);
                                        textViews4[y1].setText("");
                                    }
                                }
                            } else {
                                viewHolder.rowLabelA.setText("");
                                viewHolder.rowLabelB.setText("");
                                viewHolder.rowLabelC.setText("");
                                viewHolder.rowLabelE.setText("");
                                viewHolder.rowLabelF.setText("");
                                viewHolder.rowLabelH.setText("");
                                viewHolder.rowLabelG.setText("");
                                viewHolder.rowLabelI.setText("");
                                viewHolder.rowLabelK.setText("");
                                viewHolder.rowLabelL.setText("");
                                viewHolder.rowLabelD.setText("----");
                                viewHolder.rowLabelJ.setText("----");
                                float total_bid = 0, total_ask = 0, max_bid = 0, max_ask = 0;
                                int index_bid = 0, index_ask = 0;
                                if (stockData.getStockDataA() != null) {
                                    OrderBook objGlobalOrderBook = stockData.getStockDataA();
                                    viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(objGlobalOrderBook.getBidPrice(), isIndex));
                                    setValueColors(objGlobalOrderBook.getBidPrice(), viewHolder.rowLabelA);

                                    viewHolder.rowLabelG.setText(Formatter.formatPriceFloat(objGlobalOrderBook.getAskPrice(), isIndex));
                                    setValueColors(objGlobalOrderBook.getAskPrice(), viewHolder.rowLabelG);

                                    // Same largest/runner-up scan as the warrant columns,
                                    // writing into rows instead.
                                    for (int i = 0; i < objGlobalOrderBook.getBids().size(); i++) {
                                        total_bid += ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity();
                                        if (max_bid <= ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity()) {
                                            max_bid = ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity();
                                            index_bid = index_ask;
                                            index_ask = i;
                                        } else if (index_bid == index_ask || ((Level) objGlobalOrderBook.getBids().get(i)).getQuantity() > ((Level) objGlobalOrderBook.getBids().get(index_bid)).getQuantity()) {
                                            index_bid = i;
                                        }
                                    }
                                    if (objGlobalOrderBook.getBids().size() > 0) {
                                        viewHolder.rowLabelE.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getBids().get(index_ask)).getQuantity(), priceDecimals));
                                        viewHolder.rowLabelB.setText(((Level) objGlobalOrderBook.getBids().get(index_ask)).getMarket().getBrokerName());
                                        if (objGlobalOrderBook.getBids().size() > 1) {
                                            viewHolder.rowLabelF.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getBids().get(index_bid)).getQuantity(), priceDecimals));
                                            viewHolder.rowLabelC.setText(((Level) objGlobalOrderBook.getBids().get(index_bid)).getMarket().getBrokerName());
                                        }
                                    }

                                    index_bid = 0;
                                    index_ask = 0;

                                    for (int i = 0; i < objGlobalOrderBook.getAsks().size(); i++) {
                                        total_ask += ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity();
                                        if (max_ask <= ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity()) {
                                            max_ask = ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity();
                                            index_bid = index_ask;
                                            index_ask = i;
                                        } else if (index_bid == index_ask || ((Level) objGlobalOrderBook.getAsks().get(i)).getQuantity() > ((Level) objGlobalOrderBook.getAsks().get(index_bid)).getQuantity()) {
                                            index_bid = i;
                                        }
                                    }
                                    if (objGlobalOrderBook.getAsks().size() > 0) {
                                        viewHolder.rowLabelK.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getAsks().get(index_ask)).getQuantity(), priceDecimals));
                                        viewHolder.rowLabelH.setText(((Level) objGlobalOrderBook.getAsks().get(index_ask)).getMarket().getBrokerName());
                                        if (objGlobalOrderBook.getAsks().size() > 1) {
                                            viewHolder.rowLabelL.setText(Formatter.formatWithUnits(((Level) objGlobalOrderBook.getAsks().get(index_bid)).getQuantity(), priceDecimals));
                                            viewHolder.rowLabelI.setText(((Level) objGlobalOrderBook.getAsks().get(index_bid)).getMarket().getBrokerName());
                                        }
                                    }
                                    viewHolder.rowLabelD.setText(Formatter.formatWithUnits(total_bid, priceDecimals));
                                    viewHolder.rowLabelJ.setText(Formatter.formatWithUnits(total_ask, priceDecimals));
                                }
                            }
                            break;
                        }
                        // Future info reads the Best5Data object from getDataObjectC; with none,
                        // the nine rows are blanked. Every price here uses formatPriceForCode with
                        // the index flag false, whatever isIndex holds.
                        case INFO_FUTURE: {
                            Best5Data data0 = stockData.getDataObjectC();
                            List a3 = stockData.getItemsSynced();
                            double total_in = 0, total_out = 0;

                            if (stockData.getDataObjectC() == null) {
                                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setText(Formatter.formatPriceForCode(stockData.getPrevHigh(), false, currentCode));
                            setValueColors(stockData.getPrevHigh(), viewHolder.rowLabelA);

                            viewHolder.rowLabelB.setText(Formatter.formatPriceForCode(stockData.getClosePrice(), false, currentCode));
                            setValueColors(stockData.getClosePrice(), viewHolder.rowLabelB);

                            // Reference, spread and settle prices come from the Best5Data object,
                            // not from the quote holder.
                            viewHolder.rowLabelD.setText(Formatter.formatPriceForCode(data0.getReferencePrice(), false, currentCode));
                            setValueColors(data0.getReferencePrice(), viewHolder.rowLabelD);

                            viewHolder.rowLabelE.setText(Formatter.formatPriceForCode(data0.getSpreadPrice(), false, currentCode));
                            setValueColors(data0.getSpreadPrice(), viewHolder.rowLabelE);

                            viewHolder.rowLabelG.setText(Formatter.formatPriceForCode(data0.getSettlePrice(), false, currentCode));
                            setValueColors(data0.getSettlePrice(), viewHolder.rowLabelG);

                            // A zero open interest shows '----' and leaves the label's background
                            // as it was.
                            if (data0.getOpenInterest() != 0) {
                                viewHolder.rowLabelH.setText(Formatter.formatWithUnits(data0.getOpenInterest(), priceDecimals));
                                viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                            } else {
                                viewHolder.rowLabelH.setText("----");
                            }

                            int size = a3.size();
                            if (size != 0)
                                synchronized (a3) {
                                    for (int i = 0; i < size; i++) {
                                        TickView tick = (TickView) a3.get(i);
                                        if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.IN)
                                            total_in += (double) tick.getVolume();
                                        else if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.OUT)
                                            total_out += (double) tick.getVolume();
                                    }
                                }

                            // The in and out tick totals here follow the same split as the OHL
                            // case, and the ratio in rowLabelI is formatted with the index flag
                            // false.
                            viewHolder.rowLabelC.setText(Formatter.formatWithUnitsDoubleScaled(total_in, priceDecimals));
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setText(Formatter.formatWithUnitsDoubleScaled(total_out, priceDecimals));
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelI.setText(Formatter.formatPriceFloat(total_in != 0 ?
                                    (float) (total_out / total_in) : 0, false));
                            break;
                        }

                        // Warrant info needs a first leg that has an underlying. It points
                        // PortfolioManager's US index at the underlying's full code and reads the
                        // underlying's quote from symbolCache, so that code must already be
                        // cached.
                        case INFO_WARRANT: {
                            if (stockData.getDataObjectD() != null &&
                                    stockData.getDataObjectD().getLegs() != null
                                    && stockData.getDataObjectD().getLegs().size() != 0
                                    && stockData.getDataObjectD().getLegs().get(0) != null &&
                                    ((WarrantLeg) stockData.getDataObjectD().getLegs().get(0))
                                            .getUnderlying() != null) {
                                // Every row gets the neutral background first, because several
                                // rows below are not coloured by price.
                                viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelG.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                                viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                                WarrantLeg warrantLeg = (WarrantLeg) stockData.getDataObjectD().getLegs().get(0);
                                PortfolioManager.setUsIndex(warrantLeg.getUnderlying().getFullCode());

                                StockRecord underlyingQuote = PortfolioManager.symbolCache.get(warrantLeg.getUnderlying().getFullCode()).quoteHolder;

                                viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(underlyingQuote.getClosePrice(), isIndex));

                                viewHolder.rowLabelD.setText(Formatter.formatPriceFloat(stockData.getDataObjectD().getPrice(), isIndex));
                                // Underlying close times leg weight over warrant close: 100 x 0.05
                                // / 2.5 = 2.0.
                                viewHolder.rowLabelG.setText(Formatter.formatPriceFloat(underlyingQuote.getClosePrice() * warrantLeg.getWeight() / stockData.getClosePrice(), isIndex));

                                viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getClosePrice(), isIndex));
                                setValueColors(stockData.getClosePrice(), viewHolder.rowLabelB);
                                // The weight is shown with four decimals through String.format in
                                // the default locale, so 0.05 appears as 0.0500.
                                viewHolder.rowLabelE.setText(String.format("%.4f", Float.valueOf(warrantLeg.getWeight())));


                                // Call or put is chosen by whether the code contains "P"; either
                                // formula is scaled by 100.
                                if (underlyingQuote.getClosePrice() != 0)
                                    viewHolder.rowLabelH.setText(Formatter.formatPriceFloat((code.lastIndexOf("P") == -1
                                            ? (stockData.getClosePrice() / warrantLeg.getWeight() - (underlyingQuote.getClosePrice() - stockData.getDataObjectD().getPrice())) / underlyingQuote.getClosePrice()
                                            : (stockData.getClosePrice() / warrantLeg.getWeight() - (stockData.getDataObjectD().getPrice() - underlyingQuote.getClosePrice())) / underlyingQuote.getClosePrice()) * 100, isIndex));
                                else
                                    viewHolder.rowLabelH.setText("----");

                                // For the H row above, a close of 2.5, weight 0.05, underlying 100
                                // and getPrice of 80 give a call value of (50 - 20) / 100 x 100 =
                                // 30 and a put value of (50 - (80 - 100)) / 100 x 100 = 70. C
                                // shows the underlying's name.
                                viewHolder.rowLabelC.setText((warrantLeg.getUnderlying().getName()));
                                // F shows the low 16 bits of getLotSize, formatted as a date with
                                // DateFormat.YY_MM_DD.
                                viewHolder.rowLabelF.setText(Formatter.formatDateByStyle(stockData.getDataObjectD().getLotSize() & 0xFFFF, DateFormat.YY_MM_DD));
                                viewHolder.rowLabelI.setText(code.lastIndexOf("P") == -1 ? "認購" : "認售");
                            } else {
                                // Without leg data, rows A through H show '---' (three dashes)
                                // with neutral colours, and rowLabelI keeps its previous text.
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH};
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setText("---");
                                    setValueColors(0, textViews[i]);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    } //--displayMode
                    break; //ProductType.Stock
                }
                case MarketIndex:
                case Index:
                    switch (displayMode) {
                        // Index breadth: for the up, down and flat groups it shows amount, amount
                        // per count and volume. An up amount of 1200 over an up count of 40 gives
                        // 30.
                        case BSD_INDEX: {
                            IndexData data1 = stockData.getDataObjectB();
                            if (data1 == null) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelG.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                            viewHolder.rowLabelA.setText(Formatter.formatWithUnits(data1.getUpAmount(), priceDecimals));
                            viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(data1.getUpAmount() / data1.getUpCount(), isIndex));
                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits((float) data1.getUpVolume(), priceDecimals));
                            viewHolder.rowLabelD.setText(Formatter.formatWithUnits(data1.getDownAmount(), priceDecimals));
                            viewHolder.rowLabelE.setText(Formatter.formatPriceFloat(data1.getDownAmount() / data1.getDownCount(), isIndex));
                            viewHolder.rowLabelF.setText(Formatter.formatWithUnits((float) data1.getDownVolume(), priceDecimals));
                            viewHolder.rowLabelG.setText(Formatter.formatWithUnits(data1.getFlatAmount(), priceDecimals));
                            viewHolder.rowLabelH.setText(Formatter.formatPriceFloat(data1.getFlatAmount() / data1.getFlatCount(), isIndex));
                            viewHolder.rowLabelI.setText(Formatter.formatWithUnits((float) data1.getFlatVolume(), priceDecimals));
                            break;
                        }
                        // Index OHL mirrors the stock rows, but it puts open interest in F and
                        // volume over open interest in I.
                        case OHL_INDEX: {
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelG.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                            textSize = Formatter.precisionForCompact(stockData.getPrevHigh(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelA.setText(Formatter.formatPriceShort(stockData.getPrevHigh(), isIndex));
                                viewHolder.rowLabelA.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getPrevHigh(), isIndex));
                            setValueColors(stockData.getPrevHigh(), viewHolder.rowLabelA);

                            textSize = Formatter.precisionForCompact(stockData.getClosePrice(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelB.setText(Formatter.formatPriceShort(stockData.getClosePrice(), isIndex));
                                viewHolder.rowLabelB.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getClosePrice(), isIndex));
                            setValueColors(stockData.getClosePrice(), viewHolder.rowLabelB);

                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits(stockData.getVolumeTotal(), priceDecimals));

                            textSize = Formatter.precisionForCompact(stockData.getBidHigh(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelD.setText(Formatter.formatPriceShort(stockData.getBidHigh(), isIndex));
                                viewHolder.rowLabelD.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelD.setText(Formatter.formatPriceFloat(stockData.getBidHigh(), isIndex));
                            setValueColors(stockData.getBidHigh(), viewHolder.rowLabelD);

                            // closeDiff is recomputed here because the index group does not share
                            // the stock group's variable.
                            float closeDiff = stockData.getClosePrice() - stockData.getRefClose();
                            textSize = Formatter.precisionForCompact(closeDiff, isIndex);
                            if (isHK) {
                                viewHolder.rowLabelE.setText(Formatter.formatSignedFloat(closeDiff, isIndex));
                                viewHolder.rowLabelE.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelE.setText(Formatter.formatSignedChange(closeDiff));
                            viewHolder.rowLabelE.setTextColor(ColorPalette.changeColor(stockData.getRefClose(), stockData.getClosePrice()));

                            viewHolder.rowLabelF.setText(Formatter.formatWithUnits(stockData.getOpenInterest(), priceDecimals));

                            textSize = Formatter.precisionForCompact(stockData.getAskLow(), isIndex);
                            if (isHK) {
                                viewHolder.rowLabelG.setText(Formatter.formatPriceShort(stockData.getAskLow(), isIndex));
                                viewHolder.rowLabelG.setTextSize(textSize);
                            } else
                                viewHolder.rowLabelG.setText(Formatter.formatPriceFloat(stockData.getAskLow(), isIndex));
                            setValueColors(stockData.getAskLow(), viewHolder.rowLabelG);

                            // The percent row uses the same formatRatioPercent call as the stock
                            // BSD case, coloured by changeColor rather than setChangeColors.
                            viewHolder.rowLabelH.setText(Formatter.formatRatioPercent(closeDiff, stockData.getRefClose(), true, true));
                            viewHolder.rowLabelH.setTextColor(ColorPalette.changeColor(stockData.getRefClose(), stockData.getClosePrice()));
                            // The break inside this if leaves the displayMode switch early, so the
                            // division below is skipped when open interest is 0.
                            if (stockData.getOpenInterest() == 0) {
                                viewHolder.rowLabelI.setText("----");
                                break;
                            }
                            viewHolder.rowLabelI.setText(Formatter.formatPriceFloat(stockData.getVolumeTotal() / stockData.getOpenInterest(),
                                    false));
                            break;
                        }
                        // A zero max bid blanks the three rows. Otherwise max bid, min ask and
                        // settlement are shown without price colouring.
                        case W52_INDEX: {
                            if (stockData.getMaxBid() == 0) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC};
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setText("");
                                    setValueColors(0, textViews[i]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);

                            if (isHK) {
                                viewHolder.rowLabelA.setText(Formatter.formatPriceShort(stockData.getMaxBid(), isIndex));
                            } else
                                viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getMaxBid(), isIndex));

                            if (isHK) {
                                viewHolder.rowLabelB.setText(Formatter.formatPriceShort(stockData.getMinAsk(), isIndex));
                            } else
                                viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getMinAsk(), isIndex));
                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits(stockData.getSettlement(), priceDecimals));
                            break;
                        }
                        default:
                            break;
                    } //--displayMode
                    break;
                // Default group for Forex and types not listed. All prices are formatted with
                // formatPriceFloat, and the HK text-size path is not used.
                default: {
                    float closeDiff = stockData.getClosePrice() - stockData.getRefClose();
                    switch (displayMode) {
                        // BSD rows here: limit up, trade count, open interest, limit down, change,
                        // volume, close, percent, and volume over open interest.
                        case BSD_STOCK: {
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelG.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                            boolean isLimited = false;
                            String closeText = Formatter.formatPriceFloat(stockData.getClosePrice(), isIndex);

                            if (closeText.compareTo("----") != 0) {
                                isLimited = true;
                            }

                            viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getLimitUp(), isIndex));
                            setValueColors(stockData.getLimitUp(), viewHolder.rowLabelA);

                            viewHolder.rowLabelB.setText(Formatter.formatWithUnits(stockData.getTradeCount(), priceDecimals));

                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits(stockData.getOpenInterest(), priceDecimals));

                            viewHolder.rowLabelD.setText(Formatter.formatPriceFloat(stockData.getLimitDown(), isIndex));
                            setValueColors(stockData.getLimitDown(), viewHolder.rowLabelD);

                            if (isLimited) {
                                viewHolder.rowLabelE.setText(Formatter.formatSignedChange(closeDiff));
                                viewHolder.rowLabelE.setTextColor(ColorPalette.changeColor(stockData
                                        .getRefClose(), stockData.getClosePrice()));
                            } else {
                                viewHolder.rowLabelE.setText("----");
                                viewHolder.rowLabelE.setTextColor(Color.BLUE);
                            }

                            viewHolder.rowLabelF.setText(Formatter.formatWithUnits(stockData.getVolumeTotal(), priceDecimals));

                            viewHolder.rowLabelG.setText(closeText);
                            // For a non-zero close the row is coloured by setChangeColors, which
                            // sets the text colour only, whereas the stock group uses
                            // setValueColors.
                            setChangeColors(stockData.getClosePrice(), viewHolder.rowLabelG);
                            if (isLimited) {
                                viewHolder.rowLabelH.setText(Formatter.formatRatioPercent(closeDiff, stockData.getRefClose(), true, true));
                                setChangeColors(stockData.getClosePrice(), viewHolder.rowLabelH);
                            } else {
                                viewHolder.rowLabelH.setText("----");
                                viewHolder.rowLabelH.setTextColor(Color.BLUE);
                            }
                            // Volume over open interest: 50000 over 2000 shows 25. A zero open
                            // interest shows '----' instead of dividing.
                            if (stockData.getOpenInterest() != 0)
                                viewHolder.rowLabelI.setText(Formatter.formatPriceFloat(stockData
                                                .getVolumeTotal()
                                                / stockData.getOpenInterest(),
                                        false));
                            else
                                viewHolder.rowLabelI.setText("----");
                            break;
                        }
                        // Same in/out tick split as the stock OHL case, with plain
                        // formatPriceFloat prices. The in and out totals do not get their
                        // backgrounds set again after the first pass.
                        case OHL_STOCK: {
                            if (stockData.getRefClose() == 0) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }

                            List a = stockData.getItemsSynced();
                            double total_in = 0, total_out = 0;
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelD.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelE.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelF.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelG.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelH.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelI.setBackgroundColor(ColorPalette.neutralBackground);

                            viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getPrevHigh(), isIndex));
                            setValueColors(stockData.getPrevHigh(), viewHolder.rowLabelA);

                            viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getClosePrice(), isIndex));
                            setValueColors(stockData.getClosePrice(), viewHolder.rowLabelB);


                            viewHolder.rowLabelD.setText(Formatter.formatPriceFloat(stockData.getBidHigh(), isIndex));
                            setValueColors(stockData.getBidHigh(), viewHolder.rowLabelD);


                            if (Formatter.formatPriceFloat(stockData.getClosePrice(), isIndex).compareTo("----") != 0) {
                                viewHolder.rowLabelE.setText(Formatter.formatSignedChange(closeDiff));
                                viewHolder.rowLabelE.setTextColor(ColorPalette.changeColor(stockData
                                        .getRefClose(), stockData.getClosePrice()));
                            } else {
                                viewHolder.rowLabelE.setText("----");
                                viewHolder.rowLabelE.setTextColor(Color.BLUE);
                            }

                            viewHolder.rowLabelG.setText(Formatter.formatPriceFloat(stockData.getAskLow(), isIndex));
                            setValueColors(stockData.getAskLow(), viewHolder.rowLabelG);


                            viewHolder.rowLabelH.setText(Formatter.formatWithUnits(stockData.getVolumeTotal(), priceDecimals));

                            int size = a.size();
                            if (size != 0)
                                synchronized (a) {
                                    for (int i = 0; i < size; i++) {
                                        TickView tick = (TickView) a.get(i);
                                        if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.IN)
                                            total_in += (double) tick.getVolume();
                                        else if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.OUT)
                                            total_out += (double) tick.getVolume();
                                    }
                                }

                            viewHolder.rowLabelC.setText(Formatter.formatWithUnitsDoubleScaled(total_in, priceDecimals));
                            viewHolder.rowLabelF.setText(Formatter.formatWithUnitsDoubleScaled(total_out, priceDecimals));
                            viewHolder.rowLabelI.setText(Formatter.formatPriceFloat(total_in != 0 ?
                                    (float) (total_out / total_in) : 0, false));
                            break;
                        }
                        // Default W52_INDEX matches the index group's case but always uses
                        // formatPriceFloat.
                        case W52_INDEX: {
                            if (stockData.getMaxBid() == 0) {
                                TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC};
                                for (int y = 0; y < textViews.length; y++) {
                                    textViews[y].setText("");
                                    setValueColors(0, textViews[y]);
                                }
                                break;
                            }
                            viewHolder.rowLabelA.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelB.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelC.setBackgroundColor(ColorPalette.neutralBackground);
                            viewHolder.rowLabelA.setText(Formatter.formatPriceFloat(stockData.getMaxBid(), isIndex));
                            viewHolder.rowLabelB.setText(Formatter.formatPriceFloat(stockData.getMinAsk(), isIndex));
                            viewHolder.rowLabelC.setText(Formatter.formatWithUnits(stockData.getSettlement(), priceDecimals));
                            break;
                        }
                        default:
                            break;
                    } //--displayMode
                    break;
                }
            } //--ProductType
        } else {
            // The guard failed. Children are cleared, and only for a Stock in BSD_STOCK do the
            // nine bound rows show '----' in neutral colours; other types and modes leave the
            // labels as they were.
            removeAllViews();

            switch (currentTypeOrNull) {
                case Stock:
                    switch (displayMode) {
                        case BSD_STOCK: {
                            TextView[] textViews = new TextView[]{viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE, viewHolder.rowLabelF, viewHolder.rowLabelG, viewHolder.rowLabelH, viewHolder.rowLabelI};
                            for (int y = 0; y < textViews.length; y++) {
                                textViews[y].setText("----");
                                setValueColors(0, textViews[y]);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Maps channelNumber to displayMode through the per-type arrays. Non-US Stock, Warrant and ETF
     * index without clamping. Future, Forex and MarketIndex clamp to their last slot, and Index
     * uses the offset list. Other types leave displayMode unchanged.
     */
    private void updateShowType() {
        switch (currentTypeOrNull) {
            case Stock:
                // The US test reads the current symbol's record, not currentCode's, so a US
                // current symbol with channel 4 maps to stockSimpleTypes[2], which is W52_STOCK.
                if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0)
                    displayMode = stockShowTypes[channelNumber];
                else {
                    if (channelNumber >= 3)
                        displayMode = stockSimpleTypes[2];
                    else
                        displayMode = stockSimpleTypes[channelNumber];
                }
                break;
            case Warrant:
                displayMode = warrantShowTypes[channelNumber];
                break;
            case Index:
                if (channelNumber == 0)
                    displayMode = plainIndexShowTypes[1];
                else if (channelNumber == 1)
                    displayMode = plainIndexShowTypes[2];
                else
                    displayMode = plainIndexShowTypes[Math.min(channelNumber, plainIndexShowTypes.length - 1)];
                break;
            case Future:
                displayMode = futureShowTypes[Math.min(channelNumber, futureShowTypes.length - 1)];
                break;
            case MarketIndex:
                if (channelNumber >= 3)
                    displayMode = indexShowTypes[2];
                else
                    displayMode = indexShowTypes[channelNumber];
                break;
            case ETF:
                displayMode = etfShowTypes[channelNumber];
                break;
            case Forex: //貨匯
                displayMode = forexShowTypes[Math.min(channelNumber, forexShowTypes.length - 1)];

                break;
            default:
                break;
        }
    }

    /**
     * Zero counts as no value and gets blue text on the neutral background. Other values are
     * coloured by ColorPalette.priceColor and priceBackground against the quote's reference close,
     * which is passed twice, and getTargetOut.
     */
    private void setValueColors(float value, TextView itemView) {
        if (value == 0.0f) {
            itemView.setTextColor(Color.BLUE);
            itemView.setBackgroundColor(ColorPalette.neutralBackground);
            return;
        }
        float ref_close = stockData.getRefClose();
        float ref_close_bak = stockData.getRefClose();
        float tradeAmountSuffix = stockData.getTargetOut();

        itemView.setTextColor(ColorPalette.priceColor(ref_close, ref_close_bak, tradeAmountSuffix, value));
        itemView.setBackgroundColor(ColorPalette.priceBackground(ref_close, ref_close_bak, tradeAmountSuffix, value, false));
    }

    /**
     * Like setValueColors, but through textColorForLimit and the text colour only; a non-zero
     * value leaves the label's background unchanged.
     */
    private void setChangeColors(float value, TextView itemView) {
        if (value == 0.0f) {
            itemView.setTextColor(Color.BLUE);
            itemView.setBackgroundColor(ColorPalette.neutralBackground);
            return;
        }
        float refClose = stockData.getRefClose();
        float refClosePrevious = stockData.getRefClose();
        float targetOut = stockData.getTargetOut();

        itemView.setTextColor(ColorPalette.textColorForLimit(refClose, refClosePrevious, targetOut, value));
    }

    /**
     * Builds one text block per side from the order book and shows the side the touch was on.
     * Right of the integer midpoint means asks: a width of 1081 gives 540, so x 540.5 picks asks.
     * Each entry lists the broker, the quantity with a unit character, and the source name and
     * description, or 'No Information'. Nothing happens without an order book.
     */
    void showBrokerDialog(float x) {
        boolean isSell = x > getWidth() / 2;
        String displayMsg1 = "", displayMsg2 = "";

        int j;

        if (stockData.getStockDataA() != null) {
            OrderBook objGlobalOrderBook = stockData.getStockDataA();
            for (j = 0; j < objGlobalOrderBook.getBids().size(); j++)
                displayMsg1 = displayMsg1
                        + ((Level) objGlobalOrderBook.getBids().get(j)).getMarket().getBrokerName() + "\t"
                        + Formatter.formatWithUnits(((Level) objGlobalOrderBook.getBids().get(j)).getQuantity(), priceDecimals) + "張" + "\n"
                        + (((Level) objGlobalOrderBook.getBids().get(j)).getSource() != null
                        ? ((Level) objGlobalOrderBook.getBids().get(j)).getSource().getName() + " "
                        + ((Level) objGlobalOrderBook.getBids().get(j)).getSource().getDescription() + "\n\n"
                        : "No Information" + " " + " " + "\n\n");

            for (j = 0; j < objGlobalOrderBook.getAsks().size(); j++)
                displayMsg2 = displayMsg2
                        + ((Level) objGlobalOrderBook.getAsks().get(j)).getMarket().getBrokerName() + "\t"
                        + Formatter.formatWithUnits(((Level) objGlobalOrderBook.getAsks().get(j)).getQuantity(), priceDecimals) + "張" + "\n"
                        + (((Level) objGlobalOrderBook.getAsks().get(j)).getSource() != null
                        ? ((Level) objGlobalOrderBook.getAsks().get(j)).getSource().getName() + " "
                        + ((Level) objGlobalOrderBook.getAsks().get(j)).getSource().getDescription() + "\n\n"
                        : "No Information" + " " + " " + "\n\n");

            dialog = new AlertDialog.Builder(getContext()).setTitle(isSell ? getResources().getString(ResourceIds2.InfoMsg_BrokerSell) : getResources().getString(ResourceIds2.InfoMsg_BrokerBuy))
                    .setMessage(isSell ? displayMsg2 : displayMsg1).setNegativeButton(ResourceIds2.alert_dialog_cancel, new InfoMsgWCDismissListenerD(this)).create();

            // The dialog is stored either way but shown only when the chosen side has at least one
            // level.
            if (isSell && objGlobalOrderBook.getAsks().size() > 0) dialog.show();
            else if (!isSell && objGlobalOrderBook.getBids().size() > 0) dialog.show();
        }
    }
    /**
     * Holder from the latest inflateViewFor call; it is null before the first call. setCode and
     * the lock-mode touch path both read its labels.
     */
    InfoMsgWcViewHolder viewHolder;

    /**
     * Set at the start of every attachActivity call.
     */
    Activity hostActivity;

    /**
     * 双击选择个股或指数类型
     */
    public void showSelectDialog() {
        // With no type there is no list to show. Each type gets its own item array and listener,
        // with typeNumber as the checked row. A US stock gets the shorter stock list, and ETF,
        // Forex and other types use the default list.
        if (currentTypeOrNull == null) return;
        switch (currentTypeOrNull) {
            case MarketIndex:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        ResourceIds.select_dialog_marketindex, typeNumber, new InfoMsgWCIndexMenuListener(this)).setNegativeButton(ResourceIds2.alert_dialog_cancel,
                        new InfoMsgWCDismissListenerA(this)).create();
                dialog.show();
                break;
            case Stock:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0 ? ResourceIds.select_dialog_stock
                                : ResourceIds.select_dialog_stock_us, typeNumber, new InfoMsgWCMarketMenuListener(this))
                        .setNegativeButton(ResourceIds2.cancal_btn, new InfoMsgWCDismissListenerE(this)).create();
                dialog.show();
                break;
            case Warrant:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        ResourceIds.select_dialog_warrant, typeNumber, new InfoMsgWCWarrantMenuListener(this)).setNegativeButton(ResourceIds2.alert_dialog_cancel,
                        new InfoMsgWCDismissListenerB(this)).create();
                dialog.show();
                break;

            case Index:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        ResourceIds.select_dialog_index, typeNumber, new InfoMsgWcIndexClickListener(this)).setNegativeButton(ResourceIds2.alert_dialog_cancel,
                        new InfoMsgWcCancelListener(this)).create();
                dialog.show();
                break;

            case Future:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        ResourceIds.select_dialog_future, typeNumber, new InfoMsgWCFutureMenuListener(this)).setNegativeButton(ResourceIds2.alert_dialog_cancel,
                        new InfoMsgWCDismissListenerF(this)).create();
                dialog.show();
                break;

            default:
                dialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                        ResourceIds.select_dialog_defalut, typeNumber, new InfoMsgWCStockIndexMenuListener(this)).setNegativeButton(ResourceIds2.alert_dialog_cancel,
                        new InfoMsgWCDismissListenerC(this)).create();
                dialog.show();
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Lock mode consumes every event, and only ACTION_UP builds the price picker from the
        // bound labels.
        if (lockEnabled) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                TextView[] textViews = {viewHolder.rowLabelA, viewHolder.rowLabelB, viewHolder.rowLabelC, viewHolder.rowLabelD, viewHolder.rowLabelE};
                TextView[] textViews2 = {viewHolder.rowLabelK, viewHolder.rowLabelL, viewHolder.rowLabelM, viewHolder.rowLabelN, viewHolder.rowLabelO};
                boolean buy = false;
                dialogItems = new CharSequence[5];
                // A release left of the integer midpoint picks the buy side. On a 600 px wide
                // panel, x 100 gives bid prices from rows A to E.
                if (event.getX() < getWidth() / 2)
                    buy = true;
                // A null sector id is replaced by 0 and kept in the field, so the comparisons with
                // 28 below and in later calls do not unbox a null.
                if (productType == null)
                    productType = new Integer(0);
                for (int i = 0; i < 5; i++) {
                    TextView textView = null;
                    // Sector 28 offers a single price as item 0: the bid in A or the ask in G.
                    // Items 1 to 4 stay empty.
                    if (productType == 28) {
                        if (i == 0) {
                            if (buy) {
                                textView = viewHolder.rowLabelA;
                            } else {
                                textView = viewHolder.rowLabelG;
                            }
                        }
                    } else {
                        // Otherwise bid prices come from A to E and ask prices from K to O,
                        // matching the Best5 label positions.
                        if (buy)
                            textView = textViews[i];
                        else
                            textView = textViews2[i];
                    }
                    if (textView != null && textView.getText().length() > 0)
                        dialogItems[i] = textView.getText();
                    else dialogItems[i] = "";
                }
                // The picker is built and shown directly. It is not stored in dialog, and its item
                // clicks go to InfoMsgWCOptionListener.
                new AlertDialog.Builder(getContext()).setTitle(
                                ResourceIds2.select_order_price).setNegativeButton(ResourceIds2.cancal_btn,
                                null)
                        .setItems(dialogItems, new InfoMsgWCOptionListener(this)).show();
            } //MotionEvent.ACTION_UP
            handled = true;
        } else {
            // The swipe origin is captured on the first ACTION_MOVE, so later moves do not shift
            // it until the next release resets touchState.
            if (touchState == 1 && event.getAction() == MotionEvent.ACTION_MOVE) {
                touchState = 2;
                downX = event.getX();
                downY = event.getY();
            }

            if (touchState == 2 && event.getAction() == MotionEvent.ACTION_UP) {
                touchState = 1;

                upX = event.getX();
                upY = event.getY();

                // Right swipe: more than 50 px to the right, with the finger rising less than 120
                // px. Down at (100, 300) and up at (180, 250) gives dx 80 and a rise of 50, so the
                // fallback mode is chosen. A downward drag of any size passes the rise test.
                if ((upX - downX) > 50.0f && (downY - upY) < 120.0f) {
                    if (currentType == null) return handled;
                    // The new mode comes from ChartType.getFallback. resetSelection then aligns
                    // typeNumber and channelNumber with it before the children are cleared.
                    displayMode = (displayMode.getFallback());

                    resetSelection();
                    removeAllViews();

                    // Returns before animating if any child remains or the type is null. Otherwise
                    // the panel plays the push_right_in animation.
                    if (getChildCount() != 0 || currentTypeOrNull == null) return handled;
                    startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.push_right_in));
                } else if ((upX - downX) < -50.0f && (downY - upY) < 120.0f) {
                    if (currentType == null) return handled;
                    // The left swipe mirrors the right one, with dx below -50. It uses
                    // getAlternate and animates with push_left_in.
                    displayMode = (displayMode.getAlternate());

                    resetSelection();
                    removeAllViews();

                    if (getChildCount() != 0 || currentTypeOrNull == null) return handled;
                    startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.push_left_in));
                } else if ((-5 < (upX - downX)) && ((upX - downX) < 5)) {
                    // A release with a horizontal change under 5 px either way counts as a tap.
                    // The first tap sets tapArmed and schedules InfoMsgWCResetTask on a new Timer
                    // for 500 ms. A second tap while still armed opens showSelectDialog.
                    if (!tapArmed) {
                        tapArmed = true;
                        tapRunning = true;
                        Timer timer = new Timer();
                        timer.schedule(new InfoMsgWCResetTask(this, timer), 500L);
                    } else if (tapArmed) {
                        tapRunning = false;
                        showSelectDialog();
                    }
                }
            }
            // Every event is reported as handled in both modes, so the view keeps receiving the
            // rest of each gesture after ACTION_DOWN.
            handled = true;
        }
        return handled;
    }

    // Sets the selection indices that match the current display mode.
    final void resetSelection() {
        // With no type, both indices are left as they are.
        if (currentTypeOrNull == null) return;
        switch (currentTypeOrNull) {

            case Stock:
            case ETF:
                // Non-US stocks and ETFs use five modes, with channel equal to type number from 0
                // to 4. US records use only three. Any other mode leaves both indices unchanged.
                if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0) {
                    switch (displayMode) {
                        case BSD_STOCK:
                            typeNumber = 0;
                            channelNumber = 0;
                            break;
                        case OHL_STOCK:
                            typeNumber = 1;
                            channelNumber = 1;
                            break;
                        case W52_STOCK:
                            typeNumber = 2;
                            channelNumber = 2;
                            break;
                        case Best5:
                            typeNumber = 3;
                            channelNumber = 3;
                            break;
                        case Sector:
                            typeNumber = 4;
                            channelNumber = 4;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (displayMode) {
                        case BSD_STOCK:
                            typeNumber = 0;
                            channelNumber = 0;
                            break;
                        case OHL_STOCK:
                            typeNumber = 1;
                            channelNumber = 1;
                            break;
                        case W52_STOCK:
                            typeNumber = 2;
                            channelNumber = 2;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Warrant numbering follows warrantShowTypes: INFO_WARRANT is 2 and Best5 is 3, which
            // keeps the dialog row and the array slot in step.
            case Warrant:
                switch (displayMode) {
                    case BSD_STOCK:
                        typeNumber = 0;
                        channelNumber = 0;
                        break;
                    case OHL_STOCK:
                        typeNumber = 1;
                        channelNumber = 1;
                        break;
                    case Best5:
                        typeNumber = 3;
                        channelNumber = 3;
                        break;
                    case INFO_WARRANT:
                        typeNumber = 2;
                        channelNumber = 2;
                        break;
                    case Sector:
                        typeNumber = 4;
                        channelNumber = 4;
                        break;
                    default:
                        break;
                }
                break;

            // Index is the one case where the two indices differ. OHL_INDEX gives dialog row 1 but
            // channel 0, matching updateShowType's offset read of plainIndexShowTypes.
            case Index:
                switch (displayMode) {
                    case OHL_INDEX:
                        typeNumber = 1;
                        channelNumber = 0;
                        break;
                    case W52_INDEX:
                        typeNumber = 2;
                        channelNumber = 1;
                        break;
                    default:
                        break;
                }
                break;

            // Future numbering follows futureShowTypes, with INFO_FUTURE at 2 and Best5 at 3.
            case Future:
                switch (displayMode) {
                    case BSD_STOCK:
                        typeNumber = 0;
                        channelNumber = 0;
                        break;
                    case OHL_STOCK:
                        typeNumber = 1;
                        channelNumber = 1;
                        break;
                    case Best5:
                        typeNumber = 3;
                        channelNumber = 3;
                        break;
                    case INFO_FUTURE:
                        typeNumber = 2;
                        channelNumber = 2;
                        break;
                    default:
                        break;
                }
                break;

            case MarketIndex:
                switch (displayMode) {
                    case BSD_INDEX:
                        typeNumber = 0;
                        channelNumber = 0;
                        break;
                    case OHL_INDEX:
                        typeNumber = 1;
                        channelNumber = 1;
                        break;
                    case W52_INDEX:
                        typeNumber = 2;
                        channelNumber = 2;
                        break;
                    default:
                        break;
                }
                break;

            // Default covers Forex and other types, using the three forexShowTypes modes at
            // channels 0 to 2.
            default:
                switch (displayMode) {
                    case BSD_STOCK:
                        typeNumber = 0;
                        channelNumber = 0;
                        break;
                    case OHL_STOCK:
                        typeNumber = 1;
                        channelNumber = 1;
                        break;
                    case W52_INDEX:
                        typeNumber = 2;
                        channelNumber = 2;
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    /**
     * Returns displayMode.getIndex(); setFormPref turns a saved value back into a mode with
     * ChartType.fromIndex.
     */
    public int getShowTypeID() {
        return displayMode.getIndex();
    }


    /**
     * Selects code without touching the labels. On success it caches the type, index flag, market
     * and sector and recomputes displayMode from channelNumber. It applies the same four checks as
     * setCode. On failure it clears the children and nulls the type, market and sector, which
     * sends later inflateViewFor calls to the null-type fallback.
     */
    public void loadCode(String code) {
        if (code != null
                && PortfolioManager.symbolCache.containsKey(code)
                && PortfolioManager.getCurrentSymbol().compareTo("") != 0
                && CommodityData.securitiesStore.contains(code)) {

            currentCode = code;

            CommodityData data = CommodityData.securitiesStore.get(currentCode);
            currentTypeOrNull = data.getType();
            currentType = currentTypeOrNull;
            updateShowType(); // 这里计算displayMode


            // updateShowType reads only currentTypeOrNull, channelNumber and the current symbol,
            // so running it before isIndex and marketCode are updated gives the same result.
            this.isIndex = data.getType() == ProductType.Index || data.getType() == ProductType.MarketIndex;
            marketCode = data.getCode();
            this.isHK = marketCode.equals("HK");
            productType = data.getSectorId();
        } else {
            removeAllViews();
            currentTypeOrNull = null;
            marketCode = null;
            productType = null;
        }
    }

    /**
     * Restores saved panel state only when it belongs to the current symbol. The saved mode is
     * applied first, but a successful loadCode recomputes displayMode from the restored
     * channelNumber, so the channel decides the final mode. If loadCode fails, the saved mode
     * stays. The children are cleared in both cases.
     */
    public void setFormPref(InfoSelectionState attr) {
        String portfolioManagerCode = PortfolioManager.getCurrentSymbol();
        if (attr.getCommodity().compareTo(portfolioManagerCode) == 0) {
            this.displayMode = ChartType.fromIndex(attr.getShowTypeId());
            this.typeNumber = attr.getTypeNumber();
            this.channelNumber = attr.getChannelNumber();
            loadCode(attr.getCommodity());
            removeAllViews();
            if (currentType != null && currentType != ProductType.ETF
                    && !CommodityData.securitiesStore.contains(portfolioManagerCode)) {
            }
        }
    }


    /**
     * Static, so one listener serves every panel; setOnRunDataListener replaces it.
     */
    private static OnActionListener runDataListener;

    public static void setOnRunDataListener(OnActionListener infoUpdateListener2) {
        runDataListener = infoUpdateListener2;
    }

    /**
     * Called after most bindings in inflateViewFor; it does nothing while no listener is
     * registered.
     */
    private static void notifyRunData() {
        if (runDataListener != null) {
            runDataListener.onAction();
        }
    }

    /**
     * Converts dp to pixels with the context's display metrics, so 10 dp at a density of 2.0 gives
     * 20 px.
     */
    private float dpToPx(Context p, float dpi) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, p.getResources().getDisplayMetrics());
    }

}
