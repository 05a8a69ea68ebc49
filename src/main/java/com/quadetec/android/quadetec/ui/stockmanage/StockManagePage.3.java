package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.portfolio.AccountType;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import java.util.ArrayList;
import java.util.List;

/**
 * Trade entry screen. The selected tab, view mode, item and stock code are static, so they are
 * shared across instances.
 */
public class StockManageMainActivity extends ActionMenuActivity {
    static Context context;
    public static int tabIndex = 0;
    public static int viewMode = 0;//一般、融資、融券
    public static int itemIndex = 0;
    public static String stockCode = "";
    StockRecord quote;
    Dialog dialog;
    StockManager transactionStore;
    String[] labels;
    private String[] item3Names;
    String keyword;
    private FontFitTextView summaryView;
    TextView stockValueView;
    TextView cashAmountText;
    EditText quantityInput;
    EditText amountInput;
    int startYear;
    int month;
    int day;
    int interestYear;
    int interestMonth;
    int dayEnd;
    int branchCode;
    FontFitTextView displayInterestRateView;
    FontFitTextView minMaintenanceRateText;
    TextView infoView;
    Activity activity;
    boolean executeNow = false;//儲存交易紀錄
    float discount = 0.0F;
    double minFee = 3.0;
    double taxRate = 1.425;
    double marginRatio = 130.0;
    double depositRatio = 60.0;
    double interestRate = 0.08;
    int defaultGroupCode = 999;
    String groupText = "";
    PortfolioManager recordStore = null;

