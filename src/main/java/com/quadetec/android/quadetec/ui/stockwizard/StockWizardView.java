/*
 * Shows stock wizard results as a grid: a header row of column titles over a list backed by
 * ResultGridAdapter. Column 0 is the name block, columns 1 to 3 are fixed price, change and
 * volume, and one more column follows per option of each chosen condition. Nearly all state is
 * static, so every instance shares the same header views and adapter, and the constructor must run
 * before layoutHeader or fillResultViews. layoutHeader counts the columns and writes titles from
 * chosenConditions, and fillResultViews writes a row's values in the same column order. A row
 * click opens the stock's tab activity with the visible rows as its stock list.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SignalEntry;
import com.quadetec.android.quadetec.data.xmlschema.ValueFormat;
import com.quadetec.android.quadetec.data.xmlschema.WizardDataLoader;
import com.quadetec.android.quadetec.data.xmlschema.WizardRule;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stock wizard result view.
 */
public class StockWizardView extends LinearLayout implements AdapterView.OnItemClickListener {
	
	/** Hosting activity. **/
	static Activity activity = null;
	
	/** Layout inflater. */
	private LayoutInflater inflater;
	/** View root. */
	View rootView;
	
	/** Wizard result total text. */
	static TextView totalTextView;
	/** Name column header. */
	static NameBlock nameBlock;
	/** Column header views. */
	static FontFitTextView[] resultViews;
	/** Head scroll view. */
	static ListViewHeadScroll headScroll;
	/** Result list adapter. */
	static ResultGridAdapter adapter;
	/**
	 * Result groups, fetched again each time show() runs.
	 */
	static List results = null;
	/**
	 * Rows the list shows; both onItemClick and fillResultViews index it by list position.
	 */
	static List displayItems = null;
	/**
	 * Full codes of the displayed rows that have a base commodity; cleared and rebuilt on each
	 * handled row click before being passed to PortfolioManager.
	 */
	static List selectedNames = new ArrayList();

    /** Chosen conditions, each a map holding its condition under "choosen". **/
	public static ArrayList chosenConditions = new ArrayList();
		
	/** Wizard result view item height. */
	static int itemHeight;
	/**
	 * Read from a dimension resource and used as the header row's height, not a width, in
	 * layoutHeader.
	 */
	private static int titleColumnWidth;
	
	/** Column count for layout. */
    static int columnCount = 4;
    
    static boolean selectionEnabled;
    
    static long timestamp = 0;
    
    static int mode = 1;
    static int position = 0;

	static{
		// Thirty slots: index 0 stays null because nameBlock holds the first column, and the
		// constructor fills indexes 1 through 29.
		resultViews = new FontFitTextView[30];
	}
	
    /**
     * Constructor.
     * 
     * @param context The context.
     * @param attrs The attribute set.
     */
    public StockWizardView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // The cast requires the context to be an Activity; layoutHeader later reads the window
	    // width through this static reference.
	    activity = (Activity) context;
	    
