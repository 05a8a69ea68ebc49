/*
 * Variant of the cash list that reads the "stockmanage_details" table through TradeManager for the
 * account index of the current position side in StockManage_portfolio_managementV2. Header column
 * widths are multiples of a text-size dimension and differ between portrait and landscape.
 * onResume rebuilds the rows with loadEntries and attaches or refreshes a CashListAdapterV2.
 * sumCashByGroup totals the cash for the long or short account and reuses the same records field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StockManage_add_or_reduceCashV2 extends
		ActionMenuActivity {

	private static final String[] CASH_TYPES = {"Cash"};
	ArrayList items;
	HashMap row;
	TradeManager portfolioDetailsDb;
	List records;
	private TradeDetailBean currentRecord;
	private ImageView addButton;
	private ListView listView;
	CashListAdapterV2 adapter;
	private long timestamp;
	ListViewHeadScroll headScroll;
	Context context;

	private FontFitTextView dateLabel;
	private FontFitTextView typeLabel;
	private FontFitTextView cashLabel;
	private FontFitTextView totalCashLabel;
	private FontFitTextView removeLabel;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.stockmanage_add_assestsv2);
		context = this;
		listView = (ListView)findViewById(ViewIds.listView1);
		headScroll = (ListViewHeadScroll)findViewById(ViewIds.HeadLinearLayout01);

		// Base unit for column widths. With cW of 20, the portrait date column is 120 pixels and
		// the type column is 90.
		int cW = (int)getResources().getDimension(DimenResourceIds.q98_text_size); 

		dateLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
		typeLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_add_assests_type);
		cashLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_Cash);
		totalCashLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_total_cash);
		removeLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_remove);

		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			dateLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 6, LinearLayout.LayoutParams.FILL_PARENT));
			typeLabel.setLayoutParams(new LinearLayout.LayoutParams((int)(cW * 4.5), LinearLayout.LayoutParams.FILL_PARENT));
			cashLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 6, LinearLayout.LayoutParams.FILL_PARENT));
			totalCashLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 6, LinearLayout.LayoutParams.FILL_PARENT));
			removeLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 3, LinearLayout.LayoutParams.FILL_PARENT));			
		}else{
			dateLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 6, LinearLayout.LayoutParams.FILL_PARENT));
			typeLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 5, LinearLayout.LayoutParams.FILL_PARENT));
			cashLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 7, LinearLayout.LayoutParams.FILL_PARENT));
			totalCashLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 7, LinearLayout.LayoutParams.FILL_PARENT));
			removeLabel.setLayoutParams(new LinearLayout.LayoutParams(cW * 4, LinearLayout.LayoutParams.FILL_PARENT));			
		}		

		addButton = (ImageView)findViewById(ViewIds.imageView1);
		addButton.setClickable(true);
		addButton.setOnClickListener(new CashV2AddItemClickListener(this));
		items = new ArrayList();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({"UseValueOf", "WorldWriteableFiles"})
	protected void onResume() {
		loadEntries();
		if(adapter == null){
			headScroll.setListView(listView);
			adapter = new CashListAdapterV2(this, context);
			headScroll.getListView().setAdapter(adapter);
		}	
		else
			adapter.notifyDataSetChanged();

		// Unlike the first cash list, the list area fills the parent in both directions.
		headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		super.onResume();
	}

	void loadEntries(){
		if(items.size() > 0)
			items.clear();

		// The account comes from a static field on another screen, so that screen must have set
		// positionSide before this runs.
		int AccountID = StockManage_portfolio_managementV2.positionSide.getIndex();
		portfolioDetailsDb = new TradeManager(getBaseContext(), "stockmanage_details", AccountID);

		records = portfolioDetailsDb.getTrades(" type = ? ", CASH_TYPES);
		// sort starts at one less than the record count. Sorting with TradeDetailComparator
		// happens only when there are at least three records.
		int sort = records.size() - 1;
		if(sort > 1){
			Collections.sort(records,new TradeDetailComparator(this));
		}

		// ArrList holds the records with a nonzero price, in reverse of the sorted order.
		ArrayList ArrList = new ArrayList();
		for(int i = records.size()-1 ; i >= 0; i--){
			currentRecord = (TradeDetailBean) records.get(i);
			double Cash = currentRecord.getPrice();
			double Checkcash = 0;
			if(Cash != Checkcash){
				if(Cash != 0){
					if((Cash != Checkcash) && (Cash != Checkcash) && (Cash != Checkcash)){
						ArrList.add(currentRecord);
					}
				}
			}
		}

		if(records.size() > 0){
			for(int i = 0; i < records.size(); i++){
				currentRecord = (TradeDetailBean) records.get(i);				
				timestamp = currentRecord.getTimestamp();
				double inputCash = currentRecord.getPrice();
				// Sign gives the type: a positive price is a deposit and a negative one is a
				// withdrawal, and the signed amount is shown. Zero-price records produce no row.
				if(inputCash > 0){
					row = new HashMap();
					row.put("timestamp", timestamp);
					row.put(
							"Date",
							Formatter.formatDate(currentRecord.getQuantity()));
					row.put(
							"Name",
							getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_addCash_type));
					long addprice = Double.valueOf(inputCash).longValue();
					row.put("Cash", addprice);
					long total_cash = 0;
					// Total_cash for a row is the sum of the first sort entries of ArrList,
					// truncated to long. sort then drops by one, so each later row sums one entry
					// fewer.
					for(int s = 0;s < sort ; s++){
						long total_Cash = Double.valueOf(((TradeDetailBean) ArrList.get(s)).getPrice()).longValue();
						total_cash = total_cash + total_Cash;
					}
					sort = sort - 1;
					row.put("Total_cash", total_cash);
					items.add(row);
				}
				else{
					if(inputCash < 0){
						row = new HashMap();
						row.put("timestamp", timestamp);
						row.put("Date", Formatter.formatDate(currentRecord.getQuantity()));
						row.put(
								"Name",
								getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_reduceCash_type));
						long subprice = Double.valueOf(inputCash).longValue();
						row.put("Cash", subprice);
						long substotal_cash = 0;
						for(int s = 0;s < sort ; s++){
							long substotal_Cash = Double.valueOf(((TradeDetailBean) ArrList.get(s)).getPrice()).longValue();
							substotal_cash = substotal_cash + substotal_Cash;
						}
						sort = sort - 1;
						row.put("Total_cash", substotal_cash);
						items.add(row);
					}
				}
			}
		}	
	}

	/**
	 * Selects the long table for index 0 and the short table for index 1. Any other index reuses
	 * whatever portfolioDetailsDb was set last.
	 */
	long sumCashByGroup(int accountIndex){
		switch(accountIndex) {
		case 0:
			portfolioDetailsDb = new TradeManager(getBaseContext(), "stockmanage_details", PositionSide.Long.getIndex());
			break;
		case 1:
			portfolioDetailsDb = new TradeManager(getBaseContext(), "stockmanage_details", PositionSide.Short.getIndex());
			break;
		default:
			break;
		}

		// Overwrites the shared records field, so this call replaces the list that loadEntries
		// last loaded.
		records = portfolioDetailsDb.getTrades("type = ? ", new String[] {"Cash"});
		long total_CASH = 0;
		if(records.size() > 0){
			for(int i = 0;i < records.size(); i++){
				// Each price is truncated to long before it is added. With no records the total is
				// 0.
				long total_Cash = Double.valueOf(((TradeDetailBean) records.get(i)).getPrice()).longValue();
				total_CASH = total_CASH + total_Cash;			
			}
			return total_CASH;
		}
		else
			return total_CASH;

	}


}
