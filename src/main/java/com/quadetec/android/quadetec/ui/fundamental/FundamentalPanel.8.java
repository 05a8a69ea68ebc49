package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.EstimateRecord;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;

/**
 * Panel of fundamentals values read from the estimate table of a DatabaseManager. Its two helpers
 * share one column numbering (0 to 24, one getter each) and return "----" for any missing row or
 * unknown column.
 */
public class FundamentalPanel extends LinearLayout {
	FakeSpinnerButton accButton;
	CheckBox checkBox;
	StatementType statementType;

	/**
	 * Returns the value of one column for one row, set off against an earlier quarter of the same
	 * year. Row 0 is the newest record, the last in the list, and row n is the n-th one before it.
	 * Rows at or past the record count give "----", as does any column outside 0 to 24.
	 */
	private String yoyValue(int row, int column, DatabaseManager dm) {
		String s = "----";
		// This guard only checks the upper bound, so callers must pass row >= 0. A negative row
		// would index past the end of the list.
		if(dm.getEstimateTable().getRecords().size()>row) {
			int size = dm.getEstimateTable().getRecords().size();
			// Index size-row-1 counts from the end. With 10 records, row 0 reads index 9 and row 9
			// reads index 0.
			EstimateRecord er = (EstimateRecord) dm.getEstimateTable().getRecords().get(size-row-1);

			// Both parses throw NumberFormatException if the formatted date is not numeric where
			// expected. For the quarter, the digit is taken as the second character of the Q
			// style, so "Q3" gives 3.
			int year = Integer.parseInt(Formatter.formatDateByStyle(er.getDate(), DateFormat.ROC_Y));
			int quarter = Integer.parseInt(Formatter.formatDateByStyle(er.getDate(), DateFormat.Q).substring(1, 2));

			// a first-quarter record or a record without an earlier record of the same year is shown as it is
			boolean period_changed = (quarterOfMonth(((er.getDate()>>5) & 0xf))==1);
			EstimateRecord last_er = null;
			// look back for an earlier quarter of the same year
			for(int i=size-row-1; i>=0; i--) {
				String tmp = Formatter.formatDateByStyle(((EstimateRecord)dm.getEstimateTable().getRecords().get(i)).getDate(), DateFormat.ROC_Y);
				String tmpQuarter = Formatter.formatDateByStyle(((EstimateRecord)dm.getEstimateTable().getRecords().get(i)).getDate(), DateFormat.Q).substring(1, 2);
				// Reaching an older year before any earlier quarter means no same-year base
				// exists. The record's own value is shown, and any last_er picked earlier is
				// dropped.
				if (Integer.parseInt(tmp)<year) {
					last_er = null;
					period_changed = true;
					break;
				}
				// Year is compared as text against String.valueOf(year). A formatted year with
				// leading zeros would parse equal but fail this test.
				if (tmp.equals(String.valueOf(year)) && Integer.parseInt(tmpQuarter)<quarter) {
					last_er = (EstimateRecord) dm.getEstimateTable().getRecords().get(i);
					break;
				}
			}

			// Each column follows the same order. A period change shows the record's value as is.
			// With no base found, it shows "----". A NaN base shows the record's value as is.
			// Otherwise it shows record minus base, each side passed through roundPrice first, so
			// the difference is taken between the rounded figures and not the raw floats. Values
			// are stored as integers scaled by 1,000,000: 2350000 becomes 2.35. A NaN in the
			// current record still goes into the subtraction.
			switch(column) {
			  case 0:
					// The period check must stay first. After a year break last_er is null, and
					// this branch is what keeps such rows from showing "----".
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getEpsByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getEpsByQuarter()))
						s = Formatter.formatPriceRounded(er.getEpsByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
								Formatter.roundPrice(er.getEpsByQuarter()/1000000f)
								-Formatter.roundPrice(last_er.getEpsByQuarter()/1000000f));
				  break;
			  case 1:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getEpsByMonth()/1000000f);
					else if(last_er ==null)
						s = "----";
					else if(Float.isNaN(last_er.getEpsByMonth()))
						s = Formatter.formatPriceRounded(er.getEpsByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getEpsByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getEpsByMonth()/1000000f));
				  break;
			  case 2:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getSalesByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getSalesByMonth()))
						s = Formatter.formatPriceRounded(er.getSalesByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getSalesByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getSalesByMonth()/1000000f));
				  break;
			  case 3:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getSalesByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getSalesByQuarter()))
						s = Formatter.formatPriceRounded(er.getSalesByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getSalesByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getSalesByQuarter()/1000000f));
				  break;
			  case 4:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getStockholdersEquityByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getStockholdersEquityByQuarter()))
						s = Formatter.formatPriceRounded(er.getStockholdersEquityByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getStockholdersEquityByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getStockholdersEquityByQuarter()/1000000f));
				  break;
			  case 5:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getExcessReservesByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getExcessReservesByMonth()))
						s = Formatter.formatPriceRounded(er.getExcessReservesByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getExcessReservesByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getExcessReservesByMonth()/1000000f));
				  break;
			  case 6:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getRecurringPreByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getRecurringPreByMonth()))
						s = Formatter.formatPriceRounded(er.getRecurringPreByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getRecurringPreByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getRecurringPreByMonth()/1000000f));
				  break;
			  case 7:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getIncomeByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getIncomeByMonth()))
						s = Formatter.formatPriceRounded(er.getIncomeByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getIncomeByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getIncomeByMonth()/1000000f));
				  break;
			  case 8:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getQuarterReserveByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getQuarterReserveByMonth()))
						s = Formatter.formatPriceRounded(er.getQuarterReserveByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getQuarterReserveByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getQuarterReserveByMonth()/1000000f));
				  break;
			  case 9:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getRecurringPreIncomeByQuarter()))
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getRecurringPreIncomeByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getRecurringPreIncomeByQuarter()/1000000f));
				  break;
			  case 10:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getIncomeByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getIncomeByQuarter()))
						s = Formatter.formatPriceRounded(er.getIncomeByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getIncomeByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getIncomeByQuarter()/1000000f));
				  break;
			  case 11:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getQuarterlyReserveIncomeByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getQuarterlyReserveIncomeByQuarter()))
						s = Formatter.formatPriceRounded(er.getQuarterlyReserveIncomeByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getQuarterlyReserveIncomeByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getQuarterlyReserveIncomeByQuarter()/1000000f));
				  break;
			  case 12:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getRecurringPreIncomeByMonth()))
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonth()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getRecurringPreIncomeByMonth()/1000000f)
						        -Formatter.roundPrice(last_er.getRecurringPreIncomeByMonth()/1000000f));
				  break;
			  case 13:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getIncomeByMonthAfterDiscontinued()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getIncomeByMonthAfterDiscontinued()))
						s = Formatter.formatPriceRounded(er.getIncomeByMonthAfterDiscontinued()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getIncomeByMonthAfterDiscontinued()/1000000f)
						        -Formatter.roundPrice(last_er.getIncomeByMonthAfterDiscontinued()/1000000f));
				  break;
			  case 14:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getExcessReservesByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getExcessReservesByQuarter()))
						s = Formatter.formatPriceRounded(er.getExcessReservesByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getExcessReservesByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getExcessReservesByQuarter()/1000000f));
				  break;
			  case 15:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getQuarterlyReserveByFinIncome()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getQuarterlyReserveByFinIncome()))
						s = Formatter.formatPriceRounded(er.getQuarterlyReserveByFinIncome()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getQuarterlyReserveByFinIncome()/1000000f)
						        -Formatter.roundPrice(last_er.getQuarterlyReserveByFinIncome()/1000000f));
				  break;
			  case 16:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getCashFlowByQuarter()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getCashFlowByQuarter()))
						s = Formatter.formatPriceRounded(er.getCashFlowByQuarter()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getCashFlowByQuarter()/1000000f)
						        -Formatter.roundPrice(last_er.getCashFlowByQuarter()/1000000f));
				  break;
			  case 17:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getPaidInCapital()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getPaidInCapital()))
						s = Formatter.formatPriceRounded(er.getPaidInCapital()/1000000f);
					else if(Float.isNaN(last_er.getPaidInCapital()))
						s = Formatter.formatPriceRounded(er.getPaidInCapital()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getPaidInCapital()/1000000f)
						        -Formatter.roundPrice(last_er.getPaidInCapital()/1000000f));
				  break;
			  case 18:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getNonBalanceCash()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getNonBalanceCash()))
						s = Formatter.formatPriceRounded(er.getNonBalanceCash()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getNonBalanceCash()/1000000f)
						        -Formatter.roundPrice(last_er.getNonBalanceCash()/1000000f));
				  break;
			  case 19:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getTotalLiabilitiesToTotalAssets()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getTotalLiabilitiesToTotalAssets()))
						s = Formatter.formatPriceRounded(er.getTotalLiabilitiesToTotalAssets()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getTotalLiabilitiesToTotalAssets()/1000000f)
						        -Formatter.roundPrice(last_er.getTotalLiabilitiesToTotalAssets()/1000000f));
				  break;
			  case 20:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getShareholderEquityToTotalAssets()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getShareholderEquityToTotalAssets()))
						s = Formatter.formatPriceRounded(er.getShareholderEquityToTotalAssets()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getShareholderEquityToTotalAssets()/1000000f)
						        -Formatter.roundPrice(last_er.getShareholderEquityToTotalAssets()/1000000f));
				  break;
			  case 21:
					// Unlike the other columns, this one does not subtract. It shows
					// getCanCloseReservesByMonth for a period change, and otherwise shows the base
					// record's getRecurringReservesByMonth alone.
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getCanCloseReservesByMonth()/1000000f);
					else if(last_er==null)
						s = "----";
					else
						s = Formatter.formatPriceRounded(last_er.getRecurringReservesByMonth()/1000000f);
				  break;
			  case 22:
				  // This column ignores period_changed and last_er, and always shows the record's
				  // own value.
				  s = Formatter.formatPriceRounded(er.getRecurringReservesByMonth()/1000000f);
				  break;
			 case 23:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonthTaxRate()/1000000f);
					else if(last_er==null)
					    s = "----";
					else if(Float.isNaN(last_er.getRecurringPreIncomeByMonthTaxRate()))
						s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonthTaxRate()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getRecurringPreIncomeByMonthTaxRate()/1000000f)
						        -Formatter.roundPrice(last_er.getRecurringPreIncomeByMonthTaxRate()/1000000f));
				  break;
			  case 24:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getPreIncomeByMonthTaxRate()/1000000f);
					else if(last_er==null)
					    s = "----";
					else if(Float.isNaN(last_er.getPreIncomeByMonthTaxRate()))
						s = Formatter.formatPriceRounded(er.getPreIncomeByMonthTaxRate()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getPreIncomeByMonthTaxRate()/1000000f)
						        -Formatter.roundPrice(last_er.getPreIncomeByMonthTaxRate()/1000000f));
				  break;

			}
		}
		// Stays "----" when the row is out of range or the column is not handled.
		return s;
	}

	/**
	 * Returns the record's own value for a column with no quarter offsetting. Row and column
	 * numbering match yoyValue. Row 0 is the newest record, and a missing row or unknown column
	 * gives "----". Row must be >= 0 for the same reason as in yoyValue.
	 */
	private String formatValue(int row, int column, DatabaseManager dm) {
		String s = "----";

		// Only the upper bound is checked here as well. A row equal to the record count or higher
		// falls through to "----".
		if(dm.getEstimateTable().getRecords().size()>row) {
		int size = dm.getEstimateTable().getRecords().size();
		// Counts from the end, as in yoyValue. With 3 records, row 2 reads index 0, the oldest.
		EstimateRecord er = (EstimateRecord) dm.getEstimateTable().getRecords().get(size-row-1);
			switch(column) {
			  case 0:
				  // Stored values are scaled by 1,000,000, so 1250000 is shown as the formatted
				  // form of 1.25. NaN values are passed to the formatter unchanged.
				  s = Formatter.formatPriceRounded(er.getEpsByQuarter()/1000000f);
				  break;
			  case 1:
				  s = Formatter.formatPriceRounded(er.getEpsByMonth()/1000000f);
				  break;
			  case 2:
				  s = Formatter.formatPriceRounded(er.getSalesByMonth()/1000000f);
				  break;
			  case 3:
				  s = Formatter.formatPriceRounded(er.getSalesByQuarter()/1000000f);
				  break;
			  case 4:
				  s = Formatter.formatPriceRounded(er.getStockholdersEquityByQuarter()/1000000f);
				  break;
			  case 5:
				  s = Formatter.formatPriceRounded(er.getExcessReservesByMonth()/1000000f);
				  break;
			  case 6:
				  s = Formatter.formatPriceRounded(er.getRecurringPreByMonth()/1000000f);
				  break;
			  case 7:
				  s = Formatter.formatPriceRounded(er.getIncomeByMonth()/1000000f);
				  break;
			  case 8:
				  s = Formatter.formatPriceRounded(er.getQuarterReserveByMonth()/1000000f);
				  break;
			  case 9:
				  s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByQuarter()/1000000f);
				  break;
			  case 10:
				  s = Formatter.formatPriceRounded(er.getIncomeByQuarter()/1000000f);
				  break;
			  case 11:
				  s = Formatter.formatPriceRounded(er.getQuarterlyReserveIncomeByQuarter()/1000000f);
				  break;
			  case 12:
				  s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonth()/1000000f);
				  break;
			  case 13:
				  s = Formatter.formatPriceRounded(er.getIncomeByMonthAfterDiscontinued()/1000000f);
				  break;
			  case 14:
				  s = Formatter.formatPriceRounded(er.getExcessReservesByQuarter()/1000000f);
				  break;
			  case 15:
				  s = Formatter.formatPriceRounded(er.getQuarterlyReserveByFinIncome()/1000000f);
				  break;
			  case 16:
				  s = Formatter.formatPriceRounded(er.getCashFlowByQuarter()/1000000f);
				  break;
			  case 17:
				  s = Formatter.formatPriceRounded(er.getPaidInCapital()/1000000f);
				  break;
			  case 18:
				  s = Formatter.formatPriceRounded(er.getNonBalanceCash()/1000000f);
				  break;
			  case 19:
				  s = Formatter.formatPriceRounded(er.getTotalLiabilitiesToTotalAssets()/1000000f);
				  break;
			  case 20:
				  s = Formatter.formatPriceRounded(er.getShareholderEquityToTotalAssets()/1000000f);
				  break;
			  case 21:
				  s = Formatter.formatPriceRounded(er.getCanCloseReservesByMonth()/1000000f);
				  break;
			  case 22:
				  s = Formatter.formatPriceRounded(er.getRecurringReservesByMonth()/1000000f);
				  break;
			  case 23:
				  s = Formatter.formatPriceRounded(er.getRecurringPreIncomeByMonthTaxRate()/1000000f);
				  break;
			  case 24:
				  s = Formatter.formatPriceRounded(er.getPreIncomeByMonthTaxRate()/1000000f);
				  break;

			}
		}

		// Returns "----" when no case matched or the row was out of range.
		return s;
	}

}
