/*
 * Parameter panel inflated from the eq_tokendialog layout that lets the user pick a time unit,
 * whether to read the current unit or n units back, one of five functions (plain value or min,
 * max, sum, avg over m units) and an optional value v. Callers run load() first, which enables the
 * allowed options from a list of mode codes and syncs the radios, then read the choices back
 * through getN, getM, getV, getUnit and getfuncid. The listener classes in this package write
 * straight into the package-private fields (unitIndex, funcIndex, mode, nValue, periodValue,
 * vValue) and then call the update methods or refreshLabels to redraw. Visibility doubles as
 * state: each getter returns 0 while its spinner or row is hidden.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Iterator;
import java.util.List;


/**
 * The widgets live in rootView, which is inflated without a parent and handed out by getView() for
 * the caller to place.
 */
public class EquationParamView extends View {
	Context context;
	LayoutInflater inflater;
	View rootView;
	
	RadioGroup unitGroup;
	TextView titleView;
	View dividerView;
	RadioButton dayRadio;
	RadioButton weekRadio;
	RadioButton monthRadio;
	RadioButton seasonRadio;
	RadioButton yearRadio;
	
	RadioGroup funcGroup;
	RadioButton valueRadio;
	RadioButton minRadio;
	RadioButton maxRadio;
	RadioButton sumRadio;
	RadioButton avgRadio;
	
	SecondFloorButton fixedButton;
	SecondFloorButton periodButton;
	
	FakeSpinnerButton nSpinner;
	FakeSpinnerButton periodSpinner;
	FakeSpinnerButton vSpinner;
	
	TextView fixedLabel;
	TextView periodLabel;

	TextView unitLabel;
	TextView summaryLabel;
	
	TextView nearLabel;
	TextView unitNameLabel;
	
	TextView nLabel;
	TextView fixedIcon;
	TextView funcIcon;
	TextView periodIcon;
	
	View fixedDividerView;
	View periodDividerView;
	
	/**
	 * funcNames is indexed by funcIndex 0 to 4 and unitNames by unitIndex 0 to 4, in the day,
	 * week, month, season, year radio order.
	 */
	String[] funcNames;
	String[] unitNames;
	/**
	 * Chosen counts 1 to 60, with 0 meaning not yet chosen; each is raised to at least 1 when its
	 * control is shown.
	 */
	int nValue = 0;
	int periodValue = 0;
	int vValue = 0;
	int unitIndex = 0;
	int funcIndex = 0;
	
	/**
	 * Choice strings for all three pickers; entry i holds i+1, so a value k sits at index k-1.
	 */
	String[] numberOptions;
	
	/**
	 * Set by load and by ModeButtonClickListener; decides which label set refreshLabels builds and
	 * whether the n spinner shows.
	 */
	int mode;
	/**
	 * Equation type given to load; used to look up the equation name and, at 20, to lock mode 0.
	 */
	int screenType;

	TableRow unitRow;
	TableRow periodRow;
	TableRow funcRow;
	
	public EquationParamView( Context _context,  AttributeSet attrs) {
		super(_context, attrs);
		init(_context);
	}

