package com.quadetec.android.quadetec.ui.fundamental;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds up to four child panels, one per statement group: 0 balance sheet, 1 income statement, 2
 * cash flows, 3 key ratios. The selectQuarter methods rely on this order.
 */
public class FundamentalPanel extends LinearLayout {

	/**
	 * Static, so every panel instance shares one stock. setType reads it whenever position is not
	 * 2, so it must be set before then.
	 */
	private static PortfolioEntry currentStock;

	StatementType statementType;

	FundamentalPanel[] childPanels = new FundamentalPanel[4];
	
	/**
	 * Holds formatted period labels for this panel. selectQuarter2 reads it through the child
	 * panels, and an index into it is the quarter position.
	 */
	List periodItems = new ArrayList();

	// Fills the period labels newest first, at most eight of them.
	private void fillPeriodItems(StatementType cpanelType,
			DatabaseManager dbman) {
		// The list is reused on every call. Without clearing it, labels from the previous stock or
		// type would pile up ahead of the new ones.
		periodItems.clear();
		switch (cpanelType) {
			case CashFlows:
			case ACC_CashFlows: {
				int counter;	
				// The US row set is used for the count only for the plain CashFlows type.
				// ACC_CashFlows in the US takes its count from the quarterly rows.
				if (Quadetec.isUsRegion() && cpanelType == StatementType.CashFlows) {
					counter  = dbman.getCashFlowUs().getRows().size();
				} else if (Quadetec.isChinaRegion()) {
					counter  = dbman.getCashFlowRows().getRows().size();
				} else {
					counter  = dbman.getCashFlowQuarterly().getRows().size();
				}
				// An empty row set leaves periodItems empty. The selectQuarter methods then show a
				// blank button label.
				if (counter!=0)
				if (counter >= 8) {
					// Takes the last eight rows, walking backwards. With 11 rows this reads
					// indices 10 down to 3.
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowUs().getRows().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowRows().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowQuarterly().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					// With fewer than eight rows, every row is used. With 5 rows this reads
					// indices 4 down to 0.
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowUs().getRows().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowRows().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowQuarterly().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			// The count's data source depends on region. China is checked before US here, while
			// the loop checks US first.
			case Key_Ratios:
			case ACC_Key_Ratios: {
				int counter;
				if (Quadetec.isChinaRegion()) {
					counter = dbman.getRatios3().getRows().size();
				} else if (Quadetec.isUsRegion()) {
					counter = dbman.getFundamentals().getRows().size();
				} else {
					counter = dbman.getRatios2().getRows().size();
				}
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getFundamentals().getRows().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getRatios3().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getRatios2().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getFundamentals().getRows().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getRatios3().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getRatios2().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			case Combine_Key_Ratios:
			case ACC_Combine_Key_Ratios: {
				// Combined statements use one data source and the ROC year-quarter format,
				// whatever the region.
				int counter = dbman.getCombineKeyRatios().getRows().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineKeyRatios().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineKeyRatios().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			} break;
			case Income_Statement:
			case ACC_Income_Statement: {
				int counter;
				// The US income rows are used for the count only for plain Income_Statement. In
				// China, the count comes from the monthly cash-flow rows, and the loop reads those
				// same rows.
				if (Quadetec.isUsRegion()
					&& cpanelType == StatementType.Income_Statement) {
					counter = dbman.getIncomeStatementUs().getRows().size();
				} else if (Quadetec.isChinaRegion()) {
					counter = dbman.getCashFlowMonthly().getRows().size();
				} else {
					counter = dbman.getIncomeItems().getRows().size();
				}
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeStatementUs().getRows().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowMonthly().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeItems().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeStatementUs().getRows().get(i)
								.getCode(), DateFormat.Q_YYYY));
						
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowMonthly().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeItems().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			case ACC_Combine_Income_Statement:
			case Combine_Income_Statement: {
				int counter = dbman.getIncome().getRows().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncome().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncome().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			} break;
			// Only the non-accumulated balance sheet is handled. Any type not listed falls to
			// default and leaves the list empty.
			case Balance_Sheet: {
				int counter;
				if (Quadetec.isChinaRegion()) {
					counter = dbman.getBalanceSheetMonthly().getRows().size();
				} else if (Quadetec.isUsRegion()) {
					// In the US the yearly balance-sheet rows are used, but they are still
					// labelled with the Q_YYYY style.
					counter = dbman.getBalanceSheetYearly().getRows().size();
				} else {
					counter = dbman.getBalanceSheetQuarterly().getRows().size();
				}
				Log.d("ss","count = "+counter);
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetYearly().getRows().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetMonthly().getRows().get(i)
								.getCode(), DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetQuarterly().getRows().get(i)
								.getCode(), DateFormat.ROC_Y_Q));
						}

					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetYearly().getRows().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetMonthly().getRows().get(i)
								.getCode(), DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetQuarterly().getRows().get(i)
								.getCode(), DateFormat.ROC_Y_Q));
						}
					}
				}
			}
				break;
			case Combine_Balance_Sheet: {
				int counter = dbman.getBalance().getRows().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalance().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalance().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			}
				break;
			case ACC_Combine_CashFlows:
			case Combine_CashFlows: {
				int counter  = dbman.getCombineCashFlows().getRows().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineCashFlows().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineCashFlows().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			}
				break;

			default:
		}

	}

	/**
	 * position indexes the finance_type string array. It must be within that array's bounds, or
	 * getStringArray(...)[position] throws.
	 */
	public void setType(int position){
		// Position 2 hides the second quarter button and shows the ratio text instead. The second
		// stock button then copies the first one's text.
		if (position==2) {
			// This loop stops one short of the array length, so the last child panel keeps its
			// previous quarter and stock state.
			for (int i = 0; i < childPanels.length-1; i++) {
				childPanels[i].getButtonQuarter2().setVisibility(View.GONE);
				childPanels[i].getRationText().setVisibility(View.VISIBLE);
				childPanels[i].getButtonStock2().
					setText(childPanels[i].getButtonStock1().getText().toString());
			}
		} else {
			for (int i = 0; i < childPanels.length; i++) {
				childPanels[i].getButtonQuarter2().setVisibility(View.VISIBLE);
				childPanels[i].getRationText().setVisibility(View.GONE);
				// Outside position 2, the second stock button shows the exchange in the US and the
				// display name elsewhere.
				if (Quadetec.isUsRegion()) {
					childPanels[i].getButtonStock2().
						setText(currentStock.getExchange());
				} else {
					childPanels[i].getButtonStock2().
						setText(currentStock.getDisplayName());
				}
			}
		}

		// Every child records the new type position. Adapters that already exist are told to
		// redraw; a null adapter is skipped.
		for (int i = 0; i < childPanels.length; i++) {
			childPanels[i].getButtonType().setText(getResources().
					getStringArray(ResourceIds.finance_type)[position]);
			childPanels[i].setTypePosition(position);
			if (childPanels[i].getAdapter()!=null) {
				childPanels[i].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Routes the selection to the child panel for the statement group. A type outside the four
	 * groups does nothing.
	 */
	public void selectQuarter1(StatementType statementType, int quarterPosition){
		int position = quarterPosition;
		if (statementType==StatementType.Balance_Sheet
			|| statementType==StatementType.Combine_Balance_Sheet) {
			// An out-of-range position falls back to 0 for the label only. setQButton1 is not
			// called, so the stored selection keeps its old value.
			if (childPanels[0].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[0].setQButton1(position);
			}
			// With no items, the button is blanked rather than indexed, which avoids an
			// IndexOutOfBoundsException.
			if (childPanels[0].pendingItems.size()!=0) {
				childPanels[0].getButtonQuarter1().setText((CharSequence)childPanels[0].pendingItems.get(position));
			} else {
				childPanels[0].getButtonQuarter1().setText("");
			}
			if (childPanels[0].getAdapter()!=null) {
				childPanels[0].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Income_Statement
				|| statementType==StatementType.ACC_Income_Statement
				|| statementType==StatementType.ACC_Combine_Income_Statement
				|| statementType==StatementType.Combine_Income_Statement) {
			if (childPanels[1].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[1].setQButton1(position);
			}
			if (childPanels[1].pendingItems.size()!=0) {
				childPanels[1].getButtonQuarter1().setText((CharSequence)childPanels[1].pendingItems.get(position));
			} else {
				childPanels[1].getButtonQuarter1().setText("");
			}
			if (childPanels[1].getAdapter()!=null) {
				childPanels[1].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.CashFlows
				|| statementType==StatementType.ACC_CashFlows
				|| statementType==StatementType.ACC_Combine_CashFlows
				|| statementType==StatementType.Combine_CashFlows) {
			if (childPanels[2].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[2].setQButton1(position);
			}
			if (childPanels[2].pendingItems.size()!=0) {
				childPanels[2].getButtonQuarter1().setText((CharSequence)childPanels[2].pendingItems.get(position));
			} else {
				childPanels[2].getButtonQuarter1().setText("");
			}
			if (childPanels[2].getAdapter()!=null) {
				childPanels[2].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Key_Ratios
				|| statementType==StatementType.ACC_Key_Ratios
				|| statementType==StatementType.ACC_Combine_Key_Ratios
				|| statementType==StatementType.Combine_Key_Ratios) {
			if (childPanels[3].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[3].setQButton1(position);
			}
			if (childPanels[3].pendingItems.size()!=0) {
				childPanels[3].getButtonQuarter1().setText((CharSequence)childPanels[3].pendingItems.get(position));
			} else {
				childPanels[3].getButtonQuarter1().setText("");
			}
			if (childPanels[3].getAdapter()!=null) {
				childPanels[3].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same routing as selectQuarter1, but it reads each child's periodItems and sets the second
	 * quarter button.
	 */
	public void selectQuarter2(StatementType statementType, int quarterPosition){
		int position = quarterPosition;
		if (statementType==StatementType.Balance_Sheet
			|| statementType==StatementType.Combine_Balance_Sheet) {
			// An out-of-range position shows the first (newest) label, and the stored second
			// selection is left unchanged.
			if (childPanels[0].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[0].setQButton2(position);
			}
			// An empty periodItems, for example when no rows were loaded, blanks the button.
			if (childPanels[0].periodItems.size()!=0) {
				childPanels[0].getButtonQuarter2().setText((CharSequence)childPanels[0].periodItems.get(position));
			} else {
				childPanels[0].getButtonQuarter2().setText("");
			}
			if (childPanels[0].getAdapter()!=null) {
				childPanels[0].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Income_Statement
				|| statementType==StatementType.ACC_Income_Statement
				|| statementType==StatementType.ACC_Combine_Income_Statement
				|| statementType==StatementType.Combine_Income_Statement) {
			if (childPanels[1].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[1].setQButton2(position);
			}
			if (childPanels[1].periodItems.size()!=0) {
				childPanels[1].getButtonQuarter2().setText((CharSequence)childPanels[1].periodItems.get(position));
			} else {
				childPanels[1].getButtonQuarter2().setText("");
			}
			if (childPanels[1].getAdapter()!=null) {
				childPanels[1].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.CashFlows
				|| statementType==StatementType.ACC_CashFlows
				|| statementType==StatementType.ACC_Combine_CashFlows
				|| statementType==StatementType.Combine_CashFlows) {
			if (childPanels[2].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[2].setQButton2(position);
			}
			if (childPanels[2].periodItems.size()!=0) {
				childPanels[2].getButtonQuarter2().setText((CharSequence)childPanels[2].periodItems.get(position));
			} else {
				childPanels[2].getButtonQuarter2().setText("");
			}
			if (childPanels[2].getAdapter()!=null) {
				childPanels[2].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Key_Ratios
				|| statementType==StatementType.ACC_Key_Ratios
				|| statementType==StatementType.ACC_Combine_Key_Ratios
				|| statementType==StatementType.Combine_Key_Ratios) {
			if (childPanels[3].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[3].setQButton2(position);
			}
			if (childPanels[3].periodItems.size()!=0) {
				childPanels[3].getButtonQuarter2().setText((CharSequence)childPanels[3].periodItems.get(position));
			} else {
				childPanels[3].getButtonQuarter2().setText("");
			}
			if (childPanels[3].getAdapter()!=null) {
				childPanels[3].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * position indexes the finance string array and is stored on every child panel.
	 */
	public void setAccSpinnerContent(int position){
		for (int i = 0; i < childPanels.length; i++) {
			childPanels[i].getButtonAcc().setText(getResources().
					getStringArray(ResourceIds.finance)[position]);
			childPanels[i].setAccPosition(position);
		}
		// Only children 1 to 3 are refreshed, each with its own index. Child 0 gets the new label
		// and position but is not redrawn here.
		childPanels[1].refreshView(1);
		childPanels[2].refreshView(2);
		childPanels[3].refreshView(3);
	}
}
