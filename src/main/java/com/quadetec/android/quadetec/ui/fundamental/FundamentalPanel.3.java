package com.quadetec.android.quadetec.ui.fundamental;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Commodity;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.report.DataManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.R;

/**
 * 基本面表格介面
 * Extends LinearLayout
 */
public class FundamentalPanel extends LinearLayout {
  //外部元件
	private static PortfolioEntry currentStock;
	public static PortfolioEntry dataSource;
	public static DataManager defaultReport;

	/**
	 * These are the values of a child panel's combine flag: YES selects combined statements and NO
	 * selects individual ones.
	 */
	public static final int FINANCE_COMBINE_YES = 1;
	public static final int FINANCE_COMBINE_NO = 0;
	/**
	 * This is static, so the type applied by setType() is shared by every FundamentalPanel
	 * instance.
	 */
	static int currentType = 0;
	DataManager report;
	StatementType statementType;
	ListView mListView;
	FinanceListAdapter adapter;
	/**
	 * There is one child panel per tab position 0 to 3, and refreshView indexes it by position.
	 */
	FundamentalPanel[] childPanels = new FundamentalPanel[4];
	private String currentCode = "";
	private String currentName = "";
	MainButton firstButton;
	MainButton secondButton;
	CheckBox checkBox;

	/**
	 * Rebuilds the panel for tab position 0 to 3 (balance sheet, income statement, cash flows, key
	 * ratios). It picks the compared entry, sets the titles and check boxes of the four child
	 * panels, chooses a StatementType, then reloads labels, items and the list. It needs
	 * childPanels, firstButton, secondButton, checkBox and mListView to be set already, and the
	 * current symbol to be in PortfolioManager.symbolCache.
	 */
	public void refreshView(int position) {

		// dataSource is always the current symbol's entry. Its detailsHolder becomes
		// defaultReport, which drives every title and statement choice below.
		dataSource = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
		Commodity stock = Commodity.DataCollection.get(PortfolioManager.getCurrentIndex());
		if(stock == null){
			  currentStock = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
				report = currentStock.detailsHolder;
		}else{
			// On the first call currentStock is still null, so this falls to the else branch and
			// compares the current symbol. A cached index is used only when the current commodity
			// is a Stock.
			if(currentStock != null && stock.getType() == ProductType.Stock){
			  if(PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())){
					currentStock = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					report = currentStock.detailsHolder;
				}else{
					// When the current index is not cached, slot 0 and the index are pointed at
					// the current symbol, so the lookup on the next line finds an entry.
					PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentSymbol());
					PortfolioManager.setCurrentIndex(PortfolioManager.getCurrentSymbol());
					currentStock = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					report = currentStock.detailsHolder;
					
				}
			}else{
				  currentStock = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					report = currentStock.detailsHolder;
				
			}
			
		}
		
		
		

		Log.d("ss", "pi = " + dataSource);
		Log.d("ss", "pi.getIdentCode() = " + dataSource.getCode());

		Log.d("ss", "pi_2 = " + currentStock);
		Log.d("ss", "pi_2.getIdentCode() = " + currentStock.getCode());

		Log.d("ss", "Commodity.DataCollection = " + Commodity.DataCollection);
		Log.d("ss", "Commodity.DataCollection.get(pi_2.getID()) = "
				+ Commodity.DataCollection.get(currentStock.getKey()));

		// If the compared entry differs in kind from the main one, or is not a Stock, slot 0 and
		// the current index are reset to the current symbol, so compare mode shows the main stock
		// against itself. This check runs after the branch above, so it can override whatever that
		// branch chose.
		if (!isSameKind(dataSource.getCode(), currentStock.getCode())
				|| Commodity.DataCollection.get(currentStock.getKey()).getType() != ProductType.Stock) {
			
			  PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentSymbol());
				PortfolioManager.setCurrentIndex(PortfolioManager.getCurrentSymbol());
				currentStock = (PortfolioEntry) PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
				report = currentStock.detailsHolder;
			
		}
		
		// currentCode holds the key of the main entry and currentName the key of the compared
		// entry, not a display name.
		currentCode = dataSource.getKey();
		currentName = currentStock.getKey();
		defaultReport = dataSource.detailsHolder;
		
		// For entries whose code is "US", the buttons show the exchange instead of the display
		// name.
		if(dataSource.getCode().compareTo("US") != 0){
			firstButton.setText(dataSource.getDisplayName());
			secondButton.setText(dataSource.getDisplayName());
		}else{
			firstButton.setText(dataSource.getExchange());
			secondButton.setText(dataSource.getExchange());
		}

		// In compare mode the second button names the compared entry and both buttons are shown.
		// Otherwise both are hidden but keep their space.
		if (TabFragment.compareMode) {
 		  if(currentStock.getCode().compareTo("US") != 0){
 		  	secondButton.setText(currentStock.getDisplayName());
 		  }else {
 		  	secondButton.setText(currentStock.getExchange());	
 		  }
		  
			firstButton.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);
		}else{
			firstButton.setVisibility(View.INVISIBLE);
			secondButton.setVisibility(View.INVISIBLE);
		}
		// In the China region every check box is hidden and only the panel for this position gets
		// the plain title. Key ratios also show their accumulation button.
		if(Quadetec.isChinaRegion()){    //中國
			
			if(position == 0){
				
				childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[0].getTitle().setText(R.string.income_type1);
			}
			if(position == 1){
				childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[1].getTitle().setText(R.string.income_type2);
			}
			if(position == 2){
				childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[2].getTitle().setText(R.string.income_type3);
			}
			if(position == 3){
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		} else{  //US,TW,HK
		// Only the panel for the current position is updated. The title says "combine" whenever
		// combined data exists, or when neither set exists outside US, China and Hong Kong stocks.
		// In these branches the check box is always hidden.
		if ((position == 0)
				&& (defaultReport.getBalanceSheet().getItems().size() == 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() == 0)) { // 資產負債表:都沒資料
			
		  if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
						childPanels[0].getTitle().setText(
								R.string.income_type1);
			} else {
				if(dataSource.getCode().equals("TW")){
					childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[0].getTitle().setText(
							R.string.income_type1_combine);
				}else{
					childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[0].getTitle().setText(
							R.string.income_type1_combine);
				}
			}
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getItems().size() != 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() == 0)) { // 資產負債表:只有個體財報
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(R.string.income_type1);
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getItems().size() == 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() != 0)) { // 資產負債表:只有綜合財報
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(
					R.string.income_type1_combine);
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getItems().size() != 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() != 0)) { // 資產負債表:個體/綜合 都有
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(
					R.string.income_type1_combine);
		}

		if ((position == 1)
				&& (defaultReport.getIncomeStatement().getItems().size() == 0 && defaultReport
						.getCombineIncomeStatement().getItems().size() == 0)) { // 收支表:都沒資料
			
			if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[1].getTitle().setText(
						R.string.income_type2);

			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[1].getTitle().setText(
							R.string.income_type2_combine);
				} else {

					childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[1].getTitle().setText(
							R.string.income_type2_combine);
				}
			}
		} else if ((position == 1)
				&& (defaultReport.getIncomeStatement().getItems().size() != 0 && defaultReport
						.getCombineIncomeStatement().getItems().size() == 0)) {  // 收支表:只有個體財報
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(R.string.income_type2);
		} else if ((position == 1)
				&& (defaultReport.getIncomeStatement().getItems().size() == 0 && defaultReport
						.getCombineIncomeStatement().getItems().size() != 0)) {  // 收支表:只有綜合財報
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(
					R.string.income_type2_combine);
		} else if ((position == 1)
				&& (defaultReport.getIncomeStatement().getItems().size() != 0 && defaultReport
						.getCombineIncomeStatement().getItems().size() != 0)) {  // 收支表:個體/綜合 都有
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(
					R.string.income_type2_combine);
		}

		if ((position == 2)
				&& (defaultReport.getCashFlows().getItems().size() == 0 && defaultReport
						.getCombineCashFlows().getItems().size() == 0)) {   // 現金流量表:都沒資料
			
			if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[2]
						.getTitle().setText(
								R.string.income_type3);

			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[2].getTitle().setText(
							R.string.income_type3_combine);
				} else {

					childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[2].getTitle().setText(
							R.string.income_type3_combine);
				}
			}
		} else if ((position == 2)
				&& (defaultReport.getCashFlows().getItems().size() != 0 && defaultReport
						.getCombineCashFlows().getItems().size() == 0)) {  // 現金流量表:只有個體財報
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(R.string.income_type3);
		} else if ((position == 2)
				&& (defaultReport.getCashFlows().getItems().size() == 0 && defaultReport
						.getCombineCashFlows().getItems().size() != 0)) {  // 現金流量表:只有綜合財報
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(
					R.string.income_type3_combine);
		} else if ((position == 2)
				&& (defaultReport.getCashFlows().getItems().size() != 0 && defaultReport
						.getCombineCashFlows().getItems().size() != 0)) {  // 現金流量表:個體/綜合 都有
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(
					R.string.income_type3_combine);
		}

		if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() == 0 && defaultReport
						.getCombineKeyRatios().getItems().size() == 0)) {  // 主要財經比率:都沒資料
			
		  // In the US region the key ratio panel always hides its accumulation button and uses the
		  // US title, whatever data exists.
		  if (Quadetec.isUsRegion()) {
		    childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
		  } else if ((Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
					childPanels[3].getTitle()
						.setText(
								R.string.income_type4);
			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(
							R.string.income_type4_combine);
				} else {

					childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
					childPanels[3].getTitle().setText(
							R.string.income_type4_combine);
				}
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() != 0 && defaultReport
						.getCombineKeyRatios().getItems().size() == 0)) { // 主要財經比率:只有個體財報
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() == 0 && defaultReport
						.getCombineKeyRatios().getItems().size() != 0)) { // 主要財經比率:只有綜合財報
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4_combine);
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() != 0 && defaultReport
						.getCombineKeyRatios().getItems().size() != 0)) {  // 主要財經比率:個體/綜合 都有
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				// This is the only place a check box is made visible: key ratios outside the US,
				// when both individual and combined data exist.
				childPanels[3].getCheckBox().setVisibility(View.VISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		}
		}
		
		// Old child views are dropped before the list is rebuilt, so repeated refreshes do not
		// stack views.
		removeAllViews();	
						
		// This is the fallback when no branch below assigns a type. Examples are a position
		// outside 0 to 3, or an accumulation position other than 0 or 1 in some branches.
		statementType = StatementType.Balance_Sheet;
		switch (position) {

		case 0:
										
			if ((Quadetec.isUsRegion() || Quadetec.isChinaRegion())) {

				statementType = StatementType.Balance_Sheet;
			} else if (Quadetec.isTaiwanRegion()) {

				statementType = StatementType.Combine_Balance_Sheet;
			} else {

				// Outside the US, China and Taiwan, the user may choose only when both sheets have
				// data. Otherwise whichever sheet is non-empty is used, and combined is used when
				// both are empty.
				if (defaultReport.getBalanceSheet().getItems().size() != 0
						&& defaultReport.getCombineBalanceSheet().getItems().size() != 0) {

					// A ticked box forces the combine flag to YES, but an unticked box never sets
					// it back to NO. The flag, not the box, decides the type, and the box is then
					// synced to the flag.
					if (childPanels[0].getCheckBox().isChecked()) {

						childPanels[0].setFinanceCombine(FundamentalPanel.FINANCE_COMBINE_YES);
					}

					if ((childPanels[0].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO)) {

						childPanels[0].getCheckBox().setChecked(false);
						statementType = StatementType.Balance_Sheet;
					} else if ((childPanels[0].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES)) {

						childPanels[0].getCheckBox().setChecked(true);
						statementType = StatementType.Combine_Balance_Sheet;
					}

				} else {

					if (defaultReport.getBalanceSheet().getItems().size() == 0) {

						statementType = StatementType.Combine_Balance_Sheet;
					} else {

						if (defaultReport.getBalanceSheet().getItems().size() != 0 && defaultReport.getCombineBalanceSheet().getItems().size() == 0) {

							statementType = StatementType.Balance_Sheet;
						}
					}
				}
			}

			break;
		case 1:

			// getAccPosition() indexes R.array.finance, so it must stay inside that array. The
			// code treats 0 as accumulated and 1 as single period.
			childPanels[1].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[1].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[1].getAccPosition() == 0) {

					statementType = StatementType.ACC_Income_Statement;
				} else {

					statementType = StatementType.Income_Statement;
				}
			} else {

				if (Quadetec.isTaiwanRegion()) {

					if (childPanels[1].getAccPosition() == 0) {

						statementType = StatementType.ACC_Combine_Income_Statement;
					} else {

						statementType = StatementType.Combine_Income_Statement;
					}

				} else {

					// With both data sets present, the choice is accumulation position × combine
					// flag. For example, position 0 with flag YES gives
					// ACC_Combine_Income_Statement.
					if (defaultReport.getIncomeStatement().getItems().size() != 0
							&& defaultReport.getCombineIncomeStatement().getItems().size() != 0) {

						if (childPanels[1].getCheckBox().isChecked()) {

							childPanels[1].setFinanceCombine(FundamentalPanel.FINANCE_COMBINE_YES);
						}

						if (childPanels[1].getAccPosition() == 0
								&& childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[1].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_Income_Statement;
						} else if (childPanels[1].getAccPosition() == 0 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[1].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_Income_Statement;
						} else if (childPanels[1].getAccPosition() == 1 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[1].getCheckBox().setChecked(false);
							statementType = StatementType.Income_Statement;
						} else if (childPanels[1].getAccPosition() == 1 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[1].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_Income_Statement;
						}

					} else {

						// In the US without both sets, only the accumulation position matters and
						// the individual statement is used, even if only combined data exists.
						if (Quadetec.isUsRegion()) {

							if (childPanels[1].getAccPosition() == 0) {

								statementType = StatementType.ACC_Income_Statement;
							} else {

								statementType = StatementType.Income_Statement;
							}

						} else {

							// When the individual statement is empty, the combined variant is
							// used. Its period follows the accumulation position.
							if (defaultReport.getIncomeStatement().getItems().size() == 0) {

								if (childPanels[1].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_Income_Statement;
								} else {

									if (childPanels[1].getAccPosition() == 1) {

										statementType = StatementType.Combine_Income_Statement;
									}
								}

							} else {

								if (defaultReport.getIncomeStatement().getItems().size() != 0 && defaultReport.getCombineIncomeStatement().getItems().size() == 0) {

									if (childPanels[1].getAccPosition() == 0) {

										statementType = StatementType.ACC_Income_Statement;
									} else {

										if (childPanels[1].getAccPosition() == 1) {

											statementType = StatementType.Income_Statement;
										}
									}
								}
							}
						}
					}
				}

			}

			break;
		case 2:

			childPanels[2].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[2].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[2].getAccPosition() == 0) {

					statementType = StatementType.ACC_CashFlows;
				} else {

					statementType = StatementType.CashFlows;
				}
			} else {

				if (Quadetec.isTaiwanRegion()) {
					// Taiwan reads the accumulation choice of the income statement panel
					if (childPanels[1].getAccPosition() == 0) {
						statementType = StatementType.ACC_Combine_CashFlows;
					} else {
						statementType = StatementType.Combine_CashFlows;
					}
				} else {
					// Unlike balance sheet and income statement, the check box state is not read
					// here. Only the stored combine flag decides, and the box is set to match it.
					if (defaultReport.getCashFlows().getItems().size() != 0
							&& defaultReport.getCombineCashFlows().getItems().size() != 0) {

						if (childPanels[2].getAccPosition() == 0
								&& childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[2].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_CashFlows;
						} else if (childPanels[2].getAccPosition() == 0 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[2].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_CashFlows;
						} else if (childPanels[2].getAccPosition() == 1 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[2].getCheckBox().setChecked(false);
							statementType = StatementType.CashFlows;
						} else if (childPanels[2].getAccPosition() == 1 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[2].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_CashFlows;
						}

					} else {

						if (Quadetec.isUsRegion()) {

							if (childPanels[2].getAccPosition() == 0) {

								statementType = StatementType.ACC_CashFlows;
							} else {

								statementType = StatementType.CashFlows;
							}

						} else {

							if (defaultReport.getCashFlows().getItems().size() == 0) {

								if (childPanels[2].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_CashFlows;
								} else {

									if (childPanels[2].getAccPosition() == 1) {

										statementType = StatementType.Combine_CashFlows;
									}
								}

							} else {

								if (defaultReport.getCashFlows().getItems().size() != 0
										&& defaultReport.getCombineCashFlows().getItems().size() == 0) {

									if (childPanels[2].getAccPosition() == 0) {

										statementType = StatementType.ACC_CashFlows;
									} else {

										if (childPanels[2].getAccPosition() == 1) {

											statementType = StatementType.CashFlows;
										}
									}
								}
							}
						}
					}
				}
			}

			break;
		case 3:
			childPanels[3].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[3].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[3].getAccPosition() == 0) {

					statementType = StatementType.ACC_Key_Ratios;
				} else if (childPanels[3].getAccPosition() == 1) {

					statementType = StatementType.Key_Ratios;
				}

			} else {

				if (Quadetec.isTaiwanRegion()) {
					// Taiwan reads the accumulation choice of the income statement panel
					if (childPanels[1].getAccPosition() == 0) {
						statementType = StatementType.ACC_Combine_Key_Ratios;
					} else {
						statementType = StatementType.Combine_Key_Ratios;
					}
				} else {

					// Key ratios follow the same matrix. Here too the flag comes only from
					// getFinanceCombine(), not from the check box.
					if (defaultReport.getKeyRatios().getItems().size() != 0
							&& defaultReport.getCombineKeyRatios().getItems().size() != 0) {

						if (childPanels[3].getAccPosition() == 0
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[3].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 0
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[3].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 1
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[3].getCheckBox().setChecked(false);
							statementType = StatementType.Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 1
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[3].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_Key_Ratios;
						}

					} else {

						if (Quadetec.isUsRegion()) {

							if (childPanels[3].getAccPosition() == 0) {

								statementType = StatementType.ACC_Key_Ratios;
							} else if (childPanels[3].getAccPosition() == 1) {

								statementType = StatementType.Key_Ratios;
							}

						} else {
							
							if(defaultReport.getKeyRatios().getItems().size() == 0){
							
								if (childPanels[3].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_Key_Ratios;
								} else if (childPanels[3].getAccPosition() == 1) {

									statementType = StatementType.Combine_Key_Ratios;
								}
							}else{
								
								if (defaultReport.getKeyRatios().getItems().size() != 0
										&& defaultReport.getCombineKeyRatios().getItems().size() == 0) {

									if (childPanels[3].getAccPosition() == 0) {

										statementType = StatementType.ACC_Key_Ratios;
									} else if (childPanels[3].getAccPosition() == 1) {

										statementType = StatementType.Key_Ratios;
									}
								}
							
							}
						}
					}
				}
			}

			break;
		default:
			break;
		}

		// Period labels always come from defaultReport, even in compare mode. The items then come
		// from the compared report, so both columns share the main entry's periods.
		loadPeriodLabels(statementType, defaultReport);
		
		if (TabFragment.compareMode) {
			fillPeriodItems(statementType, report);
		} else {
			fillPeriodItems(statementType, defaultReport);
		}
		// These steps run in order after the type is fixed. They use statementType and the items
		// just filled.
		setbutton(statementType);
		restoreSelection();
		setType(currentType);
		updateDateTitles();

		// A new listener bound to this panel replaces any earlier one on every refresh.
		checkBox
				.setOnCheckedChangeListener(new FinanceCombineCheckListener(
						this));

		// A view is added to the shared pageList only when no entry already in the list equals it,
		// so refreshing does not duplicate pages.
		View view = setupListView(statementType);
		if (view != null) {  //pageList加入小版面
			boolean isAdded = false;
			for (int i = 0; i < FundamentalFinanceFragment.pageList.size(); i++) {
				if (FundamentalFinanceFragment.pageList.get(i).equals(view)) {
					isAdded = true;
				}
			}
			if(isAdded == false)
				FundamentalFinanceFragment.pageList.add(view);
		}
		// The adapter is attached last, after setupListView has built the view for the chosen
		// type.
		mListView.setAdapter(adapter); //adapter 裝入listview
		
	
	}

}
