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
    public static int defaultIndex = 1;
    
    // Builds the text of one indicator (chosen by type) for the period that lies "index" steps
    // back from the latest ratio record; "----" when the needed data is missing.
    private String formatIndicator(int index, int type, DatabaseManager dm) {
		// Every table read at a fixed offset must hold more than index rows, so ratio_index is
		// never negative. index 0 means the latest ratio record, and 1 means the one before it.
		// The CashFlowRow table is not checked here; if it is shorter, its loops start below zero
		// and never run.
		if(
			dm.getRatioTable().getRows().size() > index &&
			dm.getBalanceSheetTable().getRows().size() > index &&
			dm.getCashFlowRecordTable().getRows().size() > index
		) {
    	
	    	// Counts back from the end of the ratio table. For example, with 8 rows and index 1,
	    	// this gives 6.
	    	int ratio_index = dm.getRatioTable().getRows().size() - 1 - index;
	    	
	    	RatioRecord3 obj_ratio = dm.getRatioTable().getRows().get(ratio_index);
	    	
	    	RatioRecord3 obj_ratio2 = null;
	    	
	    	BalanceSheetMonthRow obj_balance = null;
	    	
	    	BalanceSheetMonthRow obj_balance2 = null;
	    	
	    	CashFlowRecord obj_cash = null;
	    	
	    	CashFlowRow obj_cash3 = null;
	    	
			int ratio_code = obj_ratio.getCode();
			// Year and quarter of the ratio record are the key that every other table is matched
			// on. substring(1, 2) keeps only the second character of the Q text, so the quarter is
			// a single digit.
			int this_ratio_year = Integer.parseInt(Formatter.formatDate(ratio_code, DateFormat.ROC_Y)),
				this_ratio_quarter = Integer.parseInt(Formatter.formatDate(ratio_code, DateFormat.Q).substring(1, 2)),
				this_cash_year = 0, this_cash_quarter = 0;
			// Scans backwards from the same offset in this table and stops at the first row whose
			// year and quarter equal the ratio record's. The result is the latest matching row at
			// or before the offset. If nothing matches, obj_cash stays null and the year and
			// quarter stay 0.
			for(int i = dm.getCashFlowRecordTable().getRows().size() - 1 - index; i >= 0; i--) {
				int cash_code = dm.getCashFlowRecordTable().getRows().get(i).getCode();
				String cash_year = Formatter.formatDate(cash_code, DateFormat.ROC_Y);
				String cash_quarter = Formatter.formatDate(cash_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(cash_year) == this_ratio_year &&
					Integer.parseInt(cash_quarter) == this_ratio_quarter
				) {
					obj_cash = dm.getCashFlowRecordTable().getRows().get(i);
					this_cash_year = Integer.parseInt(
						Formatter.formatDate(obj_cash.getCode(), DateFormat.ROC_Y));
					this_cash_quarter = Integer.parseInt(
						Formatter.formatDate(obj_cash.getCode(), DateFormat.Q).substring(1, 2));
					break;
				}
			}
			
			int this_balance3_year = 0, this_balance3_quarter = 0;
			
			// Uses the same backward search as the cash-flow record, on the balance sheet table.
			// Its year and quarter become the key for the year-ago balance row below.
			for(int i = dm.getBalanceSheetTable().getRows().size() - 1 - index; i >= 0; i--) {
				int balance_code = dm.getBalanceSheetTable().getRows().get(i).getCode();
				String balance_year = Formatter.formatDate(balance_code, DateFormat.ROC_Y);
				String balance_quarter = Formatter.formatDate(balance_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(balance_year) == this_ratio_year &&
					Integer.parseInt(balance_quarter) == this_ratio_quarter
				) {
					obj_balance = dm.getBalanceSheetTable().getRows().get(i);
					this_balance3_year = Integer.parseInt(
						Formatter.formatDate(obj_balance.getCode(), DateFormat.ROC_Y));
					this_balance3_quarter = Integer.parseInt(
						Formatter.formatDate(obj_balance.getCode(), DateFormat.Q).substring(1, 2));
					break;
				}
			}
			
			int this_cash3_year = 0, this_cash3_quarter = 0;
			
			// Uses the same backward search on the CashFlowRow table. obj_cash3 is only needed by
			// case 23.
			for(int i = dm.getCashFlowRowTable().getRows().size() - 1 - index; i >= 0; i--) {
				int cash_code = dm.getCashFlowRowTable().getRows().get(i).getCode();
				String cash_year = Formatter.formatDate(cash_code, DateFormat.ROC_Y);
				String cash_quarter = Formatter.formatDate(cash_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(cash_year) == this_ratio_year &&
					Integer.parseInt(cash_quarter) == this_ratio_quarter
				) {
					obj_cash3 = dm.getCashFlowRowTable().getRows().get(i);
					this_cash3_year = Integer.parseInt(Formatter.formatDate(obj_cash3.getCode(), DateFormat.ROC_Y));
					this_cash3_quarter = 
						Integer.parseInt(Formatter.formatDate(obj_cash3.getCode(), DateFormat.Q).substring(
							1, 2));
					break;
				}
			}
			
			String ratio2_year = null, ratio2_quarter = null;
			// Looks for the row one year earlier in the same quarter. The loop does not break, so
			// a later match overwrites an earlier one and the row with the smallest index wins. A
			// row that does not match keeps the previous result, so the value stays null when
			// nothing matches.
			for(int i = dm.getRatioTable().getRows().size() - 1 - index; i >= 0; i--) {
				ratio2_year = Formatter.formatDate(dm.getRatioTable().getRows().get(i).getCode(), DateFormat.ROC_Y);
				ratio2_quarter = 
					Formatter.formatDate(dm.getRatioTable().getRows().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				// The comparison is on the strings from formatDate against the decimal text of the
				// year.
				obj_ratio2 = ratio2_year.equals(String.valueOf(this_ratio_year - 1)) &&
					ratio2_quarter.equals(String.valueOf(this_ratio_quarter)) ?
						dm.getRatioTable().getRows().get(i) : obj_ratio2;
			}
			
			String balance2_year = null, balance2_quarter = null;
			// The year-ago key here is the matched balance row's year and quarter, not the ratio
			// record's. When obj_balance is null, that key is year -1 and quarter 0.
			for(int i = dm.getBalanceSheetTable().getRows().size() - 1 - index; i >= 0; i--) {
				balance2_year = Formatter.formatDate(dm.getBalanceSheetTable().getRows().get(i).getCode(), DateFormat.ROC_Y);
				balance2_quarter = 
					Formatter.formatDate(dm.getBalanceSheetTable().getRows().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				obj_balance2 = 
					balance2_year.equals(String.valueOf(this_balance3_year - 1)) &&
					balance2_quarter.equals(String.valueOf(this_balance3_quarter)) ?
						dm.getBalanceSheetTable().getRows().get(i) : obj_balance2;
			}
			
			for(int i = dm.getBalanceSheetTable().getRows().size() - 1 - index; i >= 0; i--) {
				String balance3_year2 = Formatter.formatDate(dm.getBalanceSheetTable().getRows().get(i).getCode(), DateFormat.ROC_Y);
				String balance3_quarter2 = Formatter.formatDate(dm.getBalanceSheetTable().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);
				if(balance3_year2.equals(String.valueOf(this_balance3_year - 1))) {
					BalanceSheetMonthRow obj_balance3 = dm.getBalanceSheetTable().getRows().get(i);
					break;
				}
			}
			
			String cash32_year = null, cash32_quarter = null;
			CashFlowRecord obj_cash2 = null;
			// Finds the year-ago cash-flow record for the growth cases 12 to 15. It is keyed on
			// obj_cash's own year and quarter.
			for(int i = dm.getCashFlowRecordTable().getRows().size() - 1 - index; i >= 0; i--) {
				cash32_year = 
					Formatter.formatDate(dm.getCashFlowRecordTable().getRows().get(i).getCode(), DateFormat.ROC_Y);
				cash32_quarter = 
					Formatter.formatDate(dm.getCashFlowRecordTable().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);
				obj_cash2 = cash32_year.equals(String.valueOf(this_cash_year - 1)) &&
					cash32_quarter.equals(String.valueOf(this_cash_quarter)) ?
						dm.getCashFlowRecordTable().getRows().get(i) : obj_cash2;
			}
			
			String cash32_year3 = null, cash32_quarter3 = null;
			CashFlowRow obj_cash32 = null;
			// Finds the year-ago CashFlowRow, keyed on obj_cash3. The lookup uses the same
			// last-match-wins rule as above.
			for(int i = dm.getCashFlowRowTable().getRows().size() - 1 - index; i >= 0; i--) {
				cash32_year3 = Formatter.formatDate(dm.getCashFlowRowTable().getRows().get(i).getCode(), DateFormat.ROC_Y);
				cash32_quarter3 = 
					Formatter.formatDate(dm.getCashFlowRowTable().getRows().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				obj_cash32 = 
					cash32_year3.equals(String.valueOf(this_cash3_year - 1)) &&
					cash32_quarter3.equals(String.valueOf(this_cash3_quarter)) ?
						dm.getCashFlowRowTable().getRows().get(i) : obj_cash32;
			}
			
			// period length packed into bits 5-8 of the code; used below to annualize values
			int period = (obj_ratio.getCode() >> 5) & 0x0f;
		    
		    // Cases 0, 11, 19, 24 and 28, plus any unknown type, always return "----".
		    switch(type) {
		    case 0:
		    	return "----";
		    case 1:
		    	// Ratio fields are stored as fractions and shown as percentages. For example,
		    	// 0.125 is shown as 12.5.
		    	return Formatter.formatValue(obj_ratio.getAnnualEps() * 100.0, true, true);
		    case 2:
		    	return Formatter.formatValue(obj_ratio.getAnnualRoe() * 100.0, true, true);
		    case 3:
		    	if(obj_cash == null)
		    		return "----";
		    	// Amounts are scaled to millions before normalize. The same scaling is applied to
		    	// numerator and denominator, so the ratio is unchanged.
		    	return Formatter.formatRatio(
					Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)),
					Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)), true, true
				);
		    case 4:
		    	return Formatter.formatValue(obj_ratio.getEarningGrowthRate() * 100.0, true, true);
		    case 5:
		    	// A NaN P/E is shown as "----" rather than "NaN".
		    	return Double.isNaN(obj_ratio.getPeRatio()) ? "----" : String.format("%.2f",
		    		obj_ratio.getPeRatio());
		    case 6:
		    	if(
					obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	
		    	// This value only decides between "----" and a number; the expression is evaluated
		    	// again for the output. Only NaN is caught here, so a zero share count can print
		    	// "Infinity". Math.floor on the value times 100 cuts it to two decimals. For
		    	// example, 12.349 becomes 12.34.
		    	float value_to_check = 
		    		(float)(Math.floor((Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) /
		        		Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0);
		        return (Float.isNaN(value_to_check)) ? "----" : String.format("%.2f", 
		        	Math.floor((Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) /
		        		Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0);
		    case 7:
		    	if(
					obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	// Floor is used when the quotient is non-negative and ceil when it is negative, so
		    	// both cut toward zero. For example, 1.239 gives 1.23 and -1.239 gives -1.23. The
		    	// sign test uses the unscaled division of the raw getters.
		    	value_to_check = (obj_cash.getGrossProfit() / obj_balance.getShareCount()) >= 0 ?
		        	(float)Math.floor((Formatter.normalize((float)(obj_cash.getGrossProfit() / 1000000.0)) /
		        		Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f :
		        	(float)Math.ceil((Formatter.normalize((float)(obj_cash.getGrossProfit() / 1000000.0)) /
		        		Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f;
		    	// NaN and infinity both give "----". The printed value recomputes the same
		    	// truncation in double precision.
		    	return (Float.isNaN(value_to_check) || Float.isInfinite(value_to_check)) ? "----" :
		    		String.format("%.2f", (obj_cash.getGrossProfit() / obj_balance.getShareCount()) >= 0 ?
		    			Math.floor((Formatter.normalize((float)(obj_cash.getGrossProfit() / 1000000.0)) /
		        		Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0 :
		    			Math.ceil((Formatter.normalize((float)(obj_cash.getGrossProfit() / 1000000.0)) /
		    			Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0
		    		);
		    case 8:
		    	if(
		    		obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	value_to_check = (obj_cash.getOperatingIncome() / obj_balance.getShareCount()) >= 0 ?
	        		(float)Math.floor((Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)) /
	        				Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f :
	        		(float)Math.ceil((Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)) /
	        			Formatter.normalize(
	        				(float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f;
				return (Float.isNaN(value_to_check) || Float.isInfinite(value_to_check)) ?
					"----" : String.format("%.2f", (obj_cash.getOperatingIncome() / obj_balance.getShareCount()) >= 0 ?
		    			Math.floor((Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)) /
		    			Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0 :
		    			Math.ceil((Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)) /
		    				Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0
		    		);
		    case 9:
		    	if(obj_cash == null)
		    		return "----";
		    	// The stored EPS wins whenever formatNumber accepts it. Otherwise EPS is derived
		    	// from net income over share count, which needs the balance row.
		    	value_to_check = (float) obj_cash.getEps();
		    	if(
		    		!(Formatter.formatNumber(value_to_check).equals("----"))
		    	)
		    		return Formatter.formatNumber(value_to_check);
		    	if(obj_balance == null)
		    		return "----";
				// Uses the same cut toward zero to two decimals as cases 7 and 8. NaN or infinity
				// gives "----".
				return (obj_cash.getNetIncome() / obj_balance.getShareCount() >= 0) ? (
					(Float.isNaN((float)Math.floor((Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
						Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f) ||
						Float.isInfinite((float)Math.floor((Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
							Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f)) ? 
								"----" : String.format("%.2f", Math.floor((
									Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
									Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f)) * 100) / 100.0
							)
				) : (
					(Float.isNaN((float)Math.ceil((Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
						Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100)) / 100.0f)||
						Float.isInfinite((float)Math.ceil((Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
							Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f) * 100))/100.0f)) ?
								"----" : String.format("%.2f", Math.ceil((
									Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0))/
									Formatter.normalize((float)obj_balance.getShareCount() / 1000000.0f)) * 100) / 100.0
							)
				);
		    case 10:
		    	if(
		    		obj_cash == null ||
					obj_balance == null ||
					obj_balance2 == null
		    	)
		    		return "----";
		    	// Net income over the average of this period's and the year-ago total assets. For
		    	// example, assets of 100 and 120 give a denominator of 110.
		    	return Formatter.formatRatio(Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0)),
					(Formatter.normalize((float)(obj_balance.getTotalAssets() / 1000000.0)) +
		    			Formatter.normalize((float)(obj_balance2.getTotalAssets()/1000000.0)))/2.0f, true, true);
		    case 11:
		    	return "----";
		    case 12:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	// Year-over-year growth is (now - then) / |then|. Dividing by the absolute value
		    	// keeps the sign tied to the direction of change even when the year-ago figure is
		    	// negative. For example, -50 to -25 gives +0.5.
		    	return Formatter.formatRatio(Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) -
						Formatter.normalize((float)(obj_cash2.getRevenue() / 1000000.0)), Math.abs(
	                			Formatter.normalize((float)(obj_cash2.getRevenue()/1000000.0))),
	                	true, true
	                );
		    case 13:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	return Formatter.formatRatio(Formatter.normalize((float)(obj_cash.getGrossProfit() / 1000000.0)) -
						Formatter.normalize((float)(obj_cash2.getGrossProfit() / 1000000.0)), Math.abs(
		            	Formatter.normalize((float)(obj_cash2.getGrossProfit()/1000000.0))),
		            	true, true
		            );
		    case 14:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	return Formatter.formatRatio(Formatter.normalize((float)(obj_cash.getOperatingIncome() / 1000000.0)) -
						Formatter.normalize((float)(obj_cash2.getOperatingIncome() / 1000000.0)), Math.abs(
	            		Formatter.normalize((float)(obj_cash2.getOperatingIncome()/1000000.0))),
	                	true, true
	                );
		    case 15:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		        return Formatter.formatRatio(Formatter.normalize((float)(obj_cash.getNetIncome() / 1000000.0)) -
		    			Formatter.normalize((float)(obj_cash2.getNetIncome() / 1000000.0)), Math.abs(
		            	Formatter.normalize((float)(obj_cash2.getNetIncome()/1000000.0))),
		            	true, true
		            );
		    case 16:
		    	// Inventory growth uses the same formula, which needs both the current and the
		    	// year-ago balance rows.
		    	return (obj_balance == null || obj_balance2 == null) ? "----" :
		    		Formatter.formatRatio(Formatter.normalize((float)(obj_balance.getInventory() / 1000000.0)) -
		    			Formatter.normalize((float)(obj_balance2.getInventory() / 1000000.0)), Math.abs(
		            	Formatter.normalize((float)(obj_balance2.getInventory()/1000000.0))),
		            	true, true
		            );
		    case 17:
		    	// Growth of the product of P/E and share count, against the year-ago ratio and
		    	// balance rows, shown as a percentage.
		    	return (obj_balance == null ||
						obj_balance2 == null ||
						obj_ratio2 == null) ? "----" :
							Formatter.formatValue(
							((obj_ratio.getPeRatio() *
							Formatter.normalize((float) obj_balance.getShareCount()/1000000.0f)) -
									(obj_ratio2.getPeRatio() *
									Formatter.normalize((float) obj_balance2.getShareCount() / 1000000.0f)))/(obj_ratio2.getPeRatio() *
											Formatter.normalize((float) obj_balance2.getShareCount() / 1000000.0f)) * 100
							, true, true);
			case 18:
				// Unlike cases 12 to 16, this divides by the signed year-ago receivables, so a
				// negative base flips the sign.
				return (obj_balance == null || obj_balance2 == null) ? "----" :
		    		Formatter.formatRatio(Formatter.normalize((float)(obj_balance.getReceivables() / 1000000.0)) - 
		            		Formatter.normalize((float)(obj_balance2.getReceivables() / 1000000.0)), 
		                	Formatter.normalize((float)(obj_balance2.getReceivables()/1000000.0)),
		                	true, true
		            );
			case 19:
		        return "----";
		    case 20:
		    	return Formatter.formatValue(obj_ratio.getInterestDebtRatio() * 100.0, true, true);
		    case 21:
		    	return Formatter.formatValue(obj_ratio.getLongDebtRatio() * 100.0, true, true);
		    case 22:
		    	return Formatter.formatValue(obj_ratio.getEquityRatio() * 100.0, true, true);
		    case 23:
		    	// The CashFlowRow amount is divided by the balance sheet liabilities of the
		    	// matched quarter.
		    	return (obj_cash3 == null || obj_balance == null) ? "----" :
		    		Formatter.formatRatio(
		            		Formatter.normalize((float)(obj_cash3.getCashFlow() / 1000000.0)),
		                	Formatter.normalize((float)(obj_balance.getLiabilities() / 1000000.0)),true, true
		            );
		    case 24:
		    	return "----";
		    case 25:
		    	// Annualized revenue over receivables. A period of 0 divides a float by zero,
		    	// which gives infinity or NaN rather than throwing.
		    	return (obj_cash == null || obj_balance == null) ? "----" : 
		    		Formatter.formatRatio(
		                	Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) * 12 / period,
		                	Formatter.normalize((float)(obj_balance.getReceivables() / 1000000.0)),true, true
		    		);
		    case 26:
		    	// Annualized revenue over inventory, under the same period rule as case 25.
		    	return (obj_cash == null || obj_balance == null) ? "----" : 
		    		Formatter.formatRatio(
		    				Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) * 12 / period,
		    				Formatter.normalize((float)(obj_balance.getInventory() / 1000000.0)),true, true
		            );
		    case 27:
		    	// Annualized revenue over the product of P/E and share count, in millions.
		    	return (obj_cash == null || obj_balance == null) ? "----" : Formatter.formatRatio(
		    			Formatter.normalize((float)(obj_cash.getRevenue() / 1000000.0)) * 12 / period,
		            		(float)(obj_ratio.getPeRatio() * 
		            			Formatter.normalize((float) obj_balance.getShareCount() / 1000000.0f)
		            		),
		                	true, true
		    		);
		    case 28:
		    	return "----";
		    case 29: 
		    	// Unlike the other percentage rows, the second flag passed to formatValue is false
		    	// here.
		    	return Formatter.formatValue(obj_ratio.getGrossProfitRate() * 100.0, false, true);
		    default:
		    	return "----";
		    }
		}
		else
			return "----";
	}
}
