/*
 * Lets the user enter a cash addition or reduction with an amount, a date and one of two cash
 * types. onCreate wires the views and listener objects and seeds the date from saved state or from
 * today. onResume reads the database name and the last chosen type from the "pref" preferences and
 * opens a TradeRepository, and onPause writes the type back. calculateCashBalance reads that
 * repository, so it needs onResume to have run first.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.resources.R;

import java.util.Calendar;
import java.util.List;

public class StockManage_add_or_reduce_item extends ActionMenuActivity
{
	com.quadetec.android.quadetec.data.portfolio.TradeRepository repository;
	FakeSpinnerButton typeSpinner;
	EditText dateField;
	EditText cashField;
	String[] typeNames;
	String[] cashOptions;
	private Button confirmButton;
	private Button cancelButton;
	double cashAmount;
	int year, month, day;
	/**
	 * Static, so every instance shares it; it is persisted under "selectType", the same key the V2
	 * screen uses.
	 */
	static int selectedType = 0;
	int pendingCount;
	static int maxCashLength = 9;
	String cashText;
	protected String date;
	protected boolean changed;
	String dbName;
	private String addCashType;
	private String reduceCashType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockmanage_add_assests_item);

		cashField = (EditText) findViewById(R.id.amount_cash);
		if (savedInstanceState != null)
		{
			year = savedInstanceState.getInt("YEAR");
			month = savedInstanceState.getInt("MONTH");
			day = savedInstanceState.getInt("DAY");
			cashText = savedInstanceState.getString("cash");
			cashField.setText(cashText);
		}
		else
		{
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, so it is shifted to the range 1..12.
			month++;
			day = calendar.get(Calendar.DATE);
		}

		cashField.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(maxCashLength) });
		cashField.addTextChangedListener(new AmountTextWatcher2(this));

		addCashType = getResources().getString(R.string.stockmanage_portfolio_management_addCash_type);
		reduceCashType = getResources().getString(R.string.stockmanage_portfolio_management_reduceCash_type);
		typeNames = new String[]
		{ addCashType, reduceCashType };
		cashOptions = getResources().getStringArray(R.array.stockmanage_add_or_reduce_cash);

		dateField = (EditText) findViewById(R.id.edit_add_or_reduce_cash_date);
		// date keeps a zero-padded copy, while the field below shows the unpadded text.
		date = "" + year + "/" + month + "/" + day;
		this.date = padDate(date);

		dateField.setInputType(InputType.TYPE_NULL);
		dateField.setText("" + year + "/" + month + "/" + day);
		dateField.setOnClickListener(new CalendarPickerClickListener2(this));

		typeSpinner = (FakeSpinnerButton) findViewById(R.id.btn_spinner_addassests_type);
		typeSpinner.setOnClickListener(new PortfolioSpinnerClickListener2(this));

		cancelButton = (Button) findViewById(R.id.button4);
		cancelButton.setOnClickListener(new FinishClickListener(this));

		confirmButton = (Button) findViewById(R.id.button2);
		confirmButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);
		dbName = settings.getString("DB_NAME", "");

		// typeNames has two entries, so a stored index must be 0 or 1; zero or less falls back to
		// the add-cash type.
		selectedType = settings.getInt("selectType", 0);
		if (selectedType > 0)
		{
			typeSpinner.setText(typeNames[selectedType]);
		}
		else
		{
			typeSpinner.setText(addCashType);
			selectedType = 0;
		}

		dbName = settings.getString("DB_NAME", "");
		// Rebuilt on each resume, so a DB_NAME changed in preferences in the meantime takes
		// effect.
		repository = new TradeRepository(getBaseContext(), dbName);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (typeNames != null)
		{
			SharedPreferences setting1 = getSharedPreferences("pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = setting1.edit();
			editor1.putInt("selectType", selectedType);
			editor1.commit();
		}
	}

	// Zero-pads month and day of a "y/m/d" date string
	final String padDate(String dttyyyymmdd)
	{
		String[] sp;
		// Needs three slash-separated parts, or indexing sp[2] throws; "12/3/4" becomes
		// "12/03/04", and parts with two or more digits stay as they are.
		sp = dttyyyymmdd.split("/");

		if (sp[1].length() < 2)
		{
			sp[1] = "0" + sp[1];
		}
		if (sp[2].length() < 2)
		{
			sp[2] = "0" + sp[2];
		}
		return sp[0] + "/" + sp[1] + "/" + sp[2];
	}


	/**
	 * Built when the activity object is constructed, before onCreate, and each holds this
	 * activity.
	 */
	DialogInterface.OnClickListener dialogListener = new ItemTypeSelectListener(this);

	CalendarDateListener dateListener = new AddReduceDateListener(this);

	/**
	 * For records whose type prints as "Cash", adds the price when quantity is positive and
	 * subtracts the target when count is positive, each truncated to an int. Example: quantity 1,
	 * price 250.9 and count 0 adds 250.
	 */
	final long calculateCashBalance()
	{
		List trades = repository.getAllTrades();
		long res = 0;
		for (int i = 0; i < trades.size(); i++)
		{
			TradeRecordBean bean = (TradeRecordBean) trades.get(i);
			if (bean.getType().toString().equals("Cash"))
			{
				int price = bean.getQuantity();
				int tg = bean.getCount();
				if (price > 0)
				{
					res += Double.valueOf(bean.getPrice()).intValue();
				}
				if (tg > 0)
				{
					res -= Double.valueOf(bean.getTarget()).intValue();
				}
			}
		}
		return res;
	}

	/**
	 * Compares each single character of needle with search, so a search longer than one character
	 * gives 0; ("a/b/c", "/") returns 2.
	 */
	public static int countOccurrences(String needle, String search)
	{
		int c = 0;
		for (int i = 0; i < needle.length(); i++)
		{
			if (String.valueOf(needle.charAt(i)).equals(search))
			{
				c++;
			}
		}
		return c;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// These keys match what onCreate reads back; the type choice is kept in preferences
		// instead.
		outState.putString("cash", cashField.getText().toString().trim());
		outState.putInt("YEAR", year);
		outState.putInt("MONTH", month);
		outState.putInt("DAY", day);
		super.onSaveInstanceState(outState);
	}
}
