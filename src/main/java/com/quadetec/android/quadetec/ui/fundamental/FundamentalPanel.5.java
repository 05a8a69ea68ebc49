package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;


/**
 * Panel that turns stored balance-sheet and income-statement records into display strings; the
 * static portfolioEntry must be set before the price column is formatted, because both formatters
 * read its key.
 */
public class FundamentalPanel extends LinearLayout{
	public static PortfolioEntry portfolioEntry;
	
    FakeSpinnerButton periodSpinner;
	
    /**
     * Returns the text for one balance-sheet cell. arrayId counts back from the newest record (0
     * is the last in the list), and currentFundamentalsIndex picks the column (0 to 15). Any other
     * column, or a quarter with no usable earlier value, gives "----".
     */
    private String formatBalanceValue(final int arrayId, final int currentFundamentalsIndex, final DatabaseManager db) {
    	final int items = db.getBalanceSheet().getRecords().size();
		// Records are read newest-last, so with 8 records and arrayId 2 this takes index 5.
		final IncomeRecord current = (IncomeRecord) db.getBalanceSheet().getRecords().get(items - arrayId - 1);
		// values are cumulative within a year, so the first quarter is shown as it is
		boolean isReadyNewYear = quarterOfMonth((current.getPackedDate() >> 5) & 0xf) == 1;
		final int currentYear = Integer.parseInt(Formatter.formatDate(
    			current.getPackedDate(), 
    			DateFormat.ROC_Y));
		// Only the single character after the first one of the quarter text is parsed, so the
		// quarter must be a one-digit number in that position.
		final int currentQ = Integer.parseInt(Formatter.formatDate(
    			current.getPackedDate(), 
    			DateFormat.Q).substring(1, 2));
		// Stays null when no same-year earlier quarter is found; the amount columns then show
		// "----" unless the year check below already allows the raw value.
		IncomeRecord previous = null;
		
		// look for an earlier quarter of the same year
		for (int i=items - arrayId - 1 ; i>=0 ; i--) {
			
			String year = Formatter.formatDate(
					((IncomeRecord) db.getBalanceSheet().getRecords().get(i)).getPackedDate(), 
	    			DateFormat.ROC_Y);
			
			String quarter = Formatter.formatDate(
					((IncomeRecord) db.getBalanceSheet().getRecords().get(i)).getPackedDate(), 
	    			DateFormat.Q).substring(1, 2);

			// Years are compared as integers here but as strings in the next branch, so both rely
			// on the same year text.
			if (Integer.parseInt(year) < currentYear) {
				isReadyNewYear = true;
				break;
			} 
			
			else if (year.equals(String.valueOf(currentYear)) && Integer.parseInt(quarter) < currentQ) {
				previous = (IncomeRecord) db.getBalanceSheet().getRecords().get(i);
				
				break;
			}
		}


		// Columns 0 to 12 are amounts scaled to millions by dividing by 1E06F. Column 13 is
		// earnings per share, 14 is price and 15 is the price-to-earnings ratio.
		switch (currentFundamentalsIndex) {
		// Both sides are rounded before subtracting so the quarter figure matches the two
		// displayed cumulative figures; for example 5.4 minus 2.3 gives 3.1 rather than a float
		// tail. A NaN in the previous value means there is nothing to subtract, so the current
		// value is shown as it is.
		case  0: return isReadyNewYear ? Formatter.formatAmount(current.getAmount0() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount0()) ? Formatter.formatAmount(current.getAmount0() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount0() / 1E06F) - Formatter.roundAmount(previous.getAmount0() / 1E06F))
				: "----";
		case  1: return isReadyNewYear ? Formatter.formatAmount(current.getAmount1() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount1()) ? Formatter.formatAmount(current.getAmount1() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount1() / 1E06F) - Formatter.roundAmount(previous.getAmount1() / 1E06F))
				: "----";
		case  2: return isReadyNewYear ? Formatter.formatAmount(current.getAmount2() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount2()) ? Formatter.formatAmount(current.getAmount2() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount2() / 1E06F) - Formatter.roundAmount(previous.getAmount2() / 1E06F))
				: "----";
		case  3: return isReadyNewYear ? Formatter.formatAmount(current.getAmount3() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount3()) ? Formatter.formatAmount(current.getAmount3() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount3() / 1E06F) - Formatter.roundAmount(previous.getAmount3() / 1E06F))
				: "----";
		case  4: return isReadyNewYear ? Formatter.formatAmount(current.getAmount4() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount4()) ? Formatter.formatAmount(current.getAmount4() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount4() / 1E06F) - Formatter.roundAmount(previous.getAmount4() / 1E06F))
				: "----";
		case  5: return isReadyNewYear ? Formatter.formatAmount(current.getAmount5() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount5()) ? Formatter.formatAmount(current.getAmount5() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount5() / 1E06F) - Formatter.roundAmount(previous.getAmount5() / 1E06F))
				: "----";
		case  6: return isReadyNewYear ? Formatter.formatAmount(current.getAmount6() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount6()) ? Formatter.formatAmount(current.getAmount6() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount6() / 1E06F) - Formatter.roundAmount(previous.getAmount6() / 1E06F))
				: "----";
		case  7: return isReadyNewYear ? Formatter.formatAmount(current.getAmount7() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount7()) ? Formatter.formatAmount(current.getAmount7() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount7() / 1E06F) - Formatter.roundAmount(previous.getAmount7() / 1E06F))
				: "----";
		case  8: return isReadyNewYear ? Formatter.formatAmount(current.getAmount8() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount8()) ? Formatter.formatAmount(current.getAmount8() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount8() / 1E06F) - Formatter.roundAmount(previous.getAmount8() / 1E06F))
				: "----";
		case  9: return isReadyNewYear ? Formatter.formatAmount(current.getAmount9() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount9()) ? Formatter.formatAmount(current.getAmount9() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount9() / 1E06F) - Formatter.roundAmount(previous.getAmount9() / 1E06F))
				: "----";
		case 10: return isReadyNewYear ? Formatter.formatAmount(current.getAmount10() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount10()) ? Formatter.formatAmount(current.getAmount10() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount10() / 1E06F) - Formatter.roundAmount(previous.getAmount10() / 1E06F))
				: "----";
		case 11: return isReadyNewYear ? Formatter.formatAmount(current.getAmount11() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount11()) ? Formatter.formatAmount(current.getAmount11() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount11() / 1E06F) - Formatter.roundAmount(previous.getAmount11() / 1E06F))
				: "----";
		case 12: return isReadyNewYear ? Formatter.formatAmount(current.getAmount12() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount12()) ? Formatter.formatAmount(current.getAmount12() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount12() / 1E06F) - Formatter.roundAmount(previous.getAmount12() / 1E06F))
				: "----";
		// Earnings per share is subtracted without rounding and formatted with the per-share
		// formatter instead of the amount formatter.
		case 13: return isReadyNewYear ? Formatter.formatPerShare(current.getEarningsPerShare())
				: previous != null
				? Float.isNaN(previous.getEarningsPerShare()) ? Formatter.formatPerShare(current.getEarningsPerShare())
				: Formatter.formatPerShare(current.getEarningsPerShare() - previous.getEarningsPerShare())
				: "----";
		// Price is shown as stored, with no quarterly difference, and is formatted using the key
		// of the static portfolio entry.
		case 14: return Formatter.formatPrice(portfolioEntry.getKey(), current.getPrice());
		case 15:
			// A zero EPS gives an infinite ratio, or NaN when the price is also zero; both show
			// "----" instead of a number.
			if (Float.isNaN(current.getPrice() / current.getEarningsPerShare()) || Float.isInfinite(current.getPrice() / current.getEarningsPerShare())) return "----";

			else return (current.getPrice() / current.getEarningsPerShare() >= 0) ? 
					String.format("%.2f", Math.floor(current.getPrice() / current.getEarningsPerShare() * 100) / 100) : 
						String.format("%.2f", Math.floor(current.getPrice() / current.getEarningsPerShare() * 100) / 100);
		}
		
		// Reached only for a column index outside 0 to 15.
		return "----";
    }

    /**
     * Same rules as formatBalanceValue, applied to income-statement records.
     */
    private String formatIncomeValue(final int arrayId, final int currentFundamentalsIndex, final DatabaseManager db) {
    	final int items = db.getIncomeStatement().getRecords().size();
		// With 8 records and arrayId 0, this takes index 7, the newest record.
		final IncomeItem current = (IncomeItem) db.getIncomeStatement().getRecords().get(items - arrayId - 1);
		final int currentYear = Integer.parseInt(Formatter.formatDate(
    			current.getPackedDate(), 
    			DateFormat.ROC_Y));
		// Only the single character after the first one of the quarter text is parsed, so the
		// quarter must be a one-digit number in that position.
		final int currentQ = Integer.parseInt(Formatter.formatDate(
    			current.getPackedDate(), 
    			DateFormat.Q).substring(1, 2));
		// values are cumulative within a year, so the first quarter is shown as it is
		boolean isReadyNewYear = quarterOfMonth((current.getPackedDate() >> 5) & 0xf) == 1;
		// Stays null when no same-year earlier quarter is found; the amount columns then show
		// "----" unless the year check below already allows the raw value.
		IncomeItem previous = null;

		// look for an earlier quarter of the same year
		for (int i=items - arrayId - 1 ; i>=0 ; i--) {
			final String year = Formatter.formatDate(
					((IncomeItem) db.getIncomeStatement().getRecords().get(i)).getPackedDate(), 
	    			DateFormat.ROC_Y);
			
			final String quarter = Formatter.formatDate(
					((IncomeItem) db.getIncomeStatement().getRecords().get(i)).getPackedDate(), 
	    			DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(year) < currentYear) {
				isReadyNewYear = true;
				break;
			} 
			
			else if (year.equals(String.valueOf(currentYear)) && Integer.parseInt(quarter) < currentQ) {
				previous = (IncomeItem) db.getIncomeStatement().getRecords().get(i);
				
				break;
			}
		}

		// Columns 0 to 12 are amounts in millions, 13 is earnings per share, 14 is price and 15 is
		// the price-to-earnings ratio.
		switch (currentFundamentalsIndex) {
		// Both sides are rounded before subtracting so the difference agrees with the displayed
		// cumulative values. A NaN previous value shows the current value unchanged.
		case  0: return isReadyNewYear ? Formatter.formatAmount(current.getAmount0() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount0()) ? Formatter.formatAmount(current.getAmount0() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount0() / 1E06F) - Formatter.roundAmount(previous.getAmount0() / 1E06F))
				: "----";
		case  1: return isReadyNewYear ? Formatter.formatAmount(current.getAmount1() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount1()) ? Formatter.formatAmount(current.getAmount1() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount1() / 1E06F) - Formatter.roundAmount(previous.getAmount1() / 1E06F))
				: "----";
		case  2: return isReadyNewYear ? Formatter.formatAmount(current.getAmount2() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount2()) ? Formatter.formatAmount(current.getAmount2() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount2() / 1E06F) - Formatter.roundAmount(previous.getAmount2() / 1E06F))
				: "----";
		case  3: return isReadyNewYear ? Formatter.formatAmount(current.getAmount3() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount3()) ? Formatter.formatAmount(current.getAmount3() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount3() / 1E06F) - Formatter.roundAmount(previous.getAmount3() / 1E06F))
				: "----";
		case  4: return isReadyNewYear ? Formatter.formatAmount(current.getAmount4() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount4()) ? Formatter.formatAmount(current.getAmount4() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount4() / 1E06F) - Formatter.roundAmount(previous.getAmount4() / 1E06F))
				: "----";
		case  5: return isReadyNewYear ? Formatter.formatAmount(current.getAmount5() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount5()) ? Formatter.formatAmount(current.getAmount5() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount5() / 1E06F) - Formatter.roundAmount(previous.getAmount5() / 1E06F))
				: "----";
		case  6: return isReadyNewYear ? Formatter.formatAmount(current.getAmount6() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount6()) ? Formatter.formatAmount(current.getAmount6() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount6() / 1E06F) - Formatter.roundAmount(previous.getAmount6() / 1E06F))
				: "----";
		case  7: return isReadyNewYear ? Formatter.formatAmount(current.getAmount7() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount7()) ? Formatter.formatAmount(current.getAmount7() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount7() / 1E06F) - Formatter.roundAmount(previous.getAmount7() / 1E06F))
				: "----";
		case  8: return isReadyNewYear ? Formatter.formatAmount(current.getAmount8() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount8()) ? Formatter.formatAmount(current.getAmount8() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount8() / 1E06F) - Formatter.roundAmount(previous.getAmount8() / 1E06F))
				: "----";
		case  9: return isReadyNewYear ? Formatter.formatAmount(current.getAmount9() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount9()) ? Formatter.formatAmount(current.getAmount9() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount9() / 1E06F) - Formatter.roundAmount(previous.getAmount9() / 1E06F))
				: "----";
		case 10: return isReadyNewYear ? Formatter.formatAmount(current.getAmount10() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount10()) ? Formatter.formatAmount(current.getAmount10() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount10() / 1E06F) - Formatter.roundAmount(previous.getAmount10() / 1E06F))
				: "----";
		case 11: return isReadyNewYear ? Formatter.formatAmount(current.getAmount11() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount11()) ? Formatter.formatAmount(current.getAmount11() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount11() / 1E06F) - Formatter.roundAmount(previous.getAmount11() / 1E06F))
				: "----";
		case 12: return isReadyNewYear ? Formatter.formatAmount(current.getAmount12() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getAmount12()) ? Formatter.formatAmount(current.getAmount12() / 1E06F)
				: Formatter.formatAmount(Formatter.roundAmount(current.getAmount12() / 1E06F) - Formatter.roundAmount(previous.getAmount12() / 1E06F))
				: "----";
		// Earnings per share is subtracted without rounding.
		case 13: return isReadyNewYear ? Formatter.formatPerShare(current.getEarningsPerShare())
				: previous != null
				? Float.isNaN(previous.getEarningsPerShare()) ? Formatter.formatPerShare(current.getEarningsPerShare())
				: Formatter.formatPerShare(current.getEarningsPerShare() - previous.getEarningsPerShare())
				: "----";
		// Price is shown as stored and is formatted using the key of the static portfolio entry.
		case 14: return Formatter.formatPrice(portfolioEntry.getKey(), current.getPrice());
		case 15:
			// A zero EPS gives an infinite ratio, or NaN when the price is also zero; both show
			// "----".
			if (Float.isNaN(current.getPrice() / current.getEarningsPerShare()) || Float.isInfinite(current.getPrice() / current.getEarningsPerShare())) return "----";

			else return (current.getPrice() / current.getEarningsPerShare() >= 0) ? 
					String.format("%.2f", Math.floor(current.getPrice() / current.getEarningsPerShare() * 100) / 100) : 
						String.format("%.2f", Math.floor(current.getPrice() / current.getEarningsPerShare() * 100) / 100);
		}

		// Reached only for a column index outside 0 to 15.
		return "----";
    }
}