    // Calculates the trade entered on the screen: shows the amounts, or records the trade when executeNow is set.
    private void recordTrade(PortfolioManager manager) {
        ActionKind kind = getTradeType(tabIndex);
        TransactionCalculator calculator = new TransactionCalculator(context, "stockmanage_settings_transactionV3");
        int tab = tabIndex;
        TransactionRecord ts = new TransactionRecord();
        ts.setStockCode(stockCode);
        if (viewMode == 0) {
            if (itemIndex == 0) {
                //現買
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // Both fields must be non-blank. Only blankness is checked, so non-numeric text
                // makes the number parsing below throw NumberFormatException.
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    ts.setQuantity(Double.valueOf(quantityText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_BUY, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The quantity is parsed with `Integer`, so a fractional quantity such as
                        // "1.5" throws, even though the preview accepted it as a double.
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AA.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), branchCode,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, 0.0, new Double(total).doubleValue());
                        // An existing settings row for this stock and kind is updated. Otherwise a
                        // new one is saved, so each stock keeps a single row.
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.saveSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // The labels are refreshed after writing, so they show the holdings and
                        // transaction count that include this trade.
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        // Amounts are truncated to int for display. For example, 1234.9 is shown
                        // as 1234.
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\n\u5168 \u90e8\u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 1) {
                //現沽
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    ts.setQuantity(Double.valueOf(quantityText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_SELL, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double tax = result.getRealized();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        result.getCost();
                        result.getFees();
                        result.getUnrealized();
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AB.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode,
                                new Integer(quantityText).intValue(), 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, total,
                                0.0);
                        // Both outcomes only reload the records. Unlike the buy path, this sell
                        // path does not save or update the settings row.
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // Unlike the other branches, this label shows the raw value without
                        // `formatNumber`.
                        stockValueView.setText("" + queryActionType(stockCode));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u4ea4\u6613 \u7a05: " + (int) tax + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 2) {
                //配股配息
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // For allotments, the two inputs fill the net amount and commission fields.
                    // The price comes from the current holding, not from the screen.
                    ts.setNetAmount(Double.valueOf(amountText).doubleValue());
                    ts.setCommission(Double.valueOf(quantityText).doubleValue());
                    // The holding query result is used as the price field for the allotment
                    // calculation.
                    ts.setPrice(queryActionType(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_FREE_ALLOTMENT, ts, tab);
                    // The allotted count is truncated to int before it is stored with the record.
                    double allotted = result.getReturnRate();//配股數
                    double cashDividend = result.getMarketValue();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.saveSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // Here the settings row is written before the record is added. In the buy
                        // and paid-allotment branches, the record is added first.
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AC.toString(), stockCode,
                                new Double(cashDividend).doubleValue(), 0, branchCode, 0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(), 0.0, 0.0,
                                new Integer((int) allotted).intValue(), 0, 0, 0, 0.0, 0, 0, cashDividend, 0.0);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u73fe\u91d1\u80a1\u5229:  " + (int) cashDividend);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u7968\u80a1\u5229\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u73fe\u91d1\u80a1\u5229\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 3) {
                //股票增資
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // For a paid allotment, the two inputs go into the amount and stamp duty
                    // fields.
                    ts.setAmount(Double.valueOf(amountText).doubleValue());
                    ts.setStampDuty(Double.valueOf(quantityText).doubleValue());
                    ts.setPrice(queryActionType(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_PAID_ALLOTMENT, ts, tab);
                    double allotted = result.getReturnRate();//配股數
                    // The premium is passed both as the amount argument and as the last argument
                    // of the record.
                    double premium = result.getTaxTotal();//需繳溢價
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AD.toString(), stockCode,
                                new Double(premium).doubleValue(), 0, branchCode, 0, 0.0, 0.0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(),
                                new Integer((int) allotted).intValue(), 0, 0, 0, 0.0, 0, 0, 0.0, premium);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.saveSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u9700\u7e73\u6ea2\u50f9:  " + (int) premium);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u914d\u80a1\u7387\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u6ea2\u50f9\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 4) {
                //零股買進
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // For odd lots, the quantity goes into the share count instead of the lot
                // quantity.
                if (quantityText.length() > 0 && amountText.length() > 0) {
                    ts.setShareCount(Double.valueOf(quantityText).doubleValue());
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_ODDLOT_BUY, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The odd-lot share count goes into a different argument position than the
                        // board-lot quantity does for buys.
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AE.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode, 0, 0.0, 0.0, 0.0, 0.0,
                                new Integer(quantityText).intValue(), 0, 0, 0, 0.0, 0, 0, 0.0, total);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.saveSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\n\u5168\u90e8 \u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 5) {
                //零股賣出
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (quantityText.length() > 0 && amountText.length() > 0) {
                    ts.setShareCount(new Double(quantityText).doubleValue());
                    ts.setPrice(new Double(amountText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_ODDLOT_SELL, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double tax = result.getRealized();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The sold share count sits one argument later than the bought share count
                        // does for odd-lot buys.
                        manager.addRecord(TradeSource.SPOT_SHARE.toString(), ActionType.AF.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode, 0, 0.0, 0.0, 0.0, 0.0, 0,
                                new Integer(quantityText).intValue(), 0, 0, 0.0, 0, 0, total, 0.0);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.saveSettings(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u4ea4\u6613\u7a05:  " + (int) tax + "\n\n\u5168\u90e8\u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u6578\u932f\u8aa4");
                    }
                }
            }
        } else if (viewMode == 1) {
            if (itemIndex == 0) {
                //融資買進
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // A packed interest end date above zero is required. If both fields are filled but
                // the date packs to zero or less, none of the else branches matches and nothing is
                // shown.
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_BUY, record, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double financed = result.getDividend();//融資金額
                    // The self-funded part is the net cost minus the financed amount. For example,
                    // 100000 − 60000 = 40000.
                    double ownFunds = netCost - financed;//自備款
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        // The quantity is passed twice: as the traded quantity and as the open
                        // quantity that later sells offset against.
                        manager.addMarginRecord(TradeSource.FINANCING.toString(), ActionType.BA.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), branchCode,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, endDate, new Integer(quantityText).intValue(),
                                0.0, total, financed);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u81ea\u5099\u6b3e : " + (int) ownFunds + "\n\n\u5168\u90e8\u61c9\u7e73 : " + (int) total);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 1) {
                //融資賣出
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    // The branch code fills both the category and market fields at first. Inside
                    // the loop, these are replaced per lot by the end date and the lot status.
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (queryActionType(stockCode) > 0) {
                        // The direct path runs only when the stock has at most one open financing
                        // record. With more records, the user is asked through the dialog below
                        // how to offset them.
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            // A portfolio is built for the current tab only when no manager was
                            // passed in. Tabs 0 to 5 map to kinds A to F. Any other tab falls back
                            // to `manager`, which is null on this path.
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            // The sale amount is price times lots times 1000 and is used only for
                            // the preview. For example, 25.5 × 2 × 1000 = 51000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            // Offsets the sold lots against the open financing records in order
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // The comparison is strict. A lot exactly equal to the remainder
                                // goes to the closing branch below, so `remaining` never drops to
                                // zero inside the loop.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    // The principal is the lot's balance spread per unit and then
                                    // multiplied back. For example, a balance of 60000 over a
                                    // level of 2 gives 30000 per unit, times 2 is 60000. For a
                                    // whole lot this equals the balance.
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setQuantity(Double.valueOf(remaining).doubleValue());
                                record.setCategory(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                // Only `remaining` units of this lot are charged. For example, a
                                // balance of 60000 over a level of 3 with 1 unit remaining gives a
                                // principal of 20000.
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL, record,
                                        tabIndex);
                                // Fee and tax are both summed into the totals shown in the
                                // preview. The principal total includes the partial last lot.
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                taxSum = taxWithLast;
                                feeSum = feeWithLast;
                                break;
                            }
                            // In preview mode the totals are shown and nothing is stored.
                            // Recording happens only after the user confirms in the dialog.
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8ce3\u51fa\u6b3e\u9805: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u4ea4\u6613\u7a05: " + (int) taxSum + "\n\u878d\u8cc7\u984d : " + (int) principalTotal
                                        + "\n\u5229\u606f : " + (int) interestTotal + "\n\n\u5168\u90e8\u61c9\u5f97 : " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u8cc7\u8ce3\u51fa  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new FinancingSellListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        // Reached when more than one open record exists. The neutral button opens
                        // the detail path and the negative button runs the automatic in-order
                        // offset.
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds.stockmanage_btnNo),
                                new OpenDetailActivityListener(this, endDate, amountText));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds.stockmanage_btnOk),
                                new SellConfirmClickListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 2) {
                //融資配股配息
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // As with spot allotments, the two inputs fill the net amount and commission
                    // fields.
                    record.setNetAmount(new Double(amountText).doubleValue());
                    record.setCommission(new Double(quantityText).doubleValue());
                    record.setPrice(queryActionType(stockCode));
                    if (executeNow) {
                        // When recording, the limit and value of the position are copied into the
                        // record before the calculation. Previews calculate without them.
                        List summaries = manager.loadSummaries();
                        int index = 0;
                        // Finds the financing position of this stock, or falls back to the first one
                        while (true) {
                            if (index >= summaries.size()) {
                                index = 0;
                                break;
                            }
                            if (((PositionInfo) summaries.get(index)).getName().equals(stockCode)
                                    && ((PositionInfo) summaries.get(index)).getMarket()
                                    .equals(TradeSource.FINANCING.toString())) {
                                break;
                            }
                            index++;
                        }
                        // With no summaries at all, the limit and value are zeroed so the
                        // calculation still runs.
                        if (summaries.size() > 0) {
                            record.setLimit(((PositionInfo) summaries.get(index)).getLimit());
                            record.setValue(((PositionInfo) summaries.get(index)).getValue());
                        } else {
                            record.setLimit(0);
                            record.setValue(0.0);
                        }
                    }
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_FREE_ALLOTMENT, record,
                            tab);
                    double allotted = result.getReturnRate();
                    double cashDividend = result.getMarketValue();
                    double rate = result.getRate();
                    double proceeds = result.getProceeds();
                    if (executeNow) {
                        // The rate is passed both truncated to int and as a double.
                        manager.addMarginAllotmentRecord(TradeSource.FINANCING.toString(), ActionType.BC.toString(),
                                stockCode, new Double(cashDividend).doubleValue(), 0, branchCode, 0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(), 0.0, 0.0,
                                new Integer((int) allotted).intValue(), 0, 0, (int) rate, proceeds, 0, 0, cashDividend,
                                0.0, 0.0, rate);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u73fe\u91d1\u80a1\u5229:  " + (int) cashDividend);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u80a1\u7968\u80a1\u5229\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u73fe\u91d1\u80a1\u5229\u932f\u8aa4");
                }
            } else if (itemIndex == 3) {
                //融資增資
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    record.setAmount(new Double(amountText).doubleValue());
                    record.setStampDuty(new Double(quantityText).doubleValue());
                    record.setPrice(queryActionType(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_PAID_ALLOTMENT, record,
                            tab);
                    double allotted = result.getReturnRate();
                    double premium = result.getTaxTotal();
                    if (executeNow) {
                        manager.addMarginAllotmentRecord(TradeSource.FINANCING.toString(), ActionType.BD.toString(),
                                stockCode, premium, 0, branchCode, 0, 0.0, 0.0, new Double(amountText).doubleValue(),
                                new Double(quantityText).doubleValue(), (int) allotted, 0, 0, 0, 0.0, 0, 0, 0.0,
                                premium, 0.0, allotted);
                        // Only this margin branch reloads the records after writing.
                        reloadRecords(tabIndex, stockCode, viewMode);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u9700\u7e73\u6ea2\u50f9:  " + (int) premium);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u914d\u80a1\u7387\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u6ea2\u50f9\u932f\u8aa4");
                }
            } else if (itemIndex == 4) {
                //現金償還
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Cash repayment needs only the lot count from the amount field, plus a packed end
                // date above zero.
                if (amountText.length() > 0 && endDate > 0) {
                    record.setQuantity(new Double(amountText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (queryActionType(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double principalSum = 0.0;
                            double interestSum = 0.0;
                            // The amount field is parsed as a whole lot count, so decimal input
                            // throws NumberFormatException.
                            int lotCount = new Integer(amountText);
                            double totalSum = 0.0;
                            int remaining = lotCount;
                            int index = 0;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    grandTotal = totalSum;
                                    break;
                                }
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_RECOVERED,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setQuantity(Double.valueOf(remaining).doubleValue());
                                record.setCategory(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_RECOVERED,
                                        record, tabIndex);
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                // The principal and interest sums include the partial last lot and
                                // are shown in the preview below.
                                principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestSum += result.getInterest();
                                grandTotal = totalSum + result.getAveragePrice();
                                break;
                            }
                            // When recording, only the confirmation dialog is shown. The labels
                            // are refreshed right away, before the user answers.
                            if (executeNow) {
                                AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                                alertDialog.setMessage("\u8981\u73fe\u91d1\u511f\u9084  " + groupText + "\n" + amountText + "\u5f35\u55ce?");
                                alertDialog.setNeutralButton(context.getResources()
                                        .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                        null);
                                alertDialog.setNegativeButton(context.getResources()
                                        .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                        new CashRepaymentListener(this, portfolio, amountText, grandTotal, endDate));
                                alertDialog.show();
                                stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                                cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                                return;
                            }
                            Formats.showInfoDialog(context,
                                    "\u672c\u91d1: " + (int) principalSum + "\n\u5229\u606f: " + (int) interestSum
                                    + "\n\n\u5168\u90e8\u61c9\u7e73: " + (int) grandTotal);
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds.stockmanage_btnNo),
                                new CashRepaymentDetailListener(this, endDate));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds.stockmanage_btnOk),
                                new CashRepaymentConfirmListener(this, amountText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 5) {
                new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Blank input only shows a message. Otherwise the entry is handed to
                // `TransactionEntryActivity`.
                if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u91d1\u984d\u932f\u8aa4");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bundle carries the stock, action type, tab, end date and amount that the
                    // entry screen reads under these keys.
                    bundle.putString(TransactionEntryActivity.KEY_STOCK_CODE, stockCode);
                    bundle.putString(TransactionEntryActivity.KEY_ACTION_TYPE, ActionType.BF.toString());
                    bundle.putInt(TransactionEntryActivity.KEY_TAB, tabIndex);
                    bundle.putInt(TransactionEntryActivity.KEY_END_DATE, endDate);
                    bundle.putString(TransactionEntryActivity.KEY_AMOUNT, amountText);
                    intent.putExtras(bundle);
                    intent.setClass(this, TransactionEntryActivity.class);
                    // The input is cleared as soon as the entry screen starts, not when it
                    // returns.
                    startActivityForResult(intent, 0);
                    amountInput.setText("");
                }
            } else if (itemIndex == 6) {
                //當沖賣出
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (queryActionType(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            // The day-trade sale uses the same preview formula as the financing
                            // sale. For example, 30 × 3 × 1000 = 90000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // This follows the same in-order lot settlement as the financing
                                // sale. Only the confirmation listener differs.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setQuantity(Double.valueOf(remaining).doubleValue());
                                record.setCategory(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL, record,
                                        tabIndex);
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                taxSum = taxWithLast;
                                feeSum = feeWithLast;
                                break;
                            }
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8ce3\u51fa\u6b3e\u9805: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u4ea4\u6613\u7a05: " + (int) taxSum + "\n\u878d\u8cc7\u984d : " + (int) principalTotal
                                        + "\n\u5229\u606f : " + (int) interestTotal + "\n\n\u5168\u90e8\u61c9\u5f97 : " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u7576\u6c96\u8ce3\u51fa  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new DayTradeSellListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds.stockmanage_btnNo),
                                new DayTradeDetailListener(this));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds.stockmanage_btnOk),
                                new DayTradeConfirmListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            }
        } else if (viewMode == 2) {
            if (itemIndex == 0) {
                //融券買進
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (queryActionType(stockCode) > 0) {
                        // Short-sale covers check the open short-sale records, not the financing
                        // ones.
                        if (getVolumeFiltered(stockCode, "CB") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            // Open short-sale records are loaded for settlement in list order.
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                    ActionType.CB.toString());
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setQuantity(Double.valueOf(remaining).doubleValue());
                                record.setCategory(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY, record,
                                        tabIndex);
                                // The fee includes the last lot. The tax sum is computed but not
                                // carried into the preview.
                                feeSum += result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                break;
                            }
                            if (!executeNow) {
                                // These values are not cast to int, so fractions show in the
                                // preview.
                                Formats.showInfoDialog(context,
                                        "\u8cb7\u9032\u50f9\u6b3e: " + tradeAmount + "\n\u624b \u7e8c\u8cbb: " + feeSum
                                        + "\n\u878d\u5238\u5229\u606f: " + interestTotal + "\n\u9000\u9084\u91d1\u984d: "
                                        + (int) principalTotal + "\n\n\u5168\u90e8\u61c9\u5f97: " + grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u5238\u8cb7\u9032  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new ShortCoverBuyListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds.stockmanage_btnNo),
                                new ShortCoverDetailListener(this, endDate, amountText));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds.stockmanage_btnOk),
                                new ShortCoverConfirmListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 1) {
                //融券賣出
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int startDate = DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Short selling needs both a start date and an end date above zero. If either is
                // zero while the fields are filled, nothing is shown.
                if (amountText.length() > 0 && quantityText.length() > 0 && startDate > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    // The start date goes into the category field and the end date into its own
                    // field.
                    record.setCategory(startDate);
                    record.setEndDate(endDate);
                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_SELL, record, tab);
                    // The collateral and margin shown in the preview are untruncated doubles.
                    double collateral = result.getCollateral();//擔保品
                    double deposit = result.getMargin();//保證金
                    double shortSaleFee = result.getShortSaleFee();
                    if (!executeNow) {
                        Formats.showInfoDialog(context,
                                "\u64d4\u4fdd\u54c1: " + collateral + "\n\u4fdd\u8b49\u91d1: " + deposit);
                    } else {
                        // The deposit and short-sale fee are stored with the record. The start
                        // date takes the branch code's argument position.
                        manager.addMarginRecord(TradeSource.SHORT_SALE.toString(), ActionType.CB.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), startDate,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, endDate, new Integer(quantityText).intValue(),
                                0.0, deposit, shortSaleFee);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(queryActionType(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 2) {
                //現券償還
                TransactionRecord record = new TransactionRecord();
                String quantityText = quantityInput.getText().toString().trim();
                int startDate = DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // The returned quantity must not exceed the spot holding. Non-numeric input throws
                // here before any date check.
                if (quantityText.length() > 0
                        && !(new Double(quantityText) > getVolumeByType(stockCode, TradeSource.SPOT_SHARE))) {
                    // Quantity blankness was already ruled out by the outer check, so only the
                    // dates can fail here. In that case no message is shown.
                    if (quantityText.length() > 0 && startDate > 0 && endDate > 0) {
                        if (queryActionType(stockCode) > 0) {
                            if (getVolumeFiltered(stockCode, "CB") <= 1) {
                                PortfolioManager portfolio;
                                if (manager == null) {
                                    if (tabIndex == 0) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.A);
                                    } else if (tabIndex == 1) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.B);
                                    } else if (tabIndex == 2) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.C);
                                    } else if (tabIndex == 3) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.D);
                                    } else if (tabIndex == 4) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.E);
                                    } else if (tabIndex == 5) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.F);
                                    } else {
                                        portfolio = manager;
                                    }
                                } else {
                                    portfolio = manager;
                                }
                                new ArrayList<>();
                                List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                        ActionType.CB.toString());
                                double feeSum = 0.0;
                                double taxSum = 0.0;
                                double principalSum = 0.0;
                                double interestSum = 0.0;
                                int lotCount = new Integer(quantityText);
                                int index = 0;
                                int remaining = lotCount;
                                double totalSum = 0.0;
                                double refundAmount;
                                double interestTotal;
                                double principalTotal;
                                double grandTotal;
                                while (true) {
                                    if (index >= lots.size()) {
                                        // If the records run out before the quantity is met, the
                                        // refund amount is 0, not the partial principal.
                                        refundAmount = 0.0;
                                        interestTotal = interestSum;
                                        principalTotal = principalSum;
                                        grandTotal = totalSum;
                                        break;
                                    }
                                    if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                        remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                        record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                                .doubleValue());
                                        record.setEndDate(endDate);
                                        record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                        record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                                / ((TradeRecord2) lots.get(index)).getLevel()
                                                * new Double(((TradeRecord2) lots.get(index)).getLevel())
                                                .doubleValue());
                                        TransactionResult result = calculator.calculate(
                                                TransactionType.SECURITIES_RECOVERED, record, tabIndex);
                                        feeSum += result.getHoldingCost();
                                        taxSum += result.getRealized();
                                        // The principal sum is truncated to int after each full
                                        // lot. For example, 30000.6 becomes 30000.
                                        principalSum = (int) (principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                                / ((TradeRecord2) lots.get(index)).getLevel()
                                                * new Double(((TradeRecord2) lots.get(index)).getLevel()));
                                        interestSum += result.getInterest();
                                        totalSum += result.getAveragePrice();
                                        index++;
                                        continue;
                                    }
                                    record.setQuantity(Double.valueOf(remaining).doubleValue());
                                    record.setEndDate(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(remaining).doubleValue());
                                    TransactionResult result = calculator.calculate(
                                            TransactionType.SECURITIES_RECOVERED, record, tabIndex);
                                    double feeWithLast = feeSum + result.getHoldingCost();
                                    double taxWithLast = taxSum + result.getRealized();
                                    // The refund is the truncated principal of the remainder plus
                                    // the sum from earlier lots.
                                    refundAmount = (int) (((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(remaining) + principalSum);
                                    interestTotal = result.getInterest() + interestSum;
                                    grandTotal = totalSum + result.getAveragePrice();
                                    principalTotal = refundAmount;
                                    break;
                                }
                                if (executeNow) {
                                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                                    alertDialog.setMessage("\u8981\u73fe\u5238\u511f\u9084  " + groupText + quantityText + "\u5f35\u55ce?");
                                    alertDialog.setNeutralButton(context.getResources()
                                            .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                            null);
                                    alertDialog.setNegativeButton(context.getResources()
                                            .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                            new StockRepaymentListener(this, portfolio, quantityText, grandTotal,
                                                    startDate, endDate, refundAmount));
                                    alertDialog.show();
                                    return;
                                }
                                Formats.showInfoDialog(context,
                                        "\u9000\u9084\u91d1\u984d:  " + (int) principalTotal + "\n\u5229\u606f: " + (int) interestTotal
                                        + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                            alertDialog.setPositiveButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_btnCal), null);
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_btnNo),
                                    new StockRepaymentDetailListener(this, endDate));
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_btnOk),
                                    new StockRepaymentConfirmListener(this, quantityText, endDate, calculator,
                                            startDate));
                            alertDialog.show();
                        } else {
                            Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                        }
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                } else {
                    // Shown when the requested quantity is more than the spot shares held.
                    Formats.showInfoDialog(context, "\u73fe\u80a1\u5f35\u6578\u4e0d\u8db3!");
                }
            } else if (itemIndex == 3) {
                new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Blank input only shows a message. Otherwise the entry is handed to the entry
                // screen with this action type.
                if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u91d1\u984d\u932f\u8aa4");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(TransactionEntryActivity.KEY_STOCK_CODE, stockCode);
                    bundle.putString(TransactionEntryActivity.KEY_ACTION_TYPE, ActionType.CD.toString());
                    bundle.putInt(TransactionEntryActivity.KEY_TAB, tabIndex);
                    bundle.putInt(TransactionEntryActivity.KEY_END_DATE, endDate);
                    bundle.putString(TransactionEntryActivity.KEY_AMOUNT, amountText);
                    intent.putExtras(bundle);
                    intent.setClass(this, TransactionEntryActivity.class);
                    startActivityForResult(intent, 0);
                    // The input is cleared once the entry screen starts.
                    amountInput.setText("");
                }
            } else if (itemIndex == 4) {
                //融券當沖買進
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setQuantity(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (queryActionType(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "CB") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                    ActionType.CB.toString());
                            // The buy amount is price times lots times 1000. For example, 40 × 1 ×
                            // 1000 = 40000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // This follows the same in-order settlement of short-sale records
                                // as the short cover buy above.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setQuantity(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setQuantity(Double.valueOf(remaining).doubleValue());
                                record.setCategory(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY, record,
                                        tabIndex);
                                feeSum += result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                break;
                            }
                            // Unlike the short cover preview, these values are truncated to int.
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8cb7\u9032\u50f9\u6b3e: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u878d\u5238\u5229\u606f: " + (int) interestTotal + "\n\u9000\u9084\u91d1\u984d: "
                                        + (int) principalTotal + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u5238\u8cb7\u9032  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new ShortDayTradeBuyListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds.stockmanage_btnNo),
                                new ShortDayTradeDetailListener(this));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds.stockmanage_btnOk),
                                new ShortDayTradeConfirmListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            }
        }
    }
}
