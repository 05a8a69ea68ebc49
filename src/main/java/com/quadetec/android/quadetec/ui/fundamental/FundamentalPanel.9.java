package com.quadetec.android.quadetec.ui.fundamental;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowUsRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;

// Helpers that build the text for each cell of the fundamental tables.
public class FundamentalPanel extends LinearLayout {

    /**
     * Placeholder text for any cell with no value: missing row, missing manager or unknown column.
     */
    private static final String NA = "----";

    /**
     * Static, so every panel in the process shares one data source.
     */
    public static PortfolioEntry dataSource;
    public static boolean isLoaded = false;
    StatementType statementType;
    FundamentalPanel[] childPanels = new FundamentalPanel[4];
    TextView labelView;
    TextView ratioTextView;
    MarqueeTextView dateTitle;
    ArrayAdapter firstAdapter;
    ArrayAdapter secondAdapter;

    /** Formats one column of a quarterly cash-flow row, counted back from the newest row. */
    private String formatPrimary(int index, int column, DatabaseManager dbm) {
        // An index at or past the row count has no quarter to show and yields the placeholder
        // instead of an out-of-range read.
        if (dbm.getCashFlowQuarterTable().getRows().size() <= index) {
            return NA;
        }
        // Rows are stored oldest first, so index 0 maps to the last row: with 8 rows, index 0
        // reads row 7 and index 7 reads row 0.
        int ri = dbm.getCashFlowQuarterTable().getRows().size() - index - 1;
        CashFlowQuarterRow cf = (CashFlowQuarterRow) dbm.getCashFlowQuarterTable().getRows().get(ri);
        switch (column) {
            case 0:
                // Values are shown in millions: 2,500,000 becomes 2.5 before rounding. This
                // divides in float, while the other tables divide in double and then cast to
                // float.
                return Formatter.formatPriceRounded(cf.getColumn0() / 1000000f);
            case 1:
                return Formatter.formatPriceRounded(cf.getColumn1() / 1000000f);
            case 2:
                return Formatter.formatPriceRounded(cf.getColumn2() / 1000000f);
            case 3:
                return Formatter.formatPriceRounded(cf.getColumn3() / 1000000f);
            case 4:
                return Formatter.formatPriceRounded(cf.getColumn4() / 1000000f);
            case 5:
                return Formatter.formatPriceRounded(cf.getColumn5() / 1000000f);
            case 6:
                return Formatter.formatPriceRounded(cf.getColumn6() / 1000000f);
            case 7:
                return Formatter.formatPriceRounded(cf.getColumn7() / 1000000f);
            case 8:
                return Formatter.formatPriceRounded(cf.getColumn8() / 1000000f);
            case 9:
                return Formatter.formatPriceRounded(cf.getColumn9() / 1000000f);
            case 10:
                return Formatter.formatPriceRounded(cf.getColumn10() / 1000000f);
            case 11:
                return Formatter.formatPriceRounded(cf.getColumn11() / 1000000f);
            case 12:
                return Formatter.formatPriceRounded(cf.getColumn12() / 1000000f);
            case 13:
                return Formatter.formatPriceRounded(cf.getColumn13() / 1000000f);
            case 14:
                return Formatter.formatPriceRounded(cf.getColumn14() / 1000000f);
            case 15:
                return Formatter.formatPriceRounded(cf.getColumn15() / 1000000f);
            case 16:
                return Formatter.formatPriceRounded(cf.getColumn16() / 1000000f);
            case 17:
                return Formatter.formatPriceRounded(cf.getColumn17() / 1000000f);
            case 18:
                return Formatter.formatPriceRounded(cf.getColumn18() / 1000000f);
            case 19:
                return Formatter.formatPriceRounded(cf.getColumn19() / 1000000f);
            case 20:
                return Formatter.formatPriceRounded(cf.getColumn20() / 1000000f);
            case 21:
                return Formatter.formatPriceRounded(cf.getColumn21() / 1000000f);
            case 22:
                return Formatter.formatPriceRounded(cf.getColumn22() / 1000000f);
            case 23:
                return Formatter.formatPriceRounded(cf.getColumn23() / 1000000f);
            case 24:
                return Formatter.formatPriceRounded(cf.getColumn24() / 1000000f);
            // Column numbers beyond the known fields render as the placeholder rather than
            // failing.
            default:
                return NA;
        }
    }

