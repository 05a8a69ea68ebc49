/*
 * Shows one stored tactic: its symbol, note and name, plus the buy and sell conditions rendered as
 * wrapped text. Data is reloaded for BackTesting.selectedRangeId on every resume, after tags are
 * set and a help runnable is posted. Clicks on the rename button and on the two condition views go
 * to separate listeners. formatEquation turns a condition list into text by calling formatToken
 * for each item; formatToken names formula references itself and leaves other kinds to
 * EquationHelper.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class Tactics extends ActionMenuActivity 
{
	TextView firstLabelView,secondLabelView ,buyConditionView,sellConditionView,tacticNameView;
	TacticsRepository dataStore;
	MainButton renameButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.tactics);
		renameButton=(MainButton)findViewById(ViewIds.changename);
		firstLabelView=(TextView)findViewById(ViewIds.textView4);
		secondLabelView=(TextView)findViewById(ViewIds.textView6);
		buyConditionView=(TextView)findViewById(ViewIds.textView1);
		sellConditionView=(TextView)findViewById(ViewIds.textView2);
		tacticNameView=(TextView)findViewById(ViewIds.textView7);
		dataStore=new TacticsRepository(this);
		renameButton.setOnClickListener(new TacticsRefreshClickListener(this));
		buyConditionView.setOnClickListener(new TacticsNewClickListener(this));
		sellConditionView.setOnClickListener(new TacticsEditClickListener(this));
	}
	
	private void initTags()
	{
		buyConditionView.setTag("BuyCondition");
		sellConditionView.setTag("SellCondition");
		renameButton.setTag("changeTacticsName");
		Runnable r = new TacticsHelpRunnable(this);
		// Posted to the sell condition view, so the help runnable runs on the UI thread after the
		// current resume pass.
		sellConditionView.post(r);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Reloading on each resume shows edits saved while another screen was in front.
		initTags();
		loadTactic(BackTesting.selectedRangeId);
	}
	
	public void loadTactic(int id) 
	{
		firstLabelView.setText(dataStore.getTacticSymbol(id));
		secondLabelView.setText(dataStore.getTacticNote(id));
		tacticNameView.setText(dataStore.getTacticName(id));
		buyConditionView.setText(Formatter.wrapText(formatEquation(dataStore.loadBuyConditions(id)), buyConditionView.getWidth(), buyConditionView.getTextSize()));
		sellConditionView.setText(Formatter.wrapText(formatEquation(dataStore.loadSellConditions(id)), buyConditionView.getWidth(), buyConditionView.getTextSize()));
	}
	
	public void showRenameDialog() 
	{
		AlertDialog.Builder titleDialog = new AlertDialog.Builder(this);
		EditText input = new EditText(this); 
		input.setTextColor(getResources().getColor(ColorIds.q98_default_text_color));
		input.setBackgroundDrawable(getResources().getDrawable(DrawableRes.editview_bg));
		titleDialog.setView(input);
		input.setText(this.tacticNameView.getText());
		// The input is single line, holds at most 10 characters and is prefilled with the current
		// name; the negative button serves as OK and hands the input to TacticsNameDialogListener.
		input.setSingleLine(true);
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		titleDialog.setTitle(getResources().getString(ResourceIds2.ChangeTacticsName));		
		titleDialog.setNegativeButton(getResources().getString(ResourceIds2.ok_btn),new TacticsNameDialogListener(this,input));
		titleDialog.create().show();
	}
	
	// Builds the display text of a condition; consecutive items of types 2-12 are joined without spaces
	public String formatEquation(List tokens)
	{
		// Types 14, 15, 35 and anything below 2 or above 12 add their text plus a space, type 36
		// adds its raw value with no space, and a run of types 2-12 is joined and then gets one
		// space. Types [20, 3, 5, 36] give "A " + "BC " + value.
		String buffer = ""; 
		int i = 0;
		while (i < tokens.size())
		{
			if ((((ConditionItem)tokens.get(i)).getType() == 15))
			{
				buffer += formatToken((ConditionItem) tokens.get(i)) + " ";
				i++;
			}	
			else if (((ConditionItem)tokens.get(i)).getType() == 14)
			{
				buffer += formatToken((ConditionItem) tokens.get(i)) + " ";
				i++;
			}
			else if (((ConditionItem)tokens.get(i)).getType() == 35)
			{
				buffer += formatToken((ConditionItem) tokens.get(i)) + " ";
				i++;
			}
			else if (((ConditionItem)tokens.get(i)).getType() == 36)
			{
				// Type 36 is tested before the range check below, which would otherwise give it a
				// space like any other type above 12.
				buffer += ((ConditionItem)tokens.get(i)).getValue();
				i++;
			}			
			else if ((((ConditionItem)tokens.get(i)).getType() < 2) || (((ConditionItem)tokens.get(i)).getType() > 12)) 
			{
				buffer += formatToken((ConditionItem) tokens.get(i)) + " ";
				i++;
			}
			else if ((((ConditionItem)tokens.get(i)).getType() >= 2) && (((ConditionItem)tokens.get(i)).getType() <= 12)) 
			{
				String tempBuffer = ""; 
				// The size check inside the loop stops the run at the end of the list.
				while (((ConditionItem)tokens.get(i)).getType() >= 2 && ((ConditionItem)tokens.get(i)).getType() <= 12)
				{
					tempBuffer += formatToken((ConditionItem) tokens.get(i)); 
					i++;
					if (i >= tokens.size()) 
						break; 
				}	
				buffer += tempBuffer + " ";
			}			
		}
		return buffer; 
	}
	
	public String formatToken(ConditionItem item)  // Handling formulas/indicators
	{
		String token; 
		if ((item.getType() == 35))
		{
			// Serial number 23 means group 2, formula 3; an unnamed group falls back to the
			// 1-based number 3, and an unnamed formula falls back to a default prefix plus 3.
			int group = item.getSerialNumber() / 10; 
			int events = item.getSerialNumber() % 10; 
			String title = SubchartDao.getFormatContent(group, String.valueOf(events));
			String groupName = SubchartDao.getGroupName(group);
			if (groupName.length() == 0) {
				groupName = "\u6307\u6a19" +  (group+1);
			}
			if (title.length() == 0) {
				title = "\u516c\u5f0f"+events;
			}
			token = groupName + "-" + title;
		}	
		else {
			// All other kinds are formatted by EquationHelper with this activity as context.
			token = EquationHelper.formatItem(this, item);
		}
		return token; 
	}

	
	/**
	 * Two parallel rows hold the localized period names and their one-letter codes, index for
	 * index. The static initializers read resources through Quadetec's app context, so that
	 * context must exist when this class is loaded.
	 */
	static String periodOptions[][] =
	{
		{
			Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_day),
			Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_week),
			Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_month),
			Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_season),
			Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_year)
		},
		{
				"D","W","M","Q","Y"
		}
	};
	
	/**
	 * Index 0 is an empty entry, and indexes 1-4 hold the labels from eq_min, eq_max, eq_sum and
	 * eq_avg.
	 */
	static String aggregateOptions[] = 
	{
		"",Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_min),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_max),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_sum),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_avg)
	};
}
