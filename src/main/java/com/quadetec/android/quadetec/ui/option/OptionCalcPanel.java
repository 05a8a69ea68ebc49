/*
 * Builds and drives an option calculator screen: the constructor inflates the layout and wires up
 * the list, the price field and the quote and strategy buttons, and refreshLabels later attaches
 * the company, month, calc-type and side pickers. Selection state is kept in static fields here
 * and in OptionQuoteView and OptionInfoPanel, and the dialog listeners read and write those fields
 * directly. updatePrice copies the selected contract's price into the edit field and the price
 * view. scrollToPrice positions the list near that price, and the gesture callbacks turn off
 * auto-scroll and mark a call or a put depending on where the list was tapped.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.ListViewForTouch;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class OptionCalcPanel implements GestureDetector.OnGestureListener {
	/**
	 * Static, so the value outlives a single panel; QuoteClickListener stores the list's first
	 * visible position here before selecting a strike.
	 */
	public static int savedScrollPosition = 0;
    /**
     * Index into the option_clc string array; a value of 0 makes sideStringRes pick the option_buy
     * array, and any other value picks option_sell.
     */
    public static int calcTypeIndex = 0;
    /**
     * Index into the array returned by sideStringRes; it is reset to 0 whenever the calculation
     * type changes.
     */
    public static int sideIndex = 0;
    /**
     * While true, the next updatePrice overwrites the price text with the contract price. It turns
     * false once a non-zero price has been filled, and typing handled by OptionItemHandler also
     * clears it.
     */
    public static boolean autoFillPrice = true;
    
    Handler handler;
    LayoutInflater inflater;
    View rootView;
    OptionCalcViews	views;
    OptionInfoPanel	controller;
    OptionCalcAdapter quoteAdapter;
    OptionItemHandler itemHandler;
    Activity 	activity 	 	= null;
	Time 		time 			= new Time();
	/**
	 * Cleared by onScroll when the user drags the list, which stops scrollToPrice from moving it;
	 * the company and month dialogs set it back to true.
	 */
	boolean 	autoScroll 		= true;
	int 		pendingIndex 	= 0;
	int 		selectedIndex 	= -1;
	
	
	/**
	 * Each listener is created once per panel and holds the panel as its owner, so the dialogs it
	 * opens can reach the views, the adapter and the controller.
	 */
	private TextWatcher priceWatcher = new OptionPriceWatcher(this);
	private View.OnClickListener calcTypeClickListener = new CalcTypeClickListener(this);
	View.OnClickListener sideClickListener = new SideClickListener(this);
	private View.OnClickListener companyClickListener = new CompanyClickListener(this);
	private View.OnClickListener monthClickListener = new MonthClickListener(this);
    
	/**
	 * The context must be an Activity, because it is cast here and later used to load resources
	 * and show dialogs. The adapter and the item handler both receive contractLines before the
	 * layout is inflated.
	 */
	public OptionCalcPanel(Context context, OptionInfoPanel contractLines) {
		activity 	 = (Activity)context;
		views 		 = new OptionCalcViews(this);
		handler		 = new Handler();
		quoteAdapter = new OptionCalcAdapter(activity, 1);
		itemHandler  = new OptionItemHandler(activity);
		quoteAdapter.optionData = contractLines;
		itemHandler.controller = contractLines;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(LayoutIds.option_calc_layout, null);
        views.priceEdit = (EditText)rootView.findViewById(ViewIds.optionCalc_EditText01);
        views.label03   = (TextView)rootView.findViewById(ViewIds.optionCalc_TextView03);
        views.priceView = (TextView)rootView.findViewById(ViewIds.optionCalc_TextView04);
        views.label05   = (TextView)rootView.findViewById(ViewIds.optionCalc_TextView05);
        views.quoteLabel =(TextView)rootView.findViewById(ViewIds.optionQuote_TextView20);
    	views.companySpinner = (Button) rootView.findViewById(ViewIds.company_spinner);
    	views.monthSpinner = (Button)   rootView.findViewById(ViewIds.month_spinner);
    	views.buySellSpinner = (Button) rootView.findViewById(ViewIds.BuyorSell_spinner);
    	views.buySell1Spinner = (Button)rootView.findViewById(ViewIds.BuyorSell1_spinner);
    	views.quoteButton = (Button)    rootView.findViewById(ViewIds.quote_Button);
    	views.clcButton = (Button)      rootView.findViewById(ViewIds.clc_Button);
    	views.strategyButton = (Button) rootView.findViewById(ViewIds.strategy_Button);
    	// The calculator tab starts out selected. The quote and strategy buttons get their
    	// listeners here, while the company, month and side pickers are attached later in
    	// refreshLabels.
    	views.clcButton.setSelected(true);
    	views.quoteButton.setOnClickListener(new QuoteClickListener(this));
		views.strategyButton.setOnClickListener(new StrategyClickListener(this));
        
        // Both branches read the same view ids 06 to 10. The extended layout stores 08 to 10 in
        // label08, label09b and label10b, while the compact one uses strikeLabel, label09 and
        // label10, so the other branch's fields stay null.
        if(Quadetec.extendedLayout){
        	views.label06 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView06);
        	views.label07 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView07);
        	views.label08 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView08);
        	views.label09b  = (TextView) rootView.findViewById(ViewIds.optionCalc_TextView09);
        	views.label10b   = (TextView) rootView.findViewById(ViewIds.optionCalc_TextView10);
        }
        else {
        	views.label06 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView06);
        	views.label07 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView07);
        	views.strikeLabel = (TextView) rootView.findViewById(ViewIds.optionCalc_TextView08);
        	views.label09 	= (TextView) rootView.findViewById(ViewIds.optionCalc_TextView09);
        	views.label10   = (TextView) rootView.findViewById(ViewIds.optionCalc_TextView10);
        		
        }
        views.optionList = (ListViewForTouch) rootView.findViewById(ViewIds.optionCalc_ListView);
        // The list passes touches to this panel's gesture callbacks, which track dragging and
        // which side of the view was tapped; the adapter also receives the list's scroll events.
        views.optionList.gestureDetector = new GestureDetector(this);
        views.optionList.setOnItemClickListener(itemHandler);
        views.optionList.setOnScrollListener(quoteAdapter);
        views.optionList.setAdapter(quoteAdapter);
        // Every change to the price text goes through OptionPriceWatcher, which copies the text
        // into OptionInfoPanel.emptyText and redraws the list; the setText calls in updatePrice
        // trigger it as well.
        views.priceEdit.addTextChangedListener(priceWatcher);
        bindViewTags();
    }

	private void bindViewTags() {
    	views.optionList.setTag("listview");
    	views.companySpinner.setTag("company");
    	views.monthSpinner.setTag("month");
    	views.clcButton.setTag("clcButton");
    	views.strategyButton.setTag("strategyButton");
    	views.quoteButton.setTag("quoteButton");
    	views.buySellSpinner.setTag("BuyorSell");
    	views.buySell1Spinner.setTag("BuyorSell1");
    	views.priceEdit.setTag("price_et");
    	views.priceView.setTag("price_tv");	
	}
	
    /**
     * Chooses the side string array for the second buy/sell button: option_buy when calcTypeIndex
     * is 0, option_sell otherwise. Both the button text and SideClickListener's dialog use this
     * array, so sideIndex must stay within its bounds.
     */
    final int sideStringRes() {
    	return calcTypeIndex == 0 ? com.quadetec.android.resources.ResourceIds.option_buy
    			                  : com.quadetec.android.resources.ResourceIds.option_sell;
    }

        
    public View getView() {
        return rootView;
    }

    /**
     * Besides setting the column titles, this loads the company and month buttons from
     * OptionQuoteView, selects that contract through the controller, and restores the calc-type
     * and side button texts from the static indices.
     */
    public void refreshLabels(int resourceId) {
        Context context = activity;
        views.quoteLabel.setText(com.quadetec.android.resources.ResourceIds2.Option);
        selectedIndex = OptionQuoteView.getCompanyIndex();
		// Without a company list the company and month buttons get no click listeners, so they do
		// nothing until a later call finds the list loaded.
		if(OptionQuoteView.companyList!=null){
			views.companySpinner.setOnClickListener(companyClickListener);
			views.companySpinner.setText(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()));
			views.monthSpinner.setOnClickListener(monthClickListener);
			List<String> months = OptionQuoteView.monthsOf(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), OptionQuoteView.optionList);
			views.monthSpinner.setText(months.get(OptionQuoteView.getMonthIndex()));
			controller.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), months.get(OptionQuoteView.getMonthIndex()));
		}
				
		views.buySellSpinner.setText(context.getResources().getStringArray(com.quadetec.android.resources.ResourceIds.option_clc)[calcTypeIndex]);
		views.buySell1Spinner.setText(context.getResources().getStringArray(sideStringRes())[sideIndex]);
		views.buySellSpinner.setOnClickListener(calcTypeClickListener);
		views.buySell1Spinner.setOnClickListener(sideClickListener);
		quoteAdapter.notifyDataSetChanged();
        views.strikeLabel.setText(com.quadetec.android.resources.ResourceIds2.strike);
        // The extended layout titles its columns with the buyPrice, sellPrice, dealt, rise_down,
        // loss and benefit_p strings; the compact layout sets only loss and benefit_p, each on two
        // labels.
        if(Quadetec.extendedLayout){
        	views.label06.setText(com.quadetec.android.resources.ResourceIds2.buyPrice);
        	views.label07.setText(com.quadetec.android.resources.ResourceIds2.sellPrice);
        	views.label08.setText(com.quadetec.android.resources.ResourceIds2.dealt);
        	views.label09b.setText(com.quadetec.android.resources.ResourceIds2.rise_down);
        	views.label10b.setText(com.quadetec.android.resources.ResourceIds2.loss);
        	views.benefitLabel.setText(com.quadetec.android.resources.ResourceIds2.benefit_p);
        	views.buyPriceLabel.setText(com.quadetec.android.resources.ResourceIds2.buyPrice);
        	views.sellPriceLabel.setText(com.quadetec.android.resources.ResourceIds2.sellPrice);
        	views.dealtLabel.setText(com.quadetec.android.resources.ResourceIds2.dealt);
        	views.riseDownLabel.setText(com.quadetec.android.resources.ResourceIds2.rise_down);
        	
        	views.label10.setText(com.quadetec.android.resources.ResourceIds2.loss);
        	views.label09.setText(com.quadetec.android.resources.ResourceIds2.benefit_p);
        }
        else {
        	views.label06.setText(com.quadetec.android.resources.ResourceIds2.loss);
        	views.label07.setText(com.quadetec.android.resources.ResourceIds2.benefit_p);
        	views.label09.setText(com.quadetec.android.resources.ResourceIds2.loss);
        	views.label10.setText(com.quadetec.android.resources.ResourceIds2.benefit_p);
        }
    }

    /**
     * Copies the selected contract's getTurnover() into OptionInfoPanel.underlyingPrice, then
     * refreshes the editable price field and the read-only price view; it returns at once when no
     * contract is selected.
     */
    public void updatePrice() {
    	String text;
    	if (OptionInfoPanel.selectedContract == null) return;
    	OptionInfoPanel.underlyingPrice = OptionInfoPanel.selectedContract.getTurnover();
    	// After a user edit the flag is used up once and the typed text held in emptyText is put
    	// back, so the contract price does not replace the user's value.
    	if(OptionItemHandler.textEdited){
    		OptionItemHandler.textEdited = false;
    		views.priceEdit.setText(OptionInfoPanel.emptyText);
    	}
    	else {
            Calendar c = Calendar.getInstance();
            int hours = c.get(Calendar.HOUR_OF_DAY)*60;
            int mins  = c.get(Calendar.MINUTE);
            int value = mins+hours;
    	    // Auto-fill writes the price with two decimals, so 123.456 becomes "123.46".
    	    // autoFillPrice then turns false once the price is non-zero, which keeps later updates
    	    // from overwriting the text; while the price is 0, emptyText is empty and the flag
    	    // stays true.
    	    if(autoFillPrice){
    	    OptionInfoPanel.emptyText = OptionInfoPanel.underlyingPrice ==0.0f ? "" : String.format("%.2f", OptionInfoPanel.underlyingPrice);
    	    autoFillPrice = OptionInfoPanel.underlyingPrice ==0.0f ? autoFillPrice:!autoFillPrice;
    	    }
    	    // An empty emptyText is refilled from the current price even when auto-fill is off, so
    	    // a blank field takes up the price as soon as it is non-zero.
    	    if(OptionInfoPanel.emptyText.equals("")){
    	    	OptionInfoPanel.emptyText = OptionInfoPanel.underlyingPrice ==0.0f ? "" : String.format("%.2f", OptionInfoPanel.underlyingPrice);
    	    	views.priceEdit.setText(OptionInfoPanel.emptyText);
    	    }
    	    else
    	    	views.priceEdit.setText(OptionInfoPanel.emptyText);
    	}
    	// The price view shows the price truncated toward zero with no decimals, so 17245.8 shows
    	// as "17245"; a zero price shows "---".
    	BigDecimal decimal = new BigDecimal(OptionInfoPanel.underlyingPrice);
    	decimal = decimal.setScale(0, BigDecimal.ROUND_DOWN);
    	text = OptionInfoPanel.underlyingPrice ==0.0f ? "---" : String.format("%.0f", decimal.floatValue());
        views.priceView.setText(text);
        views.priceView.setTextColor(ColorPalette.priceColor);
    }

    /**
     * The adapter mode is switched first, so the redraw in scrollToPrice and the label refresh
     * both work on the rows of the new mode.
     */
    public void onIndexSelected(int index) {
        quoteAdapter.setMode(index);
        scrollToPrice();
        refreshLabels(index);

    	}
    
    
	/**
	 * Always redraws the list. Only while auto-scroll is on and the list is still at its top does
	 * it find the first row whose getDelta() is at least underlyingPrice and select the row four
	 * above it. For example, with deltas 100, 200 … 1000 and a price of 650, i stops at 6 and row
	 * 2 is selected. If no row matches, i ends at the row count.
	 */
	public void scrollToPrice() {
    	quoteAdapter.notifyDataSetChanged();
		if (!autoScroll) return;
		// Once the list has been moved away from its top, this leaves it where it is.
		if (views.optionList.getFirstVisiblePosition() != 0) return;
    	int i=0;
    	while (i<OptionInfoPanel.infoRows.size()) {

			if (OptionInfoPanel.underlyingPrice <= (OptionInfoPanel.infoRows.get(i)).getDelta())
				break;
			i++;
		}
    	views.optionList.setSelection(i - 4);
    }

	
	/**
	 * Only onScroll and onSingleTapUp change any state; every callback that returns a value
	 * returns false.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Any drag on the list turns off auto-scroll until a company or month is chosen again.
		autoScroll = false; 
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap more than 30 pixels left of the view's centre marks a call, and one more than 30
		// pixels right of it marks a put. On a 720-pixel-wide view that means x up to 330 or from
		// 390, and a tap in between changes neither flag. OptionItemHandler.onItemClick reads
		// these flags.
		if (e.getX() <= getView().getWidth() / 2 - 30)
			OptionInfoPanel.callSelected = true;
    	else if (e.getX() >= getView().getWidth() / 2 + 30)
    		OptionInfoPanel.putSelected = true;
		return false;
	}
	
}
