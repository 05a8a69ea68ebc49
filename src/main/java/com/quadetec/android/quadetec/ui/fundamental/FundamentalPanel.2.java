package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

/**
 * The class-wide isActive flag starts true and is shared by every panel instance.
 */
public class FundamentalPanel extends LinearLayout {
	static boolean isActive = true;

	Context context;
	FakeSpinnerButton quarterButton2;
	FakeSpinnerButton periodSpinner; 
	FakeSpinnerButton financeTypeSpinner; 
	FakeSpinnerButton accButton;
	MainButton firstButton; 
	MainButton secondButton;
	TextView labelView;
	TextView ratioTextView;
	TextView valueTextView;
	MarqueeTextView dateTitle;
	CheckBox checkBox;
	Q98ImageButton compareButton;
	View rootView;
	private LayoutInflater inflater;
	ArrayAdapter adapter2;
	ArrayAdapter adapter3;

	public FundamentalPanel(Context context) {
		super(context);
		this.context = context;
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
		inflater= LayoutInflater.from(context);
		// The cloned inflater carries BaseTheme, so theme attributes in the inflated layout
		// resolve against it rather than the caller's theme.
		inflater= inflater.cloneInContext(wrapper);
		// Inflated with no parent, so the layout's root layout params are ignored and rootView is
		// not attached to this panel here.
		rootView = inflater.inflate(LayoutIds.fundamental_3,null);
		
		periodSpinner = (FakeSpinnerButton) rootView.findViewById(ViewIds.fa_Button01);
		quarterButton2 = (FakeSpinnerButton) rootView.findViewById(ViewIds.fa_Button02);
		
		firstButton = (MainButton) rootView.findViewById(ViewIds.fa_stock_01);
		secondButton = (MainButton) rootView.findViewById(ViewIds.fa_stock_02);
		compareButton = (Q98ImageButton) rootView.findViewById(ViewIds.income_compare);
		financeTypeSpinner = (FakeSpinnerButton) rootView.findViewById(ViewIds.financeType);
		accButton = (FakeSpinnerButton) rootView.findViewById(ViewIds.financeAcc);
		checkBox = (CheckBox)rootView.findViewById(ViewIds.checkBox);
		labelView= (TextView)rootView.findViewById(ViewIds.titleText);
		ratioTextView = (TextView)rootView.findViewById(ViewIds.ratioText);
		valueTextView=(TextView)rootView.findViewById(ViewIds.textview1);
		// When Quadetec.H() holds, the value text uses the small dimension; getDimension returns
		// pixels, hence COMPLEX_UNIT_PX.
		if (Quadetec.H()){
			float mDim = getResources().getDimension(DimenResourceIds.q98_text_size_small);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDim);
		}
		dateTitle = (MarqueeTextView)rootView.findViewById(ViewIds.realtimecount_HearderView02);
		
		// Both adapters share one item layout and start empty; their items are added elsewhere.
		adapter2 = new ArrayAdapter(context,LayoutIds.q98_spinner_y_q);
		adapter3 = new ArrayAdapter(context,LayoutIds.q98_spinner_y_q);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The check box mirrors the combine setting: only a value of exactly 1 checks it, any
		// other value unchecks it.
		if(getFinanceCombine()==1){
			getCheckBox().setChecked(true);
		}else{
			getCheckBox().setChecked(false);
		}
	}

}
