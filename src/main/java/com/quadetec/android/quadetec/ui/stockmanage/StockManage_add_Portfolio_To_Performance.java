/*
 * Lets the user confirm a count and price for one portfolio holding, picked by a commodity key and
 * a trade timestamp from the launching intent, and shows the resulting total. onCreate restores or
 * sets up the date and the count and price text, chooses the long or short database from shared
 * preferences, and fills the price from the holding's last close. onResume reads the saved count
 * from the trade whose timestamp matches and computes the first total. recalculateTotals redoes
 * that total from the edit fields. onPause writes the database name back, so later screens see the
 * same choice.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.List;

public class StockManage_add_Portfolio_To_Performance extends ActionMenuActivity {

	private Button confirmButton;
	private Integer savedCount;
	private boolean restored;
	protected CalendarView calendarView;
	protected String dateText;
	int year;
	int month;
	int day;
	String dbName;
	TradeRepository portfolioDb;
	EditText dateEdit;
	private TextView spinnerNameText;
	private TextView dealNameText;
	EditText countEdit;
	EditText priceEdit;
	String countText;
	String priceText;
	Integer count;
	private Button cancelButton;
	Double price;
	int index;
	private TextView totalAmountLabel;
	private FontFitTextView totalReceivableText;
	String timestamp;
	private String commodityKey;
	private CommodityData commodity;
	String commodityDisplayName;
	private String rawCommodityName;
	Integer commissionFee = 0;
	protected boolean dataLoaded = false;
	/**
	 * Listener for the date picker, created with this activity so it can update the date fields.
	 */
	CalendarDateListener calendarListener = new PerformanceDateSetListener(this);

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.stockmanage_portfolio_to_performance);

		dateEdit = (EditText)findViewById(ViewIds.edit_enterdate);
		countEdit = (EditText)findViewById(ViewIds.edit_count);
		priceEdit = (EditText)findViewById(ViewIds.edit_price);

		if(null!=savedInstanceState){
			restored = true;
			year = savedInstanceState.getInt("YEAR");
			month = savedInstanceState.getInt("MONTH");
			day = savedInstanceState.getInt("DAY");	
			countText = savedInstanceState.getString("COUNT");
			priceText = savedInstanceState.getString("PRICE");
			commodityKey = savedInstanceState.getString("CommodityKeyId");
		}
		else{
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, so it is raised by one to give the 1–12 month shown in
			// the date field.
			month++;
			day = c.get(Calendar.DAY_OF_MONTH);
			countText = countEdit.getText().toString().trim();
			priceText = priceEdit.getText().toString().trim();
			commodityDisplayName = "";
			// An empty price field is set to "0" so that Double.valueOf further down has text it
			// can parse.
			if((priceEdit.getText().toString().trim().length() < 1) || (priceText.equals(""))) {
				priceEdit.setText("0");
				price = 0.0;
				priceText = "0";
			}
		}

		SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);
		// An empty or missing preference falls back to the long database, so dbName ends up naming
		// either the long or the short database.
		dbName = settings.getString("DB_NAME", "");
		if((dbName == null) || (dbName == ""))
			dbName = "longDB";
		else if(dbName.equals("shortDB"))
			dbName = "shortDB";

		Intent intent = getIntent();
		// The intent extra replaces any commodity key read from the saved state above.
		commodityKey = intent.getStringExtra("commodityKeyId");
		commodity = CommodityData.securitiesStore.get(commodityKey);

		if(commodity != null){
			rawCommodityName = commodity.getFullCode();
			commodityDisplayName = DataUtils.stripAfterColon(rawCommodityName);
		}
		else
			commodityDisplayName = "";

		PortfolioEntry entry = PortfolioManager.symbolCache.get(commodityKey);
		// The last close price of the cached holding is the default price on a fresh start.
		double quote = entry.quoteHolder.getClosePrice();
		timestamp = intent.getStringExtra("timestamp");
		// TYPE_NULL stops the soft keyboard from opening; the date is changed only through the
		// calendar opened on click.
		dateEdit.setInputType(InputType.TYPE_NULL);
		dateEdit.setText(new StringBuilder().append(year).append("/")
				.append(month).append("/").append(day));
		dateEdit.setOnClickListener(new PerformanceCalendarOpener(this));

		spinnerNameText = (TextView)findViewById(ViewIds.btn_spinner_name);
		spinnerNameText.setText(commodityDisplayName);

		dealNameText = (TextView)findViewById(ViewIds.dealNameContent);

		if(restored)
			priceEdit.setText(String.valueOf(priceText));
		else
			priceEdit.setText(Formats.formatFraction(quote));

		totalAmountLabel = (TextView)findViewById(ViewIds.totalAmount);
		totalReceivableText = (FontFitTextView)findViewById(ViewIds.totalReceivable_content);
		// countText must parse as an integer here, otherwise Integer.valueOf throws
		// NumberFormatException.
		count = Integer.valueOf(countText);
		price = Double.valueOf(priceText);
		// Watchers are attached only after the fields are filled, so the setText calls above do
		// not fire them.
		countEdit.addTextChangedListener(new PerformanceAmountTextWatcher(this));
		priceEdit.addTextChangedListener(new PerformancePriceTextWatcher(this));
		
		confirmButton = (Button)findViewById(ViewIds.button4);
		confirmButton.setOnClickListener(new PerformanceFinishListener(this));
		cancelButton = (Button)findViewById(ViewIds.button3);
		cancelButton.setOnClickListener(new PerformanceConfirmClickListener(this));
	}

	protected void onResume() {


		if(dbName.equals("longDB")){
			// Long mode pairs the long deal type with the short total-amount label, and short mode
			// swaps the two.
			dealNameText.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_dealType_Long));
			totalAmountLabel.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short));
		}
		else{
			dealNameText.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_dealType_Short));
			totalAmountLabel.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long));
		}

		portfolioDb = new TradeRepository(getBaseContext(), dbName);
		String whereClause = "timestamp = ?";
		String[] whereArgs = {timestamp};
		// The timestamp from the intent selects the trade; its priority value is put into the
		// count field as the saved count.
		List records = portfolioDb.getTrades(whereClause, whereArgs);
		if(records.size() > 0){
			savedCount = ((TradeRecord) records.get(0)).getPriority();
		}
		// This setText fires the count watcher registered in onCreate.
		countEdit.setText(String.valueOf(savedCount));

		Double totalCost = 0.0;
		Double costPerShare = 0.0;
		String totalCostFormated;
		if(dbName.equals("longDB")) {
			// Long total is count times price minus commission, rounded to cents with Math.rint.
			// For example, count 3 at price 10.257 gives 30.771, then 3077.1 rounds to 3077, which
			// gives 30.77. A "+" is prefixed only when the result is above zero.
			double val = count * price - commissionFee;
			val = Math.rint(val*100)/100;
			totalCostFormated = Formats.formatGrouped(val);
			if(val > 0.0)
				totalCostFormated = "+" + totalCostFormated;
		}
		else{
			// Short total adds the commission instead, and it always carries a "+", even when it
			// is zero.
			double val = count * price + commissionFee;
			val = Math.rint(val*100)/100;
			totalCostFormated = "+" + Formats.formatGrouped(val);
		}

		totalReceivableText.setText(totalCostFormated);
		super.onResume();
	}

	/**
	 * Normalises both edit fields and then recomputes the total the same way onResume does.
	 */
	public void recalculateTotals(){
		if(priceEdit.getText().toString().trim().length() < 1){
			priceEdit.setText("0");
			price = 0.0;
		}
		else{
			priceText = priceEdit.getText().toString().trim();
			// Leading zeros are stripped unless the text is exactly "0", so "007" becomes "7" and
			// "0.5" becomes ".5".
			if(!priceText.equals("0"))
				priceText = priceText.replaceFirst("^0*", "");
			priceEdit.setText(priceText);
		}
		if(countEdit.getText().toString().trim().length() < 1){
			countEdit.setText("0");
			count = 0;
			countText = "0";
		}
		else{
			countText = countEdit.getText().toString().trim();
			if(!countText.equals("0"))
				countText = countText.replaceFirst("^0*", "");
			// A count made only of zeros, such as "000", strips to empty and is turned back into
			// "0".
			if(countText.equals(""))
				countText = "0";
			countEdit.setText(countText);
		}
		count = Integer.valueOf(countText);
		// Count and price are read again from the edit fields, so the total uses exactly what is
		// displayed.
		countText = countEdit.getText().toString().trim();
		count = Integer.valueOf(countText);
		priceText = priceEdit.getText().toString().trim();
		price = Double.valueOf(priceText);		
		Double totalCost = 0.0;
		Double costPerShare = 0.0;
		String totalCostFormated;
		if(dbName.equals("longDB")) {
			double val = count * price - commissionFee;
			val = Math.rint(val*100)/100;
			totalCostFormated = Formats.formatGrouped(val);
			if(val > 0.0)
				totalCostFormated = "+" + totalCostFormated;
		}
		else{
			double val = count * price + commissionFee;
			val = Math.rint(val*100)/100;
			totalCostFormated = "+" + Formats.formatGrouped(val);
		}

		totalReceivableText.setText(totalCostFormated);
	}

	/**
	 * Zero-pads the second and third slash-separated parts to two digits, so "Y/3/7" becomes
	 * "Y/03/07". The input needs at least three parts, otherwise indexing throws.
	 */
	final String padDate(String dateInputStr) {
		String[] dateInputPart = dateInputStr.split("/");
		if (dateInputPart[1].length() < 2)
			dateInputPart[1] = "0" + dateInputPart[1];
		if (dateInputPart[2].length() < 2)
			dateInputPart[2] = "0" + dateInputPart[2];
		dateInputStr = dateInputPart[0] + "/" + dateInputPart[1] + "/"
				+ dateInputPart[2];

		return dateInputStr;
	}

	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		// These keys match the ones onCreate reads when savedInstanceState is non-null.
		savedInstanceState.putInt("YEAR", year);
		savedInstanceState.putInt("MONTH", month);
		savedInstanceState.putInt("DAY", day);
		savedInstanceState.putString("COUNT", countText);
		savedInstanceState.putString("PRICE", priceText);
		super.onSaveInstanceState(savedInstanceState);
	}

	protected void onPause() {
		SharedPreferences mySharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// commit writes synchronously, so the database choice, including the long fallback, is
		// stored before the next screen reads it.
		editor.putString("DB_NAME", dbName);
		editor.commit();
		super.onPause();
	}
}
