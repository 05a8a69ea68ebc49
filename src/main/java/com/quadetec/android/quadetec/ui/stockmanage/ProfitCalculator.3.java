package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;

/**
 * Screen for entering trades and fee settings per tab. State shared with other code lives in
 * static fields, so every instance reads and writes the same mode and index values.
 */
public class StockManageMainActivity extends ActionMenuActivity {

    // Trade type / view mode state
    public static int actionType2 = 0;
    /**
     * Selected tab. resetTradeInputs writes into six-entry arrays with it, so it must stay in
     * 0..5.
     */
    public static int tabIndex = 0;
    /**
     * Selects the item list and layout branch. Values 0..3 are handled; any other value changes
     * nothing.
     */
    public static int viewMode = 0;

    // Input views
    EditText balanceEdit;
    EditText costEdit;

    private LinearLayout totalStockLayout1;
    private LinearLayout totalStockLayout2;
    private LinearLayout totalStockLayout3;
    private LinearLayout totalStockLayout4;

    private FontFitTextView totalStockText1;
    private FontFitTextView totalStockText2;
    private FontFitTextView totalStockText3;
    private FontFitTextView totalStockText4;
    private FontFitTextView totalStockText5;
    private FontFitTextView totalStockText6;

    private FontFitTextView summaryView;
    private FontFitTextView headText6;

    private FontFitTextView headText1;
    private FontFitTextView headText2;
    private FontFitTextView headText3;
    private FontFitTextView headText4;

    private FontFitTextView totalStockText7;
    private FontFitTextView totalStockText8;

    private int layoutHeight;

    static Context context;
    private Button clearButton;

    // Label texts
    String accountName;
    String labelTwo;
    String labelThree;
    String cashDividendLabel;
    String dealPriceLabel;
    String labelFive;
    String labelSix;
    String labelSeven;
    String labelEight;
    String fromDate;
    String labelTen;
    String keyword;
    String filterText;
    String labelThirteen;
    String labelFourteen;
    String exchangeCode;
    String labelSixteen;

    // Reusable dialog
    Dialog dialog;

    StockManager transactionStore;

    // Layout groups
    LinearLayout accountCalLayout;
    LinearLayout cashLayout;
    LinearLayout interestStartLayout;
    LinearLayout amountLayout;
    LinearLayout feeLayout;

    // UI controls
    TextView interestStartLabel;
    TextView saveCashLabel;
    TextView priceLabel;
    TextView firstLabelView;
    FakeSpinnerButton accountButton;
    FakeSpinnerButton itemButton;
    FakeSpinnerButton marketButton;
    Button confirmButton;

    // Action context
    Activity activity;
    /**
     * Index into the current labels array. The valid range depends on viewMode: 0..5 for mode 0,
     * 0..6 for mode 1, 0..4 for mode 2 and 0..1 for mode 3.
     */
    public static int itemIndex = 0;

    // Label arrays
    String[] accountNames;
    String[] labels;
    String[] marketTitles;
    String[] item0Names;
    String[] item1Names;
    String[] item2Names;

    // Tab names
    String[] categoriesWithSummary = new String[] { "A", "B", "C", "D", "E", "F", "列出總帳" };
    String[] categoriesAtoF = new String[] { "A", "B", "C", "D", "E", "F" };
    String[] categoriesWithSettings = new String[] { "A", "B", "C", "D", "E", "F", "公用範本設定" };

    String lastQuery = "";

    // Default fee settings
    float discount = 0.0f;
    double minFee = 3.0;
    double taxRate = 1.425;
    double marginRatio = 130.0;
    double depositRatio = 60.0;
    double buyMargin = 60.0;
    double borrowRate = 6.9;
    double dailyLimit = 90.0;
    double maxLimit = 90.0;
    double lotRatio = 0.5;
    double interestRate = 0.08;

    PortfolioManager recordStore = null;

    LinearLayout topLayout;

    EditText feeRateInput;

    private String[] item3Names;

    EditText buyPriceInput;

    TextView infoView;

    EditText buyMarginInput;

    EditText borrowRateInput;

