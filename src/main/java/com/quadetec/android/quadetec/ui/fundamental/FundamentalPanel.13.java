package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.financial.RatioRecord;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.shared.SharedState;

public class FundamentalPanel extends LinearLayout {
    public static SharedState sharedState;
    PanelSettings settings;

    /**
     * Formats one fundamental ratio row for the quarter that lies the given number of periods
     * before the latest one; "----" when the value cannot be computed.
     */
    private String formatCell2(int periodOffset, int row, DatabaseManager data) {
        // Every list must hold more than periodOffset items, or the index below would go negative.
        // When any list is too short, the method returns "----" without looking at the others.
        if (data.getRatioRecords().getItems().size() > periodOffset
                && data.getBalanceSheets().getItems().size() > periodOffset
                && data.getIncomeStatements().getItems().size() > periodOffset) {
            int size = data.getRatioRecords().getItems().size();
            // periodOffset counts back from the end of the ratio list. Offset 0 picks the last
            // item and offset 1 the one before it, so the list is read as oldest first. Year and
            // quarter of this record are the keys for every lookup below.
            RatioRecord ratio = (RatioRecord) data.getRatioRecords().getItems().get(size - periodOffset - 1);
            RatioRecord prevRatio = null;
            BalanceSheetQuarterRow balance = null;
            BalanceSheetQuarterRow prevBalance = null;
            IncomeItem income = null;
            int year = Integer.parseInt(Formatter.formatDate(ratio.getDate(), DateFormat.ROC_Y));
            // substring(1, 2) keeps only the second character of the quarter text, so it handles a
            // single-digit quarter only.
            int quarter = Integer.parseInt(Formatter.formatDate(ratio.getDate(), DateFormat.Q).substring(1, 2));
            int balanceYear = 0;
            int balanceQuarter = 0;
            int incomeYear = 0;
            int incomeQuarter = 0;
            // income statement of the same quarter
            for (int index = data.getIncomeStatements().getItems().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDate(((IncomeItem) data.getIncomeStatements().getItems().get(index))
                        .getDate(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDate(((IncomeItem) data.getIncomeStatements().getItems().get(index))
                        .getDate(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearText) == year && Integer.parseInt(quarterText) == quarter) {
                    income = (IncomeItem) data.getIncomeStatements().getItems().get(index);
                    incomeYear = Integer.parseInt(Formatter.formatDate(income.getDate(), DateFormat.ROC_Y));
                    incomeQuarter = Integer.parseInt(Formatter.formatDate(income.getDate(), DateFormat.Q).substring(1, 2));
                    break;
                }
            }
            // balance sheet of the same quarter
            for (int index = data.getBalanceSheets().getItems().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearText) == year && Integer.parseInt(quarterText) == quarter) {
                    balance = (BalanceSheetQuarterRow) data.getBalanceSheets().getItems().get(index);
                    balanceYear = Integer.parseInt(Formatter.formatDate(balance.getDate(), DateFormat.ROC_Y));
                    balanceQuarter = Integer.parseInt(Formatter.formatDate(balance.getDate(), DateFormat.Q).substring(1, 2));
                    break;
                }
            }
            // ratio record of the same quarter one year earlier
            for (int index = data.getRatioRecords().getItems().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDate(((RatioRecord) data.getRatioRecords().getItems().get(index))
                        .getDate(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDate(((RatioRecord) data.getRatioRecords().getItems().get(index))
                        .getDate(), DateFormat.Q).substring(1, 2);
                prevRatio = yearText.equals(String.valueOf(year - 1)) && quarterText.equals(String.valueOf(quarter))
                        ? (RatioRecord) data.getRatioRecords().getItems().get(index) : prevRatio;
            }
            // balance sheet of the same quarter one year earlier
            for (int index = data.getBalanceSheets().getItems().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.Q).substring(1, 2);
                // When no balance sheet matched, balanceYear stays 0. The search then asks for
                // year "-1", which is expected to leave prevBalance null.
                prevBalance = yearText.equals(String.valueOf(balanceYear - 1)) && quarterText.equals(String.valueOf(balanceQuarter))
                        ? (BalanceSheetQuarterRow) data.getBalanceSheets().getItems().get(index) : prevBalance;
            }
            // latest balance sheet of the previous year
            int index = data.getBalanceSheets().getItems().size() - periodOffset - 1;
            BalanceSheetQuarterRow priorBalance;
            while (true) {
                if (index < 0) {
                    priorBalance = null;
                    break;
                }
                String yearText = Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.ROC_Y);
                // Only the year decides the match here. The quarter text is computed but not used.
                Formatter.formatDate(((BalanceSheetQuarterRow) data.getBalanceSheets().getItems()
                        .get(index)).getDate(), DateFormat.Q).substring(1, 2);
                if (yearText.equals(String.valueOf(balanceYear - 1))) {
                    priorBalance = (BalanceSheetQuarterRow) data.getBalanceSheets().getItems().get(index);
                    break;
                }
                index--;
            }
            // income statement of the same quarter one year earlier
            int incomeIndex = data.getIncomeStatements().getItems().size() - periodOffset - 1;
            IncomeItem prevIncome = null;
            for (; incomeIndex >= 0; incomeIndex--) {
                String yearText = Formatter.formatDate(((IncomeItem) data.getIncomeStatements().getItems()
                        .get(incomeIndex)).getDate(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDate(((IncomeItem) data.getIncomeStatements().getItems()
                        .get(incomeIndex)).getDate(), DateFormat.Q).substring(1, 2);
                // If no current income statement was found, incomeYear is 0 and the search asks
                // for year "-1". As in the loops above, the lowest-index match wins.
                prevIncome = yearText.equals(String.valueOf(incomeYear - 1)) && quarterText.equals(String.valueOf(incomeQuarter))
                        ? (IncomeItem) data.getIncomeStatements().getItems().get(incomeIndex) : prevIncome;
            }
            // number of months covered by the report, packed into the date value
            int months = ratio.getDate() >> 5 & 0xf;
            // Row numbers fix the meaning of each cell. Rows 0, 13, 21, 27, 35 and any unknown row
            // always give "----".
            switch (row) {
                case 0:
                    return "----";
                case 1:
                    return Formatter.formatPercent(ratio.getGrossMargin() * 100.0F, true, true);
                case 2:
                    return Formatter.formatPercent(ratio.getOperatingMargin() * 100.0F, true, true);
                case 3:
                    // Pretax income over revenue, both rounded to millions before the division.
                    return income == null ? "----"
                            : Formatter.formatRatio(Formatter.round(income.getPretaxIncome()
                            / 1E06F), Formatter.round(income.getRevenue() / 1E06F), true, true);
                case 4:
                    return Formatter.formatPercent(ratio.getNetMargin() * 100.0F, true, true);
                case 5:
                    // Book value per share is printed with two decimals unless it is NaN.
                    return Float.isNaN(ratio.getBookValuePerShare()) ? "----"
                            : String.format("%.2f", Float.valueOf(ratio.getBookValuePerShare()));
                case 6:
                    // Revenue per share divides revenue by share capital over 10. Floor of the
                    // value times 100, divided by 100, cuts it to two decimals: 12.349 shows as
                    // 12.34.
                    return income != null && balance != null
                            && !Float.isNaN((float) Math.floor(Formatter.round(income.getRevenue()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.round(income.getRevenue() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----";
                case 7:
                    // Splitting on the sign of the raw quotient makes rounding go toward zero.
                    // Floor is used for positive values and ceil for negative ones, so 1.239 shows
                    // as 1.23 and -1.239 as -1.23. The sign test uses the unrounded amounts, but
                    // the shown value uses the rounded millions. A NaN or infinite result, such as
                    // from zero share capital, shows as "----".
                    return income != null && balance != null
                            ? income.getOperatingIncome() / (balance.getShareCapital() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.round(income.getOperatingIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.round(income.getOperatingIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.round(income.getOperatingIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.round(income.getOperatingIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.round(income.getOperatingIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.round(income.getOperatingIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----" : "----";
                case 8:
                    return income != null && balance != null
                            ? income.getPretaxIncome() / (balance.getShareCapital() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.round(income.getPretaxIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.round(income.getPretaxIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.round(income.getPretaxIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.round(income.getPretaxIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.round(income.getPretaxIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.round(income.getPretaxIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----" : "----";
                case 9:
                    // A reported earnings-per-share figure is used first. Only when formatAmount
                    // turns it into "----" is the figure derived from net income over share
                    // capital / 10, rounded toward zero as in case 7.
                    return income == null ? "----"
                            : !Formatter.formatAmount(income.getEarningsPerShare()).equals("----")
                            ? Formatter.formatAmount(income.getEarningsPerShare())
                            : balance == null ? "----"
                            : income.getNetIncome() / (balance.getShareCapital() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.round(income.getNetIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.round(income.getNetIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.round(income.getNetIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.round(income.getNetIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.round(income.getNetIncome()
                            / 1E06F) / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.round(income.getNetIncome() / 1E06F)
                            / (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----";
                case 10:
                    // Net income over the average of current and year-earlier shareholders'
                    // equity.
                    return income != null && balance != null && prevBalance != null
                            ? Formatter.formatRatio(Formatter.round(income.getNetIncome()
                            / 1E06F),
                            (Formatter.round(balance.getShareholdersEquity() / 1E06F)
                            + Formatter.round(prevBalance.getShareholdersEquity() / 1E06F)) / 2.0F, true, true)
                            : "----";
                case 11:
                    // The numerator adds back interest after tax, using the effective rate income
                    // tax / pretax income. The denominator averages total assets of this sheet and
                    // the one a year earlier.
                    return income != null && balance != null && prevBalance != null
                            ? Formatter.formatRatio(Formatter.round(income.getNetIncome()
                            / 1E06F) + Formatter.round(income.getInterestExpense() / 1E06F) * (1.0F
                            - Formatter.round(income.getIncomeTax() / 1E06F)
                            / Formatter.round(income.getPretaxIncome() / 1E06F)),
                            (Formatter.round(balance.getTotalAssets() / 1E06F)
                            + Formatter.round(prevBalance.getTotalAssets() / 1E06F)) / 2.0F, true, true)
                            : "----";
                case 12:
                    if (income != null && balance != null && prevBalance != null) {
                        float returnOnEquity = Formatter.round(income.getNetIncome() / 1E06F)
                                / ((Formatter.round(balance.getShareholdersEquity() / 1E06F)
                                + Formatter.round(prevBalance.getShareholdersEquity() / 1E06F)) / 2.0F) * 100.0F;
                        float returnOnAssets = (Formatter.round(income.getNetIncome() / 1E06F)
                                + Formatter.round(income.getInterestExpense() / 1E06F) * (1.0F
                                - Formatter.round(income.getIncomeTax() / 1E06F)
                                / Formatter.round(income.getPretaxIncome() / 1E06F)))
                                / ((Formatter.round(balance.getTotalAssets() / 1E06F)
                                + Formatter.round(prevBalance.getTotalAssets() / 1E06F)) / 2.0F) * 100.0F;
                        // Both returns are in percent, and their quotient is shown only when both
                        // are non-negative. A zero return on assets gives "----" before the
                        // division is attempted.
                        return returnOnAssets == 0.0F ? "----"
                                : !Formatter.formatRatio(returnOnEquity, returnOnAssets, false, false).equals("----")
                                && !(returnOnEquity < 0.0F) && !(returnOnAssets < 0.0F)
                                ? Formatter.formatRatio(returnOnEquity, returnOnAssets, false, false) : "----";
                    }
                    return "----";
                case 13:
                    return "----";
                case 14:
                    // The change is divided by the absolute prior value, so the sign follows the
                    // direction of change even when the prior year was negative. For example, -10
                    // rising to -5 reads as +50%.
                    return income != null && prevIncome != null
                            ? Formatter.formatRatio(Formatter.round(income.getRevenue()
                            / 1E06F) - Formatter.round(prevIncome.getRevenue() / 1E06F),
                            Math.abs(Formatter.round(prevIncome.getRevenue() / 1E06F)), true, true)
                            : "----";
                case 15:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatio(Formatter.round(income.getOperatingIncome()
                            / 1E06F) - Formatter.round(prevIncome.getOperatingIncome() / 1E06F),
                            Math.abs(Formatter.round(prevIncome.getOperatingIncome() / 1E06F)), true, true)
                            : "----";
                case 16:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatio(Formatter.round(income.getPretaxIncome()
                            / 1E06F) - Formatter.round(prevIncome.getPretaxIncome() / 1E06F),
                            Math.abs(Formatter.round(prevIncome.getPretaxIncome() / 1E06F)), true, true)
                            : "----";
                case 17:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatio(Formatter.round(income.getNetIncome()
                            / 1E06F) - Formatter.round(prevIncome.getNetIncome() / 1E06F),
                            Math.abs(Formatter.round(prevIncome.getNetIncome() / 1E06F)), true, true)
                            : "----";
                case 18:
                    return balance != null && prevBalance != null
                            ? Formatter.formatRatio(Formatter.round(balance.getTotalAssets()
                            / 1E06F) - Formatter.round(prevBalance.getTotalAssets() / 1E06F),
                            Math.abs(Formatter.round(prevBalance.getTotalAssets() / 1E06F)), true, true)
                            : "----";
                case 19:
                    // Total equity is rebuilt as book value per share times share capital / 10,
                    // for this year and the prior year. Growth is taken relative to the prior
                    // total.
                    return balance != null && prevBalance != null && prevRatio != null
                            ? Formatter.formatPercent((ratio.getBookValuePerShare()
                            * (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F)
                            - prevRatio.getBookValuePerShare() * (Formatter.round(prevBalance.getShareCapital() / 1E06F) / 10.0F))
                            / (prevRatio.getBookValuePerShare() * (Formatter.round(prevBalance.getShareCapital() / 1E06F) / 10.0F))
                            * 100.0F, true, true) : "----";
                case 20:
                    // This divides by the prior fixed assets as they are, without abs.
                    return balance != null && prevBalance != null
                            ? Formatter.formatRatio(Formatter.round(balance.getFixedAssets()
                            / 1E06F) - Formatter.round(prevBalance.getFixedAssets() / 1E06F),
                            Formatter.round(prevBalance.getFixedAssets() / 1E06F), true, true) : "----";
                case 21:
                    return "----";
                case 22:
                    return Formatter.formatPercent(ratio.getDebtRatio() * 100.0F, true, true);
                case 23:
                    return Formatter.formatPercent(ratio.getEquityRatio() * 100.0F, true, true);
                case 24:
                    return Formatter.formatPercent(ratio.getLiabilityRatio() * 100.0F, true, true);
                case 25:
                    return balance == null ? "----"
                            : Formatter.formatRatio(Formatter.round(balance.getCurrentAssets()
                            / 1E06F), Formatter.round(balance.getCurrentLiabilities() / 1E06F), true, true);
                case 26:
                    // Operating cash flow is read from the income item, not from a balance or
                    // cash-flow record.
                    return income != null && balance != null
                            ? Formatter.formatRatio(Formatter.round(income.getOperatingCashFlow()
                            / 1E06F), Formatter.round(balance.getCurrentLiabilities() / 1E06F), true, true)
                            : "----";
                case 27:
                    return "----";
                case 28:
                    // Receivable turnover is annualised revenue over the average receivables of
                    // this sheet and priorBalance. A prior receivable of zero yields "----" up
                    // front.
                    return income != null && balance != null && priorBalance != null
                            ? priorBalance.getAccountsReceivable() != 0.0
                            ? Formatter.formatRatio(Math.abs(Formatter.round(income.getRevenue()
                            / 1E06F) * 12.0F / months),
                            (Formatter.round(balance.getAccountsReceivable() / 1E06F)
                            + Formatter.round(priorBalance.getAccountsReceivable() / 1E06F)) / 2.0F, true, true)
                            : "----" : "----";
                case 29:
                    if (income != null && balance != null && priorBalance != null) {
                        if (priorBalance.getAccountsReceivable() != 0.0) {
                            // Unlike case 28, rounding here happens after annualising and after
                            // averaging.
                            float annualRevenue = Formatter.round(income.getRevenue() * 12.0F / months / 1E06F);
                            float averageReceivables = Formatter.round((balance.getAccountsReceivable()
                                    + priorBalance.getAccountsReceivable()) / 2.0F / 1E06F);
                            // Days = 365 / |turnover|, cut to two decimals. For example, a
                            // turnover of 8 gives 45.62.
                            return !Float.isNaN((float) Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0F)
                                    && !Float.isInfinite((float) Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0F)
                                    ? String.format("%.2f",
                                    Double.valueOf(Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0)) : "----";
                        }
                        return "----";
                    }
                    return "----";
                case 30:
                    // Inventory turnover is annualised cost of goods sold over average inventory.
                    // A zero prior inventory gives "----".
                    return income != null && balance != null && priorBalance != null
                            ? priorBalance.getInventory() != 0.0
                            ? Formatter.formatRatio(Math.abs(Formatter.round(income.getCostOfGoodsSold()
                            / 1E06F) * 12.0F / months),
                            Formatter.round((balance.getInventory() + priorBalance.getInventory()) / 1E06F) / 2.0F, true,
                            true) : "----" : "----";
                case 31:
                    if (income != null && balance != null && priorBalance != null) {
                        if (priorBalance.getInventory() != 0.0) {
                            float costOfGoods = Formatter.round(income.getCostOfGoodsSold() / 1E06F);
                            // The NaN and infinity checks use unrounded average inventory, but the
                            // printed value uses the rounded one. The two can differ slightly, but
                            // only the printed path feeds the output.
                            return !Float.isNaN((float) (Math.floor(Math.abs(365.0F
                                    / (12.0F * costOfGoods / months / ((balance.getInventory() + priorBalance.getInventory()) / 1E06F / 2.0F)) * 100.0F)) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Math.abs(365.0F
                                    / (12.0F * costOfGoods / months / ((balance.getInventory() + priorBalance.getInventory()) / 1E06F / 2.0F)) * 100.0F)) / 100.0))
                                    ? String.format("%.2f",
                                    Double.valueOf(Math.floor(Math.abs(365.0F / (costOfGoods * 12.0F / months
                                    / (Formatter.round((balance.getInventory() + priorBalance.getInventory()) / 1E06F) / 2.0F))
                                    * 100.0F)) / 100.0)) : "----";
                        }
                        return "----";
                    }
                    return "----";
                case 32:
                    // Annualised revenue over fixed assets. Cases 33 and 34 use total assets and
                    // equity (book value per share times share capital / 10) instead.
                    return income != null && balance != null
                            ? Formatter.formatRatio(Formatter.round(income.getRevenue()
                            / 1E06F) * 12.0F / months, Formatter.round(balance.getFixedAssets() / 1E06F), true,
                            true) : "----";
                case 33:
                    return income != null && balance != null
                            ? Formatter.formatRatio(Formatter.round(income.getRevenue()
                            / 1E06F) * 12.0F / months, Formatter.round(balance.getTotalAssets() / 1E06F), true,
                            true) : "----";
                case 34:
                    return income != null && balance != null
                            ? Formatter.formatRatio(Formatter.round(income.getRevenue()
                            / 1E06F) * 12.0F / months,
                            ratio.getBookValuePerShare() * (Formatter.round(balance.getShareCapital() / 1E06F) / 10.0F), true,
                            true) : "----";
                case 35:
                    return "----";
                case 36:
                    // Unlike the other percentage rows, the payout ratio passes false as the first
                    // formatting flag.
                    return Formatter.formatPercent(ratio.getPayoutRatio() * 100.0F, false, true);
                case 37:
                    // When one of long-term liabilities or equity is NaN, the other is used alone
                    // over fixed assets. When neither is NaN, their sum is used. These values are
                    // passed without the million scaling used elsewhere.
                    return balance == null ? "----"
                            : Float.isNaN(balance.getLongTermLiabilities())
                            ? Formatter.formatRatio(balance.getShareholdersEquity(), balance.getFixedAssets(), true, true)
                            : Float.isNaN(balance.getShareholdersEquity())
                            ? Formatter.formatRatio(balance.getLongTermLiabilities(), balance.getFixedAssets(), true, true)
                            : Formatter.formatRatio(balance.getShareholdersEquity() + balance.getLongTermLiabilities(),
                            balance.getFixedAssets(), true, true);
                default:
                    return "----";
            }
        }
        return "----";
    }
}
