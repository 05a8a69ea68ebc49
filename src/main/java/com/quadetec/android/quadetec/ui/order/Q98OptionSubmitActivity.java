/*
 * Builds and submits option orders from a one- or two-leg form. It resolves which option contracts
 * the legs use, fills the strike, month, call/put, side, offset, price-type and time-in-force
 * selectors, and shows a confirmation dialog before the listeners it registers take over.
 * Contracts come from QuoteManager: onResume, applyOrderSelection and refreshSelectedOptions pick
 * the legs from intent extras, from QuoteConfig's quotes or from a default ticker.
 * syncStrikeSelection then rebuilds the strike lists, and updateStrikeDisplay and updateOptionInfo
 * push the chosen row to the info panel. The strike lists and their selected indices are static
 * fields of OptionFormatter, and isSpread and isSingleLeg are static here, so they are shared
 * between instances and are reset when a form starts. The confirm dialogs and validateInput index
 * into those lists and read firstOption, so the legs must be resolved before they run.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.QuoteConfig;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.option.OptionInfoPanel;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Runs either as its own screen (onCreate, then onResume) or as a form that createView inflates
 * for another activity. The two paths bind different layouts, so some fields are bound only in one
 * path and stay null in the other. The code checks this for optionNameText in
 * refreshSelectedOptions.
 */
public class Q98OptionSubmitActivity extends ActionMenuActivity {
    /**
     * Ticker used when no preset contract is found. The default first leg is the first contract
     * with this ticker, and in refreshSelectedOptions also one whose name has no W.
     */
    private static final String TXO_TICKER = "TXO";

    /**
     * Static, so every instance and the listener classes see the same value. computeTradeMode and
     * applyTrustCondition read it. onCreate and createView clear it when a form starts.
     */
    public static boolean isSpread = false;
    /**
     * Static and shared like isSpread; onCreate, resetForm and applyOrderSelection set it back to true
     * before any multi-leg check can clear it.
     */
    public static boolean isSingleLeg = true;

    FakeSpinnerButton callPutSpinner1;
    FakeSpinnerButton callPutSpinner2;
    FakeSpinnerButton priceSpinner;
    FakeSpinnerButton trustConditionSpinner;
    MainButton submitButton;
    MainButton cancelButton;
    ViewGroup infoLayout;
    /**
     * Panel that shows the quote row for the selected strike. onCreate takes it from the inflated
     * option_realtime_info layout; createView takes the one its caller passes in.
     */
    OrderOptionInfo optionInfo;

    /**
     * Texts for each selector, loaded from resources. createView loads a different specification
     * list than onCreate. applyOrderSelection, onResume and applyTrustCondition swap
     * trustConditionItems between lists, so trustIndex only makes sense against the list currently
     * held.
     */
    String[] specificationItems;
    String[] offsetKindItems;
    String[] trustConditionItems;
    String[] futureTypeItems;
    String[] orderTypeItems;
    String[] dealConditionItems;
    String[] callPutItems;

    LoadingDialog pickerDialog;
    /**
     * Kept from showConfirmDialog; its buttons go to ConfirmSubmitListener and
     * EmptyDialogClickListener.
     */
    public AlertDialog confirmDialog;
    Activity activity;

    /**
     * Bound only by createView. It stays null on the onCreate path.
     */
    public CheckBox rememberPasswordCheck;

    /**
     * Bound only by createView. validateInput rejects an empty password, so that check needs this
     * field bound.
     */
    public EditText passwordEdit;

    // UI Components
    LinearLayout backgroundLayout;
    FontFitTextView accountText;
    TextView optionNameText;
    FakeSpinnerButton specificationButton;
    FakeSpinnerButton orderTypeButton;
    FakeSpinnerButton offsetButton;
    MainButton changeOptionButton;
    FakeSpinnerButton buySellButton1;
    FakeSpinnerButton buySellButton2;
    FakeSpinnerButton monthButton1;
    FakeSpinnerButton monthButton2;
    FakeSpinnerButton callPriceButton;
    FakeSpinnerButton putPriceButton;
    // Multi-leg mode components
    public TextView buySellText1;
    public TextView buySellText2;

    private SharedPreferences preferences;
    /**
     * The application context in onCreate and the host activity in createView. isBuyFlagSaved
     * opens preferences through it.
     */
    Context context;
    TradeManagementActivity tradeManagement = new TradeManagementActivity();

    boolean statusFlag;
    float extraValue;
    int pendingCount;
    /** Volume typed for the order, checked against the account limit before the confirm dialog. */
    int reservationPrice;

    // Option data
    List optionLabels = new ArrayList();
    /**
     * productNames holds one entry per product in the form name(TICKER), built by
     * uniqueProductNames from optionLabels. optionLabels holds one ticker-plus-name string per
     * contract, from buildOptionLabels. Both are refreshed by reloadOptionList.
     */
    List<String> productNames = null;

    // Selection indices
    int specIndex = 0;
    /**
     * offsetIndex points into TradeManagementActivity.tradeTypeList in resetForm and
     * applyOrderSelection, but into offsetKindItems in onResume. specIndex is 0 for a single-leg
     * order and 1 for two legs wherever the code sets it.
     */
    int offsetIndex = 0;
    int trustIndex = 0;
    int priceIndex = 0;
    int unusedIndex = 0;
    private int buySellIndex1 = 0;
    private int buySellIndex2 = 0;
    int productIndex = 0;
    /**
     * Positions in the month list that monthsForProduct returns for productNames[productIndex].
     */
    int monthIndex1 = 0;
    int monthIndex2 = 0;
    /**
     * 0 is call and 1 is put. applyOrderSelection copies QuoteConfig's callPut value straight into
     * these indices and reads callPutItems with them, so that array must list call first.
     */
    int callPutIndex1 = 0;
    int callPutIndex2 = 0;
    int trustIndex2 = 0;

    // Order state
    public Side buySell1 = Side.BUY;
    /**
     * createView and resetForm start the second leg as SELL. applyOrderSelection and onResume can
     * overwrite it from a quote or from extras.
     */
    public Side buySell2 = Side.BUY;
    TimeInForce timeInForce = TimeInForce.ROD;
    OrderCategory offsetType = OrderCategory.AUTO_TRADE;
    /**
     * FIXING is the mode the dialogs label as limit price, and it is the only mode that gets a
     * price line in onCreateDialog. CURRENT is labelled as market price.
     */
    PriceMode priceType = PriceMode.FIXING;
    private boolean initialFlag = true;

    // Option contracts
    OptionContract firstOption;
    /**
     * When no distinct second contract is found, secondOption is set to the same object as
     * firstOption. updateOptionInfo tests that identity to decide which leg the panel shows.
     */
    OptionContract secondOption;

    /**
     * Pending strike texts from extras. syncStrikeSelection picks the label equal to the text or
     * the first one above it, then clears the text, so each text applies only once.
     */
    String callStrikeText = "";     // Strike of the first leg
    String putStrikeText = "";      // Strike of the second leg
    String extraText = "";

    private String defaultMonthText = "";  // First month for display
    /**
     * Compared in refreshSelectedOptions against the contract name without its last two
     * characters, plus the ticker in brackets, plus those two characters. For example, ticker TXO
     * and name ABC05 give ABC(TXO)05.
     */
    String optionId1 = "";         // Option ID of the first leg of a position
    String presetStrike1 = "";     // Strike of the first leg of a position
    String presetStrike2 = "";     // Strike of the second leg of a position
    private boolean flagUnused = false;
    /**
     * Set by updateOptionInfo to whether the panel was last given the second leg.
     */
    boolean IsClose = false;
    OptionType rightType1 = OptionType.CALL;  // Call/Put as OptionType enum
    OptionType rightType2 = OptionType.CALL;  // Call/Put as OptionType enum
    int priceValue = 0;
    /**
     * Parsed from the strike label shown on each strike button in updateStrikeDisplay. They keep
     * their old value when parsing fails.
     */
    float callPrice;
    float putPrice;


    /**
     * Price parsed from priceEdit when a dialog is built, or 0 when the text does not parse.
     */
    float spareValue = 0f;

    private final int spinnerCount = 3;
    /**
     * Each listener is built with this instance so it can reach the form's fields.
     */
    private final OrderCallback orderListener = new OrderSubmitCallback2(this);
    private DataRefreshListener optionListener = new DataChangeCallback(this);
    private View.OnFocusChangeListener focusListener = new FocusSelectListener(this);
    private View.OnClickListener clickListener = new OptionSubmitClickListener(this);

