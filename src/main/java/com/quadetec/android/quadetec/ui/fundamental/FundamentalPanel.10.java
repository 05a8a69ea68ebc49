package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord2;
import java.util.List;

public class FundamentalPanel extends LinearLayout {

	StatementType statementType;

	FundamentalListAdapter2 adapter;

	ArrayAdapter adapter2;

	/**
	 * Builds the display text for indicator row rIndex in the column StartColCount quarters back
	 * from the newest ratio row. Rows are read from the end of each table, so a higher index means
	 * a later period. Every missing input yields "----" rather than an exception or a blank.
	 */
	private String getIndicatorText(int StartColCount, int rIndex, DatabaseManager db)
	{
		// Each table must have more than StartColCount rows, because the index size -
		// StartColCount - 1 used below must not be negative. The cash flow table is not part of
		// this check, since it is only a fallback source.
		if (db.getRatioTable().getRows().size()<=StartColCount
				|| db.getBalanceSheetTable().getRows().size()<=StartColCount
				|| db.getIncomeTable().getRows().size()<=StartColCount
				)
			return "----";

		//get this quarter data of every table
		int size = db.getRatioTable().getRows().size();
		// With 8 ratio rows and StartColCount 0, this reads index 7, the newest row. StartColCount
		// 2 reads index 5.
		RatioRecord2 ratioCur = (RatioRecord2) db.getRatioTable().getRows().get(size - StartColCount - 1);
		BalanceSheetQuarterRow balanceCur = null;
		BalanceSheetQuarterRow balancePrev = null;
		IncomeItem prevIncome = null;
		CashFlowQuarterRow cashCur = null;

		int ratioYear = Integer.parseInt(Formatter.formatDateByStyle(ratioCur.getPeriod(),DateFormat.ROC_Y));
		// The quarter text is parsed from its second character. This assumes a one-letter prefix
		// before a single-digit quarter number.
		int ratioQ = Integer.parseInt(Formatter.formatDateByStyle(ratioCur.getPeriod(),DateFormat.Q).substring(1, 2));
		int bYear = 0;
		int bQ = 0;
		int cashYear = 0;
		int cashQ = 0;
		// quarter 1 means the accumulated figures are used as they are
		int quarter = quarterOfMonth(ratioCur.getPeriod() >> 5 & 0xF);

		//find cur income item
		IncomeItem incomeCur = null;
		int incomeYear = 0;
		int incomeQ = 0;
		// The search starts at the same offset from the end as the ratio row and walks toward
		// older rows. The first row with the same year and quarter wins. If none matches,
		// incomeCur stays null and incomeYear and incomeQ stay 0.
		for (int j=db.getIncomeTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(str1)==ratioYear && Integer.parseInt(str2)==ratioQ)
			{
				incomeCur = (IncomeItem) db.getIncomeTable().getRows().get(j);
				incomeYear = Integer.parseInt(Formatter.formatDateByStyle(incomeCur.getPeriod(),DateFormat.ROC_Y));
				incomeQ = Integer.parseInt(Formatter.formatDateByStyle(incomeCur.getPeriod(),DateFormat.Q).substring(1, 2));
				break;
			}
		}