	/**
	 * Builds the name tables, looks up every widget, disables all unit and aggregate radios until
	 * setMode enables the allowed ones, then attaches the listeners and fills numberOptions.
	 */
	private void init(Context _context) {
		context = _context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(LayoutIds.eq_tokendialog, null);
		
		funcNames = new String[] {
				"",
				context.getResources().getString(ResourceIds2.eq_min),
				context.getResources().getString(ResourceIds2.eq_max),
				context.getResources().getString(ResourceIds2.eq_sum),
				context.getResources().getString(ResourceIds2.eq_avg),
		};

		unitNames = new String[] {
				context.getResources().getString(ResourceIds2.eq_day),
				context.getResources().getString(ResourceIds2.eq_week),
				context.getResources().getString(ResourceIds2.eq_month),
				context.getResources().getString(ResourceIds2.eq_season),
				context.getResources().getString(ResourceIds2.eq_year),					
		};

		unitGroup=(RadioGroup) rootView.findViewById(ViewIds.radioGroup1);
		titleView=(TextView) rootView.findViewById(ViewIds.textView1);
		dividerView=rootView.findViewById(ViewIds.betweenline1);
		
		dayRadio = (RadioButton)rootView.findViewById(ViewIds.day);
		weekRadio= (RadioButton)rootView.findViewById(ViewIds.week);
		monthRadio = (RadioButton)rootView.findViewById(ViewIds.month);
		seasonRadio=(RadioButton)rootView.findViewById(ViewIds.season);
		yearRadio = (RadioButton)rootView.findViewById(ViewIds.year);
		
		funcGroup=(RadioGroup)rootView.findViewById(ViewIds.radioGroup2);
		valueRadio = (RadioButton)rootView.findViewById(ViewIds.radio0);
		minRadio=(RadioButton)rootView.findViewById(ViewIds.radio1);
		maxRadio = (RadioButton)rootView.findViewById(ViewIds.radio2);
		sumRadio=(RadioButton)rootView.findViewById(ViewIds.radio3);
		avgRadio = (RadioButton)rootView.findViewById(ViewIds.radio4);
		
		unitRow=(TableRow) rootView.findViewById(ViewIds.tableRow2);
		periodRow=(TableRow) rootView.findViewById(ViewIds.tableRow3);
		funcRow=(TableRow) rootView.findViewById(ViewIds.tableRow4);
		
		
		
		// Start every unit and aggregate radio in the disabled colour; valueRadio is not dimmed or
		// disabled here.
		dayRadio.setTextColor(Color.parseColor("#848284"));
		weekRadio.setTextColor(Color.parseColor("#848284"));
		monthRadio.setTextColor(Color.parseColor("#848284"));
		seasonRadio.setTextColor(Color.parseColor("#848284"));
		yearRadio.setTextColor(Color.parseColor("#848284"));
		avgRadio.setTextColor(Color.parseColor("#848284"));
		minRadio.setTextColor(Color.parseColor("#848284"));
		maxRadio.setTextColor(Color.parseColor("#848284"));
		sumRadio.setTextColor(Color.parseColor("#848284"));
		
		dayRadio.setEnabled(false);
		weekRadio.setEnabled(false);
		monthRadio.setEnabled(false);
		seasonRadio.setEnabled(false);
		yearRadio.setEnabled(false);
		avgRadio.setEnabled(false);
		minRadio.setEnabled(false);
		maxRadio.setEnabled(false);
		sumRadio.setEnabled(false);
		
		fixedButton=(SecondFloorButton)rootView.findViewById(ViewIds.button1);
		periodButton=(SecondFloorButton)rootView.findViewById(ViewIds.button2);
		nSpinner=(FakeSpinnerButton)rootView.findViewById(ViewIds.spinner1);
		fixedLabel=(TextView)rootView.findViewById(ViewIds.textView4);
		nearLabel=(TextView)rootView.findViewById(ViewIds.textView5);
		periodSpinner=(FakeSpinnerButton)rootView.findViewById(ViewIds.Spinner01);
		unitNameLabel=(TextView)rootView.findViewById(ViewIds.TextView01);
		vSpinner=(FakeSpinnerButton)rootView.findViewById(ViewIds.Spinner02);
		summaryLabel=(TextView)rootView.findViewById(ViewIds.TextView02);
		nLabel=(TextView)rootView.findViewById(ViewIds.textView6);
		periodLabel=(TextView)rootView.findViewById(ViewIds.textView8);
		fixedDividerView	= rootView.findViewById(ViewIds.view3);
		periodDividerView = rootView.findViewById(ViewIds.view4);
		
		fixedIcon=(TextView)rootView.findViewById(ViewIds.imageView1);
		periodIcon=(TextView)rootView.findViewById(ViewIds.imageView2);
		funcIcon=(TextView)rootView.findViewById(ViewIds.imageView3);
		unitLabel=(TextView)rootView.findViewById(ViewIds.textView7);
		// The v picker stays hidden, and getV returns 0, unless setMode sees code 10.
		vSpinner.setVisibility(View.GONE);
		
		// Listeners are attached before load runs, so the setChecked calls in setMode and the
		// update methods also fire them.
		unitGroup.setOnCheckedChangeListener(new UnitCheckListener(this));
		funcGroup.setOnCheckedChangeListener(new FuncCheckListener(this));
		fixedButton.setOnClickListener(new ModeButtonClickListener(this));
		periodButton.setOnClickListener(new ModeButtonClickListener(this));
		numberOptions = new String[60];
		
		// Fills "1" at index 0 up to "60" at index 59.
		for (int i=0; i<60; i++)
			numberOptions[i] = new StringBuilder().append(i+1).toString();
		
		nSpinner.setOnClickListener(new NPickerClickListener(this));
		periodSpinner.setOnClickListener(new PeriodPickerClickListener(this));
		vSpinner.setOnClickListener(new VPickerClickListener(this));
	}
	
