/*
 * Edits three numeric range limits, entered in the day, week and month fields, for the setting
 * given by the "sn" extra. onCreate fills the fields from CandlestickScreener.getRangeValues and
 * keeps that array as the baseline. The back key refills empty fields, checks each value against a
 * static maximum on CandlestickScreener, and then hands off to confirmExit. confirmExit either
 * finishes at once or asks through a dialog when something changed. dataManager is initialized in
 * onResume and released in onPause, so it is only in use while the screen is in front.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class CandlestickRangeSetting extends ActionMenuActivity{	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(LayoutIds.candlestick_rangesetting);
		context=this;
		dayInput = (EditText)findViewById(ViewIds.et_day);		
		weekInput = (EditText)findViewById(ViewIds.et_week);		
		monthInput = (EditText)findViewById(ViewIds.et_month);	
		dayRow = (TableRow)findViewById(ViewIds.TableRow001);
		weekRow = (TableRow)findViewById(ViewIds.TableRow002);
		monthRow = (TableRow)findViewById(ViewIds.tableRow003);	
		updownLabel=(TextView)findViewById(ViewIds.textView2);
		dataManager = new CandlestickScreener(this);		
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			settingId=bundle.getInt("sn");
			dateType=bundle.getInt("datetype");
		}
		// Index 0 is day, 1 is week and 2 is month; -1 means nothing is stored, and that field is
		// left blank.
		rangeValues=dataManager.getRangeValues(settingId);
		if(rangeValues[0]!=-1){
			dayInput.setText(formatValue(rangeValues[0]));
		}
		if(rangeValues[1]!=-1){
			weekInput.setText(formatValue(rangeValues[1]));
		}
		if(rangeValues[2]!=-1){
			monthInput.setText(formatValue(rangeValues[2]));
		}	
		dateRange=dataManager.getSettings(settingId, dateType);
		
		// Puts the cursor after any prefilled text.
		dayInput.setSelection(dayInput.getText().toString().length());
		weekInput.setSelection(weekInput.getText().toString().length());
		monthInput.setSelection(monthInput.getText().toString().length());
		
		updownLabel.setText(getResources().getString(ResourceIds2.rangeSetting_updown));
	}

	@Override
	protected void onResume() {		
		super.onResume();		
		dataManager.initialize(this);
	}
	
	/**
	 * A whole number loses its fraction: 5.0 gives "5.0", which ends with ".0" and is reformatted
	 * to "5", while 2.5 stays "2.5".
	 */
	public String formatValue(float value){
		String result= String.valueOf(value);
		if(result.endsWith(".0")){
			result=String.format("%.0f", value);
		}
		return result;
	}
	
	/**
	 * Unparsable text yields 0, which the back-key checks reject as out of range.
	 */
	private float parseValue(String text){
		try{
			return Float.valueOf(text).floatValue();
		}catch(NumberFormatException e){
			return 0;
		}
	}
	
	/**
	 * Expects all three fields to be non-empty, as onKeyDown makes sure before calling it.
	 */
	public void confirmExit(){
		float[] values={
			Float.valueOf(dayInput.getText().toString()).floatValue(),
			Float.valueOf(weekInput.getText().toString()).floatValue(),
			Float.valueOf(monthInput.getText().toString()).floatValue()			
		};
		// The comparison is exact on floats, so typing "5" where 5.0 is stored counts as unchanged
		// and the screen finishes without a dialog.
		if(rangeValues[0]!=values[0]||rangeValues[1]!=values[1]||rangeValues[2]!=values[2]){
			AlertDialogBuilder builder=new AlertDialogBuilder(context);
			builder.setMessageCompat(getResources().getString(ResourceIds2.kline_tip_rangeisupdata));
			// RangeDismissListener sits on the positive slot with the cancel label, and
			// RangeConfirmListener on the negative slot with the OK label.
			builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel),new RangeDismissListener(this));
			builder.setNegativeButton(getResources().getString(ResourceIds2.ok_btn),new RangeConfirmListener(this));
			builder.create().show();		
		}else{
			super.finish();
		}	
	}

	@Override
	protected void onPause() {
		super.onPause();
		dataManager.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		
		
		// Back is never passed to super.onKeyDown, so this method alone decides whether to leave,
		// through confirmExit.
		boolean flag=false;
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Empty fields get their stored value back before anything is checked
			boolean b=false;
			if(dayInput.getText().toString().length()==0){
				// Refilling uses String.valueOf rather than formatValue, so a stored 5.0 shows as
				// "5.0" and a stored -1 as "-1.0".
				dayInput.setText(String.valueOf(rangeValues[0]));
				b=true;
			}
			if(weekInput.getText().toString().length()==0){
				weekInput.setText(String.valueOf(rangeValues[1]));
				b=true;
			}
			if(monthInput.getText().toString().length()==0){
				monthInput.setText(String.valueOf(rangeValues[2]));
				b=true;
			}
			// After any refill the method returns before validating, so the user has to press back
			// again.
			if(b){
				ToastHelper.showToast(context, getResources().getString(ResourceIds2.kline_tip_empty));
				return flag;
			}
			
			// The checks run day, week, month in that order, and only the first failing field is
			// reset on each press. A value above barSpacing, or equal to 0 (including unparsable
			// text), restores the stored value; if barSpacing were 60, entering 75 would be reset.
			if(dayInput.getText().toString().length()>0){		
				Float f1= parseValue(dayInput.getText().toString());
				if(CandlestickScreener.barSpacing<f1||f1==0){
					dayInput.setText(formatValue(rangeValues[0]));
					ToastHelper.showToast(context, getResources().getString(ResourceIds2.kline_tip_maxrange));
					return flag;
				}
			}
			if(weekInput.getText().toString().length()>0){		
				Float f1=parseValue(weekInput.getText().toString());			
				if(CandlestickScreener.visibleBars<f1||f1==0){
					weekInput.setText(formatValue(rangeValues[1]));
					ToastHelper.showToast(context, getResources().getString(ResourceIds2.kline_tip_maxrange));
					return flag;
				}
			}
			if(monthInput.getText().toString().length()>0){		
				Float f1=parseValue(monthInput.getText().toString());			
				if(CandlestickScreener.pageSize<f1||f1==0){
					monthInput.setText(formatValue(rangeValues[2]));
					ToastHelper.showToast(context, getResources().getString(ResourceIds2.kline_tip_maxrange));
					return flag;
				}
			}
			// Reached only when all three fields pass their checks.
			confirmExit();			
			
		}else{
			flag=super.onKeyDown(keyCode, event);
		}	
		return flag;
	}	
	 
	EditText dayInput,weekInput,monthInput;
	TextView updownLabel;
	CandlestickScreener dataManager;	
	TableRow dayRow,weekRow,monthRow;
	int settingId,dateType;
	int[] dateRange;
	Context context;
	/**
	 * Serves as the baseline for refilling, resetting and detecting changes.
	 */
	float[] rangeValues;
}
