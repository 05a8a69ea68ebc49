package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetMonthRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetYearRow;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.resources.ViewIds;

public class FundamentalPanel extends LinearLayout {
	static int quarterIndex1;
	static int matchIndex;

	static boolean isActive = true;

	StatementType statementType;
	ListView listView;
	FundamentalListAdapter2 adapter;
	FundamentalPanel[] childPanels = new FundamentalPanel[4];
	View rootView;
	FakeSpinnerButton periodSpinner;
	FakeSpinnerButton quarterButton2;
	MainButton firstButton;
	MainButton secondButton;
	Q98ImageButton compareButton;
	FakeSpinnerButton financeTypeSpinner;
	FakeSpinnerButton accButton;

	/**
	 * Restores the period selections and attaches the listeners of the
	 * finance type and account buttons.
	 */
	private void restoreSelection() {
		selectQuarter1(statementType, quarterIndex1);
		
		// The year-ago search runs only when the panel is active and the first child panel has
		// both pending and period entries; otherwise the second selection falls back to the last
		// stored matchIndex, which is static and so shared by every panel.
		if (isActive && (childPanels[0].pendingItems.size() > 0 && childPanels[0].periodItems.size() > 0)) {
			
			int firstYear = 0;
			String firstMonthStr = null;
			
			if (Quadetec.isUsRegion()) {
				// Period labels are parsed per region: US labels put the month first and the year
				// second around "/", China labels put the year first around "/", and all other
				// regions use "year-month" separated by "-". A label without the separator throws
				// on the [1] index, and a non-numeric year throws NumberFormatException.
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[1]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[0];
			}
			else if(Quadetec.isChinaRegion()) {
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[0]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[1];
			}
			else {
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("-")[0]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("-")[1];
			}
			
			// Look for the same period one year earlier
			for (int idx = 0; idx < childPanels[0].periodItems.size(); idx++) {
				int lastYear;
				String lastMonthStr;
				
				
				if (Quadetec.isUsRegion()) {
					lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("/")[1]);
					lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("/")[0];
					
					if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
						// On a match the second selection is made and the loop stops, so the first
						// matching entry wins when duplicates exist.
						matchIndex = idx;
						selectQuarter2(statementType, matchIndex);
						break;
						
					} else {
						// Each non-matching entry resets the selection to index 0, so if no entry
						// matches, the second period ends up at the first item; selectQuarter2 is
						// called once per examined entry.
						matchIndex = 0;			
						selectQuarter2(statementType, matchIndex);
					}
				}
				else if(Quadetec.isChinaRegion()) {
					lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("/")[0]);
					lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("/")[1];
					
					if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
						matchIndex = idx;
						selectQuarter2(statementType, matchIndex);
						break;
						
					} else {
						matchIndex = 0;	
						selectQuarter2(statementType, matchIndex);
					}
				}
				else {
				
				lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("-")[0]);
				lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("-")[1];
				
				if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
					matchIndex = idx;
					selectQuarter2(statementType, matchIndex);
					break;
					
				} else {
					matchIndex = 0;	
					selectQuarter2(statementType, matchIndex);
				}
				}
				
			}
			
		} else {
			selectQuarter2(statementType, matchIndex);
		}
		
		

		// The listeners are attached after both period selections have been made.
		financeTypeSpinner.setOnClickListener(new FinanceTypeClickListener(this));
		accButton.setOnClickListener(new FinanceClickListener(this));
	}

	/**
	 * Hides the account button, and for cases 11 to 14 also the finance type spinner, according to
	 * the statement type and region, then attaches the click listeners for the period, commodity
	 * and compare buttons. Visibility is only ever set to INVISIBLE here, never restored.
	 */
	private void setbutton(StatementType statementType) {
		// The switch goes through statementTypeSwitchTable(), which maps each enum ordinal to a
		// case number, so reordering StatementType changes which branch runs only if that table is
		// updated to match.
		switch(statementTypeSwitchTable()[statementType.ordinal()]){
		case 1:
		case 2:
			this.accButton.setVisibility(View.INVISIBLE);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			this.financeTypeSpinner.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		this.periodSpinner.setOnClickListener(new DateListClickListener(this));
		this.quarterButton2
				.setOnClickListener(new SecondDateListClickListener(this));
		this.firstButton
				.setOnClickListener(new CommoditySelectClickListener(this));
		this.secondButton
				.setOnClickListener(new CommoditySelectClickListener2(this));
		this.compareButton
				.setOnClickListener(new CompareToggleClickListener(this,
						statementType));
	}

	/**
	 * Creates the adapter and looks up the list view inside rootView, so rootView must already be
	 * inflated; the method returns rootView, not the list view.
	 */
	private View setupListView(StatementType statementType) {
		this.adapter = new FundamentalListAdapter2(this, statementType,
				this.getContext());

		this.listView = (ListView) rootView.findViewById(ViewIds.FA_ListView);		
		
		return this.rootView;
	}
	
	/**
	 * Returns the formatted value for one cell of the quarter or balance record table; "----" is
	 * shown when there is no manager or the requested row lies beyond the table.
	 */
	final String formatCell(int row, int item, DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			// The bounds check must come before formatPrimary, which reads rows in reverse order
			// and would index out of range for a row at or past the size.
			if (manager.getQuarterBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatPrimary(row, item, manager);
		case 2:
			if (manager.getBalanceRecordTable().getRows().size() <= row) {
				return str;
			}
			return formatSecondary(row, item, manager);
			
		default:
			if (manager.getQuarterBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatPrimary(row, item, manager);
		}
	}

	private String formatPrimary(int row, int item, DatabaseManager manager) {
		// Rows are stored oldest first and displayed newest first: with 8 rows, display row 0
		// reads stored row 7 and display row 7 reads stored row 0.
		int offset = (manager.getQuarterBalanceTable().getRows().size() - row - 1);
		BalanceSheetQuarterRow record = (BalanceSheetQuarterRow) manager.getQuarterBalanceTable()
				.getRows().get(offset);
		switch (item) {
		case 0:
			// Stored values are divided by one million before formatting; for example 2500000000
			// is shown as the rounded form of 2500.0. The division is done in float, so large
			// values lose precision.
			return Formatter.formatPriceRounded(record.getColumn0()
					/ 1E06F);
		case 1:
			return Formatter.formatPriceRounded(record.getColumn1()
					/ 1E06F);
		case 2:
			return Formatter.formatPriceRounded(record.getColumn2()
					/ 1E06F);
		case 3:
			return Formatter.formatPriceRounded(record.getColumn3()
					/ 1E06F);
		case 4:
			return Formatter.formatPriceRounded(record.getColumn4()
					/ 1E06F);
		case 5:
			return Formatter.formatPriceRounded(record.getColumn5()
					/ 1E06F);
		case 6:
			return Formatter.formatPriceRounded(record.getColumn6()
					/ 1E06F);
		case 7:
			return Formatter.formatPriceRounded(record.getColumn7()
					/ 1E06F);
		case 8:
			return Formatter.formatPriceRounded(record.getColumn8()
					/ 1E06F);
		case 9:
			return Formatter.formatPriceRounded(record.getColumn9()
					/ 1E06F);
		case 10:
			return Formatter.formatPriceRounded(record.getColumn10()
					/ 1E06F);
		case 11:
			return Formatter.formatPriceRounded(record.getColumn11()
					/ 1E06F);
		case 12:
			return Formatter.formatPriceRounded(record.getColumn12()
					/ 1E06F);
		case 13:
			return Formatter.formatPriceRounded(record.getColumn13()
					/ 1E06F);
		case 14:
			return Formatter.formatPriceRounded(record.getColumn14()
					/ 1E06F);
		case 15:
			return Formatter.formatPriceRounded(record.getColumn15()
					/ 1E06F);

		default:
			// Items beyond column 15 have no value and show the placeholder.
			return "----";
		}
	}

	private String formatSecondary(int row, int item, DatabaseManager manager) {
		// Same reverse mapping as formatPrimary: display row 0 is the last stored record.
		int offset = (manager.getBalanceRecordTable().getRows().size() - row - 1);
		BalanceRecord record = (BalanceRecord) manager.getBalanceRecordTable().getRows().get(offset);
		switch (item) {
		case 0:
			return Formatter.formatPriceRounded(record.getColumn0()
					/ 1E06F);
		case 1:
			return Formatter.formatPriceRounded(record.getColumn1()
					/ 1E06F);
		case 2:
			return Formatter.formatPriceRounded(record.getColumn2()
					/ 1E06F);
		case 3:
			return Formatter.formatPriceRounded(record.getColumn3()
					/ 1E06F);
		case 4:
			return Formatter.formatPriceRounded(record.getColumn4()
					/ 1E06F);
		case 5:
			return Formatter.formatPriceRounded(record.getColumn5()
					/ 1E06F);
		case 6:
			return Formatter.formatPriceRounded(record.getColumn6()
					/ 1E06F);
		case 7:
			return Formatter.formatPriceRounded(record.getColumn7()
					/ 1E06F);
		case 8:
			return Formatter.formatPriceRounded(record.getColumn8()
					/ 1E06F);
		case 9:
			return Formatter.formatPriceRounded(record.getColumn9()
					/ 1E06F);
		case 10:
			return Formatter.formatPriceRounded(record.getColumn10()
					/ 1E06F);
		case 11:
			return Formatter.formatPriceRounded(record.getColumn11()
					/ 1E06F);
		case 12:
			return Formatter.formatPriceRounded(record.getColumn12()
					/ 1E06F);
		case 13:
			return Formatter.formatPriceRounded(record.getColumn13()
					/ 1E06F);
		case 14:
			return Formatter.formatPriceRounded(record.getColumn14()
					/ 1E06F);
		case 15:
			return Formatter.formatPriceRounded(record.getColumn15()
					/ 1E06F);
		default:
		}
		return "----";
	}

	/**
	 * Formats a cell of the monthly table; both switch branches run the same check and formatter,
	 * so the statement type does not change the result here.
	 */
	final String formatSecondaryCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			if (manager.getMonthBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatThird(row, item, manager);
		default:
			if (manager.getMonthBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatThird(row, item, manager);
		}
	}

	private String formatThird(int row, int item, DatabaseManager manager) {
		int offset = (manager.getMonthBalanceTable().getRows().size() - row - 1);
		BalanceSheetMonthRow record = (BalanceSheetMonthRow) manager.getMonthBalanceTable().getRows()
				.get(offset);
		switch (item) {
		case 0:
			// The monthly and yearly columns are divided by 1E06 in double precision and only then
			// narrowed to float, unlike the quarterly formatters, which divide in float.
			return Formatter.formatPriceRounded(
					(float) (record.getColumn0() / 1E06));
		case 1:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn1() / 1E06));
		case 2:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn2() / 1E06));
		case 3:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn3() / 1E06));
		case 4:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn4() / 1E06));
		case 5:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn5() / 1E06));
		case 6:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn6() / 1E06));
		case 7:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn7() / 1E06));
		case 8:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn8() / 1E06));
		case 9:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn9() / 1E06));
		case 10:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn10() / 1E06));
		case 11:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn11() / 1E06));
		case 12:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn12() / 1E06));
		case 13:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn13() / 1E06));
		case 14:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn14() / 1E06));
		case 15:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn15() / 1E06));

		default:
			return "----";
		}
	}

	/**
	 * Formats a cell of the yearly table; as with the monthly table, every statement type takes
	 * the same path.
	 */
	final String formatThirdCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			if (manager.getYearBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatFourth(row, item, manager);
		default:
			if (manager.getYearBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatFourth(row, item, manager);
		}
	}

	/**
	 * The yearly row has 32 columns, so items 0 to 31 are valid here, against 0 to 15 for the
	 * other tables.
	 */
	private String formatFourth(int row, int item, DatabaseManager manager) {
		int offset = (manager.getYearBalanceTable().getRows().size() - row - 1);
		BalanceSheetYearRow record = (BalanceSheetYearRow) manager.getYearBalanceTable().getRows()
				.get(offset);
		switch (item) {
		case 0:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn0() / 1E06));
		case 1:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn1() / 1E06));
		case 2:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn2() / 1E06));
		case 3:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn3() / 1E06));
		case 4:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn4() / 1E06));
		case 5:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn5() / 1E06));
		case 6:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn6() / 1E06));
		case 7:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn7() / 1E06));
		case 8:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn8() / 1E06));
		case 9:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn9() / 1E06));
		case 10:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn10() / 1E06));
		case 11:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn11() / 1E06));
		case 12:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn12() / 1E06));
		case 13:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn13() / 1E06));
		case 14:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn14() / 1E06));
		case 15:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn15() / 1E06));
		case 16:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn16() / 1E06));
		case 17:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn17() / 1E06));
		case 18:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn18() / 1E06));
		case 19:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn19() / 1E06));
		case 20:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn20() / 1E06));
		case 21:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn21() / 1E06));
		case 22:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn22() / 1E06));
		case 23:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn23() / 1E06));
		case 24:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn24() / 1E06));
		case 25:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn25() / 1E06));
		case 26:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn26() / 1E06));
		case 27:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn27() / 1E06));
		case 28:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn28() / 1E06));
		case 29:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn29() / 1E06));
		case 30:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn30() / 1E06));
		case 31:
			return Formatter.formatPriceRounded(
					(float) (record.getColumn31() / 1E06));

		default:
			return "----";
		}
	}

	/**
	 * Chooses between the income and balance tables by statement type; cases 4 and 5 check the
	 * balance table and cases 3, 6 and the default check the income table, and each check must
	 * match the table its formatter reads.
	 */
	final String formatFourthCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 3:
			if (manager.getIncomeTable().getRows().size() <= row) {
				return str;
			}
			return formatIncomeValue(row, item, manager);
		case 4:
			if (manager.getBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatBalanceValue(row, item, manager);
		case 5:
			if (manager.getBalanceTable().getRows().size() <= row) {
				return str;
			}
			return formatSummaryCell(row, item, manager);
		case 6:
			if (manager.getIncomeTable().getRows().size() <= row) {
				return str;
			}
			return formatSecondarySummaryCell(row, item, manager);
		default:
			if (manager.getIncomeTable().getRows().size() <= row) {
				return str;
			}
			return formatIncomeValue(row, item, manager);
		}
	}
}
