/*
 * Shows and edits the three formats of one subchart group, chosen by
 * SubChartFormatGroup.defaultGroupIndex when the screen is created. onCreate binds one checkbox,
 * name view, content view and row layout per format. Each resume rebuilds the rows from
 * SubchartDao, keyed by the group index and a 1-based format number. Each row's content is a list
 * of ConditionItem records, turned into text by describeItems and describeItem and wrapped to the
 * content view's width. The title button opens a rename dialog for the group, and
 * RenameDialogListener handles its OK button.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class SubChartfFormat extends ActionMenuActivity {
	
	/**
	 * Two parallel rows: the first holds localized labels for day, week, month, season and year,
	 * and the second holds the one-letter code at the same index, so label 0 pairs with "D".
	 */
	String[][] DATE_FORMAT_LIST = 
		{ {Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_day) , Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_week) ,
			 Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_month) , Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_season) ,
			 Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_year)},
			 
			{"D","W","M","Q","Y"}
		};

	/**
	 * Index 0 is an empty entry, followed by the localized min, max, sum and avg labels at indexes
	 * 1 to 4.
	 */
	String[] FUNCTION_NAME ={"",Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_min),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_max),
		Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_sum),Quadetec.getAppContext().getResources().getString(ResourceIds2.eq_avg)
	};
	
	LinearLayout formatList;
	TextView titleView;
	MainButton renameButton;
	/**
	 * Set once in onCreate, and every SubchartDao lookup on this screen is keyed by it.
	 */
	int subChartIndex;
	/**
	 * These four arrays share index 0..2, and slot i shows format number i+1.
	 */
	CheckBox[] formatCheckBoxes = new CheckBox[3];
	TextView[] nameViews = new TextView[3];
	TextView[] formatViews = new TextView[3];
	RelativeLayout[] formatRows = new RelativeLayout[3];
	/**
	 * True from the end of onCreate until the first onResume clears it, so only that first resume
	 * takes the delayed refresh path.
	 */
	boolean isFirstResume =false;
	
	
	/**
	 * Posted once, 10 ms after the first resume.
	 */
	Runnable refreshAllRunnable = new RefreshAllRunnable(SubChartfFormat.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be read before setContentView's views are filled, because the title below and
		// every row refresh depend on it.
		subChartIndex = SubChartFormatGroup.defaultGroupIndex;		
        setContentView(LayoutIds.subchartformat );
        formatList = (LinearLayout) findViewById(ViewIds.linearlayout);
        titleView = (TextView) findViewById(ViewIds.TextView01);
        renameButton = (MainButton) findViewById(ViewIds.Button01);
        formatCheckBoxes[0] = (CheckBox) findViewById(ViewIds.checkBox1); 
        nameViews[0] = (TextView) findViewById(ViewIds.name1);
        formatViews[0] = (TextView) findViewById(ViewIds.format1);
        formatRows[0] = (RelativeLayout) findViewById(ViewIds.v1);
        formatCheckBoxes[1] = (CheckBox) findViewById(ViewIds.checkBox2); 
        nameViews[1] = (TextView) findViewById(ViewIds.name2);
        formatViews[1] = (TextView) findViewById(ViewIds.format2);
        formatRows[1] = (RelativeLayout) findViewById(ViewIds.v2);
        formatCheckBoxes[2] = (CheckBox) findViewById(ViewIds.checkBox3); 
        nameViews[2] = (TextView) findViewById(ViewIds.name3);
        formatViews[2] = (TextView) findViewById(ViewIds.format3);
        formatRows[2] = (RelativeLayout) findViewById(ViewIds.v3);
        renameButton.setText(getResources().getString(ResourceIds2.sf_chnagename));
        renameButton.setTag("changepointername");
        formatList.setTag("formatlist");
        renameButton.setOnClickListener(new SubChartFormatClickListener(SubChartfFormat.this));
        titleView.setText(getResources().getString(ResourceIds2.sf_subchartname)+":"+SubchartDao.getGroupName(subChartIndex));
        
        isFirstResume = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshFormatList();
		// refreshRow wraps text to the content view's measured width, which is 0 before the first
		// layout pass. Later resumes refresh all three rows at once, while the first resume posts
		// refreshAllRunnable with a short delay instead.
		if(!isFirstResume) {		
			for(int i = 0; i < 3; i++) {
	        	refreshRow(i);
	        }
		} else {
			Handler handler = new Handler();
			handler.postDelayed(refreshAllRunnable, 10);
			isFirstResume = false;
		}
	}
	
	
	
    public void showRenameDialog() {

        
		AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(ResourceIds2.sf_changesubchartname));
		String message =getResources().getString(ResourceIds2.sf_plzenternewname) ;

		builder.setMessage(message);
		EditText inputView = new EditText(this);
		// The name is limited to one line and 10 characters, and it starts with the group's
		// current name.
		inputView.setMaxEms(2);
		inputView.setSingleLine(true);
		inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
		inputView.setText(SubchartDao.getGroupName(subChartIndex));
		builder.setView(inputView);
		// The listener gets the EditText so it can read the entered name when OK is pressed.
		builder.setPositiveButton(getResources().getString(ResourceIds2.ok_btn), new RenameDialogListener(SubChartfFormat.this,inputView));
		AlertDialog myDialog = builder.create();
		myDialog.show();
    }

	public void refreshRow(int index) {
		// The row index is 0-based but DAO format keys are 1-based strings, so row 0 reads format
		// "1".
		formatCheckBoxes[index].setText(getResources().getString(ResourceIds2.sf_format)+(index+1)+":");
		formatCheckBoxes[index].setChecked(SubchartDao.getFormatValue(subChartIndex, String.valueOf(index+1))==1);
		formatCheckBoxes[index].setOnClickListener(new ToggleCheckListener(SubChartfFormat.this,index));
		nameViews[index].setTextColor(Color.BLACK);
		formatViews[index].setTextColor(Color.BLACK);
		nameViews[index].setText(SubchartDao.getFormatContent(subChartIndex, String.valueOf(index+1)));
		// Items are stored under a "<group>to<format>" key; for example, group 2, row 0 loads
		// "2to1".
		String formatContent = describeItems(SubchartDao.loadFormats(subChartIndex+"to"+(index+1)));
	
		// The text is wrapped using this view's measured width and text size, so the row needs a
		// layout pass before this call.
		formatViews[index].setText(Formatter.wrapText(formatContent, formatViews[index].getMeasuredWidth(), formatViews[index].getTextSize()));
		formatRows[index].setOnClickListener(new EditIndicatorsClickListener(SubChartfFormat.this,index));
	}
	
	/**
	 * Concatenates item descriptions in list order, and an empty list gives "". Type 36 adds the
	 * item's raw text, while every other type goes through describeItem. A run of consecutive
	 * types 2..12 is gathered in temp and then appended, and the inner loop stops at the list end
	 * so it never reads past the last item.
	 */
	public String describeItems(List<ConditionItem> items) {
		String result = "";
		int i = 0;
		while(i < items.size()) {
			if(items.get(i).getType() == 15) {
				result += describeItem(items.get(i));
				i++;
			} else if(items.get(i).getType() == 14) {
				result += describeItem(items.get(i));
				i++;
			} else if(items.get(i).getType() == 35) {
				result += describeItem(items.get(i));
				i++;
			} else if(items.get(i).getType() == 36){
				result += items.get(i).getText();
				i++;
			} else if(items.get(i).getType() >= 2 && items.get(i).getType() <= 12) {
				String temp = "";
				while(items.get(i).getType() >= 2 && items.get(i).getType() <= 12) {
					temp += describeItem(items.get(i));
					i++;
					if(i >= items.size()) { break; }
				}
				result += temp;
			} else {
				result += describeItem(items.get(i));
				i++;
			}
		}
		return result;
	}
	
	public String describeItem(ConditionItem item) {
		String tempString;
		if(item.getType() == 35) {
			// the value packs the referenced group (tens) and format (units)
			int group = item.getParameter()/10;
			// For example, parameter 23 gives group 2 and format 3.
			int format = item.getParameter()%10;
			String formatName = SubchartDao.getFormatContent(group, String.valueOf(format));
			tempString = SubchartDao.getGroupName(group);
			// An empty group name becomes a fixed prefix plus group+1, so group 2 shows as
			// prefix+"3". An empty format name becomes another prefix plus the format number. The
			// two names are then joined with "-".
			if(tempString.length() == 0) { tempString = "\u6307\u6a19"+(group+1); }
			if(formatName.length() == 0) { formatName = "\u516c\u5f0f"+format; }
			tempString = tempString+"-"+formatName;
			return EquationHelper.formatFunctionItem(this, item, tempString);
		} else {
			return EquationHelper.formatItem(this, item);
		}
	}
	
	private void refreshFormatList() {
		// Posting to the list view runs the runnable after the current message is handled, not
		// inside onResume.
		formatList.post(new ShowOnlineHelpRunnable(SubChartfFormat.this));
		
	}
	
}
