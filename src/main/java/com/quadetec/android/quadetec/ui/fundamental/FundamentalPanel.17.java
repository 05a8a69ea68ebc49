package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetMonthRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetYearRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRecord;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowUsRecord;
import com.quadetec.android.quadetec.data.fundamentals.CombineKeyRatioData;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.EstimateRecord;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalEntry;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;
import com.quadetec.android.quadetec.data.fundamentals.IncomeStatementUsRecord;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord2;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord3;

import java.util.ArrayList;
import java.util.List;

public class FundamentalPanel extends LinearLayout {

	List pendingItems = new ArrayList();
	StatementType statementType;

    /*
     * Fills the period labels of the latest reports (at most eight),
     * newest first, for the chosen statement type.
     */
    private void loadPeriodLabels(StatementType statementType, DatabaseManager dbMgr)
    {
		// Cleared first so a repeated call replaces the labels rather than appending to the
		// previous set. An unmatched type or an empty list leaves it empty.
		pendingItems.clear();
		int count = 0;
		// Cap on the number of period columns shown. Both loop branches depend on it, so change it
		// here only.
		int max_count = 8;

		switch(statementType) {
		case Income_Statement:
		case Income_Statement_By_Month:
			// The US list is used only for the quarterly Income_Statement.
			// Income_Statement_By_Month in the US region takes its count from the standard list,
			// while the label loop still reads by region.
			if (Quadetec.isUsRegion() && statementType == StatementType.Income_Statement) {
				count = dbMgr.getUsIncomeStatements().getItems().size();
    		} else if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getChinaIncomeStatements().getItems().size();
    		} else {
    			count = dbMgr.getIncomeStatements().getItems().size();
    		}

			// With no reports nothing is added and the cleared list stays empty.
			if(count!=0)
			{
				if (count>=max_count) {
					// Walks back from the last index, so labels come out newest first, assuming
					// the list holds oldest first. With count 10 this visits indices 9 down to 2,
					// which is exactly eight labels.
					for (int i = count - 1; i >= count - max_count;  --i) {
						// The region is checked again per item, and the list read here must be the
						// one counted above. An index beyond the list it reads throws
						// IndexOutOfBoundsException.
						if (Quadetec.isUsRegion()) {
    						// Each region stores a different record class, so the casts must match
    						// the DAO for that region. A mismatched element throws
    						// ClassCastException.
    						pendingItems.add(Formatter.formatDateByStyle(
									((IncomeStatementUsRecord)dbMgr.getUsIncomeStatements().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
                                    ((CashFlowRecord) dbMgr.getChinaIncomeStatements().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
                                    ((IncomeItem) dbMgr.getIncomeStatements().getItems().get(i)).getPeriod(),
									DateFormat.ROC_Y_Q));
						}
					}
				} else {
					// Fewer than eight reports, so every one is labelled, still from the last
					// index down to 0.
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((IncomeStatementUsRecord)dbMgr.getUsIncomeStatements().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
                                    ((CashFlowRecord) dbMgr.getChinaIncomeStatements().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
                                    ((IncomeItem) dbMgr.getIncomeStatements().getItems().get(i)).getPeriod(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		// Simple statements ignore the region. Both the quarterly and monthly types use the same
		// list and the ROC year-quarter style.
		case Simple_Income_Statement:
		case Simple_Income_Statement_By_Month:
			count = dbMgr.getSimpleIncomeStatements().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((IncomeRecord)dbMgr.getSimpleIncomeStatements().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((IncomeRecord)dbMgr.getSimpleIncomeStatements().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		case CashFlows:
		case CashFlows_By_Month:
			// As with income, only the quarterly CashFlows type takes the US list.
			// CashFlows_By_Month in the US region is counted from the standard list.
			if (Quadetec.isUsRegion() && statementType == StatementType.CashFlows) {
				count = dbMgr.getUsCashFlows().getItems().size();
    		} else if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getChinaCashFlows().getItems().size();
    		} else {
    			count = dbMgr.getCashFlows().getItems().size();
    		}

			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowUsRecord)dbMgr.getUsCashFlows().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowRow)dbMgr.getChinaCashFlows().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowQuarterRow)dbMgr.getCashFlows().getItems().get(i)).getPeriod(),
    								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowUsRecord)dbMgr.getUsCashFlows().getItems().get(i)).getPeriod(),
									DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowRow)dbMgr.getChinaCashFlows().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
									((CashFlowQuarterRow)dbMgr.getCashFlows().getItems().get(i)).getPeriod(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		case Balance_Sheet:
			// Here China is tested before the US when counting, but the loop tests the US first.
			// Both orders pick the same list only while a build reports at most one region.
			if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getChinaBalanceSheets().getItems().size();
    		} else if (Quadetec.isUsRegion()) {
    			count = dbMgr.getUsBalanceSheets().getItems().size();
    		} else {
    			count = dbMgr.getBalanceSheets().getItems().size();
    		}

			// Debug output of the balance sheet count only; it has no effect on the labels.
			Log.d("ss", "count = " + count);
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetYearRow)dbMgr.getUsBalanceSheets().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetMonthRow)dbMgr.getChinaBalanceSheets().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
    					} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetQuarterRow)dbMgr.getBalanceSheets().getItems().get(i)).getPeriod(),
    								DateFormat.ROC_Y_Q));
    					}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetYearRow)dbMgr.getUsBalanceSheets().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetMonthRow)dbMgr.getChinaBalanceSheets().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
    					} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									((BalanceSheetQuarterRow)dbMgr.getBalanceSheets().getItems().get(i)).getPeriod(),
    								DateFormat.ROC_Y_Q));
    					}
					}
				}
			}
			break;
		// Balance_Sheet_2 has no monthly variant and no regional lists. It always uses ROC
		// year-quarter labels.
		case Balance_Sheet_2:
			count = dbMgr.getBalanceSheets2().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((BalanceRecord)dbMgr.getBalanceSheets2().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((BalanceRecord)dbMgr.getBalanceSheets2().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		case Key_Ratios:
		case Key_Ratios_By_Month:
			// US and China key ratios use different record classes, FundamentalEntry and
			// RatioRecord3. The Key_Ratios_By_Month type follows the same regional choice as the
			// quarterly one.
			if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getChinaKeyRatios().getItems().size();
    		} else if (Quadetec.isUsRegion()) {
    			count = dbMgr.getUsKeyRatios().getItems().size();
    		} else {
    			count = dbMgr.getKeyRatios().getItems().size();
    		}
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									((FundamentalEntry)dbMgr.getUsKeyRatios().getItems().get(i)).getPeriod(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((RatioRecord3)dbMgr.getChinaKeyRatios().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									((RatioRecord2)dbMgr.getKeyRatios().getItems().get(i)).getPeriod(),
    								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((FundamentalEntry)dbMgr.getUsKeyRatios().getItems().get(i)).getPeriod(),
									DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									((RatioRecord3)dbMgr.getChinaKeyRatios().getItems().get(i)).getPeriod(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
									((RatioRecord2)dbMgr.getKeyRatios().getItems().get(i)).getPeriod(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		// The monthly type shares the quarterly list here, so both label the same periods.
		case Key_Ratios_2:
		case Key_Ratios_2_By_Month:
			count = dbMgr.getKeyRatios2().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((CombineKeyRatioData)dbMgr.getKeyRatios2().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((CombineKeyRatioData)dbMgr.getKeyRatios2().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		// Estimates have no regional split and always format as ROC year-quarter.
		case Estimates:
		case Estimates_By_Month:
			count = dbMgr.getEstimates().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((EstimateRecord)dbMgr.getEstimates().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								((EstimateRecord)dbMgr.getEstimates().getItems().get(i)).getPeriod(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		// Statement types without a case produce no labels.
		default:
			break;
		}
    }
}