	    titleColumnWidth = (int)getResources().getDimension(DimenResourceIds.wizard_title_column);
	    itemHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height);
	    inflater = LayoutInflater.from(context);
	    
		// Inflated with no parent, so it is not attached to this layout here; getMyView hands it
		// out.
		rootView = inflater.inflate(LayoutIds.stock_wizard_view, null);
		
		totalTextView = (TextView)rootView.findViewById(ViewIds.wizard_total);
		nameBlock = (NameBlock)rootView.findViewById(ViewIds.wizard_ResultTextView01);
		resultViews[1] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView02);
		resultViews[2] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView03);
		resultViews[3] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView04);
		resultViews[4] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView05);
		resultViews[5] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView06);
		resultViews[6] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView07);
		resultViews[7] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView08);
		resultViews[8] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView09);
		resultViews[9] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView10);
		resultViews[10] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView11);
		resultViews[11] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView12);
		resultViews[12] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView13);
		resultViews[13] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView14);
		resultViews[14] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView15);
		resultViews[15] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView16);
		resultViews[16] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView17);
		resultViews[17] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView18);
		resultViews[18] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView19);
		resultViews[19] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView20);
		resultViews[20] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView21);
		resultViews[21] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView22);
		resultViews[22] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView23);
		resultViews[23] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView24);
		resultViews[24] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView25);
		resultViews[25] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView26);
		resultViews[26] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView27);
		resultViews[27] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView28);
		resultViews[28] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView29);
		resultViews[29] = (FontFitTextView)rootView.findViewById(ViewIds.wizard_ResultTextView30);
		
		headScroll = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
		headScroll.setListView((ListView)rootView.findViewById(ViewIds.wizard_resultListView));
		// The adapter is created before layoutHeader and refreshAdapter run, so the static
		// reference they rely on is already set.
		adapter = new ResultGridAdapter(this, getContext());
		headScroll.getListView().setAdapter(adapter);
		
		// The header layout uses headScroll, nameBlock and the result views found above, so it
		// must come after those lookups.
		layoutHeader();
		refreshAdapter();
		// The total line is the condition view's resetCount placed between two resource strings.
		totalTextView.setText(getResources().getString(ResourceIds2.wizard_result1)+StockWizardConditionView.resetCount+getResources().getString(ResourceIds2.wizard_result2));
	    setupListeners();
	}
	
    private void setupListeners() {
    	headScroll.getListView().setOnItemClickListener(this);
    }

	/**
	 * Get view root.
	 * 
	 * @return the root view
	 */
	public View getMyView() {
		return this.rootView;
	}
	
	/**
	 * Loads the result groups and shows this view.
	 */
	public void show() {
		results = WizardDataLoader.getGroups();
		this.setVisibility(VISIBLE);
	}
	
	public void resetPosition() {
		position = 0;
	}
	
	/**
	 * Notifies the adapter that the data changed.
	 */
    public static void refreshAdapter() {
		// The null check lets this static method be called before any view has been constructed.
		if (adapter != null)
			adapter.notifyDataSetChanged();
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The clicked position indexes displayItems directly.
		SignalEntry entry = (SignalEntry)displayItems.get(position);
		CommodityData stk = entry.getBase();
		// A row without a base commodity ignores the click.
		if(stk!=null) {
			String fullCode = stk.getFullCode();
			// When the base code is "US" the toast shows only the full code; otherwise the stock
			// name is appended.
			if (stk.getCode().compareTo("US")==0)
				ToastHelper.showToast(activity, getResources().getString(ResourceIds2.select)+": "+fullCode);
			else	
			    ToastHelper.showToast(activity, getResources().getString(ResourceIds2.select)+": "+fullCode+" "+stk.getName());
			// Rows with no base commodity are left out of the stock list.
			selectedNames.clear();
			for (int i= 0; i < displayItems.size(); i++) {
				CommodityData base = ((SignalEntry)displayItems.get(i)).getBase();
				if (base != null)
					selectedNames.add(base.getFullCode());
			}
			// The clicked stock becomes both the selected stock and the current id, and the
			// rebuilt list becomes the stock list; all of this is set before the activity starts.
			PortfolioManager.selectStock(stk.getFullCode());
		    PortfolioManager.setStockId(stk.getFullCode());
			PortfolioManager.setStockList(selectedNames);

			// The tab activity receives the stock name under "StockName" and the full code under
			// "Id".
			Bundle bundle = new Bundle();
			bundle.putString("StockName", stk.getName());
			bundle.putString("Id", stk.getFullCode());		        
			activity.startActivity(new Intent(activity, FragmentTabActivity.class).putExtras(bundle));
		}
    }
    
    public static void layoutHeader() {
    	// columnCount is recomputed first, because getTitleStr sizes its array by it and the loops
    	// below depend on that length.
    	getTotalColumns();
		nameBlock.setText(ResourceIds2.stkName);
		resultViews[1].setText(ResourceIds2.closePrice);
		resultViews[2].setText(ResourceIds2.rise_down);
		resultViews[3].setText(ResourceIds2.total_volume);
		
		String[] titleStr = getTitleStr();
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The name column gets three text sizes of width, and three data columns share the rest.
		// At 720 px with a 20 px text size, width1 is 60 and width2 is (720-60)/3 = 220. Further
		// columns use the same width and extend past the screen width.
		int width1 = (int)(3*activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		int width2 = (w-width1)/3;
		headScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, titleColumnWidth));
		nameBlock.setLayoutParams(new LinearLayout.LayoutParams(width1, ViewGroup.LayoutParams.FILL_PARENT));
	    resultViews[1].setLayoutParams(new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.FILL_PARENT));
    	resultViews[2].setLayoutParams(new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.FILL_PARENT));
    	resultViews[3].setLayoutParams(new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.FILL_PARENT));
		// Titles fill the views from index 4. With two chosen conditions of 2 and 1 options,
		// columnCount is 7, so titleStr[0..2] go to views 4 to 6 and the next loop hides views 7
		// to 29.
		for(int i = 0; i < titleStr.length - 4; i++) {
			resultViews[i+4].setText(titleStr[i]);
			resultViews[i+4].setLayoutParams(new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.FILL_PARENT));
			resultViews[i+4].setVisibility(View.VISIBLE);
		}
		for(int i = titleStr.length; i<resultViews.length; i++)
			resultViews[i].setVisibility(View.GONE);
    }
    
    /**
     * Writes one row's condition values into the views passed in, starting at index 4; the
     * parameter shadows the static header array of the same name. Each child of a condition is a
     * Float array whose first element is the value, and the condition's value format decides the
     * text and the color. An entry is written only while condition index plus child index stays
     * below columnCount. Writing stops once j passes columnCount.
     */
    final void fillResultViews(int index, FontFitTextView[] resultViews) {
    	String[] titleStr = new String[columnCount];
		int i=0;
		int j=0;
		int k=0;
		for (k=0; k<((SignalEntry)displayItems.get(index)).getConditions().size(); k++) {
			for (int l=0 ; l<((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().size(); l++, i++) {
				if (i >= 0 && k+l-0 < columnCount) {
					j++;
					if (j > columnCount)
						return;
			        if (((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getValue().getValueFormat().equals(ValueFormat.U_PERCENT)) {
				        resultViews[j-1+4].setText(Formatter.formatPercent(((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0],true,true));
				        resultViews[j-1+4].setTextColor(ColorPalette.textColor);
				    } else if(((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getValue().getValueFormat().equals(ValueFormat.S_PERCENT)) {
				        resultViews[j-1+4].setText(Formatter.formatPercent(((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0],true,true));
				        // Signed percentages are colored by the value's sign through ColorPalette,
				        // while unsigned ones keep the plain text color.
				        ColorPalette.applyChangeColor((float)((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0], resultViews[j-1+4]);
				    } else if(((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getValue().getValueFormat().equals(ValueFormat.PRICE)) {
				        // Prices are formatted for the row's base commodity.
				        resultViews[j-1+4].setText(Formatter.formatPriceForStock(((SignalEntry)displayItems.get(index)).getBase(),((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0].floatValue()));
				        resultViews[j-1+4].setTextColor(ColorPalette.textColor);
				    } else {
				    	// For other formats the second element sets the decimals. A negative value
				    	// gives its magnitude as the count, so -2 builds "%.2f" and turns 3.14159
				    	// into "3.14". Zero or above prints no decimals, so 3.7 shows "4".
				    	float diff = ((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[1];
				    	if (diff < 0f) {
			                resultViews[j-1+4].setText(String.format("%." + String.format("%.0f",Math.abs(diff))+ "f",(((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0])));
        			    } else {
        			        resultViews[j-1+4].setText((String.format("%.0f",(((Float[])((WizardRule)((SignalEntry)displayItems.get(index)).getConditions().get(k)).getChildren().get(l))[0]))));
        			    }
				        resultViews[j-1+4].setTextColor(ColorPalette.textColor);
				    }
				}
			}
		}
    }

    /**
     * Builds one header title per option of each chosen condition, read from the map's "choosen"
     * entry, in the same order fillResultViews fills values. The array has columnCount slots, and
     * layoutHeader reads only the first columnCount-4 of them. With no chosen conditions every
     * slot stays null.
     */
    private static String[] getTitleStr() {
		String[] titleStr = new String [columnCount];
		int w = columnCount;
		if (chosenConditions.size() == 0)
			return titleStr;
		
		int j =0;
		int k =0;
		for(int i=0; i< chosenConditions.size(); i++) {
			for(int l=0; l< ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getOptions().length; l++, k++) {
				// An option is used only while condition index plus option index is below
				// columnCount, and the method returns early once more than columnCount titles are
				// taken.
				if (k >= 0 && i+l-0 >= 0 && i+l-0 < w) {
					j++;
					if (j > w)
						return titleStr;
				    // Literal backslash-n sequences in the option text become real line breaks.
				    String tempTitle = ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getOptions()[l].replace("\\n", "\n");
				    // An option of "NULL" is replaced by the item name, with the section name
				    // appended unless it equals the item name.
				    if (tempTitle.equals("NULL"))
					    if (((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getName().equals(
					        ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getSection().getName()))
					        tempTitle = ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getName();
					    else
					        tempTitle = ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getName() + 
					            ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getSection().getName();
				    titleStr[j-1] = tempTitle;
				}
			}
		}
		return titleStr;
    }

    /**
     * Leaves columnCount unchanged when there is no current strategy or it has no conditions.
     * Otherwise the count is the option total of all chosen conditions plus the four fixed
     * columns, so 2 + 1 options give 7.
     */
    private static void getTotalColumns() {
    	if (StockWizardConditionView.currentStrategy == null || StockWizardConditionView.currentStrategy.conditions == null)
    		return;
    	columnCount = 0;
		for(int i=0; i< chosenConditions.size(); i++) {
			columnCount += ((RuleCondition)((Map)chosenConditions.get(i)).get("choosen")).getItem().getOptions().length;
		}
		columnCount += 4;
	}

}
