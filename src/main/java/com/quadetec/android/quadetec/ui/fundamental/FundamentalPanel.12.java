package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.CombineKeyRatioData;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;

/**
 * The static isLoaded flag is shared by every panel instance, not kept per view.
 */
public class FundamentalPanel extends LinearLayout {
  public static boolean isLoaded = false;
  FundamentalListAdapter2 adapter;

  // Builds the text of one fundamentals table cell; row counts back from the newest record.
  private String formatCell(int row, int col, DatabaseManager db) {
    // Every table must hold more than row records. Otherwise the backward index row is out of
    // range and the whole cell shows "----". For example, row 2 needs at least three records in
    // each table.
    if (db.getKeyRatioTable().getRecords().size() <= row || db.getBalanceTable().getRecords().size() <= row
        || db.getIncomeTable().getRecords().size() <= row) {
      return "----";
    }
    // Records are ordered oldest first. With 5 records, row 0 reads index 4 (the newest) and row 1
    // reads index 3.
    int key_idx = db.getKeyRatioTable().getRecords().size() - row - 1;
    CombineKeyRatioData key = (CombineKeyRatioData) db.getKeyRatioTable().getRecords().get(key_idx);
    // The year and the season define the period that every other record must match. The season is
    // the single character after the first in the Q-formatted date, so "Q3" gives 3.
    int year = Integer.parseInt(Formatter.formatDateByStyle(key.getDate(), DateFormat.ROC_Y));
    int season =
        Integer.parseInt(
            Formatter.formatDateByStyle(key.getDate(), DateFormat.Q).substring(1, (1 + 1)));
    BalanceRecord balance = null;
    BalanceRecord balance2 = null;
    int balance_year = 0;
    int balance_season = 0;
    // Scans back from the same offset in the balance table and takes the first record with the
    // same year and season. The break keeps the newest match. If nothing matches, balance stays
    // null and balance_year and balance_season stay 0.
    for (int idx = db.getBalanceTable().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(idx)).getDate(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(idx)).getDate(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (Integer.parseInt(__year) == year && Integer.parseInt(__season) == season) {
        balance = (BalanceRecord) db.getBalanceTable().getRecords().get(idx);
        balance_year =
            Integer.parseInt(Formatter.formatDateByStyle(balance.getDate(), DateFormat.ROC_Y));
        balance_season =
            Integer.parseInt(
                Formatter.formatDateByStyle(balance.getDate(), DateFormat.Q).substring(1, (1 + 1)));
        break;
      }
    }
    IncomeRecord income = null;
    IncomeRecord income2 = null;
    int income_year = 0;
    int income_season = 0;
    // This is the same matching as for balance, applied to the income table. Columns that need
    // income show "----" when no record matches.
    for (int idx = db.getIncomeTable().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(((IncomeRecord) db.getIncomeTable().getRecords().get(idx)).getDate(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(((IncomeRecord) db.getIncomeTable().getRecords().get(idx)).getDate(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (Integer.parseInt(__year) == year && Integer.parseInt(__season) == season) {
        income = (IncomeRecord) db.getIncomeTable().getRecords().get(idx);
        income_year =
            Integer.parseInt(Formatter.formatDateByStyle(income.getDate(), DateFormat.ROC_Y));
        income_season =
            Integer.parseInt(
                Formatter.formatDateByStyle(income.getDate(), DateFormat.Q).substring(1, (1 + 1)));
        break;
      }
    }
    // Looks for the balance record one year earlier in the same season, relative to the matched
    // balance rather than to key. There is no break, so when several records match, the one at the
    // lowest index is kept.
    for (int idx = db.getBalanceTable().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(idx)).getDate(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(idx)).getDate(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((balance_year - 1)))
          && __season.equals(String.valueOf(balance_season))) {
        balance2 = (BalanceRecord) db.getBalanceTable().getRecords().get(idx);
      }
    }
    CombineKeyRatioData key2 = null;
    // The prior-year key ratio record is matched against key's own year and season. It is used
    // only by column 19.
    for (int idx = db.getKeyRatioTable().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(((CombineKeyRatioData) db.getKeyRatioTable().getRecords().get(idx)).getDate(),
              DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(((CombineKeyRatioData) db.getKeyRatioTable().getRecords().get(idx)).getDate(),
              DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((year - 1))) && __season.equals(String.valueOf(season))) {
        key2 = (CombineKeyRatioData) db.getKeyRatioTable().getRecords().get(idx);
      }
    }
    // The prior-year income record uses income_year and income_season. It feeds the growth columns
    // 14 to 17.
    for (int idx = db.getIncomeTable().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(((IncomeRecord) db.getIncomeTable().getRecords().get(idx)).getDate(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(((IncomeRecord) db.getIncomeTable().getRecords().get(idx)).getDate(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((income_year - 1)))
          && __season.equals(String.valueOf(income_season))) {
        income2 = (IncomeRecord) db.getIncomeTable().getRecords().get(idx);
      }
    }

    // Takes any balance record from the year before balance_year, whatever its season. The break
    // keeps the newest one at or before the offset. It provides the opening value for the averages
    // in columns 28 to 31.
    BalanceRecord yearBalance = null;
    for (int year_idx = db.getBalanceTable().getRecords().size() - row - 1; year_idx >= 0; --year_idx) {
      String __year = Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(year_idx)).getDate(), DateFormat.ROC_Y);
      String __season = Formatter.formatDateByStyle(((BalanceRecord) db.getBalanceTable().getRecords().get(year_idx)).getDate(), DateFormat.Q).substring(1, (1 + 1));
      if (__year.equals(String.valueOf((balance_year - 1)))) {
        yearBalance = ((BalanceRecord) db.getBalanceTable().getRecords().get(year_idx));
        break;
      }
    }

    // Number of months covered by the record, taken from bits 5-8 of the date; used to annualize.
    int k = (key.getDate() >> 5) & 0xF;
    // Each col is a fixed column of the table. Columns 0, 13, 21, 27 and 35, and any unknown
    // index, always show "----".
    switch (col) {
      case 0:
        return "----";
      case 1:
        return Formatter.formatPercent(key.getGrossMargin() * 100, true, true);
      case 2:
        return Formatter.formatPercent(key.getOperatingMargin() * 100, true, true);
      case 3:
        if (income == null)
          return "----";
        // Every amount is divided by 1,000,000 and rounded with roundPrice before it is combined.
        // Ratios are therefore taken from rounded values in millions.
        return Formatter.formatRatio(Formatter.roundPrice(income.getPretaxIncome() / 1000000f),
            Formatter.roundPrice(income.getRevenue() / 1000000f), true, true);
      case 4:
        return Formatter.formatPercent(key.getNetMargin() * 100, true, true);
      case 5:
        if (Float.isNaN(key.getBookValuePerShare())) {
          return "----";
        } else {
          return String.format("%.2f", key.getBookValuePerShare());
        }
      case 6:
        // Revenue per share uses share capital divided by 10 as the share count. For example,
        // revenue of 5,000 million over capital of 1,000 million gives 5000 / 100 = 50.00.
        // Multiplying by 100, flooring and dividing by 100 truncates to two decimals.
        if ((income == null) || (balance == null)
            || Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getRevenue() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100))))
          return "----";
        return String.format("%.2f",
            (Math.floor((Formatter.roundPrice(income.getRevenue() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
      case 7:
        if ((income != null) && (balance != null)) {
          // The sign of the ratio picks floor for results of zero or more and ceil for negative
          // ones, so truncation always goes toward zero. For example, 1.239 becomes 1.23 and
          // -1.239 becomes -1.23. The NaN and infinity checks catch a zero share count.
          if (income.getOperatingIncome() / (balance.getShareCapital() / 10f) >= 0) {
            if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
          } else {
            if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
          }
        }
        return "----";
      case 8:
        if ((income != null) && (balance != null)) {
          if (income.getPretaxIncome() / (balance.getShareCapital() / 10f) >= 0) {
            if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
          } else {
            if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
          }
        }
        return "----";
      case 9:
        if (income == null) {
          return "----";
        }
        // A reported EPS is shown whenever formatDate does not turn it into "----". Otherwise EPS
        // is computed from net income the same way as columns 7 and 8, which needs balance.
        if (!Formatter.formatDate(income.getReportedEps()).equals("----")) {
          return Formatter.formatDate(income.getReportedEps());
        }
        if (balance == null) {
          return "----";
        }
        if (income.getNetIncome() / (balance.getShareCapital() / 10f) >= 0) {
          if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
              || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
            return "----";
          }
          return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
        } else {
          if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))
              || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100)))) {
            return "----";
          }
          return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getNetIncome() / 1000000f) / (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10) * 100)) / 100));
        }
      case 10:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // Net income is divided by the average of this period's equity and the same season's
        // equity one year earlier.
        return Formatter.formatRatio(Formatter.roundPrice((income.getNetIncome() / 1000000f)),
            ((Formatter.roundPrice((balance.getEquity() / 1000000f)) + Formatter.roundPrice((balance2.getEquity() / 1000000f))) / 2), true, true);
      case 11:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // Interest expense is added back after tax, scaled by 1 - tax / pretax. For example, net
        // 100, interest 20, tax 25 and pretax 125 give 100 + 20 * 0.8 = 116 over average total
        // assets.
        return Formatter.formatRatio((Formatter.roundPrice(income.getNetIncome() / 1000000f)) + (Formatter.roundPrice(income.getInterestExpense() / 1000000f))
            * (1 - (Formatter.roundPrice(income.getIncomeTax() / 1000000f))
                / (Formatter.roundPrice(income.getPretaxIncome() / 1000000f))),
            ((Formatter.roundPrice((balance.getTotalAssets() / 1000000f)) + Formatter.roundPrice((balance2
                .getTotalAssets() / 1000000f))) / 2),
            true, true);
      case 12:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // This is the same arithmetic as columns 10 and 11, kept as raw percentages. The cell
        // shows val1 over val2.
        float val1 = (Formatter.roundPrice(income.getNetIncome() / 1000000f))
            / ((Formatter.roundPrice((balance.getEquity() / 1000000f)) + Formatter.roundPrice((balance2
                .getEquity() / 1000000f))) / 2)
            * 100;
        float val2 = ((Formatter.roundPrice(income.getNetIncome() / 1000000f)) + (Formatter.roundPrice(income.getInterestExpense() / 1000000f))
            * (1 - (Formatter.roundPrice(income.getIncomeTax() / 1000000f))
                / (Formatter.roundPrice(income.getPretaxIncome() / 1000000f))))
            / ((Formatter.roundPrice(balance.getTotalAssets() / 1000000f) + Formatter.roundPrice(balance2
                .getTotalAssets() / 1000000f)) / 2)
            * 100;
        // A zero denominator is rejected before formatting. A negative val1 or val2, or a ratio
        // that formats as "----", also shows "----".
        if (val2 == 0) {
          return "----";
        } else if ((!Formatter.formatRatio(val1, val2, false, false).equals("----"))
            && (!(val1 < 0)) && (!(val2 < 0))) {
          return Formatter.formatRatio(val1, val2, false, false);
        } else {
          return "----";
        }
      case 13: {
        return "----";
      }
      case 14:
        if ((income == null) || (income2 == null))
          return "----";
        // The growth base is the absolute prior value, so the sign follows the direction of change
        // even when the prior value is negative. For example, -100 to 50 gives 150 / 100.
        return Formatter.formatRatio((Formatter.roundPrice(income.getRevenue() / 1000000f) - Formatter
            .roundPrice(income2.getRevenue() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getRevenue() / 1000000f))), true, true);
      case 15:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(income.getOperatingIncome() / 1000000f) - Formatter
            .roundPrice(income2.getOperatingIncome() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getOperatingIncome() / 1000000f))), true, true);
      case 16:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(income.getPretaxIncome() / 1000000f) - Formatter
            .roundPrice(income2.getPretaxIncome() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getPretaxIncome() / 1000000f))), true, true);
      case 17:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(income.getNetIncome() / 1000000f) - Formatter
            .roundPrice(income2.getNetIncome() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getNetIncome() / 1000000f))), true, true);
      case 18:
        if ((balance == null) || (balance2 == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(balance.getTotalAssets() / 1000000f) - Formatter
            .roundPrice(balance2.getTotalAssets() / 1000000f)),
            (Math.abs(Formatter.roundPrice(balance2.getTotalAssets() / 1000000f))), true, true);
      case 19:
        if ((balance == null) || (balance2 == null) || (key2 == null))
          return "----";
        // Equity is rebuilt as book value per share times the share count (capital / 10) for both
        // years. The result is the percentage change from the prior year.
        return Formatter.formatPercent(((key.getBookValuePerShare() * (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10)) - (key2
            .getBookValuePerShare() * (Formatter.roundPrice(balance2.getShareCapital() / 1000000f) / 10)))
            / (key2.getBookValuePerShare() * (Formatter.roundPrice(balance2.getShareCapital() / 1000000f) / 10)) * 100,
            true, true);
      case 20:
        if ((balance == null) || (balance2 == null))
          return "----";
        // Unlike columns 14 to 18, the base here is not made absolute, so a negative prior value
        // flips the sign.
        return Formatter.formatRatio((Formatter.roundPrice(balance.getFixedAssets() / 1000000f) - Formatter
            .roundPrice(balance2.getFixedAssets() / 1000000f)),
            (Formatter.roundPrice(balance2.getFixedAssets() / 1000000f)), true, true);
      case 21: {
        return "----";
      }
      case 22:
        return Formatter.formatPercent(key.getCashFlowRatio() * 100, true, true);
      case 23:
        return Formatter.formatPercent(key.getCashFlowAdequacyRatio() * 100, true, true);
      case 24:
        return Formatter.formatPercent(key.getCashReinvestmentRatio() * 100, true, true);
      case 25:
        if (balance == null)
          return "----";
        return Formatter.formatRatio(Formatter.roundPrice(balance.getCurrentAssets() / 1000000f),
            Formatter.roundPrice(balance.getCurrentLiabilities() / 1000000f), true, true);
      case 26:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(income.getQuickAssets() / 1000000f)),
            (Formatter.roundPrice(balance.getCurrentLiabilities() / 1000000f)), true, true);
      case 27: {
        return "----";
      }
      case 28:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        // A zero opening receivables value shows "----" rather than a ratio built on it.
        if (yearBalance.getReceivables() == 0)
          return "----";
        return Formatter.formatRatio(
            (Math.abs((Formatter.roundPrice(income.getRevenue() / 1000000f)) * 12 / k)),
            (((Formatter.roundPrice(balance.getReceivables() / 1000000f)) + Formatter.roundPrice((yearBalance.getReceivables() / 1000000f))) / 2),
            true, true);
      case 29:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getReceivables() == 0)
          return "----";
        // Days are 365 divided by the absolute receivables turnover, truncated down to two
        // decimals. Any NaN or infinite result shows "----". For example, a turnover of 8 gives
        // 45.62.
        if (Float.isNaN(Float.valueOf((float) Math
            .floor((365 / Math.abs((Formatter.roundPrice(income.getRevenue() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getReceivables() + yearBalance.getReceivables()) / 2f / 1000000f)))) * 100) / 100))
            || Float.isInfinite(Float.valueOf((float) Math
                .floor((365 / Math.abs((Formatter.roundPrice(income.getRevenue() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getReceivables() + yearBalance.getReceivables()) / 2f / 1000000f)))) * 100) / 100))) {
          return "----";
        }
        return String.format("%.2f",
            (double) Math
                .floor((365 / Math.abs((Formatter.roundPrice(income.getRevenue() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getReceivables() + yearBalance.getReceivables()) / 2f / 1000000f)))) * 100) / 100);
      case 30:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getInventory() == 0)
          return "----";
        // Cost of revenue is annualized by 12 / k and divided by the average of the current and
        // opening inventory.
        return Formatter.formatRatio(
            Math.abs((Formatter.roundPrice(income.getCostOfRevenue() / 1000000f) * 12 / k)),
            ((Formatter.roundPrice((balance.getInventory() + yearBalance.getInventory()) / 1000000f)) / 2), true, true);
      case 31:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getInventory() == 0)
          return "----";
        // This check rounds the inventory sum only inside the formatted value below and not here,
        // so the two expressions can differ slightly.
        if (Float.isNaN(Float.valueOf((float) (Math.floor(Math.abs(365 / ((Formatter.roundPrice(income.getCostOfRevenue() / 1000000f) * 12 / k) / ((balance.getInventory() + yearBalance.getInventory()) / 1000000f / 2))) * 100)) / 100))
            || Float.isInfinite(Float.valueOf((float) (Math.floor(Math.abs(365 / ((Formatter.roundPrice(income.getCostOfRevenue() / 1000000f) * 12 / k) / ((balance.getInventory() + yearBalance.getInventory()) / 1000000f / 2))) * 100)) / 100))) {
          return "----";
        }
        return String.format("%.2f",
            (double) (Math
                .floor(Math.abs(365 / ((Formatter.roundPrice(income.getCostOfRevenue() / 1000000f) * 12 / k) / ((Formatter.roundPrice((balance.getInventory() + yearBalance.getInventory()) / 1000000f)) / 2))) * 100)) / 100);
      case 32:
        if ((income == null) || (balance == null))
          return "----";
        // Columns 32 to 34 divide annualized revenue by fixed assets, total assets, and equity
        // rebuilt from book value per share.
        return Formatter.formatRatio((Formatter.roundPrice(income.getRevenue() / 1000000f) * 12 / k),
            (Formatter.roundPrice(balance.getFixedAssets() / 1000000f)), true, true);
      case 33:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatio((Formatter.roundPrice(income.getRevenue() / 1000000f) * 12 / k),
            (Formatter.roundPrice(balance.getTotalAssets() / 1000000f)), true, true);
      case 34:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatio(
            (Formatter.roundPrice(income.getRevenue() / 1000000f) * 12 / k),
            (key.getBookValuePerShare() * (Formatter.roundPrice(balance.getShareCapital() / 1000000f) / 10)),
            true, true);
      case 35:
        return "----";
      case 36:
        // Only this percentage passes false as the first flag to formatPercent.
        return Formatter.formatPercent(key.getDebtRatio() * 100, false, true);
      case 37:
        if (balance == null)
          return "----";
        // A NaN component is left out of the sum, so the ratio still appears when either equity or
        // long-term liabilities is missing. Raw values are used here, so no scaling to millions is
        // needed.
        if (Float.isNaN(balance.getLongTermLiabilities())) {
          return Formatter.formatRatio(balance.getEquity(), balance.getFixedAssets(), true, true);
        } else if (Float.isNaN(balance.getEquity())) {
          return Formatter.formatRatio(balance.getLongTermLiabilities(), balance.getFixedAssets(), true, true);
        } else {
          return Formatter.formatRatio(balance.getEquity() + balance.getLongTermLiabilities(), balance.getFixedAssets(), true, true);
        }
      default:
        return "----";
    }
  }
}
