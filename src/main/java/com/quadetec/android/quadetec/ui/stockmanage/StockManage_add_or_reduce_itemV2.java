/*
 * A variant of the cash add/reduce screen that can be opened with a target date and a portfolio
 * index in its intent extras. onCreate seeds the date from saved state or from today and shows it
 * in region order. onResume takes the index from the portfolio screen's static positionSide or
 * from the extras, applies the extras date once, restores the last type from "pref" and opens a
 * TradeManager for that index. onPause stores the type so the next resume can restore it.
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

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.resources.R;

import java.util.Calendar;

public class StockManage_add_or_reduce_itemV2 extends ActionMenuActivity
{

	com.quadetec.android.quadetec.data.portfolio.TradeManager database;
	FakeSpinnerButton typeSpinner;
	EditText dateField;
	EditText cashField;
	String[] typeNames;
	String[] cashOptions;
	private Button confirmButton;
	private Button cancelButton;
	double cashAmount;
	int year, month, day;
	static int selectedType = 0;
	int pendingCount;
	static int maxCashLength = 9;
	String cashText;
	protected String date;
	protected boolean changed;
	private String addCashType;
	private String reduceCashType;
	/**
	 * True once the date should no longer follow intent extras; it is set on restore and after the
	 * first extras read, so later resumes keep the current year/month/day.
	 */
	private boolean extrasDateApplied;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockmanage_add_assests_itemv2);

		cashField = (EditText) findViewById(R.id.amount_cash);
		if (savedInstanceState != null)
		{
			year = savedInstanceState.getInt("YEAR");
			month = savedInstanceState.getInt("MONTH");
			day = savedInstanceState.getInt("DAY");
			cashText = savedInstanceState.getString("cash");
			cashField.setText(cashText);
			extrasDateApplied = true;
		}
		else
		{
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, hence the increment.
			month++;
			day = calendar.get(Calendar.DATE);
		}

		cashField.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(maxCashLength) });
		cashField.addTextChangedListener(new AmountTextWatcherV2(this));

		addCashType = getResources().getString(R.string.stockmanage_portfolio_management_addCash_type);
		reduceCashType = getResources().getString(R.string.stockmanage_portfolio_management_reduceCash_type);
		typeNames = new String[]
		{ addCashType, reduceCashType };
		cashOptions = getResources().getStringArray(R.array.stockmanage_add_or_reduce_cash);

		dateField = (EditText) findViewById(R.id.edit_add_or_reduce_cash_date);
		date = "" + year + "/" + month + "/" + day;
		// Both the stored date and the shown text go through formatRegionDate, so the order of the
		// parts follows the region.
		this.date = formatRegionDate(date);

		dateField.setInputType(InputType.TYPE_NULL);

		String shownDate = formatRegionDate("" + year + "/" + month + "/" + day);
		dateField.setText(shownDate);
		dateField.setOnClickListener(new CalendarPickerClickListenerV2(this));

		typeSpinner = (FakeSpinnerButton) findViewById(R.id.btn_spinner_addassests_type);
		typeSpinner.setOnClickListener(new PortfolioSpinnerClickListenerV2(this));

		confirmButton = (Button) findViewById(R.id.button4);
		confirmButton.setOnClickListener(new FinishClickListenerV2(this));

		cancelButton = (Button) findViewById(R.id.button2);
		cancelButton.setOnClickListener(new SubmitClickListenerV2(this));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SharedPreferences settings = getSharedPreferences("pref", Context.MODE_PRIVATE);

		// Starts from positionSide when that is set; an extras bundle replaces it with its "add"
		// value, which is 0 if that key is absent.
		int index = 0;
		if (StockManage_portfolio_managementV2.positionSide != null)
		{
			index = StockManage_portfolio_managementV2.positionSide.getIndex();
		}

		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			index = b.getInt("add");
			if (!extrasDateApplied)
			{
				year = b.getInt("year");
				month = b.getInt("month");
				day = b.getInt("day");
				String shownDate = formatRegionDate("" + year + "/" + month + "/" + day);
				dateField.setText(shownDate);
				extrasDateApplied = true;
			}
			// Packed from the extras on every resume, even after the shown date has stopped
			// following them.
			pendingCount = DataUtils.packDate(b.getInt("year"), b.getInt("month"), b.getInt("day"));
		}

		selectedType = settings.getInt("selectType", 0);
		// typeNames has two entries, so a stored index must be 0 or 1.
		if (selectedType > 0)
		{
			typeSpinner.setText(typeNames[selectedType]);
		}
		else
		{
			typeSpinner.setText(addCashType);
			selectedType = 0;
		}
		// Reopened on each resume against "stockmanage_details" for the chosen index.
		database = new TradeManager(getBaseContext(), "stockmanage_details", index);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (typeNames != null)
		{
			SharedPreferences setting1 = getSharedPreferences("pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = setting1.edit();
			// Shares the "selectType" key with the plain add/reduce screen, so the last choice
			// carries over between them.
			editor1.putInt("selectType", selectedType);
			editor1.commit();
		}
	}

	// Zero-pads month and day of a "y/m/d" date string; month first in US format
	final String formatRegionDate(String dttyyyymmdd)
	{
		String[] sp;
		String showdate;
		// Example: "12/3/4" gives "03/04/12" in the US region and "12/03/04" elsewhere; the input
		// needs three slash-separated parts.
		if (Quadetec.isUsRegion())
		{
			sp = dttyyyymmdd.split("/");

			if (sp[1].length() < 2)
			{
				sp[1] = "0" + sp[1];
			}
			if (sp[2].length() < 2)
			{
				sp[2] = "0" + sp[2];
			}
			showdate = sp[1] + "/" + sp[2] + "/" + sp[0];
		}
		else
		{
			sp = dttyyyymmdd.split("/");

			if (sp[1].length() < 2)
			{
				sp[1] = "0" + sp[1];
			}
			if (sp[2].length() < 2)
			{
				sp[2] = "0" + sp[2];
			}
			showdate = sp[0] + "/" + sp[1] + "/" + sp[2];

		}
		return showdate;
	}

	/**
	 * Built at object construction, before onCreate, and each holds this activity.
	 */
	DialogInterface.OnClickListener dialogListener = new SpinnerChoiceListener(this);
	CalendarDateListener dateListener = new AddReduceDateListenerV2(this);

	/**
	 * Counts the single characters of needle that equal search: ("a/b/c", "/") returns 2, and a
	 * longer search returns 0.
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
		// The saved keys match what onCreate reads back, and a restore there also sets
		// extrasDateApplied.
		outState.putString("cash", cashField.getText().toString().trim());
		outState.putInt("YEAR", year);
		outState.putInt("MONTH", month);
		outState.putInt("DAY", day);
		super.onSaveInstanceState(outState);
	}

}