    EditText maxLimitInput;

    EditText interestRateInput;

    EditText dailyLimitInput;

    EditText depositRatioInput;
    EditText firstTextInput;
    EditText secondTextInput;
    EditText thirdTextInput;

    /**
     * Sizes the total-stock and header cells as multiples of the text-size dimension, so column
     * widths scale with the font. For example, a unit of 30 px gives widths of 120, 135 and 165 px
     * for the 4, 4.5 and 5.5 factors. The (int) cast truncates any fractional pixel.
     */
    void initLayoutParams() {

        int unitSize = (int) getResources().getDimension(DimenResourceIds.q98_text_size);

        // -1 is LayoutParams.MATCH_PARENT, so every cell fills its parent's height.
        layoutHeight = -1;

        totalStockLayout1 = (LinearLayout) findViewById(ViewIds.totalStock_ly1);
        totalStockLayout2 = (LinearLayout) findViewById(ViewIds.totalStock_ly2);
        totalStockLayout3 = (LinearLayout) findViewById(ViewIds.totalStock_ly3);
        totalStockLayout4 = (LinearLayout) findViewById(ViewIds.totalStock_ly4);

        totalStockText1 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx1);
        totalStockText2 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx2);
        totalStockText3 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx3);
        totalStockText4 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx4);
        totalStockText5 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx5);
        totalStockText6 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx6);
        totalStockText7 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx7);
        totalStockText8 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx8);
        totalStockLayout1.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockLayout2.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockLayout3.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockLayout4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        totalStockText1.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockText2.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockText3.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText5.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText6.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText7.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        totalStockText8.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));

        headText1 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx1);
        headText2 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx2);
        headText3 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx3);
        headText4 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx4);
        summaryView = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx5);
        headText6 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx6);
        // 0 is View.VISIBLE.
        headText6.setVisibility(0);

        headText1.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        headText2.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        headText3.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        headText4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        summaryView.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        headText6.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 2.5), layoutHeight));
    }

    /**
     * Must run before updateDisplayForItem, which reads labels[itemIndex]. An unknown viewMode
     * leaves the previous labels in place.
     */
    final void updateItemList() {
      if (viewMode == 0) {
          labels = item0Names;
      } else if (viewMode == 1) {
          labels = item1Names;
      } else if (viewMode == 2) {
          labels = item2Names;
      } else if (viewMode == 3) {
          labels = item3Names;
      }
    }

    /**
     * Values 1 and 2 share the six-tab list. Only 0 adds the summary entry and only 3 adds the
     * settings entry. Other values leave accountNames unchanged.
     */
    final void updateCategoryList() {
        if (actionType2 == 0) {
            accountNames = categoriesWithSummary;
        } else if (actionType2 == 1) {
            accountNames = categoriesAtoF;
        } else if (actionType2 == 2) {
            accountNames = categoriesAtoF;
        } else if (actionType2 == 3) {
            accountNames = categoriesWithSettings;
        }
    }

    /**
     * Sets the labels and the visibility of the input groups for the current viewMode and
     * itemIndex. Visibility ints follow View constants: 0 is VISIBLE, 4 is INVISIBLE (space kept)
     * and 8 is GONE. The confirm button is made visible first, so only the branches below that
     * hide it leave it hidden.
     */
    final void updateDisplayForItem() {

        this.confirmButton.setVisibility(0);

        if (viewMode == 0) {
            if (itemIndex == 0) {
                itemIndex = 0;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.accountName);
                // Throws if itemIndex is at or beyond the length of labels, so labels must come
                // from the list matching viewMode.
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelTwo);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                this.priceLabel.setText(this.labelThree);
                this.firstLabelView.setText(this.cashDividendLabel);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                itemIndex = 3;
                this.priceLabel.setText(this.labelFive);
                this.firstLabelView.setText(this.labelSix);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelSeven);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 5) {
                itemIndex = 5;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelEight);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 1) {
            if (itemIndex == 0) {
                itemIndex = 0;
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(0);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.fromDate);
                this.interestStartLabel.setText(this.keyword);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(0);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelTen);
                this.interestStartLabel.setText(this.filterText);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                this.priceLabel.setText(this.labelThree);
                this.firstLabelView.setText(this.cashDividendLabel);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(8);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                itemIndex = 3;
                this.priceLabel.setText(this.labelFive);
                this.firstLabelView.setText(this.labelSix);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(8);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(8);
                this.cashLayout.setVisibility(0);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelThirteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 5) {
                itemIndex = 5;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(8);
                this.cashLayout.setVisibility(0);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelFourteen);
                this.itemButton.setText(this.labels[itemIndex]);
                // Hidden but still taking up space, so the row layout does not shift.
                this.confirmButton.setVisibility(4);

            } else if (itemIndex == 6) {
                itemIndex = 6;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(8);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelTen);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 2) {
            // This mode does not set priceLabel for items 0 to 2, so it keeps whatever text an
            // earlier selection left.
            if (itemIndex == 0) {
                itemIndex = 0;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(0);
                this.firstLabelView.setText(this.fromDate);
                this.interestStartLabel.setText(this.filterText);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(0);
                this.firstLabelView.setText(this.labelTen);
                this.interestStartLabel.setText(this.keyword);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(8);
                this.cashLayout.setVisibility(0);
                this.interestStartLabel.setText(this.filterText);
                this.firstLabelView.setText(this.labelThirteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                this.confirmButton.setVisibility(4);
                itemIndex = 3;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(8);
                this.cashLayout.setVisibility(0);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelFourteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                this.amountLayout.setVisibility(0);
                this.feeLayout.setVisibility(0);
                this.cashLayout.setVisibility(8);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.fromDate);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 3) {
            // Mode 3 handles only items 0 and 1, and both hide the confirm button.
            if (itemIndex == 0) {
                itemIndex = 0;
                this.saveCashLabel.setText(this.exchangeCode);
                this.itemButton.setText(this.labels[itemIndex]);
                this.confirmButton.setVisibility(4);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.saveCashLabel.setText(this.labelSixteen);
                this.itemButton.setText(this.labels[itemIndex]);
                this.confirmButton.setVisibility(4);
            }
        }
    }

    /**
     * Order matters: the labels are refreshed before the item display reads them. The group
     * visibility set after updateDisplayForItem replaces the per-item visibility it set for
     * amountLayout, feeLayout and cashLayout.
     */
    private void refreshLayoutForMarket() {
        if (viewMode == 0) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            // Reads the mode-specific array directly, so itemIndex must also be valid for it, not
            // only for labels.
            itemButton.setText(item0Names[itemIndex]);
            topLayout.setVisibility(0);
            amountLayout.setVisibility(0);
            feeLayout.setVisibility(0);
            accountCalLayout.setVisibility(8);
            cashLayout.setVisibility(8);
            interestStartLayout.setVisibility(8);

        } else if (viewMode == 1) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item1Names[itemIndex]);
            topLayout.setVisibility(0);
            amountLayout.setVisibility(0);
            feeLayout.setVisibility(0);
            accountCalLayout.setVisibility(8);
            cashLayout.setVisibility(0);
            interestStartLayout.setVisibility(8);

        } else if (viewMode == 2) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item2Names[itemIndex]);
            topLayout.setVisibility(0);
            amountLayout.setVisibility(0);
            feeLayout.setVisibility(0);
            accountCalLayout.setVisibility(8);
            cashLayout.setVisibility(0);
            interestStartLayout.setVisibility(8);

        } else if (viewMode == 3) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item3Names[itemIndex]);
            // Mode 3 hides every trade input group and shows only the interest-start group.
            topLayout.setVisibility(8);
            amountLayout.setVisibility(8);
            feeLayout.setVisibility(8);
            accountCalLayout.setVisibility(8);
            cashLayout.setVisibility(8);
            interestStartLayout.setVisibility(0);
        }
    }

    /**
     * Maps 0..5 to A..F. Any other value, including negatives, yields DEFAULT rather than failing.
     */
    public static ActionKind getTradeType(int kind) {
        ActionKind type;
        switch (kind) {
        case 0:
            type = ActionKind.A;
            break;
        case 1:
            type = ActionKind.B;
            break;
        case 2:
            type = ActionKind.C;
            break;
        case 3:
            type = ActionKind.D;
            break;
        case 4:
            type = ActionKind.E;
            break;
        case 5:
            type = ActionKind.F;
            break;
        default:
            type = ActionKind.DEFAULT;
            break;
        }
        return type;
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field, replacing any earlier
     * one.
     */
    final void confirmDeleteRecord(int index) {

        this.ensureSettings();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setTitle("交易明細");
        dialogBuilder.setMessage("是否刪除此筆交易紀錄?");

        // The OK text sits on the negative button and carries the delete action, while Cancel sits
        // on the positive button. Swapping the listeners would swap what the two buttons do.
        dialogBuilder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn),
                new DeleteTransactionListener(this, index));

        dialogBuilder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel),
                new CancelDialogListener(this));

        this.dialog = dialogBuilder.create();
        this.dialog.show();
    }

    final void refreshRecords() {
        this.ensureSettings();
        this.recordStore.beginBatch();
    }

    /**
     * Restores the current tab's trade to defaults, then brings the inputs and the tab titles in
     * line with the stored values.
     */
    final void resetTradeInputs() {

        ActionKind tradeType = null;
        String tabPrefix = "";

        // A tabIndex outside 0..5 leaves tradeType null and the prefix empty. The array writes
        // below would also go out of range for the six-entry array.
        switch (tabIndex) {
        case 0:
            tradeType = ActionKind.A;
            tabPrefix = "A ";
            break;
        case 1:
            tradeType = ActionKind.B;
            tabPrefix = "B ";
            break;
        case 2:
            tradeType = ActionKind.C;
            tabPrefix = "C ";
            break;
        case 3:
            tradeType = ActionKind.D;
            tabPrefix = "D ";
            break;
        case 4:
            tradeType = ActionKind.E;
            tabPrefix = "E ";
            break;
        case 5:
            tradeType = ActionKind.F;
            tabPrefix = "F ";
            break;
        }

        // Stores empty text fields and the default numbers before the UI is reset, so the stored
        // record and the inputs end up matching.
        this.transactionStore.updateTransaction(tradeType, "", "", "", "", minFee, taxRate,
                marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit, maxLimit, lotRatio,
                interestRate);

        // Up to three decimals with trailing zeros dropped: 1.425 shows as "1.425", 130.0 as
        // "130", 0.5 as "0.5" and 0.08 as "0.08".
        DecimalFormat df = new DecimalFormat("0.###");

        // Clear text inputs
        this.firstTextInput.setText("");
        this.secondTextInput.setText("");
        this.thirdTextInput.setText("");

        // Reset numeric inputs to defaults
        this.costEdit.setText(df.format(minFee));
        this.feeRateInput.setText(df.format(taxRate));
        this.buyPriceInput.setText(df.format(marginRatio));
        this.depositRatioInput.setText(df.format(depositRatio));
        this.buyMarginInput.setText(df.format(buyMargin));
        this.borrowRateInput.setText(df.format(borrowRate));
        this.dailyLimitInput.setText(df.format(dailyLimit));
        this.maxLimitInput.setText(df.format(maxLimit));
        this.balanceEdit.setText(df.format(lotRatio));
        this.interestRateInput.setText(df.format(interestRate));

        // Reset display
        this.clearButton.setText("");
        // Cleared before use, so each tab title becomes just its letter and a space. For example,
        // tabIndex 2 gives "C ".
        this.lastQuery = "";
        this.categoriesWithSummary[tabIndex] = tabPrefix + this.lastQuery;
        this.categoriesAtoF[tabIndex] = tabPrefix + this.lastQuery;
        this.categoriesWithSettings[tabIndex] = tabPrefix + this.lastQuery;
        // Keeps the account button in step with the renamed tab entry.
        this.accountButton.setText(tabPrefix + this.lastQuery);
    }

    protected void addRecord(String recordId, TradeSource source) {
        this.recordStore.deleteByKind(recordId, source);
    }
}