    /** Dispatches the US cash-flow cell format based on statement type. */
    final String formatValue2(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Case numbers come from the switch map over StatementType.
        switch (statementTypeSwitchMap()[type.ordinal()]) {
            // Case 7 and the default do the same thing here, so every statement type gets the
            // stored US figure.
            case 7:
                if (dbm.getCashFlowUsTable().getRows().size() <= index) return NA;
                return formatUsCashFlowField(index, column, dbm);
            default:
                if (dbm.getCashFlowUsTable().getRows().size() <= index) return NA;
                return formatUsCashFlowField(index, column, dbm);
        }
    }

    private String formatUsCashFlowField(int index, int column, DatabaseManager dbm) {
        if (dbm.getCashFlowUsTable().getRows().size() <= index) {
            return NA;
        }
        // Same newest-first mapping as the quarterly table: index 0 is the last row.
        int ri = dbm.getCashFlowUsTable().getRows().size() - index - 1;
        CashFlowUsRecord r = (CashFlowUsRecord) dbm.getCashFlowUsTable().getRows().get(ri);
        switch (column) {
            case 0:
                return Formatter.formatPriceRounded((float) (r.getColumn0() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (r.getColumn1() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (r.getColumn2() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (r.getColumn3() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (r.getColumn4() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (r.getColumn5() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (r.getColumn6() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (r.getColumn7() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (r.getColumn8() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (r.getColumn9() / 1000000.0));
            case 10:
                return Formatter.formatPriceRounded((float) (r.getColumn10() / 1000000.0));
            case 11:
                return Formatter.formatPriceRounded((float) (r.getColumn11() / 1000000.0));
            case 12:
                return Formatter.formatPriceRounded((float) (r.getColumn12() / 1000000.0));
            case 13:
                return Formatter.formatPriceRounded((float) (r.getColumn13() / 1000000.0));
            case 14:
                return Formatter.formatPriceRounded((float) (r.getColumn14() / 1000000.0));
            case 15:
                return Formatter.formatPriceRounded((float) (r.getColumn15() / 1000000.0));
            case 16:
                return Formatter.formatPriceRounded((float) (r.getColumn16() / 1000000.0));
            case 17:
                return Formatter.formatPriceRounded((float) (r.getColumn17() / 1000000.0));
            case 18:
                return Formatter.formatPriceRounded((float) (r.getColumn18() / 1000000.0));
            default:
                return NA;
        }
    }

    /** Dispatches the cash-flow cell format based on statement type. */
    final String formatCashFlowValue(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Case 7 converts year-to-date figures to single quarters. Case 10 and every other type
        // show the stored figure.
        switch (statementTypeSwitchMap()[type.ordinal()]) {
            case 7:
                if (dbm.getCashFlowTable().getRows().size() <= index) return NA;
                return formatYoyChange(index, column, dbm);
            case 10:
                if (dbm.getCashFlowTable().getRows().size() <= index) return NA;
                return formatCashFlowField(index, column, dbm);
            default:
                if (dbm.getCashFlowTable().getRows().size() <= index) return NA;
                return formatCashFlowField(index, column, dbm);
        }
    }

    /**
     * Turns a year-to-date figure into a single-quarter figure by subtracting the
     * latest earlier quarter of the same year.
     */
    private String formatYoyChange(int index, int column, DatabaseManager dbm) {
        if (dbm.getCashFlowTable().getRows().size() <= index) {
            return NA;
        }

        int ri = dbm.getCashFlowTable().getRows().size() - index - 1;
        CashFlowRow cur = (CashFlowRow) dbm.getCashFlowTable().getRows().get(ri);

        int curYear = Integer.parseInt(Formatter.formatDateByStyle(
                cur.getCode(), DateFormat.ROC_Y));
        // The quarter is taken from the second character of the Q-style date text. A non-digit
        // there makes parseInt throw NumberFormatException.
        int curQuarter = Integer.parseInt(Formatter.formatDateByStyle(
                cur.getCode(), DateFormat.Q).substring(1, 2));
        // Bits 5..8 of the packed date hold the month.
        int curQtr = quarterOfMonth(cur.getCode() >> 5 & 0xf);

        CashFlowRow prior = null;
        // The scan starts at the current row itself. Its own quarter is not below curQuarter, so
        // it is passed over and the scan moves to older rows.
        for (int k = ri; k >= 0; k--) {
            String k_year = Formatter.formatDateByStyle(
                    ((CashFlowRow) dbm.getCashFlowTable().getRows().get(k)).getCode(), DateFormat.ROC_Y);
            String k_q = Formatter.formatDateByStyle(
                    ((CashFlowRow) dbm.getCashFlowTable().getRows().get(k)).getCode(), DateFormat.Q).substring(1, 2);
            // Reaching a row from an earlier year ends the search, because no older row can belong
            // to the current year.
            if (Integer.parseInt(k_year) < curYear) {
                // No earlier quarter in this year: the figure stands as it is.
                curQtr = 1;
                prior = null;
                break;
            }
            if (k_year.equals(String.valueOf(curYear))) {
                if (Integer.parseInt(k_q) < curQuarter) {
                    prior = (CashFlowRow) dbm.getCashFlowTable().getRows().get(k);
                    break;
                }
            }
        }

        switch (column) {
            case 0:
                // A first-quarter figure is already a single-quarter value, so nothing is
                // subtracted.
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getColumn0() / 1000000.0));
                }
                if (prior != null) {
                    // If the earlier quarter has no value, the cumulative figure is shown as it
                    // stands rather than a NaN difference.
                    if (Double.isNaN(prior.getColumn0())) {
                        return Formatter.formatPriceRounded((float) (cur.getColumn0() / 1000000.0));
                    }
                    // Both sides are rounded before subtracting so the difference agrees with the
                    // rounded figures shown in the neighbouring cells.
                    float p = Formatter.roundPrice((float) (cur.getColumn0() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getColumn0() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                // Reached when the row is past the first quarter but no earlier quarter of the
                // same year exists in the table.
                return NA;
            case 1:
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getColumn1() / 1000000.0));
                }
                if (prior != null) {
                    if (Double.isNaN(prior.getColumn1())) {
                        return Formatter.formatPriceRounded((float) (cur.getColumn1() / 1000000.0));
                    }
                    float p = Formatter.roundPrice((float) (cur.getColumn1() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getColumn1() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                return NA;
            case 2:
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getColumn2() / 1000000.0));
                }
                if (prior != null) {
                    if (Double.isNaN(prior.getColumn2())) {
                        return Formatter.formatPriceRounded((float) (cur.getColumn2() / 1000000.0));
                    }
                    float p = Formatter.roundPrice((float) (cur.getColumn2() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getColumn2() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                return NA;
            // Only the first three columns get the quarter conversion. Any other column shows the
            // placeholder.
            default:
                return NA;
        }
    }

    /** Formats one column of a cash-flow row as stored. */
    private String formatCashFlowField(int index, int column, DatabaseManager dbm) {
        if (dbm.getCashFlowTable().getRows().size() <= index) {
            return NA;
        }
        // Same newest-first mapping: index 0 reads the last stored row.
        int ri = dbm.getCashFlowTable().getRows().size() - index - 1;
        CashFlowRow r = (CashFlowRow) dbm.getCashFlowTable().getRows().get(ri);
        switch (column) {
            case 0:
                return Formatter.formatPriceRounded((float) (r.getColumn0() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (r.getColumn1() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (r.getColumn2() / 1000000.0));
            default:
                return NA;
        }
    }


    /** Dispatches the indicator cell format based on statement type. */
    final String formatIndicatorValue(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Cases 12 and 13 check the size of the metric table, while the other branches check the
        // indicator table.
        switch (statementTypeSwitchMap()[type.ordinal()]) {
            case 11:
                if (dbm.getIndicatorTable().getRows().size() <= index) return NA;
                return getIndicatorText(index, column, dbm);
            case 12:
                if (dbm.getMetricTable().getRows().size() <= index) return NA;
                return formatMetric(index, column, dbm);
            case 13:
                if (dbm.getMetricTable().getRows().size() <= index) return NA;
                return formatCell(index, column, dbm);
            case 14:
                if (dbm.getIndicatorTable().getRows().size() <= index) return NA;
                return formatCell2(index, column, dbm);
            // Any type without its own case is treated like case 11.
            default:
                if (dbm.getIndicatorTable().getRows().size() <= index) return NA;
                return getIndicatorText(index, column, dbm);
        }
    }

}