	/**
	 * Copies the stored parameters in, derives mode from n, enables options from modes, then
	 * redraws; u_id and f_id must be 0 to 4 and n, m, v 0 to 60, since they index unitNames,
	 * funcNames and numberOptions.
	 */
	public void load(int _screenType, List<Integer> modes, int n, int m, int v, int f_id, int u_id) {
		screenType = _screenType;
		unitIndex = u_id;
		funcIndex = f_id;
		nValue = n;
		periodValue = m;
		vValue = v;
		
		// mode 1 counts n units back, mode 0 uses the current unit
		mode = nValue>0 ? 1 : 0;
		// Screen type 20 is forced into mode 0 and its period button hidden, so no n can be chosen
		// for it.
		if (screenType == 20)
		{
			mode = 0;
			periodButton.setVisibility(View.INVISIBLE);
		}
		
		setMode(modes);
		// setMode checks the first enabled unit radio, which fires UnitCheckListener and
		// overwrites unitIndex; restoring u_id here keeps the loaded unit. Example: with modes [2,
		// 3] and u_id 2, the week radio is checked first and unitIndex briefly becomes 1.
		unitIndex = u_id;
		// updateModeSelection ends with refreshLabels, and updateUnitChecks then checks the radio
		// matching the restored unitIndex.
		updateModeSelection();
		updateUnitChecks();
		
	}
	/**
	 * Only enables options: codes not in the list stay disabled from init, unknown codes are
	 * ignored, and a later call never disables anything already enabled.
	 */
	public void setMode(List<Integer> modes) {
		
		// codes 1-5 enable the units, 6-9 the aggregate functions, 10 shows the value picker
		Iterator<Integer> iter = modes.iterator();
		while (iter.hasNext()){
			switch (iter.next())
			{
			case 1:
				dayRadio.setEnabled(true);
				dayRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 2:
				weekRadio.setEnabled(true);
				weekRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 3:
				monthRadio.setEnabled(true);
				monthRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 4:
				seasonRadio.setEnabled(true);
				seasonRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 5:
				yearRadio.setEnabled(true);
				yearRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 6:
				minRadio.setEnabled(true);
				minRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 7:
				maxRadio.setEnabled(true);
				maxRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 8:
				sumRadio.setEnabled(true);
				sumRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 9:
				avgRadio.setEnabled(true);
				avgRadio.setTextColor(Color.parseColor("#000000"));
				break;
			case 10:
				vSpinner.setVisibility(View.VISIBLE);
				// Because numberOptions[k-1] holds k, this keeps v values 1 to 60 unchanged and
				// turns 0 into 1; e.g. v 7 reads index 6, "7".
				if (vValue > 0) 
					vValue = Integer.parseInt(numberOptions[vValue-1]);
				else 
					vValue = Integer.parseInt(numberOptions[vValue]);
				vSpinner.setText(new StringBuilder().append(vValue).toString());
				break;
			}
			
		}
		
		// Checks the first enabled unit in radio order, relying on the group's first five children
		// being the day to year radios; if none is enabled nothing is checked.
		for (int i=1; i<=5; i++)
		{
			if (unitGroup.getChildAt(i-1).isEnabled())
			{
				((RadioButton)unitGroup.getChildAt(i-1)).setChecked(true);
				break;
			}
		}
		
	}
	/**
	 * Hides the unit chooser with its title and divider; unitIndex keeps whatever load set.
	 */
	public void hideControls() {
		unitGroup.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		requestLayout();
	}
	
