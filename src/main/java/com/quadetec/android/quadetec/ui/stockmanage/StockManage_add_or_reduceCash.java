/*
 * Lists cash deposits and withdrawals stored in the trade repository named by the DB_NAME
 * preference, giving each one a running cash total. onCreate sets up the views and the add button.
 * Each onResume rebuilds the row list through loadEntries, then either attaches a CashListAdapter
 * built with this activity or tells the existing one to refresh.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockManage_add_or_reduceCash extends
		ActionMenuActivity {

	/**
	 * Where-argument for the " type = ? " query, so only cash-type records are selected.
	 */
	private static final String[] CASH_TYPES = {"Cash"};
	/**
	 * Row maps built by loadEntries, each keyed by "timestamp", "EnterDate", "Name", "Cash" and
	 * "Total_cash".
	 */
	ArrayList items;
	HashMap row;
	TradeRepository portfolioDb;
	List records;
	private TradeRecordBean currentRecord;
	private ImageView addButton;
	String dbName;
	private ListView listView;
	CashListAdapter adapter;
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
		setContentView(LayoutIds.stockmanage_add_assests);
		context = this;
		listView = (ListView)findViewById(ViewIds.listView1);
		headScroll = (ListViewHeadScroll)findViewById(ViewIds.HeadLinearLayout01);
		// Only in portrait are the five header labels given a third of
		// the screen width each.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			Display display = getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth();
			int colWidth = width/3;
			dateLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
			typeLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_add_assests_type);
			cashLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_Cash);
			totalCashLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_total_cash);
			removeLabel = (FontFitTextView)findViewById(ViewIds.stockmanage_portfolio_management_remove);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(colWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			dateLabel.setLayoutParams(param);
			typeLabel.setLayoutParams(param);
			cashLabel.setLayoutParams(param);
			totalCashLabel.setLayoutParams(param);
			removeLabel.setLayoutParams(param);
		}		
		addButton = (ImageView)findViewById(ViewIds.imageView1);
		addButton.setClickable(true);
		addButton.setOnClickListener(new CashAddItemClickListener(this));
		items = new ArrayList();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({"UseValueOf", "WorldWriteableFiles"})
	protected void onResume() {
		loadEntries();
		// The adapter is created once; later resumes reuse it and only signal that items changed.
		if(adapter == null){
			headScroll.setListView(listView);
			adapter = new CashListAdapter(this, context);
			headScroll.getListView().setAdapter(adapter);
		}	
		else
			adapter.notifyDataSetChanged();

		// Width fills the parent and height wraps the content, and these layout params are set
		// again on every resume.
		headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	void loadEntries(){
		if(items.size() > 0)
			items.clear();

		SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Unlike the performance screen, no fallback is applied here; the stored name is passed as
		// it is, even if empty.
		dbName = settings.getString("DB_NAME", "");
		portfolioDb = new TradeRepository(getBaseContext(), dbName);
		records = portfolioDb.getTrades(
				" type = ? ",
				CASH_TYPES);
		if(records.size() > 0){
			// The running total is kept in record order. For example, a deposit of 500 followed by
			// a withdrawal of 200 gives rows with totals 500 and then 300.
			long totalCash = 0;
			for(int i = 0; i < records.size(); i++){
				currentRecord = (TradeRecordBean) records.get(i);				
				timestamp = currentRecord.getTimestamp();
				double inputCash = currentRecord.getPrice();
				double reduceCash = currentRecord.getTarget();
				// A nonzero price marks a deposit, dated from getQuantity. Otherwise a nonzero
				// target marks a withdrawal, dated from getCount. Records where both are zero
				// produce no row.
				if(inputCash != 0){
					row = new HashMap();
					row.put("timestamp", timestamp);
					row.put(
							"EnterDate",
							Formatter.formatDate(currentRecord.getQuantity()));
					row.put(
							"Name",
							getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_addCash_type));
					// The amount is truncated to an int before it is shown and summed, so 99.9
					// counts as 99.
					int price = Double.valueOf(currentRecord.getPrice()).intValue();
					row.put("Cash", price);
					totalCash += price;
					row.put("Total_cash", totalCash);
					items.add(row);
				}
				else{
					if(reduceCash != 0){
						row = new HashMap();
						row.put("timestamp", timestamp);
						row.put(
								"EnterDate",
								Formatter.formatDate(currentRecord.getCount()));
						row.put(
								"Name",
								getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_reduceCash_type));
						int price = Double.valueOf(currentRecord.getTarget()).intValue();
						row.put("Cash", price);
						totalCash -= price;
						row.put("Total_cash", totalCash);
						items.add(row);
					}
				}
			}
		}	
	}

}
