/*
 * Lets the user edit a target price and an implied volatility, and pick a date on a calendar. The
 * two edit fields start from the intent extras, with any value containing "-" shown as empty. Both
 * fields share one length watcher and each has its own focus listener. The date fields start at
 * today, and the calendar and confirm button are handled by listeners that receive this activity.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class WarrantSettingActivity extends ActionMenuActivity {
	EditText priceEdit, ivEdit,focusedEdit;
	Button confirmButton;
	LinearLayout settingLayout;
	CalendarView calendarView;
	int year,month,day;
	
	private TextWatcher textWatcher = new PriceLengthWatcher(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.warrant_clc_setting);
			
		priceEdit = (EditText) findViewById(ViewIds.warrant_setting_ed01);
		ivEdit = (EditText) findViewById(ViewIds.warrant_setting_ed02);
		settingLayout = (LinearLayout) findViewById(ViewIds.warrant_setting_layout);
		calendarView = (CalendarView) findViewById(ViewIds.warrant_setting_calendar);
		confirmButton = (Button) findViewById(ViewIds.warrant_setting_bt);
		Calendar ca = Calendar.getInstance();
		year = ca.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added; year, month and day start as today's date in
		// 1-based form.
		month = ca.get(Calendar.MONTH)+1;
		day = ca.get(Calendar.DAY_OF_MONTH);
		Bundle bd = getIntent().getExtras();
		// The extras and both keys must be present, because contains is called on the returned
		// strings directly. Any value containing "-", such as a negative number or a dash
		// placeholder, leaves the field empty.
		if(bd.getString("goalprive").contains("-"))priceEdit.setText("");
		else priceEdit.setText(bd.getString("goalprive")); 
		if(bd.getString("goalIV").contains("-"))ivEdit.setText("");
		else ivEdit.setText(bd.getString("goalIV"));
		priceEdit.addTextChangedListener(textWatcher);
		ivEdit.addTextChangedListener(textWatcher);
		priceEdit.setOnFocusChangeListener(new PriceFocusListener(this));
		ivEdit.setOnFocusChangeListener(new PriceFocusListener(this));
		calendarView.setShowWeekNumber(false);
		calendarView.setOnDateChangeListener(new SettingDateListener(this));
		confirmButton.setOnClickListener(new SaveResultClickListener(this));
		// Both fields lose focus before priceEdit requests it, so price editing always starts
		// first, and focusedEdit is set to match.
		priceEdit.clearFocus();
		ivEdit.clearFocus();
		priceEdit.requestFocus();
		focusedEdit = priceEdit;
		
		
	}
	@Override
	protected void onStart() {
		super.onStart();		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
