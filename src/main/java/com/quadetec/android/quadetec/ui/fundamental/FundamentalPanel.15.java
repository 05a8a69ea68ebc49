package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetMonthRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRecord;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRow;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord3;

public class FundamentalPanel extends LinearLayout {

    FundamentalListAdapter2 adapter;

    StatementType statementType;

    // Builds the text of one report cell: cur_year counts records back from the latest one,
    // column selects the figure.
    private String formatCell4(int cur_year, int column, DatabaseManager dm) {

        // Every lookup below indexes each list as size - cur_year - 1, so all three lists must
        // hold more than cur_year entries. Otherwise the cell is "----" before any index is
        // formed. cfr_r has no such guard, and its loops simply do not run when its list is
        // shorter.
        int size1 = dm.getCashFlowRecords().getList().size();
        int size2 = dm.getBalanceSheets().getList().size();
        int size3 = dm.getRatioRecords().getList().size();

        if (size3 <= cur_year)
            return "----";
        if (size2 <= cur_year)
            return "----";
        if (size1 <= cur_year)
            return "----";

        String tmp;
        int y = dm.getRatioRecords().getList().size();
        // Counts back from the end of the list. cur_year 0 picks the last record and cur_year 1
        // the one before it. The guard above keeps the index at 0 or more.
        RatioRecord3 rr = (RatioRecord3) dm.getRatioRecords().getList().get(y - cur_year - 1);
        RatioRecord3 rr_p = null;
        BalanceSheetMonthRow bsmr = null;
        BalanceSheetMonthRow bsmr_p = null;
        CashFlowRecord cfr = null;
        CashFlowRecord cfr_p = null;
        CashFlowRecord cfr_ly = null;
        CashFlowRecord cfr_ly_p = null;
        CashFlowRow cfr_r = null;
        CashFlowRow cfr_r_p = null;
        // The year and quarter read from rr are the keys every other list is matched against. The
        // other lists are searched by these values, not by the same index.
        int year = Integer.parseInt(Formatter.extractPart(rr.getCode(), DateFormat.ROC_Y));
        // Takes only the character at index 1 of the quarter part of the code. A quarter part
        // shorter than two characters throws here.
        int quarter = Integer.parseInt(Formatter.extractPart(rr.getCode(), DateFormat.Q).substring(1, 2));

        int year_p1 = 0;
        int quarter_p1 = 0;
        int cfr_year = 0;
        int cfr_quarter = 0;
        int cfr_r_year = 0;
        int cfr_r_quarter = 0;
        // 1: figures are used as stored; otherwise the earlier cumulative figures of the year are subtracted
        int sustain_p = quarterOfMonth((rr.getCode() >> 5) & 0x0000000F);

        // Walks back from this list's own offset to find the record whose year and quarter equal
        // rr's. If none matches, cfr stays null and cfr_year and cfr_quarter stay 0, which every
        // later search keyed on them inherits.
        for (int i = dm.getCashFlowRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(tmp1) == quarter) {
                cfr = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i);
                cfr_year = Integer.parseInt(Formatter.extractPart(cfr.getCode(), DateFormat.ROC_Y));
                cfr_quarter = Integer.parseInt(Formatter.extractPart(cfr.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }

        // Same match as above, for the row list that supplies getFirst in column 23.
        for (int i = dm.getCashFlowRows().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRow) dm.getCashFlowRows().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRow) dm.getCashFlowRows().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(tmp1) == quarter) {
                cfr_r = (CashFlowRow) dm.getCashFlowRows().getList().get(i);
                cfr_r_year = Integer.parseInt(Formatter.extractPart(cfr_r.getCode(), DateFormat.ROC_Y));
                cfr_r_quarter = Integer.parseInt(Formatter.extractPart(cfr_r.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // Finds the balance sheet of the same period. year_p1 and quarter_p1 stay 0 when none is
        // found, so the year-ago search below then looks for year -1.
        for (int i = dm.getBalanceSheets().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(tmp1) == quarter) {
                bsmr = (BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i);
                year_p1 = Integer.parseInt(Formatter.extractPart(bsmr.getCode(), DateFormat.ROC_Y));
                quarter_p1 = Integer.parseInt(Formatter.extractPart(bsmr.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // The first record in the walk is the current one, which fits neither branch. The walk
        // goes on until it meets an older year, which sets 1, or an earlier quarter of the same
        // year, which keeps the starting value. If the list runs out with neither, the starting
        // value is kept.
        for (int i = dm.getRatioRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((RatioRecord3) dm.getRatioRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((RatioRecord3) dm.getRatioRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < year) {
                sustain_p = 1;
                break;
            } else if (tmp.equals(String.valueOf(year)) && Integer.parseInt(tmp1) < quarter) {
                break;
            }
        }
        // There is no break, so when several records match, the one at the lowest index wins.
        for (int i = dm.getRatioRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((RatioRecord3) dm.getRatioRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((RatioRecord3) dm.getRatioRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(year - 1)) &&
                    tmp1.equals(String.valueOf(quarter))) {

                rr_p = (RatioRecord3) dm.getRatioRecords().getList().get(i);
            }
        }
        // Finds the balance sheet of the same quarter one year earlier. It is used for the
        // two-point average in column 10 and the growth in columns 16 to 18. There is no break, so
        // the lowest-index match wins.
        for (int i = dm.getBalanceSheets().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(year_p1 - 1)) &&
                    tmp1.equals(String.valueOf(quarter_p1))) {

                bsmr_p = (BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i);
            }
        }
        for (int i = dm.getBalanceSheets().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < year_p1) {
                BalanceSheetMonthRow bsmr_earlier = (BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i);
                break;
            } else if (tmp.equals(String.valueOf(year_p1)) && Integer.parseInt(tmp1) < quarter_p1) {
                BalanceSheetMonthRow bsmr_earlier = (BalanceSheetMonthRow) dm.getBalanceSheets().getList().get(i);
                break;
            }
        }

        // Finds the record to subtract from cfr so a cumulative figure becomes a single quarter.
        // An earlier quarter of the same year gives that record. Reaching an older year first
        // gives the record at i + 1, the oldest one of cfr's year in the walk. When that is cfr
        // itself, the two are identical and the later code uses cfr's figures unsubtracted. If the
        // list runs out, cfr_p stays null and the subtracting branches show "----".
        for (int i = dm.getCashFlowRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_year) {
                cfr_p = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_year)) && Integer.parseInt(tmp1) < cfr_quarter) {
                cfr_p = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i);

                break;
            }
        }

