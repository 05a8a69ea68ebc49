package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.CombineKeyRatioData;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.EstimateRecord;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;

public class FundamentalPanel extends LinearLayout {
    StatementType statementType;
    FundamentalListAdapter2 adapter;
    ArrayAdapter adapter3;

    // Formats metric number `metric` for the period `day` rows before the latest one, or "----" when it cannot be computed.
    private String formatMetric(int day, int metric, DatabaseManager fm) {
        // Each list must hold more than `day` rows, because the current row is found by counting
        // `day` back from the end; otherwise no period can be picked and the placeholder is shown.
        if ((fm.getKeyRatios().getItems().size() <= day) || (fm.getBalanceSheets().getItems().size() <= day) || (fm.getIncomeStatements().getItems().size() <= day)) {
            return "----";
        }
        // The key-ratio row sets the target period: for day 0 it is the last item, for day 1 the
        // one before it, and so on. All later searches match against this row's year and quarter.
        CombineKeyRatioData ratioData = (CombineKeyRatioData) fm.getKeyRatios().getItems().get(fm.getKeyRatios().getItems().size() - day - 1);
        // Year and quarter are compared as parsed integers taken from formatted date strings, so
        // every record in every list must format to a numeric year and a quarter string whose
        // second character is a digit.
        int year = Integer.parseInt(Formatter.formatDateByStyle(ratioData.getDate(), DateFormat.ROC_Y));
        int month = Integer.parseInt(Formatter.formatDateByStyle(ratioData.getDate(), DateFormat.Q).substring(1, 2));
        int yearI = 0, monthI = 0, yearB = 0, monthB = 0, yearE = 0;
        // This starts from the quarter derived from the packed date bits; the key-ratio scan below
        // can still force it to true. When it stays false, the values on file are treated as
        // year-to-date totals and each metric subtracts the earlier period of the same year.
        boolean isSingleSeason = FundamentalPanel.quarterOfMonth((ratioData.getDate() >> 5) & 0xf) == 1;

        BalanceRecord curBalance = null;
        IncomeRecord curIncome = null;
        EstimateRecord curEstimate = null;

        // Scans backward from the same offset as the key ratios, so a match is the newest income
        // record at or before that position with the same year and quarter. If none matches,
        // curIncome stays null and the income-based metrics show the placeholder.
        for (int i = fm.getIncomeStatements().getItems().size() - day - 1; i >= 0; i--) {
            String yearI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearI2) == year && Integer.parseInt(monthI2) == month) {
                curIncome = (IncomeRecord) fm.getIncomeStatements().getItems().get(i);
                yearI = Integer.parseInt(Formatter.formatDateByStyle(curIncome.getDate(), DateFormat.ROC_Y));
                monthI = Integer.parseInt(Formatter.formatDateByStyle(curIncome.getDate(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // Estimates are searched only when no income statement matches. yearE is set only here, so
        // the later preEstimate search compares against 0 when this branch is skipped.
        if (curIncome == null) {
            for (int i = fm.getEstimates().getItems().size() - day - 1; i >= 0; i--) {
                String yearE2 = Formatter.formatDateByStyle(((EstimateRecord) fm.getEstimates().getItems().get(i)).getDate(), DateFormat.ROC_Y);
                String monthE2 = Formatter.formatDateByStyle(((EstimateRecord) fm.getEstimates().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearE2) == year && Integer.parseInt(monthE2) == month) {
                    yearE = Integer.parseInt(Formatter.formatDateByStyle(((EstimateRecord) fm.getEstimates().getItems().get(i)).getDate(), DateFormat.ROC_Y));
                    curEstimate = (EstimateRecord) fm.getEstimates().getItems().get(i);
                    break;
                }
            }
        }
        // Same period lookup for the balance sheet. yearB and monthB stay 0 when nothing matches,
        // and the earlier-year balance searches then compare against year -1.
        for (int i = fm.getBalanceSheets().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearT) == year && Integer.parseInt(monthT) == month) {
                curBalance = (BalanceRecord) fm.getBalanceSheets().getItems().get(i);
                yearB = Integer.parseInt(Formatter.formatDateByStyle(curBalance.getDate(), DateFormat.ROC_Y));
                monthB = Integer.parseInt(Formatter.formatDateByStyle(curBalance.getDate(), DateFormat.Q).substring(1, 2));
                break;
            }
        }

        // Stays as derived from the quarter unless the previous year is reached before an earlier period of this year
        for (int i = fm.getKeyRatios().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(((CombineKeyRatioData) fm.getKeyRatios().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(((CombineKeyRatioData) fm.getKeyRatios().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearT) < year) {
                isSingleSeason = true;
                break;
            } else if (!yearT.equals(year + "")) {
                continue;
            } else if (Integer.parseInt(monthT) < month) {
                // An earlier quarter of the same year exists, so isSingleSeason keeps the value
                // derived from the date bits.
                break;
            }
        }
        CombineKeyRatioData preCK = null;
        BalanceRecord preBalance = null;
        BalanceRecord preYearBalance = null;
        IncomeRecord preIncome = null;
        IncomeRecord preYearIncome = null;
        IncomeRecord preYearPreIncome = null;
        EstimateRecord preEstimate = null;

        // There is no break here, so when several rows match, preCK ends up as the oldest one.
        for (int i = fm.getKeyRatios().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(((CombineKeyRatioData) fm.getKeyRatios().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(((CombineKeyRatioData) fm.getKeyRatios().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (yearT.equals((year - 1) + "") && monthT.equals((month) + "")) {
                preCK = (CombineKeyRatioData) fm.getKeyRatios().getItems().get(i);
            }
        }
        // Same period one year earlier
        for (int i = fm.getBalanceSheets().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthTI = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            preYearBalance = yearTI.equals((yearB - 1) + "") && monthTI.equals((monthB) + "") ? (BalanceRecord) fm.getBalanceSheets().getItems().get(i) : preYearBalance;
        }

        // This finds the nearest balance sheet before the current one: either an earlier quarter
        // of the same year or the first row of an earlier year, whichever comes first going
        // backward. It supplies the opening balance for the average used in cases 28 to 31.
        for (int i = fm.getBalanceSheets().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthTI = Formatter.formatDateByStyle(((BalanceRecord) fm.getBalanceSheets().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI) < yearB) {
                preBalance = (BalanceRecord) fm.getBalanceSheets().getItems().get(i);
                break;
            } else if (yearTI.equals((yearB) + "") && Integer.parseInt(monthTI) < monthB) {
                preBalance = (BalanceRecord) fm.getBalanceSheets().getItems().get(i);
                break;
            }
        }
        // This finds the earlier year-to-date income record that is subtracted to get a single
        // period. Meeting an earlier year first takes index i + 1, the oldest record of the
        // current year, which is curIncome itself when the current row is the year's first. The
        // cases detect that by identity and use the value as is.
        for (int i = fm.getIncomeStatements().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI2) < yearI) {
                preIncome = (IncomeRecord) fm.getIncomeStatements().getItems().get(i + 1);
                break;
            } else if (yearTI2.equals((yearI) + "") && Integer.parseInt(monthTI2) < monthI) {
                preIncome = (IncomeRecord) fm.getIncomeStatements().getItems().get(i);
                break;
            }
        }
        // Estimates get the same earlier-period search only when no income record served. Its
        // same-year branch requires a quarter below 0.
        if (preIncome == null) {
            for (int i = fm.getEstimates().getItems().size() - day - 1; i >= 0; i--) {
                String yearE2 = Formatter.formatDateByStyle(((EstimateRecord) fm.getEstimates().getItems().get(i)).getDate(), DateFormat.ROC_Y);
                String monthE2 = Formatter.formatDateByStyle(((EstimateRecord) fm.getEstimates().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearE2) < yearE) {
                    preEstimate = (EstimateRecord) fm.getEstimates().getItems().get(i + 1);
                    break;
                } else if (yearE2.equals((yearE) + "") && Integer.parseInt(monthE2) < 0) {
                    preEstimate = (EstimateRecord) fm.getEstimates().getItems().get(i);
                    break;
                }
            }
        }

        // This finds the oldest income record with the same quarter one year earlier, used as the
        // year-over-year base in cases 14 to 17.
        for (int i = fm.getIncomeStatements().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            preYearIncome = yearTI2.equals((yearI - 1) + "") && monthTI2.equals((monthI) + "") ? (IncomeRecord) fm.getIncomeStatements().getItems().get(i) : preYearIncome;
        }
        // This finds the record that is subtracted from preYearIncome to make it single-period,
        // using the same rules as the preIncome search but shifted back one year.
        for (int i = fm.getIncomeStatements().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(((IncomeRecord) fm.getIncomeStatements().getItems().get(i)).getDate(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI2) < (yearI - 1)) {
                preYearPreIncome = (IncomeRecord) fm.getIncomeStatements().getItems().get(i + 1);
                break;
            } else if (yearTI2.equals((yearI - 1) + "") && Integer.parseInt(monthTI2) < monthI) {
                preYearPreIncome = (IncomeRecord) fm.getIncomeStatements().getItems().get(i);
                break;
            }
        }

        // Every metric returns "----" when its inputs are missing or its result is not a finite
        // number. Amounts are divided by 1,000,000 and passed through roundPrice before any
        // arithmetic, so results come from rounded values in millions.
        switch (metric) {
            case 0: {
                return "----";
            }
            case 1: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getGrossProfit() / 1000000f), Formatter.roundPrice(curIncome.getRevenue() / 1000000f), true, true);
                else if (curIncome == null || preIncome == null) return "----";
                else {
                    float s;
                    float p;
                    // When curIncome and preIncome are the same record, the current row is the
                    // first of its year, so its cumulative value is already one period and nothing
                    // is subtracted.
                    if (curIncome == preIncome) {
                        s = Formatter.roundPrice(curIncome.getGrossProfit() / 1000000f);
                        p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f);
                    } else {
                        // Single period equals this year-to-date total minus the previous one. For
                        // example, if gross profit is 900 through Q3 and 600 through Q2, Q3 alone
                        // is 300.
                        s = Formatter.roundPrice(curIncome.getGrossProfit() / 1000000f) - Formatter.roundPrice(preIncome.getGrossProfit() / 1000000f);
                        p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                    }
                    return Formatter.formatRatioPercent(s, p, true, true);
                }
            }
            case 2: {
                if (isSingleSeason) {
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f), Formatter.roundPrice(curIncome.getRevenue() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) - Formatter.roundPrice(preIncome.getOperatingIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }

            case 3: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f), Formatter.roundPrice(curIncome.getRevenue() / 1000000f), true, true);
                else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preIncome.getPretaxIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }
            case 4: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f), Formatter.roundPrice(curIncome.getRevenue() / 1000000f), true, true);
                else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }
            case 5: {//每股淨值
                if (Float.isNaN(ratioData.getBookValuePerShare()))
                    return "----";
                else
                    return (String.format("%.2f", ratioData.getBookValuePerShare()));
            }
            case 6: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getRevenue() / (float) (curBalance.getShareCapital() / 10f) >= 0) {
                        // Rounding down for a non-negative quotient and up for a negative one
                        // truncates toward zero at two decimals. For example, 1.239 becomes 1.23
                        // and -1.239 becomes -1.23. The share count is share capital in millions
                        // divided by 10.
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100)))) {
                            return String.format("%.2f", (double) (Math.floor(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        } else
                            return "----";
                    } else {
                        // A negative quotient takes Math.ceil, so the result truncates toward
                        // zero, the same as the positive branch.
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.ceil(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                        }
                        // For example, share capital of 5,000 million gives 500 here. With a
                        // single-period revenue of 1,250, the ratio is 2.50.
                        float shares = Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f;
                        // Dividing by a zero share count gives an infinite value or NaN, which the
                        // checks below turn into the placeholder.
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 7: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getOperatingIncome() / (float) (curBalance.getShareCapital() / 10f) >= 0) {
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100)))) {
                            return String.format("%.2f", (double) (Math.floor(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        } else
                            return "----";
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.ceil(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) - Formatter.roundPrice(preIncome.getOperatingIncome() / 1000000f);
                        }
                        float shares = Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f;
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 8: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getPretaxIncome() / (float) (curBalance.getShareCapital() / 10f) >= 0) {
                        // Unlike cases 6 and 7, this checks only for NaN. An infinite quotient is
                        // formatted directly and is not replaced by the placeholder.
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.floor(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.ceil(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preIncome.getPretaxIncome() / 1000000f);
                        }
                        float shares = Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f;
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 9: {
                if (isSingleSeason) {
                    if (curIncome == null) {
                        return "----";
                    } else if (!Formatter.formatFloorTwoDecimals(curIncome.getEps()).equals("----")) {
                        return Formatter.formatFloorTwoDecimals(curIncome.getEps());
                    } else if (curBalance == null) {
                        return "----";
                    } else if (curIncome.getNetIncome() / (float) (curBalance.getShareCapital() / 10f) >= 0) {
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.floor(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (double) (Math.ceil(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) / (Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        // The year-to-date EPS difference is tried first. If curIncome is
                        // preIncome, this difference is 0 rather than the period value.
                        if (Formatter.formatFloorTwoDecimals(curIncome.getEps() - preIncome.getEps()).equals("----")) {
                            if (curBalance == null) return "----";
                            else {
                                float s;
                                if (curIncome == preIncome) {
                                    s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f);
                                } else {
                                    s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                                }
                                float shares = Formatter.roundPrice(curBalance.getShareCapital() / 1000000f) / 10f;
                                if (s / shares >= 0) {
                                    if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                        return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                                    else {
                                        return "----";
                                    }
                                } else {
                                    if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                        return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                                    else {
                                        return "----";
                                    }
                                }
                            }
                        } else return Formatter.formatFloorTwoDecimals(curIncome.getEps() - preIncome.getEps());
                    }
                }
            }
            case 10: {
                if (curIncome == null || curBalance == null || preYearBalance == null) {
                    return "----";
                } else {
                    // The average equity is taken over the current balance and the same quarter
                    // one year earlier. For example, (1,100 + 900) / 2 = 1,000.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f), ((Formatter.roundPrice(curBalance.getEquity() / 1000000f) + Formatter.roundPrice(preYearBalance.getEquity() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, (Formatter.roundPrice(curBalance.getEquity() / 1000000f) + Formatter.roundPrice(preYearBalance.getEquity() / 1000000f)) / 2, true, true);
                        }
                    }
                }
            }
            case 11: {
                if (curIncome == null || curBalance == null || preYearBalance == null) {
                    return "----";
                } else {
                    // The numerator is net income plus after-tax interest: interest times (1 minus
                    // tax / pretax). For example, 100 + 20 × (1 - 25/125) = 116.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) + (Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f) * ((1 - ((Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f) / Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f)))))), (Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f) + Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f)) / 2, true, true);
                    else if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        float t;
                        float taxRate;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f);
                            taxRate = Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f) / Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f) - Formatter.roundPrice(preIncome.getInterestExpense() / 1000000f);
                            // The effective tax rate is taken from the single-period differences
                            // of tax and pretax income, not from the cumulative figures.
                            taxRate = (Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f) - Formatter.roundPrice(preIncome.getIncomeTax() / 1000000f)) / (Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preIncome.getPretaxIncome() / 1000000f));
                        }
                        return Formatter.formatRatioPercent((1 - taxRate) * t + s, (Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f) + Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f)) / 2, true, true);
                    }
                }
            }
            case 12: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null || preYearBalance == null) {
                        return "----";
                    } else {
                        // turnover holds the return on average equity in percent and cash holds
                        // the return on average assets in percent, so the ratio of the two is
                        // shown. A zero or negative value on either side gives the placeholder.
                        float turnover = ((Formatter.roundPrice(curIncome.getNetIncome() / 1000000f)) / ((Formatter.roundPrice(curBalance.getEquity() / 1000000f) + Formatter.roundPrice(preYearBalance.getEquity() / 1000000f)) / 2) * 100);
                        float value = (Formatter.roundPrice(curIncome.getNetIncome() / 1000000f)) + (Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f) * ((1 - ((Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f)) / Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f)))));
                        float average = ((Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f) + Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f)) / 2);
                        float cash = (value / average * 100);
                        if (cash == 0) {
                            return "----";
                        } else if (Formatter.formatRatioPercent(turnover, cash, false, false).equals("----") || turnover < 0 || cash < 0) {
                            return "----";
                        } else {
                            return Formatter.formatRatioPercent(turnover, cash, false, false);
                        }
                    }
                } else {
                    if (curIncome == null || preIncome == null || curBalance == null || preYearBalance == null)
                        return "----";
                    else {
                        float s;
                        float t;
                        float taxRate;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f);
                            taxRate = Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f) / Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getInterestExpense() / 1000000f) - Formatter.roundPrice(preIncome.getInterestExpense() / 1000000f);
                            taxRate = (Formatter.roundPrice(curIncome.getIncomeTax() / 1000000f) - Formatter.roundPrice(preIncome.getIncomeTax() / 1000000f)) / (Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preIncome.getPretaxIncome() / 1000000f));
                        }
                        float averageEquity = (Formatter.roundPrice(curBalance.getEquity() / 1000000f) + Formatter.roundPrice(preYearBalance.getEquity() / 1000000f)) / 2;
                        float averageAssets = (Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f) + Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f)) / 2;
                        float total = 0;
                        // A ratio that formatRatioPercent cannot format falls back to 0 here. A
                        // zero denominator then yields the placeholder below.
                        if (!Formatter.formatRatioPercent(s, averageEquity, true, true).equals("----")) {
                            total = s / averageEquity;
                        }
                        float total_Equity;
                        if (!Formatter.formatRatioPercent((1 - taxRate) * t + s, averageAssets, true, true).equals("----")) {
                            total_Equity = ((1 - taxRate) * t + s) / averageAssets;
                        } else {
                            total_Equity = 0;
                        }

                        if (total_Equity == 0) return "----";
                        else if (Formatter.formatRatioPercent(total, total_Equity, false, false).equals("----") || total < 0 || total_Equity < 0)
                            return "----";
                        else
                            return Formatter.formatRatioPercent(total, total_Equity, false, false);
                    }
                }
            }
            case 13: {
                return "----";
            }
            case 14: {// 營收年成长率
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preYearIncome.getRevenue() / 1000000f), Formatter.roundPrice(preYearIncome.getRevenue() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        // Growth compares single-period values. For example, a current period of
                        // 330 against 300 one year earlier gives (330 - 300) / 300 = 10%.
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getRevenue() / 1000000f) : Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f);
                        float s1;
                        // The same identity test as for preIncome: when the prior-year record is
                        // the first of its year, its cumulative value is used unchanged.
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getRevenue() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getRevenue() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 15: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) - Formatter.roundPrice(preYearIncome.getOperatingIncome() / 1000000f), Formatter.roundPrice(preYearIncome.getOperatingIncome() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) : Formatter.roundPrice(curIncome.getOperatingIncome() / 1000000f) - Formatter.roundPrice(preIncome.getOperatingIncome() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getOperatingIncome() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getOperatingIncome() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getOperatingIncome() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 16: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preYearIncome.getPretaxIncome() / 1000000f), Formatter.roundPrice(preYearIncome.getPretaxIncome() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) : Formatter.roundPrice(curIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preIncome.getPretaxIncome() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getPretaxIncome() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getPretaxIncome() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getPretaxIncome() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 17: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preYearIncome.getNetIncome() / 1000000f), Formatter.roundPrice(preYearIncome.getNetIncome() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) : Formatter.roundPrice(curIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preIncome.getNetIncome() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getNetIncome() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getNetIncome() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getNetIncome() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 18: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f) - Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f), Formatter.roundPrice(preYearBalance.getTotalAssets() / 1000000f), true, true);
            }
            case 19: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getEquity() / 1000000f) - Formatter.roundPrice(preYearBalance.getEquity() / 1000000f), Formatter.roundPrice(preYearBalance.getEquity() / 1000000f), true, true);
            }
            case 20: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getFixedAssets() / 1000000f) - Formatter.roundPrice(preYearBalance.getFixedAssets() / 1000000f), Formatter.roundPrice(preYearBalance.getFixedAssets() / 1000000f), true, true);
            }
            case 21: {
                return ("----");
            }
            case 22: {
                // These key-ratio fields are scaled by 100 and shown as percentages without a
                // missing-data check here.
                return (Formatter.formatPercent(ratioData.getCashFlowRatio() * 100f, true, true));
            }
            case 23: {
                return (Formatter.formatPercent(ratioData.getFreeCashFlowRatio() * 100f, true, true));
            }
            case 24: {
                return (Formatter.formatPercent(ratioData.getPriceEarningsRatio() * 100f, true, true));
            }
            case 25: {
                if (curBalance == null) {
                    return "----";
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getCurrentAssets() / 1000000f), Formatter.roundPrice(curBalance.getCurrentLiabilities() / 1000000f), true, true);
            }
            case 26: {
                if (curBalance == null) {
                    return "----";
                } else if (isSingleSeason) {
                    if (curIncome == null) {
                        if (curEstimate == null) {
                            return "----";
                        } else
                            return Formatter.formatRatioPercent(Formatter.roundPrice(curEstimate.getOperatingCashFlow() / 1000000f), Formatter.roundPrice(curBalance.getCurrentLiabilities() / 1000000f), true, true);
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getOperatingCashFlow() / 1000000f), Formatter.roundPrice(curBalance.getCurrentLiabilities() / 1000000f), true, true);
                } else {
                    if (curIncome == null) {
                        if (curEstimate == null) {
                            return "----";
                        } else if (preEstimate == null || Float.isNaN(preEstimate.getOperatingCashFlow()) || Float.isInfinite(preEstimate.getOperatingCashFlow())) {
                            return "----";
                        } else {
                            float s;
                            if (curEstimate == preEstimate) {
                                s = Formatter.roundPrice(curEstimate.getOperatingCashFlow() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curEstimate.getOperatingCashFlow() / 1000000f) - Formatter.roundPrice(preEstimate.getOperatingCashFlow() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getCurrentLiabilities() / 1000000f), true, true);
                        }
                    } else {
                        if (preIncome == null || Float.isNaN(preIncome.getOperatingCashFlow()) || Float.isInfinite(preIncome.getOperatingCashFlow())) {
                            return "----";
                        } else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getOperatingCashFlow() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curIncome.getOperatingCashFlow() / 1000000f) - Formatter.roundPrice(preIncome.getOperatingCashFlow() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getCurrentLiabilities() / 1000000f), true, true);
                        }
                    }
                }
            }
            case 27: {
                return "----";
            }

            // A zero opening receivable is rejected before the average is formed.
            case 28: {//應收帳款週轉率
                //營業收入淨額（營業收入－銷貨退回－銷貨折讓）／平均應收帳款
                //平均應收帳款=（期初應收帳款+期末應收帳款）/2；
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getAccountsReceivable() == 0)
                    return "----";
                else {
                    // Multiplying by 12 and dividing by 3 annualises one quarter. For example, a
                    // quarterly revenue of 300 becomes 1,200.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f, ((Formatter.roundPrice(curBalance.getAccountsReceivable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsReceivable() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                            } else {
                                s = (Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f)) * 12f / 3f;
                            }
                            return Formatter.formatRatioPercent(s, (Formatter.roundPrice(curBalance.getAccountsReceivable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsReceivable() / 1000000f)) / 2, true, true);
                        }
                    }
                }
            }
            case 29: {//應收帳款收現天數
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getAccountsReceivable() == 0)
                    return "----";
                else {
                    if (isSingleSeason) {
                        float turnover = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                        float value = (Formatter.roundPrice(curBalance.getAccountsReceivable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsReceivable() / 1000000f)) / 2;
                        // Days equal 365 divided by the annualised revenue, times the average
                        // receivable. For example, 365 / 1,200 × 300 = 91.25. The result is
                        // floored at two decimals.
                        return (!(Float.isNaN((float) (Math.floor(365f / turnover * value * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f / turnover * value * 100f) / 100))) ? String.format("%.2f", (Math.floor(365f / turnover * value * 100f) / 100)) : "----";
                    } else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float turnover;
                            if (curIncome == preIncome) {
                                turnover = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                            } else {
                                turnover = (Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f)) * 12f / 3f;
                            }
                            float value = (Formatter.roundPrice(curBalance.getAccountsReceivable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsReceivable() / 1000000f)) / 2;

                            return (!(Float.isNaN((float) (Math.floor(365f / turnover * value * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f / turnover * value * 100f) / 100))) ? String.format("%.2f", (Math.floor(365f / turnover * value * 100f) / 100)) : "----";
                        }
                    }
                }
            }

            case 30: {//應付帳款週轉率
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getAccountsPayable() == 0)
                    return "----";
                else {
                    // Cost of revenue is taken as an absolute value, so a cost stored as negative
                    // still gives a positive turnover.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Math.abs(Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) * 12f / 3f), ((Formatter.roundPrice(curBalance.getAccountsPayable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsPayable() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Math.abs(Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) * 12f / 3f);
                            } else {
                                s = Math.abs((Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getCostOfRevenue() / 1000000f)) * 12f / 3f);
                            }
                            return Formatter.formatRatioPercent(s, ((Formatter.roundPrice(curBalance.getAccountsPayable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsPayable() / 1000000f)) / 2), true, true);
                        }
                    }
                }
            }
            case 31: {//應付帳款支付天數
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getAccountsPayable() == 0)
                    return "----";
                else {
                    if (isSingleSeason) {
                        float turnover = Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) * 12f / 3f;
                        float value = (Formatter.roundPrice(curBalance.getAccountsPayable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsPayable() / 1000000f)) / 2;
                        // Math.abs keeps the day count positive even when the cost of revenue is
                        // stored as negative.
                        if (!(Float.isNaN((float) (Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100))) && !(Float.isInfinite((float) (Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100)))) {
                            return String.format("%.2f", Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100);
                        } else
                            return "----";
                    } else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float turnover;
                            if (curIncome == preIncome) {
                                turnover = Math.abs(Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) * 12f / 3f);
                            } else {
                                turnover = Math.abs((Formatter.roundPrice(curIncome.getCostOfRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getCostOfRevenue() / 1000000f)) * 12f / 3f);
                            }
                            float value = (Formatter.roundPrice(curBalance.getAccountsPayable() / 1000000f) + Formatter.roundPrice(preBalance.getAccountsPayable() / 1000000f)) / 2;
                            return (!(Float.isNaN((float) (Math.floor(365f * value / turnover * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f * value / turnover * 100f) / 100))) ? String.format("%.2f", (Math.floor(value * 365f / turnover * 100f) / 100)) : "----";
                        }
                    }
                }
            }

            case 32: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getFixedAssets() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f)) * 12f / 3f;
                        }
                        return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getFixedAssets() / 1000000f), true, true);
                    }
                }
            }
            case 33: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f)) * 12f / 3f;
                        }
                        return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getTotalAssets() / 1000000f), true, true);
                    }
                }
            }
            case 34: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getEquity() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getRevenue() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getRevenue() / 1000000f) - Formatter.roundPrice(preIncome.getRevenue() / 1000000f)) * 12f / 3f;
                        }
                        // The equity denominator is taken as an absolute value here, unlike cases
                        // 32 and 33.
                        return Formatter.formatRatioPercent(s, Math.abs(Formatter.roundPrice(curBalance.getEquity() / 1000000f)), true, true);
                    }
                }
            }
            case 35: {
                return "----";
            }

            case 36: {//股東權益報酬率(ROE)
                return (Formatter.formatPercent(ratioData.getReturnOnEquity() * 100f, false, true));
            }

            case 37: {
                if (curBalance == null) {
                    return "----";
                }
                // A NaN long-term liability is left out of the sum instead of making the whole
                // result NaN, and equity gets the same treatment below. These amounts are not
                // converted to millions, since scaling cancels in a ratio.
                if (Float.isNaN(curBalance.getLongTermLiabilities())) {
                    return Formatter.formatRatioPercent(curBalance.getEquity(), curBalance.getFixedAssets(), true, true);
                } else if (Float.isNaN(curBalance.getEquity())) {
                    return Formatter.formatRatioPercent(curBalance.getLongTermLiabilities(), curBalance.getFixedAssets(), true, true);
                } else {
                    return Formatter.formatRatioPercent(curBalance.getEquity() + curBalance.getLongTermLiabilities(), curBalance.getFixedAssets(), true, true);
                }
            }
            default: {
                return "----";
            }
        }
    }

}
