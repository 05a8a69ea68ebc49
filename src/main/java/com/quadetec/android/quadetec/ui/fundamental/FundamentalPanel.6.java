package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;
import com.quadetec.android.quadetec.data.fundamentals.IncomeStatementUsRecord;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;

// Formats the individual cells of the financial statement tables.
public class FundamentalPanel extends LinearLayout {
    /**
     * <p>
     * Data for the panel.
     * </p>
     */
    public static PortfolioEntry dataSource;
    /**
     * Holds up to four nested panels.
     */
    FundamentalPanel[] childPanels = new FundamentalPanel[4];
    FakeSpinnerButton periodSpinner;
    MainButton firstButton;

    /**
     * <p>
     * Formats data for the summary table.
     * </p>
     */
    private String formatSummaryCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data for the requested cell.
        // (Reversed because the last stored row is the first row on screen.)
        final IncomeRecord rec = fundamentals.getIncomeData().getRecords().get(fundamentals.getIncomeData().getRecords().size() - row - 1);
        // return the formatted string
        switch (col) {
            case 0:
                // Amounts are divided by a million in float, so very large values lose precision
                // in the lower digits before rounding.
                return Formatter.formatPriceRounded(rec.getOperatingRevenue() / 1000000F);
            case 1:
                return Formatter.formatPriceRounded(rec.getOperatingCost() / 1000000F);
            case 2:
                return Formatter.formatPriceRounded(rec.getGrossProfit() / 1000000F);
            case 3:
                return Formatter.formatPriceRounded(rec.getOperatingExpense() / 1000000F);
            case 4:
                return Formatter.formatPriceRounded(rec.getOperatingIncome() / 1000000F);
            case 5:
                return Formatter.formatPriceRounded(rec.getNonOperatingIncome() / 1000000F);
            case 6:
                return Formatter.formatPriceRounded(rec.getNonOperatingExpense() / 1000000F);
            case 7:
                return Formatter.formatPriceRounded(rec.getPretaxIncome() / 1000000F);
            case 8:
                return Formatter.formatPriceRounded(rec.getIncomeTax() / 1000000F);
            case 9:
                return Formatter.formatPriceRounded(rec.getContinuingIncome() / 1000000F);
            case 10:
                return Formatter.formatPriceRounded(rec.getDiscontinuedIncome() / 1000000F);
            case 11:
                return Formatter.formatPriceRounded(rec.getExtraordinaryItems() / 1000000F);
            case 12:
                return Formatter.formatPriceRounded(rec.getNetIncome() / 1000000F);
            case 13:
                return Formatter.formatFloorTwoDecimals(rec.getEps());
            case 14:
                // The price format depends on the stock code of the shared static data source,
                // which must be set before any cell in this column is formatted.
                return Formatter.formatPriceByCode(dataSource.getStockCode(), rec.getPrice());
            case 15:
                // A zero EPS makes price/EPS infinite or NaN, and such cells show "----" instead
                // of a number.
                if (!Float.isNaN(rec.getPrice() / rec.getEps()) && !Float.isInfinite(rec.getPrice() / rec.getEps())) {
                    // Both branches floor to two decimals, so negative ratios move away from zero;
                    // for example, -3.456 shows as -3.46 and 3.456 as 3.45.
                    return rec.getPrice() / rec.getEps() >= 0
                            ? String.format("%.2f", Math.floor(100 * (rec.getPrice() / rec.getEps())) / 100)
                            : String.format("%.2f", Math.floor(100 * (rec.getPrice() / rec.getEps())) / 100);
                } else {
                    return "----";
                }
            default:
                return "----";
        }
    }

    /**
     * Same layout as the summary table, but reads the income item data; row 0 is the last stored
     * record.
     */
    private String formatSecondarySummaryCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data for the requested cell.
        // (Reversed because the last stored row is the first row on screen.)
        final IncomeItem rec = fundamentals.getIncomeItemData().getRecords().get(fundamentals.getIncomeItemData().getRecords().size() - row - 1);
        // return the formatted string
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded(rec.getOperatingRevenue() / 1000000F);
            case 1:
                return Formatter.formatPriceRounded(rec.getOperatingCost() / 1000000F);
            case 2:
                return Formatter.formatPriceRounded(rec.getGrossProfit() / 1000000F);
            case 3:
                return Formatter.formatPriceRounded(rec.getOperatingExpense() / 1000000F);
            case 4:
                return Formatter.formatPriceRounded(rec.getOperatingIncome() / 1000000F);
            case 5:
                return Formatter.formatPriceRounded(rec.getNonOperatingIncome() / 1000000F);
            case 6:
                return Formatter.formatPriceRounded(rec.getNonOperatingExpense() / 1000000F);
            case 7:
                return Formatter.formatPriceRounded(rec.getPretaxIncome() / 1000000F);
            case 8:
                return Formatter.formatPriceRounded(rec.getIncomeTax() / 1000000F);
            case 9:
                return Formatter.formatPriceRounded(rec.getContinuingIncome() / 1000000F);
            case 10:
                return Formatter.formatPriceRounded(rec.getDiscontinuedIncome() / 1000000F);
            case 11:
                return Formatter.formatPriceRounded(rec.getExtraordinaryItems() / 1000000F);
            case 12:
                return Formatter.formatPriceRounded(rec.getNetIncome() / 1000000F);
            case 13:
                return Formatter.formatFloorTwoDecimals(rec.getEps());
            case 14:
                return Formatter.formatPriceByCode(dataSource.getStockCode(), rec.getPrice());
            case 15:
                if (!Float.isNaN(rec.getPrice() / rec.getEps()) && !Float.isInfinite(rec.getPrice() / rec.getEps())) {
                    return rec.getPrice() / rec.getEps() >= 0
                            ? String.format("%.2f", Math.floor(100 * (rec.getPrice() / rec.getEps())) / 100)
                            : String.format("%.2f", Math.floor(100 * (rec.getPrice() / rec.getEps())) / 100);
                } else {
                    return "----";
                }
            default:
                return "----";
        }
    }

    /**
     * <p>
     * Get the display string for the requested cell; return "----" if empty.
     * </p>
     */
    final String formatFinancialOrDash(final int row, final int col, final DatabaseManager fundamentals, final StatementType sourceData) {
        // Check if data exists (not null).
        if (fundamentals == null) {
            return "----";

        } else {
            // Process data.
            switch (access$000()[sourceData.ordinal()]) {
                case 3:
                    if (fundamentals.getIncomeStatementUsData().getRecords().size() <= row) {
                        return "----";
                    } else {
                        return formatFinancialCell(row, col, fundamentals);
                    }
                default:
                    if (fundamentals.getIncomeStatementUsData().getRecords().size() <= row) {
                        return "----";
                    } else {
                        return formatFinancialCell(row, col, fundamentals);
                    }
            }
        }
    }

    /**
     * Formats one cell of the income statement table in millions, with the newest stored record as
     * row 0. The per-share and share-count columns are also divided by a million here.
     */
    private String formatFinancialCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data.
        final IncomeStatementUsRecord rec = fundamentals.getIncomeStatementUsData().getRecords().get(fundamentals.getIncomeStatementUsData().getRecords().size() - row - 1);
        // Get formatted string.
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded((float) (rec.getRevenue() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (rec.getCostOfRevenue() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (rec.getGrossProfit() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (rec.getOperatingExpense() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (rec.getOperatingIncome() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (rec.getInterestExpense() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (rec.getOtherIncome() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (rec.getPretaxIncome() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (rec.getTaxExpense() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (rec.getNetIncomeBeforeTax() / 1000000.0));
            case 10:
                return Formatter.formatPriceRounded((float) (rec.getMinorityInterest() / 1000000.0));
            case 11:
                return Formatter.formatPriceRounded((float) (rec.getNetIncome() / 1000000.0));
            case 12:
                return Formatter.formatPriceRounded((float) (rec.getEpsBasic() / 1000000.0));
            case 13:
                return Formatter.formatPriceRounded((float) (rec.getEpsDiluted() / 1000000.0));
            case 14:
                return Formatter.formatPriceRounded((float) (rec.getDividendPerShare() / 1000000.0));
            case 15:
                return Formatter.formatPriceRounded((float) (rec.getShares() / 1000000.0));
            case 16:
                return Formatter.formatPriceRounded((float) (rec.getDepreciation() / 1000000.0));
            case 17:
                return Formatter.formatPriceRounded((float) (rec.getAmortization() / 1000000.0));
            case 18:
                return Formatter.formatPriceRounded((float) (rec.getResearchExpense() / 1000000.0));
            case 19:
                // Here the value is cast to float before dividing, so the division runs in float
                // rather than double as in the other columns.
                return Formatter.formatPriceRounded((float) rec.getOtherExpense() / 1000000F);
            default:
                return "----";
        }
    }

    /**
     * <p>
     * Get the display string for the requested cell; return "----" if empty.
     * </p>
     */
    final String formatQuarterlyOrDash(final int row, final int col, final DatabaseManager fundamentals, final StatementType sourceData) {
        // Check if data exists (not null).
        if (fundamentals == null) {
            return "----";

        } else {
            // Process data.
            switch (access$000()[sourceData.ordinal()]) {
                case 3:
                    if (fundamentals.getCashFlowData().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyChangeCell(row, col, fundamentals);
                    }
                case 6:
                    if (fundamentals.getCashFlowData().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyValueCell(row, col, fundamentals);
                    }
                default:
                    if (fundamentals.getCashFlowData().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyValueCell(row, col, fundamentals);
                    }
            }
        }
    }

    /**
     * Formats one cash-flow cell as the change from the previous quarter of the same year; rows
     * are counted from the newest stored record, so row 0 is the last entry in the list.
     */
    private String formatQuarterlyChangeCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the record for the requested row.
        final CashFlowRecord rec = fundamentals.getCashFlowData().getRecords().get(fundamentals.getCashFlowData().getRecords().size() - row - 1);
        // The year and quarter are read from the record's code as display strings and parsed back
        // to integers, so both formats must stay purely numeric (the quarter's second character
        // must be its digit).
        final int aYear = Integer.parseInt(Formatter.formatDateByStyle(rec.getCode(), DateFormat.ROC_Y));
        final int aQtr = Integer.parseInt(Formatter.formatDateByStyle(rec.getCode(), DateFormat.Q).substring(1, 2));
        // Check if it is a first quarter.
        final int aMonth = rec.getCode() >> 5 & 0xf;
        int quarter = quarterOfMonth(aMonth);
        // Look back for an earlier quarter of the same year.
        CashFlowRecord prevQuarterRead = null;
        // The scan starts at the current record itself and walks toward older stored entries, so
        // the current quarter is seen first but never matches, because its quarter is not less
        // than itself.
        for (int i = fundamentals.getCashFlowData().getRecords().size() - row - 1; i >= 0; --i) {
            final String bYear = Formatter.formatDateByStyle(
                    fundamentals.getCashFlowData().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            final String bQtr = Formatter.formatDateByStyle(
                    fundamentals.getCashFlowData().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            // Reaching an earlier year means there is no quarter to subtract.
            if (Integer.parseInt(bYear) < aYear) {
                quarter = 1;
                break;
            }
            // Only the nearest earlier quarter of the same year is taken; the values are treated
            // as cumulative within the year, so subtracting it gives this quarter alone.
            if (bYear.equals(String.valueOf(aYear)) && Integer.parseInt(bQtr) < aQtr) {
                prevQuarterRead = fundamentals.getCashFlowData().getRecords().get(i);
                break;
            }
        }

        // A first quarter shows its raw value; later quarters subtract the previous one,
        // or show "----" if there is no previous quarter.
        switch (col) {
            case 0:
                // quarter is 1 either from the month or because the scan reached an earlier year;
                // in both cases no subtraction is made.
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getOperatingCashFlow() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getOperatingCashFlow())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getOperatingCashFlow() / 1000000.0));
                } else {
                    // Both values are rounded to the display precision before subtracting, so the
                    // shown difference matches the difference of the two shown numbers; for
                    // example, 12.345 and 5.678 million become 12.35 - 5.68 = 6.67.
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getOperatingCashFlow() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getOperatingCashFlow() / 1000000.0)));
                }
            case 1:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getInvestingCashFlow() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getInvestingCashFlow())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getInvestingCashFlow() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getInvestingCashFlow() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getInvestingCashFlow() / 1000000.0)));
                }
            case 2:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getFinancingCashFlow() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getFinancingCashFlow())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getFinancingCashFlow() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getFinancingCashFlow() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getFinancingCashFlow() / 1000000.0)));
                }
            case 3:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getCapitalExpenditure() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getCapitalExpenditure())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getCapitalExpenditure() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getCapitalExpenditure() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getCapitalExpenditure() / 1000000.0)));
                }
            case 4:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getDepreciation() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getDepreciation())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getDepreciation() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getDepreciation() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getDepreciation() / 1000000.0)));
                }
            case 5:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getAmortization() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getAmortization())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getAmortization() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getAmortization() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getAmortization() / 1000000.0)));
                }
            case 6:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getDividendsPaid() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getDividendsPaid())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getDividendsPaid() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getDividendsPaid() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getDividendsPaid() / 1000000.0)));
                }
            case 7:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getStockIssued() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getStockIssued())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getStockIssued() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getStockIssued() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getStockIssued() / 1000000.0)));
                }
            case 8:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getDebtRepaid() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getDebtRepaid())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getDebtRepaid() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getDebtRepaid() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getDebtRepaid() / 1000000.0)));
                }
            case 9:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getNetCashFlow() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getNetCashFlow())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getNetCashFlow() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getNetCashFlow() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getNetCashFlow() / 1000000.0)));
                }
            case 10:
                if (quarter == 1) {
                    return Formatter.formatFloorTwoDecimals((float) rec.getCashFlowPerShare());
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getCashFlowPerShare())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatFloorTwoDecimals((float) rec.getCashFlowPerShare());
                } else {
                    // The per-share value is subtracted unrounded and then floored to two
                    // decimals, unlike the other columns, which round before subtracting.
                    return Formatter.formatFloorTwoDecimals((float) (rec.getCashFlowPerShare() - prevQuarterRead.getCashFlowPerShare()));
                }
            default:
                return "----";
        }
    }

    /**
     * Formats one cash-flow cell with its stored value, with no quarter-to-quarter subtraction;
     * amounts are shown in millions.
     */
    private String formatQuarterlyValueCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data.
        final CashFlowRecord rec = fundamentals.getCashFlowData().getRecords().get(fundamentals.getCashFlowData().getRecords().size() - row - 1);
        // Get formatted string.
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded((float) (rec.getOperatingCashFlow() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (rec.getInvestingCashFlow() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (rec.getFinancingCashFlow() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (rec.getCapitalExpenditure() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (rec.getDepreciation() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (rec.getAmortization() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (rec.getDividendsPaid() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (rec.getStockIssued() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (rec.getDebtRepaid() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (rec.getNetCashFlow() / 1000000.0));
            case 10:
                return Formatter.formatFloorTwoDecimals((float) rec.getCashFlowPerShare());
            default:
                return "----";
        }
    }

}
