/*
 * Shows one tactic's name, its buy and sell condition titles, and its conditions as wrapped text,
 * all loaded from TacticsRepository2 by the "Id" extra on every onResume. Tapping the buy or sell
 * text opens BackTestingEditerActivity2 for that side. The rename button opens a dialog whose
 * confirm listener writes the new name back through dataStore. buildConditionText walks a list of
 * ConditionItem and describeCondition turns each item into text. The static tables hold localized
 * labels read once from the app context when the class loads.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class BackTestingTacticsActivity extends ActionMenuActivity{
	/**
	 * Row 0 holds the localized labels from eq_day through eq_year, and row 1 holds the matching
	 * one-letter codes at the same index.
	 */
	static String[][] periodOptions = new String[2][5];
	/**
	 * Index 0 is an empty label, and indexes 1 to 4 hold the min, max, sum and avg labels.
	 */
	static String[] calcOptions = new String[5];
	MainButton changeNameButton;
	TextView titleView;
	TextView subtitleView;
	TextView buyConditionView;
	TextView sellConditionView;
	TextView nameView;
	TacticsRepository2 dataStore;
	/**
	 * Stays 0 when the activity starts without extras. Note the key "Id" here, while the editor
	 * launch uses "id".
	 */
	int tacticsId;
	static {
		periodOptions[0]=new String[]{Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_day),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_week),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_month),
				Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_season),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_year)
		};
		periodOptions[1]=new String[]{"D","W","M","Q","Y"};
		calcOptions[0]="";
		calcOptions[1]=Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_min);
		calcOptions[2]=Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_max);
		calcOptions[3]=Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_sum);
		calcOptions[4]=Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_avg);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.tactics);
		Bundle surface = getIntent().getExtras();
		if(surface != null){
			tacticsId = surface.getInt("Id");
		}
		changeNameButton = (MainButton)findViewById(ViewIds.changename);
		titleView = (TextView) findViewById(ViewIds.textView4);
		subtitleView = (TextView) findViewById(ViewIds.textView6);
		buyConditionView = (TextView) findViewById(ViewIds.textView1);
		sellConditionView = (TextView) findViewById(ViewIds.textView2);
		nameView = (TextView) findViewById(ViewIds.textView7);
		dataStore = new TacticsRepository2(this);
		changeNameButton.setOnClickListener(new TacticsRenameListener(this));
		
		
		buyConditionView.setOnClickListener(new BuyConditionClickListener(this));
		sellConditionView.setOnClickListener(new SellConditionClickListener(this));
		
	}
	
	/**
	 * Called from onResume, so the tags are set and the help is posted again on every resume.
	 * Posting runs the help loader later on the UI thread rather than inside onResume.
	 */
	private void tagViews(){
		buyConditionView.setTag("BuyCondition");
		sellConditionView.setTag("SellCondition");
		changeNameButton.setTag("changeTacticsName");

		sellConditionView.post(new ShowTacticsHelpRunnable(this));		
	}

	@Override
	protected void onResume() {
		super.onResume();
		tagViews();
		// Reloading here picks up changes made in the condition editor or in the rename dialog
		// once the user comes back.
		showTactics(tacticsId);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void showTactics(int id) {
		titleView.setText(dataStore.getBuyConditionName(id));
		subtitleView.setText(dataStore.getSellConditionName(id));
		nameView.setText(dataStore.getTacticsName(id));
		// Wraps to the view's current pixel width and text size. Before the first layout,
		// getWidth() returns 0.
		buyConditionView.setText(Formatter.wrapText(buildConditionText(dataStore.getBuyConditions(id)), buyConditionView.getWidth(), buyConditionView.getTextSize()));
		sellConditionView.setText(Formatter.wrapText(buildConditionText(dataStore.getSellConditions(id)), buyConditionView.getWidth(), buyConditionView.getTextSize()));
	}
	
	public void showRenameDialog(){
		// initialize
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The typed name is handed to RenameConfirmListener, which checks it and saves it when the
		// button is pressed.
		final EditText input = new EditText(this);
		input.setTextColor(getResources().getColor(ColorIds.q98_default_text_color));
		builder.setView(input);
		
		
		//show the title name beforeward
		input.setText(nameView.getText());
		input.setSingleLine(true);
		// Typed or pasted input is cut to at most 10 characters.
		input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
   		
		String title =  getResources().getString(ResourceIds2.ChangeTacticsName);
    	builder.setTitle(title);
		// The only button sits in the negative slot but acts as the confirm action.
		builder.setNegativeButton(getResources().getString(ResourceIds2.ok_btn), new RenameConfirmListener(this,input));
		builder.create().show();
		
		
	}
	/**
	 * Types 14, 15 and 35, and any type outside 2 to 12 and 36, are described and followed by a
	 * space. Type 36 adds its raw value with no space. A run of consecutive types 2 to 12 becomes
	 * one token. Example: types 15, 3, 7, 36 give desc(15) + " " + desc(3) + desc(7) + " " +
	 * value(36).
	 */
	public String buildConditionText(List dataList){
		String data = "";
		for(int i = 0; i < dataList.size(); i++){
			if(((ConditionItem)dataList.get(i)).getType()==15){
				data = data + describeCondition(((ConditionItem)dataList.get(i))) + " ";
			}else if(((ConditionItem)dataList.get(i)).getType() == 14){
				data = data + describeCondition(((ConditionItem)dataList.get(i))) + " ";
			}else if(((ConditionItem)dataList.get(i)).getType() == 35){
				data = data + describeCondition(((ConditionItem)dataList.get(i))) + " ";
			}else if(((ConditionItem)dataList.get(i)).getType() == 36){
				data = data + ((ConditionItem)dataList.get(i)).getValue();					
			}else if(((ConditionItem)dataList.get(i)).getType() >= 2 && ((ConditionItem)dataList.get(i)).getType() <= 12){
				// consecutive items of types 2 to 12 are joined without spaces
				String temp = "";
				while((((ConditionItem)dataList.get(i)).getType() >= 2 && ((ConditionItem)dataList.get(i)).getType() <= 12) ){
					temp = temp + describeCondition(((ConditionItem)dataList.get(i)));
					i++;
					// Stops at the end of the list so that get(i) is never called past the last
					// item.
					if(i >= dataList.size()) break;
				}
				data = data + temp + " ";
				// the run already moved i past its last item
				i--;
			}else{

				data = data + describeCondition(((ConditionItem)dataList.get(i))) + " ";
			}
		}
		return data;
	}
	/**
	 * Example: type 35 with code 23 gives parent 2 and leaf 3. If both SubchartDao lookups come
	 * back empty, the result is the group fallback ending in 3 (parent + 1), then "-", then the
	 * formula fallback ending in 3.
	 */
	public String describeCondition(ConditionItem item) {
		String data;
		if (item.getType() == 35) {
			// the code holds the indicator in its tens and the formula in its units
			int parent = item.getCode() / 10;
			int leaf = item.getCode() % 10;
			
			data = SubchartDao.getFormatContent(parent, String.valueOf(leaf));
			String sub = SubchartDao.getGroupName(parent);
			// An empty group name falls back to a fixed prefix plus parent + 1, so parent 0 is
			// shown as 1.
			if (sub.length() == 0) {
				sub = "指標" + Integer.toString(parent + 1);
			}
			// An empty formula text falls back to a fixed prefix plus the leaf digit itself,
			// without adding 1.
			if (data.length() == 0) {
				data = "公式" + Integer.toString(leaf);
			}
			data = sub + "-" + data;
		} else {
			// All other types are formatted by EquationHelper, with this activity as context.
			data = EquationHelper.formatItem(this, item);
		}
		return data;
	}
}
