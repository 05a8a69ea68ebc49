package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalEntry;

import java.util.List;

public class FundamentalPanel extends LinearLayout {
    public static DatabaseManager currentReport;
    public static int displayMode = 1;

    /**
     * Returns "----" when the report is null or the row index is past the statement table's item
     * count.
     */
    final String formatByColumnKind(int index, int column,
            DatabaseManager report, StatementType statementType) {
        if (report == null) {
            return "----";
        }
        // Only TREASURY_DIVIDENDS goes to formatIndicator; DIVIDENDS and every other type use
        // formatCell4, each guarded by the statement table's size.
        switch (statementType) {
            case DIVIDENDS:
                if (report.getStatementTable().getItems().size() > index)
                    return formatCell4(index, column, report);
                else
                    return "----";
            case TREASURY_DIVIDENDS:
                if (report.getStatementTable().getItems().size() > index)
                    return formatIndicator(index, column, report);
                else
                    return "----";
            default:
                if (report.getStatementTable().getItems().size() > index)
                    return formatCell4(index, column, report);
                else
                    return "----";
        }
    }

    @SuppressWarnings("unchecked")
    final String formatCell3(int index, int column, DatabaseManager report) {
        String valueStr = "";
        if (report == null) {
            return "----";
        }
        // An index at or past the item count renders "----" instead of reading the list, so a
        // shorter indicator table still fills every row.
        if (report.getIndicatorTable().getItems().size() > index) {
            List list = report.getIndicatorTable().getItems();
            // Row 0 is the last entry of the list
            FundamentalEntry entry =
                    (FundamentalEntry) list.get(report.getIndicatorTable().getItems().size() - index - 1);
            switch (column) {
            case 0:
                // Ratios are stored as fractions and scaled by 100 before formatting, so 0.125 is
                // shown as 12.5 percent.
                valueStr = Formatter.formatPercent(entry.getPreSaleProfitOnAssets() * 100.0, true, true);
                break;
            case 1:
                valueStr = Formatter.formatPercent(entry.getCurrentRatio() * 100.0, true, true);
                break;
            case 2:
                valueStr = Formatter.formatPercent(entry.getShareholdersOfInterest() * 100.0, true, true);
                break;
            case 3:
                valueStr = Formatter.formatPercent(entry.getFixedAssetsRatio() * 100.0, true, true);
                break;
            case 4:
                // NaN marks a missing ratio and is shown as "----"; other values are printed with
                // two decimals, so 3.14159 becomes "3.14".
                valueStr = Double.isNaN(entry.getSpecialEarningsRatio()) ? "----"
                        : String.format("%.2f", entry.getSpecialEarningsRatio());
                break;
            case 5:
                valueStr = Formatter.formatPercent(entry.getOperationCashFlow() * 100.0, true, true);
                break;
            case 6:
                // Amounts are divided by one million before the float cast, so 2,500,000 is passed
                // to formatMillions as 2.5.
                valueStr = Formatter.formatMillions((float) (entry.getSpecialEarning() / 1000000.00));
                break;
            case 7:
                valueStr = Formatter.formatAmount((float) entry.getEps());
                break;
            case 8:
                valueStr = Formatter.formatPercent(entry.getOperationEfficiency() * 100.0, true, true);
                break;
            case 9:
                valueStr = Double.isNaN(entry.getFixedAssetsTurnoverRate()) ? "----"
                        : String.format("%.2f", entry.getFixedAssetsTurnoverRate());
                break;
            case 10:
                valueStr = Double.isNaN(entry.getCashFlowPerShare()) ? "----"
                        : String.format("%.2f", entry.getCashFlowPerShare());
                break;
            case 11:
                valueStr = Double.isNaN(entry.getCashRevenueMultiple()) ? "----"
                        : String.format("%.2f", entry.getCashRevenueMultiple());
                break;
            case 12:
                valueStr = Double.isNaN(entry.getPriceEarningMultiple()) ? "----"
                        : String.format("%.2f", entry.getPriceEarningMultiple());
                break;
            case 13:
                valueStr = Formatter.formatMillions((float) (entry.getCurrentLiabilities() / 1000000.00));
                break;
            case 14:
                valueStr = Formatter.formatMillions((float) (entry.getLongTermLiabilities() / 1000000.00));
                break;
            // Columns outside 0 to 14 have no mapping and render as "----".
            default:
                valueStr = "----";
                break;
            }
        } else {
            valueStr = "----";
        }
        return valueStr;
    }
}
