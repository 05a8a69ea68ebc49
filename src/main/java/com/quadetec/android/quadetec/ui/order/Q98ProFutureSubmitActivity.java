/*
 * Runs an order-entry screen for futures. onCreate binds the views, gives all seven buttons one
 * click listener and loads the label arrays, choosing the offset-kind labels by broker type. It
 * then picks a default contract from the first future sector. Each onResume registers four
 * listeners, resolves the account and contract id, and applies intent extras until an activity
 * result arrives. It then fills the name, price, month and year from the symbol cache. onPause
 * undoes the registrations, and dialog id 200 builds a confirmation from the index fields and edit
 * texts.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ValueSelectListener;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Q98ProFutureSubmitActivity extends ActionMenuActivity {
    Context appContext;
    LinearLayout rootLayout;
    MainButton submitButton;
    MainButton cancelButton;
    MainButton changeOptionButton;
    FakeSpinnerButton buySellButton;
    FakeSpinnerButton offsetKindButton;
    FakeSpinnerButton trustConditionButton;
    FakeSpinnerButton priceTypeButton;
    TextView optionNameView;
    TextView nowPriceView;
    FontFitTextView accountIdView;
    EditText priceEdit;
    EditText volumeEdit;
    EditText passwordEdit;
    LoadingDialog loadingView;
    /**
     * trustConditionNames feeds the buy/sell button and rodNames feeds trustConditionButton, so
     * each array is paired with a different button than its name suggests.
     */
    String[] offsetKindNames;
    String[] rodNames;
    String[] priceTypeNames;
    String[] trustConditionNames;
    InfoMsg infoMsg;
    Activity hostActivity;
    Calendar calendar;
    Commodity currentAccount;
    PortfolioEntry currentQuote;
    int accountIndex = 0;
    /**
     * Indexes offsetKindNames and getOffsetLabel (0 to 3). Extras set it to 2, together with
     * offsetType CLOSE_POSITION.
     */
    int offsetKindIndex = 0;
    /**
     * Indexes rodNames and getRodLabel: 0 rod, 1 fok, 2 ioc. Any other value gives a null label.
     */
    int rodIndex = 0;
    /**
     * 0 means the typed price from priceEdit and 1 means market price, as read by getPriceLabel.
     * Other values give a null label.
     */
    int priceTypeIndex = 0;
    /**
     * Holds the buy/sell choice. 0 maps to BUY and any other value to SELL, in both setBuySellSide
     * and getBuySellLabel.
     */
    int trustConditionIndex = 0;
    private int ordinalIndex = 0;
    float priceValue = 0;
    String contractYear;
    Side orderSide = Side.BUY;
    TimeInForce timeInForce = TimeInForce.ROD;
    OrderCategory offsetType = OrderCategory.AUTO_TRADE;
    PriceMode priceMode = PriceMode.FIXING;
    /**
     * onResume replaces this default with the last two characters of the commodity name, or with
     * part of the client contract code when those are not digits.
     */
    String contractMonth = "01";
    /**
     * A two-character code whose second character onResume reads as the last digit of the contract
     * year.
     */
    private String expiryCode = "";
    /**
     * Key into CommodityData.securitiesStore and PortfolioManager.symbolCache. Every cache lookup
     * in onResume uses it.
     */
    String contractId = "";
    String symbolCode = "";
    /**
     * Only id that onCreateDialog answers with a dialog.
     */
    private final int dialogId = 200;
    String sourceName = "";
    String contractDisplayName = "";
    String sourceCode = "";
    /**
     * Set by onActivityResult. Once true, onResume stops applying the launching intent's extras,
     * and nothing here resets it.
     */
    private boolean resultReceived = false;
    
    /**
     * Each of these listeners receives this activity. The first four are registered in onResume
     * and cleared in onPause.
     */
    private final CompletionListener orderStatusListener = new OrderSubmitCallback3(this);
    private ItemUpdatedListener quoteListener = new QuoteUpdateListener4(this);
    private final ResultCallback2 accountListener = new OrderSubmitCallback4(this);
    private final ValueSelectListener infoListener = new FloatInputCallback(this);
    /**
     * One handler shared by all seven buttons wired in onCreate.
     */
    private View.OnClickListener clickListener = new ButtonClickListener3(this);

    /**
     * Every findViewById call needs setContentView to have run first, or the lookups find nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_q98_pro_future_submit);
        appContext = getApplicationContext();
        rootLayout = (LinearLayout) findViewById(ViewIds.widget80);
        accountIdView = (FontFitTextView) findViewById(ViewIds.accId);
        passwordEdit = (EditText) findViewById(ViewIds.password_text);
        changeOptionButton = (MainButton) findViewById(ViewIds.ButtonChangeOption);
        submitButton = (MainButton) findViewById(ViewIds.futureSubmit);
        cancelButton = (MainButton) findViewById(ViewIds.futureCancel);
        buySellButton = (FakeSpinnerButton) findViewById(ViewIds.ButtonBuySell);
        offsetKindButton = (FakeSpinnerButton) findViewById(ViewIds.OffsetKind);
        trustConditionButton = (FakeSpinnerButton) findViewById(ViewIds.TrustCondition);
        priceTypeButton = (FakeSpinnerButton) findViewById(ViewIds.PriceType);
        priceEdit = (EditText) findViewById(ViewIds.EditTextPrice);
        volumeEdit = (EditText) findViewById(ViewIds.EditTextVolume);
        nowPriceView = (TextView) findViewById(ViewIds.TextView05);
        optionNameView = (TextView) findViewById(ViewIds.TextViewOptionName);
        infoMsg = (InfoMsg) findViewById(ViewIds.realtime_info);
        if (infoMsg != null) {
            infoMsg.loadSymbol((String) null);
        }
        
        hostActivity = this;
        // Starts in the buy colour, which matches the defaults orderSide BUY and
        // trustConditionIndex 0.
        rootLayout.setBackgroundColor(getResources().getColor(ColorIds.OrderBuyBackgroundColor));
        changeOptionButton.setOnClickListener(clickListener);
        buySellButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        offsetKindButton.setOnClickListener(clickListener);
        trustConditionButton.setOnClickListener(clickListener);
        priceTypeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        
        // The broker type decides both the offset labels and the starting offsetType. JIHSUN
        // starts as NEW; every other broker starts as AUTO_TRADE.
        if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
            offsetKindNames = getResources().getStringArray(ResourceIds.future_Offset_Kind_Yuanta);
            offsetType = OrderCategory.AUTO_TRADE;
        } else {
            offsetKindNames = getResources().getStringArray(ResourceIds.future_Offset_Kind);
            offsetType = OrderCategory.NEW;
        }
        rodNames = getResources().getStringArray(ResourceIds.ROD);
        priceTypeNames = getResources().getStringArray(ResourceIds.futuretype_edit);
        trustConditionNames = getResources().getStringArray(ResourceIds.future_deal_Condition);
        // Every index is still 0, so each button shows the first entry of its array. An empty
        // array would throw here.
        offsetKindButton.setText(offsetKindNames[offsetKindIndex]);
        trustConditionButton.setText(rodNames[rodIndex]);
        priceTypeButton.setText(priceTypeNames[priceTypeIndex]);
        buySellButton.setText(trustConditionNames[trustConditionIndex]);
        
        calendar = Calendar.getInstance();
        // Subtracting 2000 leaves the year's two trailing digits.
        // onResume overwrites this with a four-digit year when the symbol is cached.
        contractYear = String.valueOf(calendar.get(Calendar.YEAR) - 2000);
        // loadFutureSectors sets contractId and the current symbol, so it must run before onResume
        // reads them.
        loadFutureSectors();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Read first, but applied only near the end so that extras override the fallback contract
        // chosen above.
        Bundle extras = getIntent().getExtras();
        // These listeners are attached on every resume and cleared again in onPause.
        RequestManager.setListener(accountListener);
        InfoMsg.setOnInfoUpdateListener(infoListener);
        StockRecord.setItemListener(quoteListener);
        CommodityData.setClearListener(orderStatusListener);
        TabFragment.refreshOnResume = true;
        // Uses the stored account index. Any exception, such as an index out of range, falls back
        // to the first secondary entry, or to a blank label when there is none. The label is
        // category name, space, category code, dash, code, then the name with spaces removed.
        try {
            currentAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getAccountIndex());
            accountIdView.setText(new StringBuilder(String.valueOf(currentAccount.getCategory().getName())).append(" ").append(currentAccount.getCategory().getCode()).append("-").append(currentAccount.getCode()).append(currentAccount.getName().toString().replace(" ", "")).toString());
        } catch (Exception e) {
            if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
                currentAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(0);
                accountIdView.setText(new StringBuilder(String.valueOf(currentAccount.getCategory().getName())).append(" ").append(currentAccount.getCategory().getCode()).append("-").append(currentAccount.getCode()).append(currentAccount.getName().toString().replace(" ", "")).toString());
            } else {
                accountIdView.setText("");
            }
        }
        // After onCreate, contractId is already set, so the else branch runs. restoreContractId
        // replaces contractId only with a non-empty current symbol.
        if (contractId.length() == 0 && PortfolioManager.getCurrentSymbol().length() != 0) {
            contractId = PortfolioManager.getCurrentSymbol();
        } else {
            restoreContractId();
        }
        PortfolioManager.registerSymbol(contractId);
        // Cleared each resume. Only the TW-future branch below refills it from the last price.
        priceEdit.setText("");
        
        // Fall back to the nearest TXF contract when the current symbol is not a future
        if (CommodityData.securitiesStore.contains(contractId) && CommodityData.securitiesStore.get(contractId).getType() != ProductType.Future) {
            // Tries the TXF key built with (0, 0) first, then with (0, 99). If neither is stored,
            // contractId becomes empty.
            String contractKey = RequestManager.buildPeriodKey("TXF", 0, 0);
            if (!CommodityData.securitiesStore.contains(contractKey)) {
                contractKey = RequestManager.buildPeriodKey("TXF", 0, 99);
                if (!CommodityData.securitiesStore.contains(contractKey)) {
                    contractKey = "";
                }
            }
            contractId = contractKey;
            try {
                // Characters 4 and 5 of the key become expiryCode. A shorter key, such as the
                // empty one, throws, and the swallowed exception leaves expiryCode unchanged.
                expiryCode = contractKey.substring(4, 6);
            } catch (Exception e) {
            }
            if (!PortfolioManager.symbolCache.containsKey(contractKey)) {
                PortfolioManager.registerSymbol(contractKey);
            }
        }
        
        // The volume resets to 1 on every resume unless the extras below set it.
        volumeEdit.setText("1");
        
        // Extras turn the screen into closing a position on the given contract and side.
        // KEY_BUYSELL must be a valid index into trustConditionNames.
        if (extras != null && !resultReceived) {
            contractId = extras.getString("KEY_ID");
            
            if (!PortfolioManager.symbolCache.containsKey(contractId)) {
                PortfolioManager.registerSymbol(contractId);
            }
            
            contractDisplayName = extras.getString("KEY_NAME");
            trustConditionIndex = extras.getInt("KEY_BUYSELL");
            setBuySellSide(trustConditionIndex);
            buySellButton.setText(trustConditionNames[trustConditionIndex]);
            offsetKindIndex = 2;
            offsetType = OrderCategory.CLOSE_POSITION;
            int rawVolume = extras.getInt("KEY_VOL");
            // Bundle.getInt returns 0 for a missing key, and 0 here becomes a volume of 1.
            int volume = rawVolume == 0 ? 1 : rawVolume;
            volumeEdit.setText(String.valueOf(volume));
            offsetKindButton.setText(offsetKindNames[offsetKindIndex]);
        }
        
        // For an uncached contract, the name, month and year are left as they were, so
        // contractYear may still hold the two-digit value from onCreate.
        if (!PortfolioManager.symbolCache.containsKey(contractId)) {
            infoMsg.loadSymbol((String) null);
            nowPriceView.setText(getResources().getString(ResourceIds2.no_nowprice));
        } else {
            currentQuote = PortfolioManager.symbolCache.get(contractId);
            infoMsg.showIn(this, true);
            
            if (currentQuote == null || contractId.length() == 0) {
                optionNameView.setText("----");
                nowPriceView.setText("----");
                infoMsg.loadSymbol("");
            } else if (CommodityData.securitiesStore.get(contractId).getCode().compareTo("TW") == 0 && CommodityData.securitiesStore.get(contractId).getType() == ProductType.Future) {
                Log.d("startBidAskQuery", "come pi = " + currentQuote.getKey());
                StockRecord.subscribeItem(currentQuote);
                nowPriceView.setText(Formatter.formatPriceTrimmed(PortfolioManager.symbolCache.get(contractId).quoteHolder.getLastPrice()));
                if (!nowPriceView.getText().equals("----")) {
                    priceEdit.setText(nowPriceView.getText());
                }
                PortfolioManager.setCurrentSymbol(contractId);
                infoMsg.setBest5Lock(true);
                infoMsg.loadSymbol(contractId);
            } else {
                optionNameView.setText("----");
                nowPriceView.setText("----");
                infoMsg.loadSymbol("");
            }
            
            // Runs after the branch above. For any future it overwrites the "----" name with the
            // commodity name; for a non-future it restores the placeholders.
            CommodityData commodity = CommodityData.securitiesStore.get(contractId);
            if (CommodityData.securitiesStore.get(contractId).getType() == ProductType.Future) {
                optionNameView.setText(commodity.getName());
            } else {
                optionNameView.setText("----");
                nowPriceView.setText(getResources().getString(ResourceIds2.no_nowprice));
                infoMsg.loadSymbol((String) null);
            }
            
            // The last two characters of the name are the month. If they are not all digits, the
            // client code is split instead: for a code c0..c5, expiryCode becomes c2c3 and the
            // month becomes c4c5.
            contractMonth = commodity.getName().substring(commodity.getName().length() - 2, commodity.getName().length());
            if (!contractMonth.matches("\\d+")) {
                contractMonth = Client.getContractCode(contractId);
                expiryCode = contractMonth.substring(2, 4);
                contractMonth = contractMonth.substring(4);
            }
            
            // The contract year follows the last digit of the expiry code
            int currentYear = new Date().getYear() + 1900;
            int yearDigit;
            // Without a two-character expiryCode, the year digit defaults to the current year's
            // last digit, which selects the current year below.
            if (expiryCode != null && expiryCode.length() == 2) {
                yearDigit = Integer.valueOf(expiryCode.substring(1)).intValue();
            } else {
                yearDigit = currentYear % 10;
            }
            
            // A matching digit keeps the current year, and any other digit gives the next year.
            // With a current year ending in 5, digit 5 gives this year, while digit 6 or 4 both
            // give next year.
            if (currentYear % 10 == yearDigit) {
                contractYear = String.valueOf(currentYear);
            } else {
                contractYear = String.valueOf(currentYear + 1);
            }
        }
    }
    
    /**
     * Only records that a result came back, which stops onResume from reapplying the intent
     * extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultReceived = true;
    }

    /**
     * Clears the current symbol and stops quotes. The LPCB layout removes the single quote; other
     * layouts stop the bid/ask query. The four listener registrations from onResume are then
     * undone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PortfolioManager.setCurrentSymbol("");
        if (Quadetec.isLpcbLayout()) {
            StockRecord.removeQuote(currentQuote);
        } else {
            StockRecord.stopBidAskQuery();
        }
        RequestManager.setListener(null);
        InfoMsg.setOnInfoUpdateListener(null);
        StockRecord.setItemListener(null);
        CommodityData.setClearListener(null);
    }

    // Selects the first non-warrant sector under the root future sector and its first code
    private void loadFutureSectors() {
        // The search runs in two passes: first the root sectors (parent 0) of type Future, then
        // the non-warrant children of the first such root.
        List rootSectors = new ArrayList();
        List childSectors = new ArrayList();
        // Each pass iterates the shared sector map while holding its lock.
        synchronized (Sector.sectorsById) {
            Collection<Sector> sectors = Sector.sectorsById.values();
            for (Sector sector : sectors) {
                if (sector.getParentId() == 0 && sector.getSecurityType() == ProductType.Future) {
                    rootSectors.add(sector);
                }
            }
        }
        synchronized (Sector.sectorsById) {
            if (rootSectors.size() > 0) {
                // Which root counts as "first" depends on the iteration order of the map's values.
                int parentId = ((Sector) rootSectors.get(0)).getSectorId();
                Collection<Sector> sectors = Sector.sectorsById.values();
                for (Sector sector : sectors) {
                    if (sector.getParentId() == parentId && sector.getSecurityType() != ProductType.Warrant) {
                        childSectors.add(sector);
                    }
                }
            }
        }
        // With no root future sector or no qualifying child, childSectors is empty and this get(0)
        // throws. An empty code list does the same below.
        int sectorId = ((Sector) childSectors.get(0)).getSectorId();
        Sector.selectById(sectorId);
        List codes = new ArrayList();
        codes = Sector.getSelectedCodes();
        // After sorting, the first code becomes both the default contract and the current symbol.
        DataUtils.sortByCodePrefix(codes);
        contractId = (String) codes.get(0);
        PortfolioManager.setCurrentSymbol(contractId);
        CommodityData.refreshSectorData((Sector) childSectors.get(0));
    }
    
    /**
     * For id 200 the message lists the account code, the order condition with offset and rod
     * labels, side and contract name, price label, and volume with its unit. A null label appends
     * as "null". currentAccount must be non-null here. Confirm and cancel are handled by separate
     * listeners that receive this activity.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
        case dialogId:
            String message = new StringBuilder(String.valueOf(getResources().getString(ResourceIds2.account)))
                    .append("：").append(currentAccount.getCode())
                    .append(" \n").append(getResources().getString(ResourceIds2.order_dailog_title)).append(" \n")
                    .append(getResources().getString(ResourceIds2.order_condition)).append(" ")
                    .append(getOffsetLabel(offsetKindIndex)).append("  ")
                    .append(getRodLabel(rodIndex)).append("\n")
                    .append(getBuySellLabel(trustConditionIndex)).append("：")
                    .append(optionNameView.getText().toString()).append("\n")
                    .append(getResources().getString(ResourceIds2.entrust_entrust_price)).append("：")
                    .append(getPriceLabel(priceTypeIndex)).append("\n")
                    .append(getResources().getString(ResourceIds2.order_vloume)).append(" ")
                    .append(volumeEdit.getText().toString()).append(getResources().getString(ResourceIds2.mouth))
                    .toString();
            AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                    .setTitle(getResources().getString(ResourceIds2.sure_sumit))
                    .setMessage(message)
                    .setPositiveButton(ResourceIds2.ok_btn, new ConfirmOrderListener(this))
                    .setNegativeButton(ResourceIds2.cancal_btn, new CancelSubmitListener(this))
                    .create();
            return dialog;
        default:
            return null;
        }
    }
    
    /**
     * A null or empty current symbol leaves contractId as it was.
     */
    private void restoreContractId() {
        String symbol = PortfolioManager.getCurrentSymbol();
        if (symbol != null && symbol.length() > 0) {
            contractId = symbol;
        }
    }

    /**
     * Maps offset index 0 to auto, 1 to new, 2 to close and 3 to loan offset. Any other index
     * returns null.
     */
    private String getOffsetLabel(int index) {
        String label = null;
        switch (index) {
        case 0:
            label = getResources().getString(ResourceIds2.auto);
            break;
        case 1:
            label = getResources().getString(ResourceIds2.NEW_POSITION);
            break;
        case 2:
            label = getResources().getString(ResourceIds2.CLOSE_POSITION);
            break;
        case 3:
            label = getResources().getString(ResourceIds2.loan_offset);
            break;
        }
        return label;
    }

    private String getRodLabel(int index) {
        String label = null;
        switch (index) {
        case 0:
            label = getResources().getString(ResourceIds2.rod);
            break;
        case 1:
            label = getResources().getString(ResourceIds2.fok);
            break;
        case 2:
            label = getResources().getString(ResourceIds2.ioc);
            break;
        }
        return label;
    }

    /**
     * Index 0 returns the typed price followed by the dot resource text, and index 1 the
     * market-price text.
     */
    private String getPriceLabel(int index) {
        String label = null;
        if (index == 0) {
            label = new StringBuilder(String.valueOf(priceEdit.getText().toString()))
                    .append(getResources().getString(ResourceIds2.dot)).toString();
        } else if (index == 1) {
            label = getResources().getString(ResourceIds2.marketprice);
        }
        return label;
    }

    /**
     * Any non-zero index counts as sell, the same split setBuySellSide uses.
     */
    private String getBuySellLabel(int index) {
        String label;
        if (index == 0) {
            label = getResources().getString(ResourceIds2.boughtIn);
        } else {
            label = getResources().getString(ResourceIds2.soldOut);
        }
        return label;
    }
    
    /**
     * Keeps orderSide and the background colour in step for one index: buy colour for 0, sell
     * colour otherwise.
     */
    final void setBuySellSide(int index) {
        if (index == 0) {
            orderSide = Side.BUY;
            rootLayout.setBackgroundColor(getResources().getColor(ColorIds.OrderBuyBackgroundColor));
        } else {
            orderSide = Side.SELL;
            rootLayout.setBackgroundColor(getResources().getColor(ColorIds.OrderSellBackgroundColor));
        }
    }
}