		//find cur cash item
		if (incomeCur==null)
		{
			// The cash flow table is searched only when the income table has no row for this
			// quarter. cashCur is then used for the operating cash flow indicator.
			for (int j=db.getCashFlowTable().getRows().size()-StartColCount-1; j>=0; j--)
			{
				String str1 = Formatter.formatDateByStyle(((CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
				String str2 = Formatter.formatDateByStyle(((CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);

				if (Integer.parseInt(str1)==ratioYear && Integer.parseInt(str2)==ratioQ)
				{
					cashYear = Integer.parseInt(Formatter.formatDateByStyle(((CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y));
					cashQ = Integer.parseInt(str2);
					cashCur = (CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j);
					break;
				}
			}
		}

		//find cur balance sheet item
		for (int j=db.getBalanceSheetTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(str1)==ratioYear && Integer.parseInt(str2)==ratioQ)
			{
				balanceCur = (BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j);
				bYear = Integer.parseInt(Formatter.formatDateByStyle(balanceCur.getPeriod(),DateFormat.ROC_Y));
				bQ = Integer.parseInt(Formatter.formatDateByStyle(balanceCur.getPeriod(),DateFormat.Q).substring(1, 2));
				break;
			}
		}

		//no earlier quarter of this year: treat as the first quarter
		for (int j=db.getRatioTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((RatioRecord2) db.getRatioTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((RatioRecord2) db.getRatioTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);
			// The first row is the current one itself. It fails both tests, so the scan moves on
			// to older rows.
			if (Integer.parseInt(str1)<ratioYear)
			{
				quarter = 1;
				break;
			}
			else if (str1.equals(String.valueOf(ratioYear)) && Integer.parseInt(str2)<ratioQ)
			{
				break;
			}
		}

		//to get previous year of cur quarter ratio data
		for (int j=db.getRatioTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((RatioRecord2) db.getRatioTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((RatioRecord2) db.getRatioTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);
			if (str1.equals(String.valueOf(ratioYear-1)) && str2.equals(String.valueOf(ratioQ)))
			{
				RatioRecord2 ratioLastYear = (RatioRecord2) db.getRatioTable().getRows().get(j);
			}
		}

		//last year balance sheet
		for (int j=db.getBalanceSheetTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);

			if (str1.equals(String.valueOf(bYear-1)) && str2.equals(String.valueOf(bQ)))
			{
				balancePrev = (BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j);
			}
		}

		//find balance sheet item of the previous quarter
		BalanceSheetQuarterRow balanceLastQuarter = null;
		// Takes the nearest older balance row, whether it comes from the same year or an earlier
		// one. It feeds the two-point averages of receivables and inventory.
		for (int j=db.getBalanceSheetTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j)).getPeriod(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(str1)<bYear)
			{
				balanceLastQuarter = (BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j);
				break;
			}
			else if (str1.equals(String.valueOf(bYear)) && Integer.parseInt(str2)<bQ)
			{
				balanceLastQuarter = (BalanceSheetQuarterRow) db.getBalanceSheetTable().getRows().get(j);
				break;
			}
		}

		//find previous income item of the same year
		for (int j=db.getIncomeTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.Q).substring(1, 2);

			// On reaching the previous year, j+1 is the oldest row of the current year. If no
			// earlier quarter of this year exists, that row can be incomeCur itself. The callers
			// detect this by identity and then use incomeCur undifferenced.
			if (Integer.parseInt(str1)<incomeYear)
			{
				List list = db.getIncomeTable().getRows();
				// j+1 is never out of range here, because the scan started at or below the current
				// row's index.
				prevIncome = (IncomeItem) list.get(j+1);
				break;
			}
			else if (str1.equals(String.valueOf(incomeYear)) && Integer.parseInt(str2)<incomeQ)
			{
				prevIncome = (IncomeItem) db.getIncomeTable().getRows().get(j);
				break;
			}
		}

		//find previous cash item of the same year
		CashFlowQuarterRow prevCash = null;
		// The cash fallback is searched only when no previous income row was found. The j+1 logic
		// is the same as above.
		if (prevIncome==null)
		{
			for (int j=db.getCashFlowTable().getRows().size()-StartColCount-1; j>=0; j--)
			{
				String str1 = Formatter.formatDateByStyle(((CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j)).getPeriod(), DateFormat.ROC_Y);
				String str2 = Formatter.formatDateByStyle(((CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j)).getPeriod(), DateFormat.Q).substring(1, 2);

				if (Integer.parseInt(str1)<cashYear)
				{
					prevCash = (CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j+1);
					break;
				}
				else if (str1.equals(String.valueOf(cashYear)) && Integer.parseInt(str2)<cashQ)
				{
					prevCash = (CashFlowQuarterRow) db.getCashFlowTable().getRows().get(j);
					break;
				}
			}
		}

		//find last year cur income item
		IncomeItem incomeLastYear = null;
		// No break, so the oldest matching row is kept. This is the same quarter one year earlier,
		// used as the base of the year-over-year growth rates.
		for (int j=db.getIncomeTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.Q).substring(1, 2);

			if (str1.equals(String.valueOf(incomeYear-1)) && str2.equals(String.valueOf(incomeQ)))
			{
				incomeLastYear = (IncomeItem) db.getIncomeTable().getRows().get(j);
			}
		}

		//find the income item before last year cur income item
		IncomeItem prevIncomeLastYear = null;
		// This is the same differencing base as prevIncome, but one year earlier. It lets the
		// growth rates compare single quarters rather than year-to-date totals.
		for (int j=db.getIncomeTable().getRows().size()-StartColCount-1; j>=0; j--)
		{
			String str1 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.ROC_Y);
			String str2 = Formatter.formatDateByStyle(((IncomeItem) db.getIncomeTable().getRows().get(j)).getPeriod(), DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(str1)<incomeYear-1)
			{
				List list = db.getIncomeTable().getRows();
				prevIncomeLastYear = (IncomeItem) list.get(j+1);
				break;
			}
			else if (str1.equals(String.valueOf(incomeYear-1)) && Integer.parseInt(str2)<incomeQ)
			{
				prevIncomeLastYear = (IncomeItem) db.getIncomeTable().getRows().get(j);
				break;
			}
		}

		// Row indices with no formula (0, 13, 21, 27, 35) and unknown indices return "----".
		switch(rIndex)
		{
			case 0:
				return "----";
			case 1:
				// In a first quarter the accumulated figure already covers a single quarter, so
				// the margin is taken directly.
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatio(Formatter.normalize(incomeCur.getGrossProfit() / 1E06F), Formatter.normalize(incomeCur.getRevenue() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					// Identity means prevIncome is the same row, so subtracting would give zero.
					// The row's own figures are used instead.
					if (incomeCur==prevIncome)
					{
						value = Formatter.normalize(incomeCur.getGrossProfit() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F);
					}
					else
					{
						// Example: year-to-date gross profit of 300 minus 180 from the prior
						// quarter gives 120 for this quarter. It is set against the revenue
						// difference computed the same way.
						value = Formatter.normalize(incomeCur.getGrossProfit() / 1E06F) - Formatter.normalize(prevIncome.getGrossProfit() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					}
					return Formatter.formatRatio(value, base, true, true);
				}
				return "----";
			case 2:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatio(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F), Formatter.normalize(incomeCur.getRevenue() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F);
					}
					else
					{
						value = Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) - Formatter.normalize(prevIncome.getOperatingIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					}
					return Formatter.formatRatio(value, base, true, true);
				}
				return "----";
			case 3:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatio(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F), Formatter.normalize(incomeCur.getRevenue() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F);
					}
					else
					{
						value = Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncome.getPreTaxIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					}
					return Formatter.formatRatio(value, base, true, true);
				}
				return "----";
			case 4:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatio(Formatter.normalize(incomeCur.getNetIncome() / 1E06F), Formatter.normalize(incomeCur.getRevenue() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.normalize(incomeCur.getNetIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F);
					}
					else
					{
						value = Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F);
						base = Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					}
					return Formatter.formatRatio(value, base, true, true);
				}
				return "----";
			case 5:
				// A NaN net asset value shows as "----". Otherwise it is printed with two
				// decimals.
				return Float.isNaN(ratioCur.getNetAssetValuePerShare()) ? "----" : String.format("%.2f", Float.valueOf(ratioCur.getNetAssetValuePerShare()));
			case 6:
				// value per share, shares = capital stock / 10
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					// The sign test decides the rounding direction. floor for non-negative and
					// ceil for negative both truncate toward zero to two decimals. For example,
					// 12.349 gives 12.34 and -12.349 gives -12.34.
					if (incomeCur.getRevenue() / (balanceCur.getCapitalStock() / 10.0F) >= 0.0F)
						return Float.isNaN((float) (Math.floor(Formatter.normalize(incomeCur.getRevenue() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0)) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.normalize(incomeCur.getRevenue() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.normalize(incomeCur.getRevenue() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.normalize(incomeCur.getRevenue() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.normalize(incomeCur.getRevenue() / 1E06F);
					else
						value = Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					// Shares are capital stock divided by 10, in the same million units as the
					// value. With capital stock 1000 that is 100 shares, so revenue 250 gives 2.50
					// per share.
					float shares = Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F;
					// A zero share count makes value / shares infinite or NaN. NaN shows as
					// "----"; an infinite value is not caught by this test.
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 7:
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					if (incomeCur.getOperatingIncome() / (balanceCur.getCapitalStock() / 10.0F) >= 0.0F)
						return Float.isNaN((float) (Math.floor(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0)) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F);
					else
						value = Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) - Formatter.normalize(prevIncome.getOperatingIncome() / 1E06F);
					float shares = Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 8:
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					if (incomeCur.getPreTaxIncome() / (balanceCur.getCapitalStock() / 10.0F) >= 0.0F)
						return Float.isNaN((float) Math.floor(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F);
					else
						value = Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncome.getPreTaxIncome() / 1E06F);
					float shares = Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 9:
				if (quarter==1)
				{
					if (incomeCur==null)
						return "----";
					// A usable reported EPS takes priority. The value per share derived from
					// capital stock is only a fallback when formatEPS gives "----".
					if (!Formatter.formatEPS(incomeCur.getEps()).equals("----"))
						return Formatter.formatEPS(incomeCur.getEps());
					if (balanceCur==null)
						return "----";
					if (incomeCur.getNetIncome() / (balanceCur.getCapitalStock() / 10.0F) >= 0.0F)
						return Float.isNaN((float) Math.floor(Formatter.normalize(incomeCur.getNetIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.normalize(incomeCur.getNetIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.normalize(incomeCur.getNetIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.normalize(incomeCur.getNetIncome() / 1E06F) / (Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && prevIncome!=null)
				{
					// Reported EPS is differenced like the other year-to-date amounts, and this
					// happens before the identity check. When incomeCur == prevIncome the
					// difference is 0.
					if (!Formatter.formatEPS(incomeCur.getEps() - prevIncome.getEps()).equals("----"))
						return Formatter.formatEPS(incomeCur.getEps() - prevIncome.getEps());
					if (balanceCur==null)
						return "----";
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.normalize(incomeCur.getNetIncome() / 1E06F);
					else
						value = Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F);
					float shares = Formatter.normalize(balanceCur.getCapitalStock() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 10:
				// net income / average equity
				if (incomeCur==null || balanceCur==null || balancePrev==null)
					return "----";
				// Return on average equity is this column's equity averaged with the same quarter
				// a year earlier. For example, net income 50 against equity 900 and 1100 gives 50
				// / 1000.
				if (quarter==1)
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getNetIncome() / 1E06F),
							(Formatter.normalize(balanceCur.getEquity() / 1E06F) + Formatter.normalize(balancePrev.getEquity() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getNetIncome() / 1E06F)
						: Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F),
						(Formatter.normalize(balanceCur.getEquity() / 1E06F) + Formatter.normalize(balancePrev.getEquity() / 1E06F)) / 2.0F, true, true);
			case 11:
				// (net income + interest after tax) / average total assets
				if (incomeCur!=null && balanceCur!=null && balancePrev!=null)
				{
					// Interest is added back net of tax using the row's own effective rate, tax /
					// pre-tax income. With net income 80, interest 10 and tax 20 on 100, that is
					// 80 + 10 * 0.8 = 88.
					if (quarter==1)
						return Formatter.formatRatio(Formatter.normalize(incomeCur.getNetIncome() / 1E06F)
								+ Formatter.normalize(incomeCur.getInterestExpense() / 1E06F) * (1.0F
								- Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) / Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F)),
								(Formatter.normalize(balanceCur.getTotalAssets() / 1E06F) + Formatter.normalize(balancePrev.getTotalAssets() / 1E06F)) / 2.0F, true, true);
					if (prevIncome==null)
						return "----";
					float netIncome;
					float interest;
					float taxRate;
					if (incomeCur==prevIncome)
					{
						netIncome = Formatter.normalize(incomeCur.getNetIncome() / 1E06F);
						interest = Formatter.normalize(incomeCur.getInterestExpense() / 1E06F);
						taxRate = Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) / Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F);
					}
					else
					{
						netIncome = Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F);
						interest = Formatter.normalize(incomeCur.getInterestExpense() / 1E06F) - Formatter.normalize(prevIncome.getInterestExpense() / 1E06F);
						// The effective tax rate is taken from the single-quarter differences. A
						// zero pre-tax difference makes it infinite or NaN, which is passed on to
						// formatRatio.
						taxRate = (Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) - Formatter.normalize(prevIncome.getIncomeTax() / 1E06F))
								/ (Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncome.getPreTaxIncome() / 1E06F));
					}
					return Formatter.formatRatio((1.0F - taxRate) * interest + netIncome,
							(Formatter.normalize(balanceCur.getTotalAssets() / 1E06F) + Formatter.normalize(balancePrev.getTotalAssets() / 1E06F)) / 2.0F, true, true);
				}
				return "----";
			case 12:
				if (quarter==1)
				{
					if (incomeCur!=null && balanceCur!=null && balancePrev!=null)
					{
						// Both values are percentages here. The result is their quotient, shown
						// only when neither is negative and the return on assets is non-zero.
						float roe = Formatter.normalize(incomeCur.getNetIncome() / 1E06F)
								/ ((Formatter.normalize(balanceCur.getEquity() / 1E06F) + Formatter.normalize(balancePrev.getEquity() / 1E06F)) / 2.0F)
								* 100.0F;
						float roa = (Formatter.normalize(incomeCur.getNetIncome() / 1E06F)
								+ Formatter.normalize(incomeCur.getInterestExpense() / 1E06F) * (1.0F
								- Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) / Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F)))
								/ ((Formatter.normalize(balanceCur.getTotalAssets() / 1E06F) + Formatter.normalize(balancePrev.getTotalAssets() / 1E06F)) / 2.0F)
								* 100.0F;
						return roa == 0.0F ? "----"
								: !Formatter.formatRatio(roe, roa, false, false).equals("----") && !(roe < 0.0F) && !(roa < 0.0F)
								? Formatter.formatRatio(roe, roa, false, false) : "----";
					}
					return "----";
				}
				if (incomeCur!=null && prevIncome!=null && balanceCur!=null && balancePrev!=null)
				{
					float netIncome;
					float interest;
					float taxRate;
					if (incomeCur==prevIncome)
					{
						netIncome = Formatter.normalize(incomeCur.getNetIncome() / 1E06F);
						interest = Formatter.normalize(incomeCur.getInterestExpense() / 1E06F);
						taxRate = Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) / Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F);
					}
					else
					{
						netIncome = Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F);
						interest = Formatter.normalize(incomeCur.getInterestExpense() / 1E06F) - Formatter.normalize(prevIncome.getInterestExpense() / 1E06F);
						taxRate = (Formatter.normalize(incomeCur.getIncomeTax() / 1E06F) - Formatter.normalize(prevIncome.getIncomeTax() / 1E06F))
								/ (Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncome.getPreTaxIncome() / 1E06F));
					}
					float avgEquity = (Formatter.normalize(balanceCur.getEquity() / 1E06F) + Formatter.normalize(balancePrev.getEquity() / 1E06F)) / 2.0F;
					float avgAssets = (Formatter.normalize(balanceCur.getTotalAssets() / 1E06F) + Formatter.normalize(balancePrev.getTotalAssets() / 1E06F)) / 2.0F;
					// roe stays 0 when formatRatio rejects the pair. roa falls back to 0, which
					// the return below maps to "----".
					float roe = 0.0F;
					if (!Formatter.formatRatio(netIncome, avgEquity, true, true).equals("----"))
						roe = netIncome / avgEquity;
					float roa;
					if (!Formatter.formatRatio((1.0F - taxRate) * interest + netIncome, avgAssets, true, true).equals("----"))
						roa = ((1.0F - taxRate) * interest + netIncome) / avgAssets;
					else
						roa = 0.0F;
					// Dividing by a zero roa is avoided by that test. Negative roe or roa also
					// gives "----".
					return roa == 0.0F ? "----"
							: !Formatter.formatRatio(roe, roa, false, false).equals("----") && !(roe < 0.0F) && !(roa < 0.0F)
							? Formatter.formatRatio(roe, roa, false, false) : "----";
				}
				return "----";
			case 13:
				return "----";
			case 14:
				// growth against the same quarter of last year
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatio(Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(incomeLastYear.getRevenue() / 1E06F),
							Formatter.normalize(incomeLastYear.getRevenue() / 1E06F), true, true) : "----";
				// All four rows are needed so that both years are reduced to single quarters
				// before they are compared. For example, 120 against last year's 100 gives (120 -
				// 100) / 100.
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.normalize(incomeCur.getRevenue() / 1E06F)
							: Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F);
					float lastYearValue;
					// This identity test has the same meaning as for incomeCur. The prior-year row
					// is then taken undifferenced.
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.normalize(incomeLastYear.getRevenue() / 1E06F);
					else
						lastYearValue = Formatter.normalize(incomeLastYear.getRevenue() / 1E06F) - Formatter.normalize(prevIncomeLastYear.getRevenue() / 1E06F);
					return Formatter.formatRatio(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 15:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatio(Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) - Formatter.normalize(incomeLastYear.getOperatingIncome() / 1E06F),
							Formatter.normalize(incomeLastYear.getOperatingIncome() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F)
							: Formatter.normalize(incomeCur.getOperatingIncome() / 1E06F) - Formatter.normalize(prevIncome.getOperatingIncome() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.normalize(incomeLastYear.getOperatingIncome() / 1E06F);
					else
						lastYearValue = Formatter.normalize(incomeLastYear.getOperatingIncome() / 1E06F) - Formatter.normalize(prevIncomeLastYear.getOperatingIncome() / 1E06F);
					return Formatter.formatRatio(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 16:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatio(Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(incomeLastYear.getPreTaxIncome() / 1E06F),
							Formatter.normalize(incomeLastYear.getPreTaxIncome() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F)
							: Formatter.normalize(incomeCur.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncome.getPreTaxIncome() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.normalize(incomeLastYear.getPreTaxIncome() / 1E06F);
					else
						lastYearValue = Formatter.normalize(incomeLastYear.getPreTaxIncome() / 1E06F) - Formatter.normalize(prevIncomeLastYear.getPreTaxIncome() / 1E06F);
					return Formatter.formatRatio(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 17:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatio(Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(incomeLastYear.getNetIncome() / 1E06F),
							Formatter.normalize(incomeLastYear.getNetIncome() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.normalize(incomeCur.getNetIncome() / 1E06F)
							: Formatter.normalize(incomeCur.getNetIncome() / 1E06F) - Formatter.normalize(prevIncome.getNetIncome() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.normalize(incomeLastYear.getNetIncome() / 1E06F);
					else
						lastYearValue = Formatter.normalize(incomeLastYear.getNetIncome() / 1E06F) - Formatter.normalize(prevIncomeLastYear.getNetIncome() / 1E06F);
					return Formatter.formatRatio(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 18:
				// The growth base is the same quarter one year earlier, not the previous quarter.
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatio(Formatter.normalize(balanceCur.getTotalAssets() / 1E06F) - Formatter.normalize(balancePrev.getTotalAssets() / 1E06F),
						Formatter.normalize(balancePrev.getTotalAssets() / 1E06F), true, true) : "----";
			case 19:
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatio(Formatter.normalize(balanceCur.getEquity() / 1E06F) - Formatter.normalize(balancePrev.getEquity() / 1E06F),
						Formatter.normalize(balancePrev.getEquity() / 1E06F), true, true) : "----";
			case 20:
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatio(Formatter.normalize(balanceCur.getFixedAssets() / 1E06F) - Formatter.normalize(balancePrev.getFixedAssets() / 1E06F),
						Formatter.normalize(balancePrev.getFixedAssets() / 1E06F), true, true) : "----";
			case 21:
				return "----";
			case 22:
				// The stored ratio is a fraction, so it is scaled to a percentage before
				// formatting.
				return Formatter.formatPercent(ratioCur.getDebtRatio() * 100.0F, true, true);
			case 23:
				return Formatter.formatPercent(ratioCur.getEquityRatio() * 100.0F, true, true);
			case 24:
				return Formatter.formatPercent(ratioCur.getLongTermDebtRatio() * 100.0F, true, true);
			case 25:
				return balanceCur==null ? "----"
						: Formatter.formatRatio(Formatter.normalize(balanceCur.getCurrentAssets() / 1E06F), Formatter.normalize(balanceCur.getCurrentLiabilities() / 1E06F), true, true);
			case 26:
				// operating cash flow / current liabilities, from the cash flow table when no income item
				if (balanceCur==null)
					return "----";
				if (quarter==1)
				{
					// When the quarter has no income row, operating cash flow comes from the cash
					// flow table.
					if (incomeCur==null && cashCur!=null)
						return Formatter.formatRatio(Formatter.normalize(cashCur.getOperatingCashFlow() / 1E06F), Formatter.normalize(balanceCur.getCurrentLiabilities() / 1E06F), true, true);
					if (incomeCur==null)
						return "----";
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getOperatingCashFlow() / 1E06F), Formatter.normalize(balanceCur.getCurrentLiabilities() / 1E06F), true, true);
				}
				// A NaN previous cash flow would spoil the difference, so it shows "----" instead.
				if (incomeCur==null && cashCur!=null)
					return prevCash!=null && !Float.isNaN(prevCash.getOperatingCashFlow())
							? Formatter.formatRatio(cashCur==prevCash
							? Formatter.normalize(cashCur.getOperatingCashFlow() / 1E06F)
							: Formatter.normalize(cashCur.getOperatingCashFlow() / 1E06F) - Formatter.normalize(prevCash.getOperatingCashFlow() / 1E06F),
							Formatter.normalize(balanceCur.getCurrentLiabilities() / 1E06F), true, true) : "----";
				return prevIncome!=null && !Float.isNaN(prevIncome.getOperatingCashFlow())
						? Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getOperatingCashFlow() / 1E06F)
						: Formatter.normalize(incomeCur.getOperatingCashFlow() / 1E06F) - Formatter.normalize(prevIncome.getOperatingCashFlow() / 1E06F),
						Formatter.normalize(balanceCur.getCurrentLiabilities() / 1E06F), true, true) : "----";
			case 27:
				return "----";
			case 28:
				// quarterly figures are annualized by * 12 / 3
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				// A zero prior receivable gives "----", even though the average could still be
				// non-zero.
				if (balanceLastQuarter.getAccountsReceivable() == 0.0)
					return "----";
				if (quarter==1)
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F,
							(Formatter.normalize(balanceCur.getAccountsReceivable() / 1E06F) + Formatter.normalize(balanceLastQuarter.getAccountsReceivable() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F
						: (Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F)) * 12.0F / 3.0F,
						(Formatter.normalize(balanceCur.getAccountsReceivable() / 1E06F) + Formatter.normalize(balanceLastQuarter.getAccountsReceivable() / 1E06F)) / 2.0F, true, true);
			case 29:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getAccountsReceivable() == 0.0)
					return "----";
				if (quarter==1)
				{
					float annualRevenue = Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F;
					float avgReceivable = (Formatter.normalize(balanceCur.getAccountsReceivable() / 1E06F) + Formatter.normalize(balanceLastQuarter.getAccountsReceivable() / 1E06F)) / 2.0F;
					// Days of sales outstanding is 365 / annual revenue * average receivables. For
					// example, 365 / 1000 * 200 gives 73.00. NaN or infinite results, such as from
					// zero revenue, show as "----".
					return !Float.isNaN((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
							&& !Float.isInfinite((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
							? String.format("%.2f", Double.valueOf(Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0)) : "----";
				}
				if (prevIncome==null)
					return "----";
				float annualRevenue;
				if (incomeCur==prevIncome)
					annualRevenue = Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F;
				else
					annualRevenue = (Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F)) * 12.0F / 3.0F;
				float avgReceivable = (Formatter.normalize(balanceCur.getAccountsReceivable() / 1E06F) + Formatter.normalize(balanceLastQuarter.getAccountsReceivable() / 1E06F)) / 2.0F;
				return !Float.isNaN((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
						&& !Float.isInfinite((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
						? String.format("%.2f", Double.valueOf(Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0)) : "----";
			case 30:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getInventory() == 0.0)
					return "----";
				if (quarter==1)
					return Formatter.formatRatio(Math.abs(Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) * 12.0F / 3.0F),
							(Formatter.normalize(balanceCur.getInventory() / 1E06F) + Formatter.normalize(balanceLastQuarter.getInventory() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Math.abs(Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) * 12.0F / 3.0F)
						: Math.abs((Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) - Formatter.normalize(prevIncome.getOperatingCost() / 1E06F)) * 12.0F / 3.0F),
						(Formatter.normalize(balanceCur.getInventory() / 1E06F) + Formatter.normalize(balanceLastQuarter.getInventory() / 1E06F)) / 2.0F, true, true);
			case 31:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getInventory() == 0.0)
					return "----";
				if (quarter==1)
				{
					float annualCost = Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) * 12.0F / 3.0F;
					float inventory = Formatter.normalize(balanceCur.getInventory() / 1E06F);
					// Inventory days are 365 divided by the turnover, made non-negative and
					// truncated to two decimals. For example, annual cost 730 on average inventory
					// 146 gives turnover 5 and 73.00 days.
					double days = Math.floor(Math.abs(365.0F / (annualCost
							/ ((Formatter.normalize(balanceLastQuarter.getInventory() / 1E06F) + inventory) / 2.0F)) * 100.0F)) / 100.0;
					if (!Float.isNaN((float) days) && !Float.isInfinite((float) days))
						return String.format("%.2f", Double.valueOf(days));
					return "----";
				}
				if (prevIncome==null)
					return "----";
				float annualCost;
				if (incomeCur==prevIncome)
					annualCost = Math.abs(Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) * 12.0F / 3.0F);
				else
					annualCost = Math.abs((Formatter.normalize(incomeCur.getOperatingCost() / 1E06F) - Formatter.normalize(prevIncome.getOperatingCost() / 1E06F)) * 12.0F / 3.0F);
				float avgInventory = (Formatter.normalize(balanceCur.getInventory() / 1E06F) + Formatter.normalize(balanceLastQuarter.getInventory() / 1E06F)) / 2.0F;
				// The test uses 365 * avg / cost and the output uses avg * 365 / cost. Both have
				// the same value up to rounding.
				return !Float.isNaN((float) (Math.floor(365.0F * avgInventory / annualCost * 100.0F) / 100.0))
						&& !Float.isInfinite((float) (Math.floor(365.0F * avgInventory / annualCost * 100.0F) / 100.0))
						? String.format("%.2f", Double.valueOf(Math.floor(avgInventory * 365.0F / annualCost * 100.0F) / 100.0)) : "----";
			case 32:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F, Formatter.normalize(balanceCur.getFixedAssets() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F
						: (Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F)) * 12.0F / 3.0F,
						Formatter.normalize(balanceCur.getFixedAssets() / 1E06F), true, true);
			case 33:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F, Formatter.normalize(balanceCur.getTotalAssets() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F
						: (Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F)) * 12.0F / 3.0F,
						Formatter.normalize(balanceCur.getTotalAssets() / 1E06F), true, true);
			case 34:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatio(Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F, Formatter.normalize(balanceCur.getEquity() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatio(incomeCur==prevIncome
						? Formatter.normalize(incomeCur.getRevenue() / 1E06F) * 12.0F / 3.0F
						: (Formatter.normalize(incomeCur.getRevenue() / 1E06F) - Formatter.normalize(prevIncome.getRevenue() / 1E06F)) * 12.0F / 3.0F,
						Math.abs(Formatter.normalize(balanceCur.getEquity() / 1E06F)), true, true);
			case 35:
				return "----";
			case 36:
				// The stored ratio is a fraction, so it is scaled to a percentage. The first
				// formatting flag is false here, unlike the debt ratios above.
				return Formatter.formatPercent(ratioCur.getPayoutRatio() * 100.0F, false, true);
			case 37:
				// (equity + long-term liabilities) / fixed assets
				if (balanceCur==null)
					return "----";
				// When one part of the sum is NaN, the other part is used alone, so a missing
				// field does not turn the whole result into NaN. These figures are not scaled to
				// millions, which leaves the ratio unchanged.
				if (Float.isNaN(balanceCur.getLongTermLiabilities()))
					return Formatter.formatRatio(balanceCur.getEquity(), balanceCur.getFixedAssets(), true, true);
				if (Float.isNaN(balanceCur.getEquity()))
					return Formatter.formatRatio(balanceCur.getLongTermLiabilities(), balanceCur.getFixedAssets(), true, true);
				return Formatter.formatRatio(balanceCur.getEquity() + balanceCur.getLongTermLiabilities(), balanceCur.getFixedAssets(), true, true);
			default:
				return "----";
		}
	}

}