    /**
     * Standalone entry. It inflates the full layout, binds every control to the one click
     * listener, fills each selector with its first resource entry and resets the static leg flags.
     * QuoteManager's handler is set here, before onResume registers its listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(LayoutIds.layout_q98_option_submit);
        TradeManagementActivity.loadingDialog = new LoadingDialog(this); // the contracts' wait, shown until they load
        QuoteManager.setHandler(new OptionUpdateListenerAlt(this)); // the chain reaches the strikes and the panel (createView, the form in TradeManagementActivity, takes the listener that waits for its option mode)

        context = this.getApplicationContext();

        // Initialize views
        backgroundLayout = (LinearLayout) findViewById(ViewIds.widget80);
        accountText = (FontFitTextView) findViewById(ViewIds.accId);
        optionNameText = (TextView) findViewById(ViewIds.OptionName);
        multiLegLayout = (LinearLayout) findViewById(ViewIds.layout_multi);
        volumeEdit = (EditText) findViewById(ViewIds.EditTextVolume);
        priceEdit = (EditText) findViewById(ViewIds.EditTextPrice);
        specificationButton = (FakeSpinnerButton) findViewById(ViewIds.ButtonSpecification);
        orderTypeButton = (FakeSpinnerButton) findViewById(ViewIds.Ordertype);
        changeOptionButton = (MainButton) findViewById(ViewIds.ButtonChangeOption);
        offsetButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerOffsetKind);
        buySellButton1 = (FakeSpinnerButton) findViewById(ViewIds.ButtonBuySell1);
        buySellButton2 = (FakeSpinnerButton) findViewById(ViewIds.ButtonBuySell2);
        // the buy/sell buttons' handler (OptionSubmitClickListener) labels them as buySellText1/2, as createView binds them
        buySellText1 = buySellButton1;
        buySellText2 = buySellButton2;
        monthButton1 = (FakeSpinnerButton) findViewById(ViewIds.ButtonMonth1);
        monthButton2 = (FakeSpinnerButton) findViewById(ViewIds.ButtonMonth2);
        callPriceButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPerformancePrice1);
        putPriceButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPerformancePrice2);
        callPutSpinner1 = (FakeSpinnerButton) findViewById(ViewIds.SpinnerCallPut1);
        callPutSpinner2 = (FakeSpinnerButton) findViewById(ViewIds.SpinnerCallPut2);
        priceSpinner = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPrice);
        trustConditionSpinner = (FakeSpinnerButton) findViewById(ViewIds.SpinnerTrustCondition);
        submitButton = (MainButton) findViewById(ViewIds.optionSubmit);
        cancelButton = (MainButton) findViewById(ViewIds.optionCancel);
        // the price's +1/-1, which the specification's and the order type's choices show (applyTrustCondition, TradeModeListener)
        addButton1 = (MainButton) findViewById(ViewIds.btn_option_add1);
        decreaseButton1 = (MainButton) findViewById(ViewIds.btn_option_decrease1);
        infoLayout = (ViewGroup) this.findViewById(ViewIds.info_layout);
        LayoutInflater inflater = this.getLayoutInflater();
        inflater.inflate(LayoutIds.option_realtime_info, infoLayout);
        // The first child of info_layout is cast to OrderOptionInfo, so option_realtime_info must
        // have that view as its root.
        optionInfo = (OrderOptionInfo) infoLayout.getChildAt(0);
        optionInfo.bindViews();
        optionInfo.setPriceEdit((EditText) findViewById(ViewIds.EditTextPrice));

        // Set initial background
        backgroundLayout.setBackgroundColor(getResources().getColor(ColorIds.OrderBuyBackgroundColor));

        // Set click listeners
        specificationButton.setOnClickListener(clickListener);
        orderTypeButton.setOnClickListener(clickListener);
        offsetButton.setOnClickListener(clickListener);
        changeOptionButton.setOnClickListener(clickListener);
        buySellButton1.setOnClickListener(clickListener);
        buySellButton2.setOnClickListener(clickListener);
        monthButton1.setOnClickListener(clickListener);
        monthButton2.setOnClickListener(clickListener);
        callPriceButton.setOnClickListener(clickListener);
        putPriceButton.setOnClickListener(clickListener);
        callPutSpinner1.setOnClickListener(clickListener);
        callPutSpinner2.setOnClickListener(clickListener);
        priceSpinner.setOnClickListener(clickListener);
        trustConditionSpinner.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        addButton1.setOnClickListener(clickListener);
        decreaseButton1.setOnClickListener(clickListener);

        // Initialize spinner data
        specificationItems = this.getResources().getStringArray(ResourceIds.option_specification);
        offsetKindItems = this.getResources().getStringArray(ResourceIds.option_Offset_Kind_Yuanta);
        trustConditionItems = this.getResources().getStringArray(ResourceIds.future_Trust_Condition);
        futureTypeItems = this.getResources().getStringArray(ResourceIds.futuretype_edit);
        orderTypeItems = this.getResources().getStringArray(ResourceIds.future_order_type);
        dealConditionItems = this.getResources().getStringArray(ResourceIds.future_deal_Condition);
        callPutItems = this.getResources().getStringArray(ResourceIds.option_call_put);

        // Set initial display
        specificationButton.setText(specificationItems[0]);
        orderTypeButton.setText(orderTypeItems[0]);
        offsetButton.setText(offsetKindItems[0]);
        priceSpinner.setText(futureTypeItems[0]);
        trustConditionSpinner.setText(trustConditionItems[0]);

        // Every new screen starts as a non-spread, single-leg order (as specificationItems[0] shows)
        // whatever the previous screen left in the static flags.
        isSpread = false;
        isSingleLeg = true;
    }

    LinearLayout multiLegLayout;
    EditText volumeEdit;
    EditText priceEdit;
    MainButton addButton1;
    MainButton decreaseButton1;
    MainButton addButton2;
    MainButton decreaseButton2;

    FakeSpinnerButton changeOptionButton1;
    FakeSpinnerButton changeOptionButton2;

    /**
     * Embedded entry. It inflates the alternate layout without a parent, so the caller must attach
     * the returned view. It stores the caller's panel and rebinds the shared fields to this
     * layout's views. optionNameText, orderTypeButton and buySellButton1/2 stay unbound here,
     * while the password controls, the second +/- pair and the two product buttons are bound only
     * here.
     */
    public View createView(Activity parentActivity, OrderOptionInfo orderOptionInfo) {
        activity = parentActivity;
        context = activity;
        QuoteManager.setHandler(new OptionUpdateListener(this)); // the chain's strikes reach the strike list, as in onCreate
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.layout_q98_option_submit_new, null);