	public View getView() {
		return rootView;
	}
	
	/**
	 * Rebuilds every label from mode, unitIndex, funcIndex and the counts, joining the fixed
	 * Unicode prefixes and suffixes with the unit name, so a unit change needs only this call to
	 * relabel both mode buttons and all function radios; it also raises nValue in mode 1 and,
	 * through updateFuncChecks, periodValue.
	 */
	public void refreshLabels() {
		// Strips %d and %s placeholders from the equation name before it goes into the summary
		// label.
		String equationName = EquationHelper.getEquationName(context, screenType)
			.replaceAll("%d|%s", "");
		
		fixedButton.setText("\u7576" + unitNames[unitIndex]);
		periodButton.setText("\u5e7e" + unitNames[unitIndex] + "\u524d");

		if (mode == 0) {
			
			fixedIcon.setVisibility(View.VISIBLE);
			periodIcon.setVisibility(View.INVISIBLE);
			fixedDividerView.setVisibility(View.VISIBLE);
			periodDividerView.setVisibility(View.INVISIBLE);
			
			nLabel.setVisibility(View.INVISIBLE);
			updateFuncChecks();
			valueRadio.setText("\u7576" + unitNames[unitIndex] + "\u7684\u503c");
			minRadio.setText("\u7576" + unitNames[unitIndex] + "\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[1]);
			maxRadio.setText("\u7576" + unitNames[unitIndex] + "\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[2]);
			sumRadio.setText("\u7576" + unitNames[unitIndex] + "\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[3]);
			avgRadio.setText("\u7576" + unitNames[unitIndex] + "\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[4]);
			
			// Gone in mode 0, so getN returns 0 there.
			nSpinner.setVisibility(View.GONE);

			fixedLabel.setText("\u7576" + unitNames[unitIndex].toString() + "\u7684");
			nearLabel.setText("\u8fd1");
			unitNameLabel.setText(unitNames[unitIndex]);
			summaryLabel.setText(unitNames[unitIndex].toString() + equationName + funcNames[funcIndex].toString());

			}
		else {
			fixedIcon.setVisibility(View.INVISIBLE);
			periodIcon.setVisibility(View.VISIBLE);
			fixedDividerView.setVisibility(View.INVISIBLE);
			periodDividerView.setVisibility(View.VISIBLE);
			
			nLabel.setVisibility(View.VISIBLE);
	
			updateFuncChecks();
			
			nSpinner.setVisibility(View.VISIBLE);
			
			// Same rule as for v: values 1 to 60 stay as they are and 0 becomes 1.
			if (nValue > 0) 
				nValue = Integer.parseInt(numberOptions[nValue-1]);
			else 
				nValue = Integer.parseInt(numberOptions[nValue]);
			// nSpinner was made visible just above, so getN returns nValue here rather than 0.
			nLabel.setText(new StringBuilder().append(getN())
					.append(unitNames[unitIndex]).append("\u524d").toString());
			nSpinner.setText(new StringBuilder().append(nValue).toString());
			
			nSpinner.setText(new StringBuilder().append(nValue).toString());
			valueRadio.setText("n" + unitNames[unitIndex].toString() + "\u524d\u7684\u503c");
			minRadio.setText("n" + unitNames[unitIndex].toString() + "\u524d\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[1]);
			maxRadio.setText("n" + unitNames[unitIndex].toString() + "\u524d\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[2]);
			sumRadio.setText("n" + unitNames[unitIndex].toString() + "\u524d\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[3]);
			avgRadio.setText("n" + unitNames[unitIndex].toString() + "\u524d\u7684\u8fd1m" + unitNames[unitIndex] + funcNames[4]);

			fixedLabel.setText( unitNames[unitIndex].toString() + "\u524d\u7684");
			nearLabel.setText("\u8fd1");
			unitNameLabel.setText(unitNames[unitIndex].toString());
			summaryLabel.setText(unitNames[unitIndex].toString() + equationName + funcNames[funcIndex].toString());
			}
		
		}
	
	/**
	 * Checks exactly one unit radio for unitIndex 0 to 4; other values change no radio.
	 */
	public void updateUnitChecks() {
		switch (unitIndex) {
		case 0:
			dayRadio.setChecked(true);
			weekRadio.setChecked(false);
			monthRadio.setChecked(false);
			seasonRadio.setChecked(false);
			yearRadio.setChecked(false);
			break;
		case 1:
			dayRadio.setChecked(false);
			weekRadio.setChecked(true);
			monthRadio.setChecked(false);
			seasonRadio.setChecked(false);
			yearRadio.setChecked(false);
			break;
		case 2:
			dayRadio.setChecked(false);
			weekRadio.setChecked(false);
			monthRadio.setChecked(true);
			seasonRadio.setChecked(false);
			yearRadio.setChecked(false);
			break;	
		case 3:
			dayRadio.setChecked(false);
			weekRadio.setChecked(false);
			monthRadio.setChecked(false);
			seasonRadio.setChecked(true);
			yearRadio.setChecked(false);
			break;
		case 4:
			dayRadio.setChecked(false);
			weekRadio.setChecked(false);
			monthRadio.setChecked(false);
			seasonRadio.setChecked(false);
			yearRadio.setChecked(true);
			break;
		default:
			break;
		}
		
		unitLabel.setText("\u7576" + unitNames[unitIndex]);
		
	}
	
	/**
	 * Checks the radio for funcIndex and shows the m row only for the four aggregates; for the
	 * plain value (0) the row is hidden, which makes getM return 0. Each aggregate case raises a
	 * periodValue of 0 to 1 before showing it.
	 */
	public void updateFuncChecks() {
		switch (funcIndex) {
		case 0:
			valueRadio.setChecked(true);
			minRadio.setChecked(false);
			maxRadio.setChecked(false);
			sumRadio.setChecked(false);
			avgRadio.setChecked(false);
			periodRow.setVisibility(View.INVISIBLE);
			funcIcon.setVisibility(View.INVISIBLE);
			periodLabel.setVisibility(View.INVISIBLE);
			break;
		case 1:
			valueRadio.setChecked(false);
			minRadio.setChecked(true);
			maxRadio.setChecked(false);
			sumRadio.setChecked(false);
			avgRadio.setChecked(false);
			periodRow.setVisibility(View.VISIBLE);
			funcIcon.setVisibility(View.VISIBLE);
			periodLabel.setVisibility(View.VISIBLE);
			periodRow.setVisibility(View.VISIBLE);
			if (periodValue > 0) 
				periodValue = Integer.parseInt(numberOptions[periodValue-1]);
			else 
				periodValue = Integer.parseInt(numberOptions[periodValue]);
			periodSpinner.setText(new StringBuilder().append(periodValue).toString());
			// periodRow was just made visible, so getM returns periodValue here.
			periodLabel.setText("\u8fd1" + getM()+ unitNames[unitIndex] + funcNames[1]);
			break;
		case 2:
			valueRadio.setChecked(false);
			minRadio.setChecked(false);
			maxRadio.setChecked(true);
			sumRadio.setChecked(false);
			avgRadio.setChecked(false);
			periodRow.setVisibility(View.VISIBLE);
			funcIcon.setVisibility(View.VISIBLE);
			periodLabel.setVisibility(View.VISIBLE);
			if (periodValue > 0) 
				periodValue = Integer.parseInt(numberOptions[periodValue-1]);
			else 
				periodValue = Integer.parseInt(numberOptions[periodValue]);
			periodSpinner.setText(new StringBuilder().append(periodValue).toString());
			periodLabel.setText("\u8fd1" + getM() + unitNames[unitIndex] + funcNames[2]);
			break;
		case 3:
			periodRow.setVisibility(View.VISIBLE);
			
			valueRadio.setChecked(false);
			minRadio.setChecked(false);
			maxRadio.setChecked(false);
			sumRadio.setChecked(true);
			avgRadio.setChecked(false);
			periodRow.setVisibility(View.VISIBLE);
			funcIcon.setVisibility(View.VISIBLE);
			periodLabel.setVisibility(View.VISIBLE);
			if (periodValue > 0) 
				periodValue = Integer.parseInt(numberOptions[periodValue-1]);
			else 
				periodValue = Integer.parseInt(numberOptions[periodValue]);
			periodSpinner.setText(new StringBuilder().append(periodValue).toString());
			periodLabel.setText("\u8fd1" + getM() + unitNames[unitIndex] + funcNames[3]);
			break;	
		case 4:
			valueRadio.setChecked(false);
			minRadio.setChecked(false);
			maxRadio.setChecked(false);
			sumRadio.setChecked(false);
			avgRadio.setChecked(true);
			periodRow.setVisibility(View.VISIBLE);
			funcIcon.setVisibility(View.VISIBLE);
			periodLabel.setVisibility(View.VISIBLE);
			periodRow.setVisibility(View.VISIBLE);
			if (periodValue > 0) 
				periodValue = Integer.parseInt(numberOptions[periodValue-1]);
			else 
				periodValue = Integer.parseInt(numberOptions[periodValue]);
			periodSpinner.setText(new StringBuilder().append(periodValue).toString());
			periodLabel.setText("\u8fd1" + getM()+ unitNames[unitIndex] + funcNames[4]);
			break;
		}
		
	}
	
	/**
	 * Marks the fixed or period button as selected and shows the n spinner only in mode 1, then
	 * calls refreshLabels; any other mode value only refreshes the labels.
	 */
	public void updateModeSelection() {
		switch (mode) {
		case 0:
			fixedButton.setSelected(true);
			periodButton.setSelected(false);
			mode = 0;
			nSpinner.setVisibility(View.INVISIBLE);
			break;
		case 1:
			fixedButton.setSelected(false);
			periodButton.setSelected(true);
			mode = 1;
			fixedIcon.setVisibility(View.INVISIBLE);
			periodIcon.setVisibility(View.VISIBLE);
			// Shows numberOptions[nValue-1], which is nValue itself for 1 to 60, or "1" when
			// nValue is 0, without changing nValue.
			if (nValue > 0)
				nSpinner.setText(new StringBuilder().append(numberOptions[nValue-1]).toString());
			else
				nSpinner.setText(new StringBuilder().append(numberOptions[nValue]).toString());
			nSpinner.setVisibility(View.VISIBLE);
			
			break;
		}
		refreshLabels();
		
	}
	
	/**
	 * Returns 0 while the n spinner is hidden, as in mode 0, even if nValue still holds an earlier
	 * pick.
	 */
	public int getN() {
		return nSpinner.getVisibility() == View.VISIBLE ? nValue : 0;
	}

	/**
	 * Returns 0 while the m row is hidden, as when the plain value function is chosen.
	 */
	public int getM() {
		return periodRow.getVisibility() == View.VISIBLE ? periodValue : 0;
	}

	/**
	 * Returns 0 unless code 10 made the v picker visible.
	 */
	public int getV() {
		return vSpinner.getVisibility() == View.VISIBLE ? vValue : 0;
	}
	public int getUnit() {
		return unitIndex;
	}
	public int getfuncid() {
		return funcIndex;
	}
}