        // Same rule as the search for cfr_p, applied to the row list. It yields cfr_r_p.
        for (int i = dm.getCashFlowRows().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRow) dm.getCashFlowRows().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRow) dm.getCashFlowRows().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_r_year) {
                cfr_r_p = (CashFlowRow) dm.getCashFlowRows().getList().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_r_year)) && Integer.parseInt(tmp1) < cfr_r_quarter) {
                cfr_r_p = (CashFlowRow) dm.getCashFlowRows().getList().get(i);

                break;
            }
        }

        // Same quarter one year earlier, the base for the growth columns 12 to 15. There is no
        // break, so the lowest-index match wins.
        for (int i = dm.getCashFlowRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(cfr_year - 1)) &&
                    tmp1.equals(String.valueOf(cfr_quarter))) {

                cfr_ly = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i);
            }
        }

        // Counterpart of the cfr_p search for the year-ago record. It gives cfr_ly_p, which turns
        // cfr_ly into a single-quarter figure. When it equals cfr_ly, the year-ago figure is used
        // as stored.
        for (int i = dm.getCashFlowRecords().getList().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.ROC_Y);
            String tmp1 = Formatter.extractPart(((CashFlowRecord) dm.getCashFlowRecords().getList().get(i)).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_year - 1) {
                cfr_ly_p = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_year - 1)) && Integer.parseInt(tmp1) < cfr_quarter) {
                cfr_ly_p = (CashFlowRecord) dm.getCashFlowRecords().getList().get(i);

                break;
            }
        }


        // Columns 0, 11, 19, 24, 28 and any index not listed always show "----".
        switch (column) {
            case 0:
                tmp = "----";
                break;
            case 1:
                // With 1, the stored figures are taken as the quarter's own. Otherwise the
                // previous cumulative record of the year is subtracted, unless cfr_p is cfr
                // itself.
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getRecurringIncome() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            // Identity means no earlier quarter of the year exists in the list, so
                            // nothing is subtracted.
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getRecurringIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6));
                            } else {
                                // Each side is scaled by 1e6 and rounded before the subtraction,
                                // so the result is the difference of rounded values. For example,
                                // 3.0 minus 1.2 gives 1.8 in the scaled units.
                                value0 = Formatter.roundPrice((float) (cfr.getRecurringIncome() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getRecurringIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                            }
                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);
                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 2:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getOperatingIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);
                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 3:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getPreTaxIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);

                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 4:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getNetIncome() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);

                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 5:
                // NaN EPS from the ratio record is shown as "----" rather than "NaN".
                tmp = (Double.isNaN(rr.getEps())) ?
                        "----" : String.format("%.2f", rr.getEps());
                break;
            case 6:
                // Per-share value is revenue divided by share count, both scaled by 1e6 and
                // rounded. It is cut to two decimals toward zero: floor for non-negative results,
                // ceil for negative ones. For example, 12.345 gives 12.34 and -12.345 gives
                // -12.34. A zero share count yields NaN or infinity, which shows as "----". The
                // sign test here uses the raw, unscaled quotient.
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getRevenue() / bsmr.getShareCount()) >= 0 ? ((!Float.isNaN((float) (Math.floor(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0))
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    // Needs cfr_p even though only revenue is per-share here, because the
                    // quarter's revenue is derived by subtraction.
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                        }
                        // Scaled by 1e6 like the income figure, so the quotient keeps its unit.
                        // For example, revenue 500 and shares 100 give 5.00.
                        float value2 = Formatter.roundPrice((float) bsmr.getShareCount() / 1e6f);
                        // Truncates toward zero to two decimals. floor(1234.5) / 100 gives 12.34,
                        // and the negative branch uses ceil so -12.345 gives -12.34. A zero value2
                        // yields NaN or infinity and shows "----".
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;
            case 7:
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getOperatingIncome() / bsmr.getShareCount()) >= 0 ? ((!Float.isNaN((float) (Math.floor(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0))
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getOperatingIncome() / 1e6));
                        }
                        // Here the division by 1e6 is done in double before the cast, unlike
                        // column 6, which casts first. Rounding can therefore differ in the last
                        // digit.
                        float value2 = Formatter.roundPrice((float) (bsmr.getShareCount() / 1e6));
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;
            case 8:
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getPreTaxIncome() / bsmr.getShareCount()) >= 0 ? ((!Float.isNaN((float) Math.floor(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                    && !Float.isInfinite((float) Math.floor(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getPreTaxIncome() / 1e6));
                        }
                        float value2 = Formatter.roundPrice((float) (bsmr.getShareCount() / 1e6));
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;

            case 9:
                if (sustain_p == 1) {
                    // Prefers the stored earnings per share. Share-count division is the fallback,
                    // used only when the formatter returns "----" for the stored value.
                    tmp = (cfr == null) ? "----" :
                            !Formatter.formatNumbericFloorTwoDecimals
                                    ((float) cfr.getEarningsPerShare()).equals("----") ?
                                    Formatter.formatNumbericFloorTwoDecimals
                                            ((float) cfr.getEarningsPerShare()) :
                                    (bsmr == null) ? "----" :
                                            (cfr.getNetIncome() / bsmr.getShareCount()) >= 0 ? ((!Float.isNaN((float) Math.floor(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                                    && !Float.isInfinite((float) Math.floor(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                            ) ? (String.format("%.2f",
                                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----") :
                                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getShareCount() / 1e6f) * 100) / 100f)
                                                    ) ? String.format("%.2f",
                                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) / Formatter.roundPrice(
                                                                    (float) bsmr.getShareCount() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && cfr_p != null) {
                        // The quarter's EPS is the difference of two cumulative EPS values. When
                        // cfr_p is cfr, that difference is 0, which is used if the formatter
                        // accepts it.
                        if (!Formatter.formatNumbericFloorTwoDecimals
                                ((float) (cfr.getEarningsPerShare() - cfr_p.getEarningsPerShare())).equals("----")) {
                            tmp = Formatter.formatNumbericFloorTwoDecimals
                                    ((float) (cfr.getEarningsPerShare() - cfr_p.getEarningsPerShare()));
                        } else if (bsmr == null) {
                            tmp = "----";
                        } else {
                            float value1;
                            if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6));
                            else {
                                value1 = Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getNetIncome() / 1e6));
                            }
                            float value2 = Formatter.roundPrice((float) (bsmr.getShareCount() / 1e6));
                            tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                    && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                    (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                            (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";
                        }
                    } else {
                        tmp = ("----");
                    }
                }
                break;

            case 10:
                // Return on average equity: net income over the mean of this quarter's and the
                // year-ago equity. For example, income 10 with equity 90 and 110 gives 10 / 100,
                // which is 10%. Both balance sheets are required.
                tmp = (cfr == null || bsmr == null || bsmr_p == null) ? "----" :
                        (sustain_p == 1) ? Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)),
                                        (Formatter.roundPrice((float) (bsmr.getEquity() / 1e6)) +
                                                Formatter.roundPrice((float) (bsmr_p.getEquity() / 1e6))) / 2,
                                        true, true) : (cfr_p == null) ? "----" : Formatter.formatRatioPercent
                                ((cfr == cfr_p) ? (float) (Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6))) :
                                                (Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) -
                                                        Formatter.roundPrice((float) (cfr_p.getNetIncome() / 1e6))),
                                        (Formatter.roundPrice((float) (bsmr.getEquity() / 1e6)) +
                                                Formatter.roundPrice((float) (bsmr_p.getEquity() / 1e6))) / 2,
                                        true, true);
                break;


            case 11:
                tmp = "----";
                break;

            case 12:
                if (sustain_p == 1) {
                    // Growth against the same quarter a year earlier, computed as (current - base)
                    // / base. For example, 110 against 100 gives 10%.
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getRevenue() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getRevenue() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6));
                    float value1;
                    // Identity means the year-ago quarter had no earlier quarter of its year in
                    // the list, so its stored figure is used unsubtracted.
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getRevenue() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getRevenue() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getRevenue() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 13:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getOperatingIncome() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getOperatingIncome() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getOperatingIncome() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getOperatingIncome() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getOperatingIncome() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getOperatingIncome() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getOperatingIncome() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 14:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getPreTaxIncome() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getPreTaxIncome() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getPreTaxIncome() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getPreTaxIncome() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getPreTaxIncome() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getPreTaxIncome() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getPreTaxIncome() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }

                break;

            case 15:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getNetIncome() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getNetIncome() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getNetIncome() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getNetIncome() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getNetIncome() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getNetIncome() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getNetIncome() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 16:
                // Compares only the two balance sheets, so it does not depend on sustain_p.
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getInventory() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getInventory() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getInventory() / 1e6)), true, true);
                break;

            case 17:
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getEquity() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getEquity() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getEquity() / 1e6)), true, true);
                break;

            case 18:
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getReceivables() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getReceivables() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getReceivables() / 1e6)), true, true);
                break;
            case 19:
                tmp = "----";
                break;

            case 20:
                // The ratio record stores these as fractions. Multiplying by 100 gives percent, so
                // 0.125 shows as 12.5%.
                tmp = Formatter.formatPercent(rr.getReturnOnEquity() * 100.0, true, true);
                break;
            case 21:
                tmp = Formatter.formatPercent(rr.getReturnOnAssets() * 100.0, true, true);
                break;
            case 22:
                tmp = Formatter.formatPercent(rr.getAssetTurnover() * 100.0, true, true);
                break;

            case 23:
                // A missing balance sheet shows "----" before cfr_r is looked at.
                if (bsmr == null)
                    tmp = "----";
                else if (sustain_p == 1) {
                    if (cfr_r != null)
                        tmp = Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6)),
                                Formatter.roundPrice((float) (bsmr.getTotalAssets() / 1e6)), true, true);
                    else tmp = "----";
                } else if (cfr_r != null)
                    tmp = (cfr_r_p != null && !Double.isNaN(cfr_r_p.getFirst())) ?
                            Formatter.formatRatioPercent
                                    ((cfr_r == cfr_r_p) ?
                                                    (float) (Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6))) :
                                                    (Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6)) -
                                                            Formatter.roundPrice((float) (cfr_r_p.getFirst() / 1e6))),
                                            Formatter.roundPrice((float) (bsmr.getTotalAssets() / 1e6)), true, true) :
                            "----";

                else tmp = "----";

                break;
            case 24:
                tmp = "----";
                break;

            case 25:
                // A quarter's revenue times 12 / 3 annualizes three months. For example, 300
                // becomes 1200. The 1 path and the cfr_p path must both keep this factor.
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getReceivables() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6))) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getReceivables() / 1e6)), true, true)
                        : "----" : "----";

                break;

            case 26:
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getInventory() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6))) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getInventory() / 1e6)), true, true)
                        : "----" : "----";

                break;
            case 27:
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getEquity() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getRevenue() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getRevenue() / 1e6))) * 12 / 3,
                                Math.abs(Formatter.roundPrice((float) (bsmr.getEquity() / 1e6))), true, true)
                        : "----" : "----";

                break;

            case 28:
                tmp = "----";
                break;

            case 29:
                // Unlike the other percent columns, this one passes false as the second formatting
                // flag.
                tmp = Formatter.formatPercent(rr.getFixedAssetTurnover() * 100.0, false, true);
                break;

            default:
                tmp = "----";
                break;
        }
        return tmp;
    }

}