        multiLegLayout = (LinearLayout) view.findViewById(ViewIds.layout_multi);
        volumeEdit = (EditText) view.findViewById(ViewIds.EditTextVolume);
        priceEdit = (EditText) view.findViewById(ViewIds.EditTextPrice);
        specificationButton = (FakeSpinnerButton) view.findViewById(ViewIds.ButtonSpecification);
        changeOptionButton1 = (FakeSpinnerButton) view.findViewById(ViewIds.ButtonChangeOption);
        changeOptionButton2 = (FakeSpinnerButton) view.findViewById(ViewIds.ButtonChangeOption2);
        offsetButton = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerOffsetKind);
        buySellText1 = (TextView) view.findViewById(ViewIds.ButtonBuySell1);
        buySellText2 = (TextView) view.findViewById(ViewIds.ButtonBuySell2);
        monthButton1 = (FakeSpinnerButton) view.findViewById(ViewIds.ButtonMonth1);
        monthButton2 = (FakeSpinnerButton) view.findViewById(ViewIds.ButtonMonth2);
        callPriceButton = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerPerformancePrice1);
        putPriceButton = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerPerformancePrice2);
        callPutSpinner1 = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerCallPut1);
        callPutSpinner2 = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerCallPut2);
        priceSpinner = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerPrice);
        trustConditionSpinner = (FakeSpinnerButton) view.findViewById(ViewIds.SpinnerTrustCondition);
        submitButton = (MainButton) view.findViewById(ViewIds.optionSubmit);
        cancelButton = (MainButton) view.findViewById(ViewIds.optionCancel);
        addButton1 = (MainButton) view.findViewById(ViewIds.btn_option_add1);
        decreaseButton1 = (MainButton) view.findViewById(ViewIds.btn_option_decrease1);
        addButton2 = (MainButton) view.findViewById(ViewIds.btn_option_add2);
        decreaseButton2 = (MainButton) view.findViewById(ViewIds.btn_option_decrease2);

        // No info panel is inflated in this layout; the caller's panel receives every later
        // setOption and updateOptionItem call.
        optionInfo = orderOptionInfo;

        passwordEdit = (EditText) view.findViewById(ViewIds.e_option_password);
        rememberPasswordCheck = (CheckBox) view.findViewById(ViewIds.option_remember_password);

        // The second leg starts on sell, both in its label and in buySell2, so the text and the
        // state agree before any selection.
        buySellText2.setText(ResourceIds2.sell);
        buySellText2.setTextColor(ColorPalette.sellTextColor);
        buySell2 = Side.SELL;

        specificationButton.setOnClickListener(clickListener);
        offsetButton.setOnClickListener(clickListener);
        changeOptionButton1.setOnClickListener(clickListener);
        monthButton1.setOnClickListener(clickListener);
        monthButton2.setOnClickListener(clickListener);
        callPriceButton.setOnClickListener(clickListener);
        putPriceButton.setOnClickListener(clickListener);
        buySellText1.setOnClickListener(clickListener);
        buySellText2.setOnClickListener(clickListener);
        callPutSpinner1.setOnClickListener(clickListener);
        callPutSpinner2.setOnClickListener(clickListener);
        priceSpinner.setOnClickListener(clickListener);
        trustConditionSpinner.setOnClickListener(clickListener);
        addButton1.setOnClickListener(clickListener);
        decreaseButton1.setOnClickListener(clickListener);
        addButton2.setOnClickListener(clickListener);
        decreaseButton2.setOnClickListener(clickListener);

        // Price and volume are the only fields with the focus listener.
        priceEdit.setOnFocusChangeListener(focusListener);
        volumeEdit.setOnFocusChangeListener(focusListener);

        // The specification texts come from the trade-management list instead of the one onCreate
        // loads, so specIndex refers to this array here.
        specificationItems = activity.getResources().getStringArray(ResourceIds.tradeManagement_option_order);
        offsetKindItems = activity.getResources().getStringArray(ResourceIds.option_Offset_Kind_Yuanta);
        trustConditionItems = activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
        futureTypeItems = activity.getResources().getStringArray(ResourceIds.futuretype_edit);
        orderTypeItems = activity.getResources().getStringArray(ResourceIds.future_order_type);
        dealConditionItems = activity.getResources().getStringArray(ResourceIds.future_deal_Condition);
        callPutItems = activity.getResources().getStringArray(ResourceIds.option_call_put);

        specificationButton.setText(specificationItems[0]);
        priceSpinner.setText(futureTypeItems[0]);
        trustConditionSpinner.setText(trustConditionItems[0]);

        // isSingleLeg is left alone; resetForm and applyOrderSelection set it before the form is
        // used.
        isSpread = false;

        return view;
    }

    /**
     * Returns the embedded form to a single-leg limit order with ROD, first offset type, calls on
     * both legs and an empty volume. It clears both legs so the next refreshSelectedOptions
     * searches for contracts again. The first leg's side comes from the saved BuyFlag preference,
     * and the second leg is set to sell.
     */
    public void resetForm()
    {
        isSingleLeg = true;


        futureTypeItems = activity.getResources().getStringArray(ResourceIds.futuretype_edit);
        priceEdit.setVisibility(View.VISIBLE);
        addButton1.setVisibility(View.VISIBLE);
        decreaseButton1.setVisibility(View.VISIBLE);

        specIndex = 0;
        specificationButton.setText(specificationItems[specIndex]);

        multiLegLayout.setVisibility(View.GONE);

        offsetIndex = 0;
        // With an empty trade-type list, offsetType and the offset text keep their previous
        // values.
        if(TradeManagementActivity.tradeTypeList.size()>0)
        {
            offsetType = OrderCategory.fromLocalName((String) TradeManagementActivity.tradeTypeList.get(offsetIndex));
            offsetButton.setText(TradeManagementActivity.tradeTypeList.get(offsetIndex));
        }

        priceIndex = 0;
        priceSpinner.setText(futureTypeItems[priceIndex]);

        trustConditionItems = activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
        timeInForce = TimeInForce.ROD;
        trustIndex = 0;
        priceType = PriceMode.FIXING;
        trustConditionSpinner.setText(trustConditionItems[trustIndex]);

        rightType1 = OptionType.CALL;
        callPutIndex1 = 0;
        callPutSpinner1.setText(callPutItems[callPutIndex1]);

        rightType2 = OptionType.CALL;
        callPutIndex2 = 0;
        callPutSpinner2.setText(callPutItems[callPutIndex2]);

        // The saved flag only sets buySell1; the first leg's label is not redrawn here.
        boolean flag = isBuyFlagSaved();
        buySell1 = flag?Side.BUY:Side.SELL;
        buySell2 = Side.SELL;
        buySellText2.setText(ResourceIds2.sell);
        buySellText2.setTextColor(ColorPalette.sellTextColor);

        volumeEdit.setText("");

        firstOption = null;
        secondOption = null;
    }

    /**
     * Opens the TradeManagement preferences the first time it is needed and reuses them
     * afterwards. A missing BuyFlag counts as true, so the first leg defaults to buy.
     */
    private boolean isBuyFlagSaved() {
        if(preferences == null) preferences = context.getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);

        return preferences.getBoolean("BuyFlag", true);
    }

    /**
     * Prepares the embedded form for one of three cases. closePosition copies both legs from
     * QuoteConfig's quotes and selects close-position. newSelection copies them only when
     * OptionInfoPanel.viewMode is 3, otherwise it resets to a single call. Neither flag keeps the
     * legs and only resets the offset. The two flags are kept so that syncStrikeSelection later
     * selects presetStrike1/2. The method then reloads contracts and labels and resolves the legs.
     */
    public void applyOrderSelection(Boolean newSelection, Boolean closePosition) {
        closingPosition = closePosition;
        presetSelection = newSelection;

        optionInfo.setStrike_layout(View.VISIBLE);
        optionInfo.setPriceEdit(priceEdit);

        buySellText1.setEnabled(true);

        if (closePosition)  {
            // Close an existing position
            offsetType = OrderCategory.CLOSE_POSITION;
            // The localized close-position text must equal an entry of tradeTypeList for this
            // lookup to find its index.
            offsetIndex = TradeManagementActivity.tradeTypeList.indexOf(offsetTypeText(offsetType));
            offsetButton.setText(TradeManagementActivity.tradeTypeList.get(offsetIndex));

            optionId1 = QuoteConfig.primaryQuote.optionId;
            // A callPut of 0 means call and any other value means put. The same value becomes
            // callPutIndex1 and selects the call/put label.
            rightType1 = (QuoteConfig.primaryQuote.callPut == 0) ? OptionType.CALL : OptionType.PUT;

            presetStrike1 = "" + QuoteConfig.primaryQuote.strike;
            callPutIndex1 = QuoteConfig.primaryQuote.callPut;
            callPutSpinner1.setText(callPutItems[callPutIndex1]);

            volumeEdit.setText("" + QuoteConfig.primaryQuote.volume);

            isSingleLeg = true;

            // A single-leg close keeps the quote's side, so its side button is disabled; the
            // two-leg branch below enables it again.
            buySellText1.setEnabled(false);

            specificationButton.setText(specificationItems[0]);
            // A multiLeg value of 1 turns on the second row and copies the second quote's option
            // id, side, call/put and strike into the second-leg fields.
            if(QuoteConfig.primaryQuote.multiLeg == 1)
            {
                isSingleLeg = false;

                buySellText1.setEnabled(true);

                specificationButton.setText(specificationItems[1]);
                multiLegLayout.setVisibility(View.VISIBLE);

                optionId2 = QuoteConfig.secondaryQuote.optionId;
                buySell2 = Side.fromValue(QuoteConfig.secondaryQuote.side);
                if(buySell2 == Side.BUY) {
                    buySellText2.setText(ResourceIds2.buy);
                    buySellText2.setTextColor(Color.RED);
                }
                else {
                    buySellText2.setText(ResourceIds2.sell);
                    buySellText2.setTextColor(ColorPalette.sellTextColor);
                }

                rightType2 = (QuoteConfig.secondaryQuote.callPut == 0) ? OptionType.CALL : OptionType.PUT;

                presetStrike2 = "" + QuoteConfig.secondaryQuote.strike;
                callPutIndex2 = QuoteConfig.secondaryQuote.callPut;
                callPutSpinner2.setText(callPutItems[callPutIndex2]);
            }
        } else if (newSelection) {
            // viewMode 3 takes both legs, including their sides, from QuoteConfig. A single leg
            // shows entry 0 of the future_order_type texts with ROD. Two legs switch to the FOK
            // list at entry 1 with IOC.
            if(OptionInfoPanel.viewMode == 3)
            {
                offsetIndex = 0;
                offsetButton.setText(TradeManagementActivity.tradeTypeList.get(offsetIndex));
                offsetType = OrderCategory.fromLocalName((String) TradeManagementActivity.tradeTypeList.get(offsetIndex));

                rightType1 = (QuoteConfig.primaryQuote.callPut == 0) ? OptionType.CALL : OptionType.PUT;

                presetStrike1 = "" + QuoteConfig.primaryQuote.strike;

                callPutIndex1 = QuoteConfig.primaryQuote.callPut;
                callPutSpinner1.setText(callPutItems[callPutIndex1]);

                buySell1 = Side.fromValue(QuoteConfig.primaryQuote.side);
                if(buySell1 == Side.BUY) {
                    buySellText1.setText(ResourceIds2.buy);
                    buySellText1.setTextColor(Color.RED);
                }
                else {
                    buySellText1.setText(ResourceIds2.sell);
                    buySellText1.setTextColor(ColorPalette.sellTextColor);
                }

                isSingleLeg = true;

                buySellText1.setEnabled(false);

                specIndex = 0;
                specificationButton.setText(specificationItems[specIndex]);

                trustIndex = 0;
                trustConditionItems = activity.getResources().getStringArray(ResourceIds.future_order_type);
                timeInForce = TimeInForce.ROD;

                if(QuoteConfig.primaryQuote.multiLeg == 1)
                {
                    isSingleLeg = false;
                    buySellText1.setEnabled(true);

                    specIndex = 1;
                    specificationButton.setText(specificationItems[specIndex]);
                    multiLegLayout.setVisibility(View.VISIBLE);

                    buySell2 = Side.fromValue(QuoteConfig.secondaryQuote.side);
                    if(buySell2 == Side.BUY) {
                        buySellText2.setText(ResourceIds2.buy);
                        buySellText2.setTextColor(Color.RED);
                    }
                    else {
                        buySellText2.setText(ResourceIds2.sell);
                        buySellText2.setTextColor(ColorPalette.sellTextColor);
                    }

                    rightType2 = (QuoteConfig.secondaryQuote.callPut == 0) ? OptionType.CALL : OptionType.PUT;

                    presetStrike2 = "" + QuoteConfig.secondaryQuote.strike;
                    callPutIndex2 = QuoteConfig.secondaryQuote.callPut;
                    callPutSpinner2.setText(callPutItems[callPutIndex2]);

                    trustConditionItems = activity.getResources().getStringArray(ResourceIds.FOK);
                    trustIndex = 1;
                    timeInForce = TimeInForce.IOC;
                }

                trustConditionSpinner.setText(trustConditionItems[trustIndex]);
            }
            else
            {
                // Any other view mode starts a fresh single-leg call on the first offset type,
                // with the side button disabled.
                isSingleLeg = true;

                specIndex = 0;
                specificationButton.setText(specificationItems[specIndex]);

                offsetIndex = 0;
                offsetButton.setText(TradeManagementActivity.tradeTypeList.get(offsetIndex));
                offsetType = OrderCategory.fromLocalName((String) TradeManagementActivity.tradeTypeList.get(offsetIndex));

                rightType1 = OptionType.CALL;
                callPutIndex1 = 0;
                callPutSpinner1.setText(callPutItems[callPutIndex1]);
                buySellText1.setEnabled(false);
            }
        }
        else
        {
            // With no new selection and no close, the legs and sides stay as they were; only the
            // offset goes back to the first type.
            if(isSingleLeg) {
                buySellText1.setEnabled(false);
            }

            offsetIndex = 0;
            offsetButton.setText(TradeManagementActivity.tradeTypeList.get(offsetIndex));
            offsetType = OrderCategory.fromLocalName((String) TradeManagementActivity.tradeTypeList.get(offsetIndex));
        }
        // Requests securities for every option sector, then rebuilds the labels from the contracts
        // already loaded. optionListener is registered only until InitialLoadListener replaces it
        // a few lines below.
        refreshOptionSectors();
        QuoteManager.setListener(optionListener);
        reloadOptionList();

        // With no contracts loaded yet, the loading dialog stays up until refreshSelectedOptions
        // dismisses it.
        if (QuoteManager.getContracts().size() == 0) TradeManagementActivity.loadingDialog.show();

        QuoteManager.setListener(new InitialLoadListener(this));
        // A new selection takes the panel's contract as the first leg, so the search in
        // refreshSelectedOptions is skipped.
        if(newSelection)
            firstOption = OptionInfoPanel.selectedContract;

        if (optionLabels.size() > 0) refreshSelectedOptions(); // the labels read above (productNames); contracts come after them through the listener
    }

    String optionId2 = "";         // Option ID of the second leg of a position

    boolean closingPosition = false;
    boolean presetSelection = false;

    /**
     * Resolves both legs and redraws everything that depends on them. When firstOption is unset it
     * searches the contracts: by rebuilt option id for a close, otherwise for the default ticker.
     * It then sets the month buttons from the product's month list, resets and rebuilds the strike
     * lists, subscribes the legs, feeds the selected row to the panel and shows the option name.
     */
    final void refreshSelectedOptions() {
        OptionContract c1 = null;
        OptionContract c2 = null;

        // Reaching here means contracts are available, so the loading dialog from
        // applyOrderSelection is closed.
        if (TradeManagementActivity.loadingDialog.isShowing() == true) TradeManagementActivity.loadingDialog.dismiss();

        if(firstOption == null) {
            System.out.println("init id " + optionId1);

            for (OptionContract contract : (Collection<OptionContract>) QuoteManager.getContracts()) {
                if (closingPosition) {
                    String optionID = "";

                    // For example, name ABC05 with ticker TXO becomes ABC(TXO)05, the form in
                    // which optionId1/optionId2 are compared.
                    optionID = contract.getName().substring(0, contract.getName().length()-2) + "(" + contract.getTicker() + ")"+ contract.getName().substring(contract.getName().length()-2);
                    System.out.println("optionID  "+ optionID);

                    if (optionID.equals(optionId1)) {
                        if (c1==null) c1 = contract;
                    }

                    // Two-leg closes stop once both ids are found; single-leg closes stop at the
                    // first match.
                    if(QuoteConfig.primaryQuote.multiLeg == 1)
                    {
                        if (optionID.equals(optionId2)) {
                            if (c2==null) {
                                c2 = contract;
                            }
                        }

                        if (c1!=null && c2!=null) break;
                    } else {
                        if (c1!=null && QuoteConfig.primaryQuote.multiLeg==0) break;
                    }
                } else {
                    // Outside a close, the first leg is the first contract with the default ticker
                    // whose name has no W, and the loop stops there.
                    if (contract.getTicker().equals(TXO_TICKER) && contract.getName().contains("W") == false) {
                        if (c1 == null) {
                            c1 = contract;
                            break;
                        }
                    }
                }
            }
        }

        // A leg already set by the caller is kept; search results only fill empty legs.
        if (c1 != null )
            if(firstOption == null) firstOption = c1;

        // Without a distinct second contract, the second leg becomes the same object as the first.
        if (c2 != null) {
            if(secondOption == null) secondOption = c2;
        } else if(secondOption == null) secondOption = firstOption;


        // Update month button texts for both month spinners
        if (firstOption == null) {
            monthButton1.setText(defaultMonthText);
            monthButton2.setText(defaultMonthText);
        } else {
            {
                // label is ticker plus space plus name. Taking characters 4 to length-2 and the
                // first three characters rebuilds the product key, e.g. TXO ABC05 becomes
                // ABC(TXO), as uniqueProductNames produces. This assumes a three-character ticker.
                String label = firstOption.getTicker() + " " + firstOption.getName();
                productIndex = this.productNames.indexOf(label.substring(4, label.length() - 2) + "("
                        + label.substring(0, 3) + ")");
                List months = monthsForProduct(this.productNames.get(productIndex),
                        this.optionLabels);
                int mi = months.indexOf(firstOption.getLabel());
                monthIndex1 = mi;
                monthButton1.setText((CharSequence) months.get(monthIndex1));

                // A second-leg month not found in the first leg's product falls back to the first
                // month.
                mi = months.indexOf(secondOption.getLabel());
                monthIndex2 = mi >= 0 ? mi : 0;
                monthButton2.setText((CharSequence) months.get(monthIndex2));
            }

        }

        // Set option on info panel
        optionInfo.setOption(firstOption);
        optionInfo.refreshDisplay();

        // Integer.MAX_VALUE marks the strike indices as unset, so buildStrikeItems chooses strikes
        // near the contract's turnover value unless preset strikes replace them.
        OptionFormatter.monthIndex = Integer.MAX_VALUE;
        OptionFormatter.dayIndex = Integer.MAX_VALUE;

        // Update strike prices
        syncStrikeSelection(false);

        // Subscribe quotes
        if (firstOption != null) {
            // The first leg takes QuoteManager's first chain (subscribe), the second leg its second
            // chain (unsubscribe); a single-leg order's second leg, the first's contract, shares it.
            QuoteManager.subscribe(firstOption, rightType1);
        }
        if (secondOption != null)
        {
            QuoteManager.unsubscribe(secondOption, rightType2);
        }
        // Update info panel
        if (firstOption != null) {
            // Uses the first leg's call or put rows at the selected first-leg strike index; an
            // index at or past the end gives a null row.
            QuoteRow selRow = null;
            List rows;

            // Runs only when a first leg has been resolved.
            if(rightType1 == OptionType.CALL) rows = firstOption.getCalls();
            else rows = firstOption.getPuts();

            selRow = OptionFormatter.monthIndex < rows.size() ? (QuoteRow) rows.get(OptionFormatter.monthIndex) : null;

            optionInfo.updateOptionItem(selRow, rightType1);
        }

        // Update name
        if (firstOption == null) {
            optionNameText.setText("----");
        } else {
            String fullName = firstOption.getName();
            // Only onCreate binds optionNameText. In the embedded form it is null, so the name
            // without its month suffix goes on both product buttons.
            if( optionNameText != null) {
                optionNameText.setText(fullName.substring(0, fullName.length() - 2) + ' ' + firstOption.getTicker());
            }
            else
            {
                changeOptionButton1.setText(fullName.substring(0, fullName.length() - 2));
                changeOptionButton2.setText(fullName.substring(0, fullName.length() - 2));
            }
        }
    }

    /**
     * Shows the selected account, registers the order and option listeners, and resolves the legs
     * from intent extras when present. Without extras it uses the first contract with the default
     * ticker. With extras it also presets offset, sides, call/put, months and strikes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshOptionSectors();
        try
        {
            // The text is the category code, a space, the category name, a dash, then the account
            // code and name with spaces removed. Any exception, such as a stored index outside the
            // list, falls back to entry 0, or to blank text when there are no entries.
            Commodity account = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getAccountIndex());
            String account_text =  account.getCategory().getCode() +" "+ account.getCategory().getName() +"-"+ account.getCode() +account.getName().toString().replace(" ", "");

            accountText.setText(account_text);
        }
        catch (Exception ex)
        {
            // Entry 0 is read only when the secondary entries have one.
            if(LoginManager.getInstance().getSecondaryEntries().size() > 0)
            {
                Commodity account = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(0);
                String account_text =  account.getCategory().getCode() +" "+ account.getCategory().getName() +"-"+ account.getCode() +account.getName().toString().replace(" ", "");

                accountText.setText(account_text);
            }else {
                accountText.setText("");
            }
        }

        {
            // Listeners are registered before reloadOptionList so that updates arriving during the
            // reload reach this form.
            FutureOrders.setListener(orderListener);
            QuoteManager.setListener(optionListener);
            reloadOptionList();
            Bundle mBundle = this.getIntent().getExtras();

            String text_1st = ""; String text_2st = "";

            // Volume defaults to 1; extras replace it below.
            volumeEdit.setText("1");

            if (mBundle != null) {
                mBundle.getInt("KEY_TYPE");
                String id1 = mBundle.getString("KEY_ID");
                String name1 = mBundle.getString("KEY_NAME");
                int volume = mBundle.getInt("KEY_VOL");
                // A missing or zero KEY_VOL still gives a volume of 1.
                if (volume == 0) volume = 1;
                volumeEdit.setText(String.valueOf(volume));
                // For example, KEY_ID TXO, KEY_NAME X and KEY_MONTH 05 give TXO X05, from which
                // the lines below read the month 05 and the ticker TXO.
                text_1st = id1 + " " + name1 + mBundle.getString("KEY_MONTH");
                String id2 = mBundle.getString("KEY_ID2");
                String name2 = mBundle.getString("KEY_NAME2");
                if(id2 != null && id2.length() > 0)
                    text_2st = id2 + " " + name2 + mBundle.getString("KEY_MONTH2");
            }

            String name1 = "", name2 = "";
            String month1 = "", month2 ="" ;

            OptionContract c1 = null;

            if (text_1st != null && text_1st.length() > 0) {
                firstOption = null;secondOption = null;
                // The month is the last two characters and the ticker is the text before the first
                // space; both legs are cleared so only the extras decide them.
                month1 = text_1st.substring(text_1st.length() - 2);
                name1 = text_1st.split(" ")[0];
            }

            if (text_2st != null && text_2st.length() > 0) {
                month2 = text_2st.substring(text_2st.length() - 2);
                name2 = text_2st.split(" ")[0];
            }

            // One pass finds three things: the first contract with the default ticker as a
            // fallback, the first leg by ticker and month, and the second leg if one was asked
            // for. It stops when all needed contracts are found, and a later match overwrites an
            // earlier one until then.
            for (OptionContract contract : (Collection<OptionContract>) QuoteManager.getContracts()) {
                if(contract.getTicker().equals(TXO_TICKER) && c1 == null)
                    c1=contract;
                if(contract.getTicker().equals(name1) && contract.getLabel().equals(month1))
                    firstOption=contract;
                if(name2.length() > 0 && contract.getTicker().equals(name2) && contract.getLabel().equals(month2))
                    secondOption=contract;

                if(c1!=null && firstOption!=null && (name2.length() == 0 || secondOption!=null)) break;
            }

            // Without a matching first leg the default-ticker contract is used, and the second leg
            // falls back to the first.
            if(c1!=null && firstOption ==null) firstOption = c1;
            if(secondOption==null) secondOption = firstOption;

            // Strike indices are marked unset so buildStrikeItems chooses defaults near turnover
            // before the extras' strikes are matched.
            OptionFormatter.monthIndex = Integer.MAX_VALUE;
            OptionFormatter.dayIndex = Integer.MAX_VALUE;

            // Replaces optionListener, registered above, for the loads that follow.
            QuoteManager.setListener(new InitialLoadListener(this));

            if (mBundle != null)
            {
                // Update view components
                {
                    // Orders opened with extras default to close-position, entry 2 of
                    // offsetKindItems.
                    offsetButton.setText(offsetKindItems[2]);
                    offsetType = OrderCategory.CLOSE_POSITION;
                    offsetIndex = 2;
                }

                {
                    // KEY_BUYSELL 1 means sell and anything else buy; the background follows the
                    // first leg's side.
                    if (mBundle.getInt("KEY_BUYSELL") == 1) {
                        buySell1 = Side.SELL;
                        buySellButton1.setText(dealConditionItems[1]);
                        buySellIndex1 = 1;
                    } else {
                        buySell1 = Side.BUY;
                        buySellButton1.setText(dealConditionItems[0]);
                        buySellIndex1 = 0;
                    }

                    applyLegBackground(buySellIndex1);
                }

                // KEY_CP 1 selects put and anything else call, for the first leg.
                if (mBundle.getInt("KEY_CP") == 1) {
                    rightType1 = OptionType.PUT; callPutSpinner1.setText(callPutItems[1]); callPutIndex1 = 1; }
                else {
                    rightType1 = OptionType.CALL; callPutSpinner1.setText(callPutItems[0]); callPutIndex1 = 0; }

                List months = null;
                int h = 0;
                for (; productNames != null && h<productNames.size(); h++)
                {
                    // Uses the first product whose name contains the requested id. If none
                    // matches, months stays null and no month is chosen below.
                    if(productNames.get(h).contains(mBundle.getString("KEY_ID")))
                    {
                        months = monthsForProduct(productNames.get(h), optionLabels);
                        productIndex = h;
                        break;
                    }
                }
                // Finds KEY_MONTH in the matched product's month list; without a match monthIndex1
                // and the month text stay unchanged.
                for(h=0; months != null && h<months.size(); h++)
                {
                    if(mBundle.getString("KEY_MONTH").equals(months.get(h)))
                    {
                        monthIndex1 = h;
                        monthButton1.setText((CharSequence)months.get(monthIndex1));
                        break;
                    }
                }

                {
                    optionInfo.setOption(firstOption);

                    // Strike lists are built before the stored strikes are matched against them. A
                    // null leg gives a null list.
                    OptionFormatter.monthNames = this.buildStrikeItems(true);
                    OptionFormatter.dayNames = this.buildStrikeItems(false);
                }

                {
                    // KEY_TYPE 1 turns the form into a two-leg order with the FOK list at entry 1
                    // and IOC, and reads the second leg's side, call/put, month and strike from
                    // the KEY_*2 extras.
                    if(1 == mBundle.getInt("KEY_TYPE"))
                    {
                        specIndex = 1;
                        specificationButton.setText(specificationItems[specIndex]);
                        multiLegLayout.setVisibility(View.VISIBLE);

                        isSingleLeg = false;
                        orderTypeItems = activity.getResources().getStringArray(ResourceIds.future_order_type_1);
                        trustConditionItems = activity.getResources().getStringArray(ResourceIds.FOK);

                        orderTypeButton.setText(orderTypeItems[0]);

                        priceIndex = 0;
                        if ( priceIndex == 0) {
                            trustConditionSpinner.setText(trustConditionItems[1]);
                            timeInForce = TimeInForce.IOC;
                            trustIndex = 1;
                            trustIndex2 = 2;
                            priceEdit.setVisibility(View.VISIBLE);
                        } else {
                            trustConditionSpinner.setText(trustConditionItems[1]);
                            timeInForce = TimeInForce.IOC;
                            trustIndex = 1;
                            trustIndex2 = 2;
                            priceEdit.setVisibility(View.INVISIBLE);
                        }

                        if (mBundle.getInt("KEY_BUYSELL2") == 1) {
                            buySell2 = Side.SELL;
                            buySellButton2.setText(dealConditionItems[1]);
                            buySellIndex2 = 1;
                        } else {
                            buySell2 = Side.BUY;
                            buySellButton2.setText(dealConditionItems[0]);
                            buySellIndex2 = 0;
                        }

                        // The background is set to the sell colour for two-leg orders whatever the
                        // sides are.
                        applyLegBackground(1);

                        if (mBundle.getInt("KEY_CP2") == 1) {
                            rightType2 = OptionType.PUT; callPutSpinner2.setText(callPutItems[1]); callPutIndex2 = 1; }
                        else {
                            rightType2 = OptionType.CALL; callPutSpinner2.setText(callPutItems[0]); callPutIndex2 = 0; }

                        // Strikes arrive as integers scaled by 1000, e.g. 17500000 becomes 17500.0
                        // before it is formatted. Zero or a missing value leaves no pending text.
                        float strike = (float) mBundle.getInt("KEY_STRIKE2") / 1000.0f;

                        if (strike > 0f) {
                            this.putStrikeText = OptionFormatter.formatTwoDecimals(strike);
                        } else {
                            this.putStrikeText = "";
                        }

                        for(h=0; months != null && h<months.size(); h++)
                        {
                            if(mBundle.getString("KEY_MONTH2").equals(months.get(h)))
                            {
                                monthIndex2 = h;
                                monthButton2.setText((CharSequence)months.get(monthIndex2));
                                break;
                            }
                        }

                        // An exact match selects the second strike, clears the pending text and
                        // redraws with the panel on the second leg. Without a match the text stays
                        // pending for syncStrikeSelection.
                        for(h=0; h<OptionFormatter.dayNames.length; h++)
                        {
                            if(putStrikeText.contentEquals(OptionFormatter.dayNames[h]))
                            {
                                OptionFormatter.dayIndex = h;
                                putStrikeText = "";
                                updateStrikeDisplay(true);
                                break;
                            }
                        }
                    }
                }

                {
                    // Same scaling as the second strike. This block matches only exact labels; an
                    // unmatched text stays pending.
                    float strike = (float) mBundle.getInt("KEY_STRIKE") / 1000.0f;

                    this.callStrikeText = strike > 0f ? OptionFormatter.formatTwoDecimals(strike) : "";

                    try {
                        for(h=0; h<OptionFormatter.monthNames.length; h++)
                        {
                            if(callStrikeText.contentEquals(OptionFormatter.monthNames[h]))
                            {
                                OptionFormatter.monthIndex = h;
                                callStrikeText = "";
                                break;
                            }
                        }
                    } catch (Exception ex)
                    {
                        // When monthNames is null (no first leg) the length read throws, and the
                        // first strike falls back to index 0 with no pending text.
                        OptionFormatter.monthIndex = 0;
                        callStrikeText = "";
                    }
                    // Redraws both strike buttons and points the panel at the first leg.
                    updateStrikeDisplay(false);
                }
            }

            // Subscribe quotes
            if (firstOption != null) {
                // Subscriptions follow the legs resolved above, and a single-leg order passes the
                // same contract to both calls.
                QuoteManager.subscribe(firstOption, rightType1);
            }
            if (secondOption != null)
            {
                QuoteManager.unsubscribe(secondOption, rightType2);
            }

            // Update name
            if (firstOption == null) {
                optionNameText.setText("----");
            } else {
                String fullName = firstOption.getName();
                optionNameText.setText(fullName.substring(0, fullName.length() - 2) + ' ' + firstOption.getTicker());
            }

            if (firstOption != null) {
                String productName = firstOption.getTicker();
                int rowIndex = 0;
                for (OptionContract options : (Collection<OptionContract>) QuoteManager.getContracts()) {
                    if (options.getTicker().equals(productName)) {
                        if (options == firstOption) {
                        }
                        if (options == secondOption) {
                        }
                        rowIndex++;
                    }
                }
                // Without extras the month buttons show the first month of the first product,
                // taken from reloadOptionList.
                if (mBundle == null) {
                    monthButton1.setText(defaultMonthText);
                    monthButton2.setText(defaultMonthText);
                }
            }

            // Without extras the panel shows the first leg and the strikes are rebuilt with the
            // defaults nearest to the turnover value.
            if (mBundle == null)  {
                optionInfo.setOption(firstOption);

                reloadStrikeSelection();
            }
        }

    }

    /**
     * Stops the bid/ask query when the screen leaves the foreground; onResume registers the
     * listeners again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StockRecord.stopBidAskQuery();
    }

    /**
     * Sends one security request for each sector whose security type is Option, looking the sector
     * up again by its own id.
     */
    private void refreshOptionSectors()
    {
        for(Sector item : Sector.sectorsById.values())
        {
            if(item.getSecurityType() == ProductType.Option)
            {
                QuoteManager.sendSecurityRequest(Sector.sectorsById.get(Integer.valueOf(item.getSectorId())));
            }
        }
    }

    final void closeActivity()
    {
        finish();
    }

    /**
     * Turns the leg's call or put rows into strike labels. If the leg's strike index is still
     * unset (Integer.MAX_VALUE) and the contract has a positive turnover value, it also picks a
     * default. The first leg takes the last strike below turnover, the second leg the next one up,
     * or the same one at the end of the list. For example, strikes 100, 110 and 120 with turnover
     * 115 give index 1 for the first leg and 2 for the second. It returns null when the leg or its
     * call/put type is unset.
     */
    private CharSequence[] buildStrikeItems(boolean isFirst)
    {
        OptionContract option = isFirst ? firstOption : secondOption;
        OptionType rt = isFirst ? rightType1 : rightType2;
        if((null == option) || (null == rt))
        {
            return null;
        }
        List optionItem;
        if(OptionType.CALL == rt)
        {
            optionItem = option.getCalls();
        }
        else
        {
            optionItem = option.getPuts();
        }
        int nearbyIndex = 0;
        CharSequence strs[] = new CharSequence[optionItem.size()];
        float strikeValue = option.getTurnover();
        for(int i = 0; i < strs.length; i++)
        {
            float strike = ((QuoteRow)optionItem.get(i)).getStrike();
            strs[i] = OptionFormatter.formatTwoDecimals(strike);
            // nearbyIndex ends as the last row whose strike is below the turnover value, or 0 when
            // none is.
            if(strike < strikeValue)
            {
                nearbyIndex = i;
            }
        }
        // With no rows or a turnover value of zero or less, the indices keep their value, even
        // when that is the unset marker.
        if((strs.length > 0) && (strikeValue > 0.0f)){
            if(isFirst)
            {
                if(Integer.MAX_VALUE == OptionFormatter.monthIndex)
                {
                    OptionFormatter.monthIndex = nearbyIndex;
                }
            }
            else
            {
                if(Integer.MAX_VALUE == OptionFormatter.dayIndex)
                {
                    if((nearbyIndex + 1) < strs.length)
                    {
                        OptionFormatter.dayIndex = nearbyIndex + 1;
                    }
                    else
                    {
                        OptionFormatter.dayIndex = nearbyIndex;
                    }
                }
            }
        }
        return strs;
    }

    private void reloadStrikeSelection()
    {
        syncStrikeSelection(false);
    }

    /**
     * Compares numerically when both texts parse as floats, so 95.00 sorts before 100.00.
     * Otherwise it falls back to string order.
     */
    private static int compareStrikeText(String a, String b)
    {
        try {
            return Float.compare(Float.parseFloat(a), Float.parseFloat(b));
        } catch (NumberFormatException ex) {
            return a.compareTo(b);
        }
    }

    /**
     * Rebuilds both strike lists and then chooses each leg's index. During a close or a preset
     * selection, only an exact match of presetStrike1/2 counts, and the index is left alone when
     * none matches. Otherwise a pending strike text selects the label equal to it or the first
     * label after it whose value is higher, then clears the text. isSecond is passed on to decide
     * which leg the panel shows.
     */
    final void syncStrikeSelection(boolean isSecond)
    {
        int i = 0;
        OptionFormatter.monthNames = buildStrikeItems(true);
        OptionFormatter.dayNames = buildStrikeItems(false);

        // The preset strikes are not cleared, so every later call selects them again while
        // closingPosition or presetSelection is true.
        if((closingPosition || presetSelection) && null != OptionFormatter.monthNames)
        {
            for(i = 0; i < OptionFormatter.monthNames.length; i++)
            {
                if(presetStrike1.contentEquals(OptionFormatter.monthNames[i]))
                {
                    OptionFormatter.monthIndex = i;
                    break;
                }
            }
        }
        else if((callStrikeText.length() > 0) && (null != OptionFormatter.monthNames))
        {
            for(i = 0; i < OptionFormatter.monthNames.length; i++)
            {
                if(callStrikeText.contentEquals(OptionFormatter.monthNames[i]))
                {
                    OptionFormatter.monthIndex = i;
                    callStrikeText = "";
                    break;
                }
                else
                {
                    // Strikes are compared by value, so the first label above the text is taken.
                    int ret =  compareStrikeText(callStrikeText, OptionFormatter.monthNames[i].toString());
                    // For example, text 105.00 against 100.00, 110.00 skips 100.00 (105 is
                    // greater) and takes 110.00 at index 1. If every label is lower, the text
                    // stays pending and the index is unchanged.
                    if(ret < 0)
                    {
                        OptionFormatter.monthIndex = i;
                        callStrikeText = "";
                        break;
                    }
                }
            }
        }

        if((closingPosition || presetSelection) && null != OptionFormatter.dayNames)
        {
            for(i = 0; i < OptionFormatter.dayNames.length; i++)
            {
                if(presetStrike2.contentEquals(OptionFormatter.dayNames[i]))
                {
                    OptionFormatter.dayIndex = i;
                    break;
                }
            }
        }
        else if((putStrikeText.length() > 0) && (null != OptionFormatter.dayNames))
        {
            for(i = 0; i < OptionFormatter.dayNames.length; i++)
            {
                if(putStrikeText.contentEquals(OptionFormatter.dayNames[i]))
                {
                    OptionFormatter.dayIndex = i;
                    putStrikeText = "";
                    break;
                }
                else
                {
                    int ret =  compareStrikeText(putStrikeText, OptionFormatter.dayNames[i].toString());
                    if(ret < 0)
                    {
                        OptionFormatter.dayIndex = i;
                        putStrikeText = "";
                        break;
                    }
                }
            }
        }

        // The display and panel update run after both indices are final.
        updateStrikeDisplay(isSecond);
    }

    /**
     * Shows each leg's selected strike and stores its numeric value in callPrice or putPrice. An
     * out-of-range index, including the unset marker, or a label that does not parse shows the
     * please-select text. A null list shows blank text.
     */
    private void updateStrikeDisplay(boolean isSecond)
    {
        if(null != OptionFormatter.monthNames)
        {
            // Integer.MAX_VALUE is never below the length, so an unset index takes the
            // please-select branch.
            if(OptionFormatter.monthIndex < OptionFormatter.monthNames.length)
            {
                try {
                    callPrice = Float.parseFloat((String)OptionFormatter.monthNames[OptionFormatter.monthIndex]);
                    callPriceButton.setText((String)OptionFormatter.monthNames[OptionFormatter.monthIndex]);
                }catch (Exception ex)
                {
                    callPriceButton.setText(activity.getResources().getString(ResourceIds2.please_select));
                }

            }
            else
            {
                callPriceButton.setText(activity.getResources().getString(ResourceIds2.please_select));
            }
        }
        else
        {
            callPriceButton.setText("");
        }
        if(null != OptionFormatter.dayNames)
        {
            if(OptionFormatter.dayIndex < OptionFormatter.dayNames.length)
            {
                try {
                    putPrice = Float.parseFloat((String)OptionFormatter.dayNames[OptionFormatter.dayIndex]);
                    putPriceButton.setText((String)OptionFormatter.dayNames[OptionFormatter.dayIndex]);
                }catch (Exception ex)
                {
                    putPriceButton.setText(activity.getResources().getString(ResourceIds2.please_select));
                }

            }
            else
            {
                putPriceButton.setText(activity.getResources().getString(ResourceIds2.please_select));
            }
        }
        else
        {
            putPriceButton.setText("");
        }

        updateOptionInfo(isSecond);
    }

    /**
     * Chooses which leg's row goes to the panel. The first leg is used when isSecond is false and
     * either both legs are the same contract or the panel's option is not the second leg.
     * Otherwise it uses the second leg's row at dayIndex. Out-of-range indices and missing legs
     * give a null row.
     */
    void updateOptionInfo(boolean isSecond)
    {
        QuoteRow selectedRow = null;
        OptionType rt = null;
        // When the panel already holds a distinct second leg, the second leg's row is shown even
        // for isSecond false.
        if( !isSecond && ((secondOption == firstOption) || (null == optionInfo) || (secondOption != optionInfo.getOption())))
        {
            if(null == firstOption)
            {
                selectedRow = null;
            }
            else
            {
                List optionItem;
                if(rightType1 == OptionType.CALL)
                {
                    optionItem = firstOption.getCalls();
                }
                else
                {
                    optionItem = firstOption.getPuts();
                }
                selectedRow =
                        (OptionFormatter.monthIndex < optionItem.size()) ? (QuoteRow)optionItem.get(OptionFormatter.monthIndex) : null;
                rt = rightType1;
            }
        }
        else if(null == secondOption)
        {
            selectedRow = null;
        }
        else
        {
            List optionItem;
            if(rightType2 == OptionType.CALL)
            {
                optionItem = secondOption.getCalls();
            }
            else
            {
                optionItem = secondOption.getPuts();
            }
            selectedRow =
                    (OptionFormatter.dayIndex < optionItem.size()) ? (QuoteRow)optionItem.get(OptionFormatter.dayIndex) : null;
            rt = rightType2;
        }

        // Records which leg the caller asked for, not which row was chosen above.
        IsClose = isSecond;

        optionInfo.updateOptionItem(selectedRow, rt);
    }

    /**
     * Looks up the contract with the first leg's ticker whose label equals the month at entryIndex
     * of the current product's month list. It needs firstOption, productNames and productIndex as
     * refreshSelectedOptions leaves them.
     */
    OptionContract findMatchingOption(boolean isSecond, int entryIndex)
    {
        OptionContract ret = null;
        boolean found = false;
        String ticker = firstOption.getTicker();
        String label = monthsForProduct(productNames.get(productIndex), optionLabels).get(entryIndex);
        Iterator it = QuoteManager.getContracts().iterator();
        while(true)
        {
            if(!it.hasNext())
            {
                break;
            }
            ret = (OptionContract)it.next();
            if((ret.getTicker().equals(ticker)) && (ret.getLabel().equals(label)))
            {
                found = true;
                break;
            }
        }
        // When nothing matches, the caller keeps the leg it already had instead of receiving null.
        return found ? ret : isSecond ? secondOption : firstOption;
    }

    /**
     * Points the panel at the second leg when the flag is true and the first otherwise, then picks
     * the matching row.
     */
    final void updateOptionInfoFor(boolean isVisible)
    {
        optionInfo.setOption(isVisible ? secondOption : firstOption);
        updateOptionInfo(isVisible);
    }

    /**
     * Rebuilds optionLabels from the loaded contracts. With any labels, it refreshes productNames
     * and sets defaultMonthText to the first month of the first product, e.g. 05 for labels TXO
     * ABC05 and TXO ABC06. With none, both fields keep their old values.
     */
    final void reloadOptionList()
    {
        optionLabels = buildOptionLabels();
        if(optionLabels.size() > 0)
        {
            // Check for new labels
            List labels = null;
            // uniqueProductNames returns a new list on every call, so this test holds whenever
            // labels exist, and labels is always set before it is read below.
            if(((productNames != null) && (productNames != uniqueProductNames(optionLabels))) || (productNames == null))
            {
                productNames = uniqueProductNames(optionLabels);
                labels = monthsForProduct(productNames.get(0), optionLabels);
            }

            defaultMonthText = (String)labels.get(0);
        }
    }

    /**
     * Copies the contracts, sorts the copy with DataUtils.sortByFutureOrder, and refills
     * optionLabels with ticker, a space and the contract name.
     */
    private List buildOptionLabels() {
        List contracts;
        contracts = new ArrayList(QuoteManager.getContracts());

        DataUtils.sortByFutureOrder(contracts);


        // The list is cleared and refilled in place, so the returned list is the same object and
        // any holder of the old reference sees the new contents.
        optionLabels.clear();
        for(OptionContract contract : (List<OptionContract>)contracts) {
            optionLabels.add(contract.getTicker() + " " + contract.getName());
        }
        return optionLabels;
    }

    /**
     * Reduces each label to its product key and keeps the first occurrence of each key, in input
     * order. For example, TXO ABC05 and TXO ABC06 both give ABC(TXO), which is listed once. Labels
     * must have a three-character ticker, a space and a name of at least two characters.
     */
    private List uniqueProductNames(List list) {
        List names = new ArrayList();
        for(int i=0; i<list.size(); i++) {
            String item = (String)list.get(i);
            // Characters 4 to length-2 are the name without its month and characters 0 to 3 are
            // the ticker.
            String s = item.substring(4, item.length() - 2) +"("+
                    item.substring(0, 3)+")";
            boolean exists = false;
            Iterator it = names.iterator();
            while(!exists)
            {
                if(!it.hasNext())
                {
                    break;
                }
                String optionItem = (String)it.next();
                if(s.equals(optionItem))
                {
                    exists = true;
                }
            }
            if(!exists) { names.add(s); }
        }
        return names;
    }

    /**
     * Collects the last two characters of every label whose first three characters appear in
     * productName. For example, product ABC(TXO) gets 05 and 06 from TXO ABC05 and TXO ABC06. Only
     * the ticker is tested, so every label with that ticker adds its month, and a month that
     * appears twice is listed twice.
     */
    List<String> monthsForProduct(String productName, List labels)
    {
        List items = new ArrayList();
        String s = "";
        items.clear();
        Iterator it = labels.iterator();
        while(true)
        {
            if(!(it.hasNext()))
            {
                break;
            }
            s = (String)it.next();
            // contains is applied to the whole product key, so it is the bracketed ticker that
            // matches here.
            if(productName.contains(s.substring(0, 3)))
            {
                items.add(s.substring(s.length() - 2, s.length()));
            }
        }
        return items;
    }

    /**
     * For id 3 it builds a confirmation listing order type, offset, volume, price type, the limit
     * price only in FIXING mode, and time in force, then one block per leg. Its buttons go to
     * OptionOrderConfirmListener and OptionOrderCancelListener. Every other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog dialog = null;
        switch(id)
        {
            case 3:
            {
                {
                    try { spareValue = Float.parseFloat(priceEdit.getText().toString()); } catch (Exception ex) { spareValue = 0.0f; }

                    String item = activity.getResources().getString(ResourceIds2.order_type) + ' ' + orderTypeButton.getText() +"\n" +
                            activity.getResources().getString(ResourceIds2.order_option_type) + " : " + offsetTypeText(offsetType) + "\n" +
                            activity.getResources().getString(ResourceIds2.order_volume) + " : " + volumeEdit.getText() + "\n" +
                            activity.getResources().getString(ResourceIds2.price_type) +' '+ priceTypeText(priceType) + "\n" +
                            ((priceType == PriceMode.FIXING) ? activity.getResources().getString(ResourceIds2.order_option_price) +'　'+" : " + spareValue + "\n":"") +
                            activity.getResources().getString(ResourceIds2.order_condition) +' '+timeInForce.name();

                    // Two-leg orders get one block per leg with year, month, call/put, strike from
                    // that leg's list and side. The name line reads optionNameText for both legs.
                    // A single leg gets one block without numbers.
                    if(!isSingleLeg)
                    {
                        for(int leg = 1; leg <= 2; leg++)
                        {
                            OptionContract itemContract;
                            if(leg == 1)
                            {
                                itemContract = firstOption;
                            }
                            else
                            {
                                itemContract = secondOption;
                            }

                            item += "\n────────────────\n";
                            item += activity.getResources().getString(ResourceIds2.option_name) + leg + " : " + optionNameText.getText();
                            item += "\n" + activity.getResources().getString(ResourceIds2.option_year_month) + leg + " : " +
                                    itemContract.getYear() + activity.getResources().getString(ResourceIds2.year) + itemContract.getLongLabel() + activity.getResources().getString(ResourceIds2.month);
                            item += "\n" + activity.getResources().getString(ResourceIds2.option_call_put) + leg + " : " +(leg == 1 ? rightType1 : rightType2);
                            item += "\n" + activity.getResources().getString(ResourceIds2.strike) + leg +'　' +" : " + (leg == 1 ? OptionFormatter.monthNames[OptionFormatter.monthIndex] : OptionFormatter.dayNames[OptionFormatter.dayIndex]);
                            item += "\n" + activity.getResources().getString(ResourceIds2.buy_sell) + leg +'　' +" : " + sideText(leg == 1 ? buySell1 : buySell2);
                        }
                    }  else {
                        item += "\n" + activity.getResources().getString(ResourceIds2.option_name) + " : " + optionNameText.getText();
                        item += "\n" + activity.getResources().getString(ResourceIds2.option_year_month) + " : " +  firstOption.getYear() + activity.getResources().getString(ResourceIds2.year) + firstOption.getLongLabel() + activity.getResources().getString(ResourceIds2.month);
                        item += "\n" + activity.getResources().getString(ResourceIds2.option_call_put) + " : " + rightType1;
                        item += "\n" + activity.getResources().getString(ResourceIds2.strike) + '　' +" : " + OptionFormatter.monthNames[OptionFormatter.monthIndex];
                        item += "\n" + activity.getResources().getString(ResourceIds2.buy_sell) + '　' +" : " + sideText(buySell1);
                    }

                    dialog = (new AlertDialogBuilder(activity))
                            .setTitleCompat(activity.getResources().getString(ResourceIds2.sure_sumit))
                            .setMessageCompat(item)
                            .setPositiveButton(ResourceIds2.ok_btn, new OptionOrderConfirmListener(Q98OptionSubmitActivity.this))
                            .setNegativeButton(ResourceIds2.cancal_btn, new OptionOrderCancelListener(Q98OptionSubmitActivity.this))
                            .create();

                    break;
                }

            }
            default:
                break;
        }
        return dialog;
    }

    /**
     * Shows the confirmation only after validateInput passes; otherwise the toast from
     * validateInput is all the user sees. The message lists the current SelectedAccount, trade and
     * side, offset, products, price, condition and volume. The second leg appears only for two-leg
     * orders. Both product lines read changeOptionButton1, which only createView binds.
     */
    public void showConfirmDialog() {

        if (this.validateInput()) {

            try { spareValue = Float.parseFloat(priceEdit.getText().toString()); } catch (Exception ex) { spareValue = 0.0f; }
            String message = activity.getResources().getString(ResourceIds2.account) + "：" + SelectedAccount.getCurrent().rowId + SelectedAccount.getCurrent().accountNumber + "\n" +
                    activity.getResources().getString(ResourceIds2.trade_) + "：" + this.specificationItems[this.specIndex] + this.sideText(this.buySell1) + "\n" +
                    activity.getResources().getString(ResourceIds2.offset_) + "：" + this.offsetTypeText(this.offsetType) + "\n" +
                    activity.getResources().getString(ResourceIds2.commodity) + "：" + changeOptionButton1.getText() + " " + firstOption.getYear() + firstOption.getLongLabel() + " " + rightType1 + " " + OptionFormatter.monthNames[OptionFormatter.monthIndex] + "\n" +
                    ((this.isSingleLeg ? "" : "　　　" + changeOptionButton1.getText() + " " + secondOption.getYear() + secondOption.getLongLabel() + " " + rightType2 + " " + OptionFormatter.dayNames[OptionFormatter.dayIndex] + "\n")) +
                    activity.getResources().getString(ResourceIds2.price) + "：" + (this.priceType == PriceMode.CURRENT ? activity.getResources().getString(ResourceIds2.marketprice) : (((this.priceType == PriceMode.FIXING) ? activity.getResources().getString(ResourceIds2.limit_price) + Formatter.formatPriceTrimmed(this.spareValue) : activity.getResources().getString(ResourceIds2.absolute_price)))) + "\n" +
                    activity.getResources().getString(ResourceIds2.stock_wizard_condition) + "：" + this.trustConditionItems[this.trustIndex] + "\n" +
                    activity.getResources().getString(ResourceIds2.entrust_entrust_volume) + "：" + this.volumeEdit.getText().toString() + "口";
            this.confirmDialog = new AlertDialogBuilder(activity).setTitleCompat(activity.getResources().getString(ResourceIds2.sure_sumit)).setMessageCompat(message)
                    .setPositiveButton(ResourceIds2.ok_btn, new ConfirmSubmitListener(this))
                    .setNegativeButton(ResourceIds2.cancal_btn, new EmptyDialogClickListener(this)).show();

        }

    }


    /**
     * Checks in a fixed order and stops at the first failure with a toast. The order is: first-leg
     * strike chosen, second-leg strike for two legs, price present unless CURRENT or ABSOLUTE,
     * volume present, price non-zero for the same modes, volume non-zero and at most 200, and
     * password non-empty. An unset strike index (Integer.MAX_VALUE) fails the first check; a
     * volume of 250 passes everything before the 200 limit and stops there.
     */
    protected boolean validateInput() {
        String priceText = priceEdit.getText().toString();
        String volumeText = volumeEdit.getText().toString();
        String passwordText = passwordEdit.getText().toString();

        boolean ret = false;

        // Validate strikes, price, volume and password
        if (OptionFormatter.monthIndex >= OptionFormatter.monthNames.length) {
            ToastHelper.showToast(activity, "履約價未設定");
        } else if (!isSingleLeg && OptionFormatter.dayIndex >= OptionFormatter.dayNames.length) {
            ToastHelper.showToast(activity, "履約價未設定");
        } else if (priceText.equals("") && priceType != PriceMode.CURRENT && priceType != PriceMode.ABSOLUTE) {
            ToastHelper.showToast(activity, "價格未設定");
        } else if (volumeText.equals("")) {
            ToastHelper.showToast(activity, "口數未設定");
        } else if (priceType != PriceMode.ABSOLUTE && priceType != PriceMode.CURRENT && Float.parseFloat(priceText) == 0f) {
            ToastHelper.showToast(activity, "價格不得為0");
        } else if (Float.parseFloat(volumeText) == 0f) {
            ToastHelper.showToast(activity, "口數不得為0");
        } else if (Float.parseFloat(volumeText) > 200f) {
            ToastHelper.showToast(activity, "口數最多為200口");
        } else if (passwordText.equals("")) {
            ToastHelper.showToast(activity, "密碼不得為空");
        } else ret = true;

        return ret;

    }

    /**
     * In trade mode 1 a ROD condition is sent as FOK; every other condition and every other mode
     * is passed through. For example, a non-spread two-leg ROD order becomes FOK.
     */
    final TimeInForce effectiveTimeInForce()
    {
        TimeInForce ti = computeTradeMode() == 1 ? timeInForce == TimeInForce.ROD? TimeInForce.FOK : timeInForce : timeInForce;
        return ti;
    }

    /**
     * Traced case by case: 0 for a non-spread single-leg order that is not at market price, and
     * for a spread single-leg ABSOLUTE order. 1 for a non-spread order that has two legs or is at
     * market price (CURRENT). 2 for a spread single-leg limit (FIXING) order. 3 for a spread order
     * that has two legs or is at market price.
     */
    private int computeTradeMode() {
        int ret = 0;
        if (!isSingleLeg || priceType != PriceMode.FIXING || isSpread) {
            if ((isSingleLeg && priceType != PriceMode.CURRENT) || isSpread) {
                if (isSingleLeg && priceType == PriceMode.FIXING && isSpread) {
                    ret = 2;
                } else if ((!isSingleLeg || priceType == PriceMode.CURRENT) && isSpread) {
                    ret = 3;
                }
            } else {
                ret = 1;
            }
        }

        return ret;
    }

    /**
     * BUY and SELL map to their localized texts; any other value gives an empty string.
     */
    private String sideText(Side type) {
        String ret = "";

        switch(type)
        {
            case BUY:
                ret = activity.getResources().getString(ResourceIds2.buyin);
                break;
            case SELL:
                ret = activity.getResources().getString(ResourceIds2.sellout);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Only FIXING (limit) and CURRENT (market) have texts. ABSOLUTE and any other mode print as an
     * empty string in onCreateDialog.
     */
    private String priceTypeText(PriceMode type) {
        String ret = "";

        switch(type) {
            case FIXING:
                ret = activity.getResources().getString(ResourceIds2.limit_price);
                break;
            case CURRENT:
                ret = activity.getResources().getString(ResourceIds2.marketprice);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Public because applyOrderSelection matches its result against tradeTypeList, so the texts
     * must equal that list's entries. Unlisted categories give an empty string.
     */
    public String offsetTypeText(OrderCategory type) {
        String ret = "";
        switch (type) {
            case AUTO_TRADE:
                ret = activity.getResources().getString(ResourceIds2.auto);
                break;
            case NEW:
                ret = activity.getResources().getString(ResourceIds2.NEW_POSITION);
                break;
            case CLOSE_POSITION:
                ret = activity.getResources().getString(ResourceIds2.CLOSE_POSITION);
                break;
            case DAY_TRADE:
                ret = activity.getResources().getString(ResourceIds2.loan_offset);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Index 0 selects the buy background and any other value the sell background, read through the
     * application context.
     */
    private void applyLegBackground(int index)
    {
        if(index == 0)
        {
            backgroundLayout.setBackgroundColor(Quadetec.getAppContext().getResources().getColor(ColorIds.OrderBuyBackgroundColor));
        }
        else
        {
            backgroundLayout.setBackgroundColor(Quadetec.getAppContext().getResources().getColor(ColorIds.OrderSellBackgroundColor));
        }
    }

    /**
     * Loads the time-in-force list that fits the order shape and resets the selection. A
     * non-spread single leg gets the trust-condition list at entry 0 with ROD. A non-spread
     * two-leg order gets the FOK list at entry 1 with IOC. A spread gets the RODIOC list at entry
     * 0 with ROD. The price field and the first +/- pair are shown in all three cases.
     */
    final void applyTrustCondition()
    {
        if (!isSpread) {
            if(isSingleLeg) {
                trustConditionItems = this.activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
                trustIndex2 = 0;
                trustIndex = 0;
                trustConditionSpinner.setText(trustConditionItems[0]);
                timeInForce = TimeInForce.ROD;

                priceEdit.setVisibility(View.VISIBLE);
                addButton1.setVisibility(View.VISIBLE);
                decreaseButton1.setVisibility(View.VISIBLE);
            } else {
                trustConditionItems = this.activity.getResources().getStringArray(ResourceIds.FOK);
                trustIndex2 = 1;
                trustIndex = 1;
                trustConditionSpinner.setText(trustConditionItems[1]);
                timeInForce = TimeInForce.IOC;

                priceEdit.setVisibility(View.VISIBLE);
                addButton1.setVisibility(View.VISIBLE);
                decreaseButton1.setVisibility(View.VISIBLE);
            }

        } else if(isSpread) {
            trustConditionItems = this.activity.getResources().getStringArray(ResourceIds.RODIOC);
            trustIndex2 = 2;
            trustIndex = 0;
            trustConditionSpinner.setText(trustConditionItems[0]);
            timeInForce = TimeInForce.ROD;

            priceEdit.setVisibility(View.VISIBLE);
            addButton1.setVisibility(View.VISIBLE);
            decreaseButton1.setVisibility(View.VISIBLE);
        }
    }
}
