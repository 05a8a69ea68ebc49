/*
 * Fills each row of the warrant calculator list from activity.sortedWarrants, reusing row views
 * through an ItemHolder kept as the view's tag. getView picks the holder, and clearRow then resets
 * every cell to "----", black text and fixed sizes. After that, bindRow fills the cells from the
 * quote and from activity state: goal price and volatility, the chosen date, warrantData's last
 * price, and the per-exchange priceCache and rateCache. The shared holder field is replaced on
 * every getView, so clearRow and bindRow must run after it is set within the same call. Each row's
 * scrollable part is then shifted to match the header scroll.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.ExerciseStyle;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.ProveType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ResourceIds2;

import java.math.BigDecimal;
import java.util.Calendar;

class WarrantCalcAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	
	/**
	 * Shared state read and written here: sortedWarrants, autoSelect, selectedWarrant, expiryDate,
	 * layout sizes, goal inputs and both caches.
	 */
	final WarrantCalcActivity activity;
    private LayoutInflater inflater;
	ItemHolder holder;
	
	public WarrantCalcAdapter(WarrantCalcActivity activity,Context context) {
		super();
		this.activity = activity;
        inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// While autoSelect is set the list reports no rows, so nothing is bound.
		return (activity.autoSelect ? 0 : activity.sortedWarrants.size());
	}

    /**
     * getView reads rows straight from activity.sortedWarrants rather than through getItem.
     */
    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int index) {
        return 0;
    }

    public View getView(int index,View view,ViewGroup parent){
    	View inflatedView;

    	// A null view means there is no recycled row, so a new one is inflated and its cells are
    	// looked up once and cached in the holder.
    	if(view == null){
            holder = new ItemHolder(this);
            inflatedView = inflater.inflate(com.quadetec.android.resources.LayoutIds.warrant_calc_item,null);
            
            holder.nameText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv1);
            holder.priceText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv2);
            holder.valueText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv3);
            holder.changeText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv4);
            holder.typeText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv5);
            holder.strikeStyleText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv6);
            holder.kindText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv7);
            holder.strikeText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv8);
            holder.premiumText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv9);
            holder.daysText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv10);
            holder.volatilityText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv11);
            holder.deltaText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv12);
            holder.leverageText = (FontFitTextView)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_calc_item_tv13);
            
            holder.rowLayout = (LinearLayout)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.warrant_clc_linearlauout_item);
            holder.frameLayout = (FrameLayout)inflatedView.findViewById(com.quadetec.android.resources.ViewIds.linearlauout_item);
            
            inflatedView.setTag(holder);
            
        } else{
        	inflatedView = view;
        	holder = ((ItemHolder)inflatedView.getTag());
        	
        }
    	// Also overwrites activity.selectedWarrant with this row's quote, so after each bind it
    	// holds the quote bound last.
    	activity.selectedWarrant = (WarrantQuote)activity.sortedWarrants.get(index);
    	// Resetting comes first because a recycled view still shows the previous row's text and
    	// colours, and bindRow sets some colours only on certain branches.
    	clearRow();
    	// Rows without a quote or underlying keep clearRow's placeholders; the guard also covers
    	// bindRow, which calls getUnderlying().getExchange() without a null check.
    	if(activity.selectedWarrant != null && activity.selectedWarrant.getUnderlying() != null){
    		CommodityData un = activity.selectedWarrant.getUnderlying();
            holder.nameText.setText(un.getName().toString());
            bindRow(un,activity.selectedWarrant);
    	}
    	
    	// keep the row's scrollable part aligned with the header scroll position
    	ViewGroup linearLayout = (ViewGroup)inflatedView;
    	// Assumes the row's root is a ViewGroup whose second child is a ViewGroup holding the
    	// scrollable cells as its first child; a different warrant_calc_item layout breaks these
    	// casts.
    	ViewGroup horScrollView = (ViewGroup)linearLayout.getChildAt(1);
    	View ll = horScrollView.getChildAt(0);
    	int fixedScrollx = activity.headScroll.getScrollX();
    	if(ll.getScrollX() != fixedScrollx){
    		ll.scrollTo(activity.headScroll.getScrollX(),0);
    	}
        return inflatedView;
    }
    
    /**
     * Puts "----" in black in every cell (the name in its resource colour) and makes the
     * background fully transparent, so nothing from a recycled row survives.
     */
    private void clearRow(){
    	holder.nameText.setText("----");
    	holder.priceText.setText("----");
    	holder.valueText.setText("----");
    	holder.changeText.setText("----");
    	holder.typeText.setText("----");
    	holder.strikeStyleText.setText("----");
    	holder.kindText.setText("----");
    	holder.strikeText.setText("----");
    	holder.premiumText.setText("----");
    	holder.daysText.setText("----");
    	holder.volatilityText.setText("----");
    	holder.deltaText.setText("----");
    	holder.leverageText.setText("----");
    	
    	holder.nameText.setTextColor(activity.getResources().getColor(com.quadetec.android.resources.ColorIds.q98_stockname_color));
    	holder.priceText.setTextColor(Color.BLACK);
    	holder.valueText.setTextColor(Color.BLACK);
    	holder.changeText.setTextColor(Color.BLACK);
    	holder.typeText.setTextColor(Color.BLACK);
    	holder.strikeStyleText.setTextColor(Color.BLACK);
    	holder.kindText.setTextColor(Color.BLACK);
    	holder.strikeText.setTextColor(Color.BLACK);
    	holder.premiumText.setTextColor(Color.BLACK);
    	holder.daysText.setTextColor(Color.BLACK);
    	holder.volatilityText.setTextColor(Color.BLACK);
    	holder.deltaText.setTextColor(Color.BLACK);
    	holder.leverageText.setTextColor(Color.BLACK);
    	
    	
    	holder.rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
    	
    	// The frame fills the width at activity.itemHeight, and each of the thirteen cells is a
    	// quarter of screenWidth wide: on a 1080-pixel screen that is 270 pixels each and 3510 in
    	// all.
    	holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,activity.itemHeight));
    	holder.priceText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4 ,activity.itemHeight ));
    	holder.valueText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4 ,activity.itemHeight));
    	holder.changeText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.typeText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.strikeStyleText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.kindText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.strikeText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.premiumText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.daysText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.volatilityText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.deltaText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.leverageText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	holder.nameText.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,activity.itemHeight));
    	
    }
    
    /**
     * Each block below overwrites only the cells it can compute, so anything it leaves alone keeps
     * clearRow's state.
     */
    private void bindRow(CommodityData un,WarrantQuote wQuote){
    	
    	// Shows the getBid value, coloured by the sign of getBid minus getAsk: bid 1.25 and ask
    	// 1.20 give +0.05 and the rise colour. A zero bid leaves "----" in black.
    	String price = "----";
    	float priceValue = wQuote.getBid();
    	float change =  priceValue - wQuote.getAsk();
    	if(priceValue != 0){
    		price = Formatter.formatPriceForStock(un,priceValue);
    		if(change > 0){
    			holder.priceText.setTextColor(ColorPalette.riseColor);
    		}else if(change < 0){
    			holder.priceText.setTextColor(ColorPalette.fallColor);
    		}else{
    			holder.priceText.setTextColor(ColorPalette.flatColor);
    		}
    	}
    	holder.priceText.setText(price);
    	//-------------------------------------------------------------
    	activity.expiryDate = DataUtils.unpackDate(wQuote.getRatio());
    	Calendar dateCal = Calendar.getInstance();
    	// Calendar months are 0-based, hence month - 1; the current time of day is kept, so the
    	// difference below is not a whole number of days.
    	dateCal.set(activity.year,activity.month - 1,activity.day);
    	long diff = activity.expiryDate.getTimeInMillis() - dateCal.getTimeInMillis();
    	// Whole days are truncated, one is added and the sum is divided by 365: an expiry 30 days
    	// 5 hours ahead gives 31/365, about 0.085. An expiry 23 hours before the chosen date still
    	// gives 1/365, and only from a full day past it is t 0 or less.
    	double t = (diff / (1000 * 60 * 60 * 24) + 1 )/ 365d;
    	// A value is computed only when the quote has an option type, goalPrice and goalIv start
    	// with a digit and are not exactly "0" ("0.00" still passes), and t is positive.
    	if(wQuote.getOptionType() != null && !activity.goalPrice.equals("0") && !activity.goalIv.equals("0")  && activity.startsWithDigit(activity.goalPrice) && activity.startsWithDigit(activity.goalIv) && t > 0){
    		// The result comes back as text and is parsed in each branch; an option type other
    		// than CALL or PUT leaves value and change at "----".
    		String bsPrice = activity.calcBlackScholesPrice(wQuote,activity.goalPrice,activity.goalIv,activity.year,activity.month,activity.day);
    		
    		if(wQuote.getOptionType().compareTo(OptionType.CALL) == 0){
    			Float value = Float.valueOf(bsPrice);
    			if(value >= 0.0005){
    				if(value <= 0.01 && value != 0){ //值介於0.0005與0.01之間時顯示為0.01
    					value = 0.01f;
    				}
    				holder.valueText.setText(com.quadetec.android.quadetec.data.format.Formatter.formatScaledFixed(value,0));
    				holder.valueText.setTextColor(ColorPalette.flatColor );
    				
    				if(wQuote.getBid() != 0 && !Float.isNaN(wQuote.getBid())){
	    				// Change is (value - bid) / bid × 100, cut toward zero to one decimal:
	    				// value 2.00 against bid 1.50 gives 33.33…, kept as 33.3, and value 1.00
	    				// gives -33.3.
	    				BigDecimal g = new BigDecimal( (value - wQuote.getBid()) / wQuote.getBid() * 100);
	    				BigDecimal gg = g.setScale(1,BigDecimal.ROUND_DOWN);
	    				if(value - wQuote.getBid() > 0){
	    					holder.changeText.setText( "+" +com.quadetec.android.quadetec.data.format.Formatter.formatScaledFixed(gg.floatValue(),0) + "%");
	    					holder.changeText.setTextColor(ColorPalette.riseColor);
	    				}else if(value - wQuote.getBid() < 0){
	    					holder.changeText.setText(com.quadetec.android.quadetec.data.format.Formatter.formatScaledFixed(gg.floatValue(),0) + "%");
	    					holder.changeText.setTextColor(ColorPalette.fallColor);
	    				}else{
	    					holder.changeText.setText( " 0.0%");
	    					holder.changeText.setTextColor(ColorPalette.flatColor);
	    				}
    				}else{
    					holder.changeText.setText("----");
    				}
    					
    			}else{
    				// Below 0.0005, a result of exactly zero shows "----" and anything else shows
    				// "0.01".
    				if(value == 0){
    					holder.valueText.setText("----");
    				}else{
    					holder.valueText.setText("0.01");
    					holder.valueText.setTextColor(ColorPalette.flatColor);
    				}
    				holder.changeText.setText("----");
    			}
    		}else if(wQuote.getOptionType().compareTo(OptionType.PUT) == 0){
    			Float value = Float.valueOf(bsPrice);
    			if(value >= 0.0005){
    				if(value <= 0.01 && value != 0){
    					value = 0.01f;
    				}
					holder.valueText.setText(Formatter.formatScaledFixed(value,0));
					holder.valueText.setTextColor(ColorPalette.flatColor);
    			
    				// As in the call branch, a NaN bid also shows "----" here.
    				if(wQuote.getBid() != 0 && !Float.isNaN(wQuote.getBid())){
	    				BigDecimal g = new BigDecimal( (value - wQuote.getBid()) / wQuote.getBid() * 100);
	    				BigDecimal gg = g.setScale(1,BigDecimal.ROUND_DOWN);
	    				if(value - wQuote.getBid() > 0){
	    					holder.changeText.setText( "+" +Formatter.formatScaledFixed(gg.floatValue(),0) + "%");
	    					holder.changeText.setTextColor(ColorPalette.riseColor);
	    				}else if(value - wQuote.getBid() < 0){
	    					holder.changeText.setText(Formatter.formatScaledFixed(gg.floatValue(),0) + "%");
	    					holder.changeText.setTextColor(ColorPalette.fallColor);
	    				}else{
	    					holder.changeText.setText( " 0.0%");
	    					holder.changeText.setTextColor(ColorPalette.flatColor);
	    				}
    				}else{
    					holder.changeText.setText("----");
    				}
    			}else{
    				if(value == 0){
    					holder.valueText.setText("----");
    				}else{
    					holder.valueText.setText("0.01");
    					holder.valueText.setTextColor(ColorPalette.flatColor);
    				}
    				holder.changeText.setText("----");
    			}
    		}
    	}else{
			// Reached when the goal inputs are missing or the expiry lies at least a day before
			// the chosen date.
			holder.valueText.setText("----");
			holder.changeText.setText("----");
    	}
    	//-------------------------------------------------------------
    	
    	//-------------------------------------------------------------
    	if(wQuote.getOptionType() != null){
    		// An option type other than CALL or PUT keeps the "----" text but still gets the flat
    		// colour.
    		if(wQuote.getOptionType().compareTo(OptionType.CALL) == 0)
    			holder.typeText.setText(ResourceIds2.Warrant_CallPut_Call);
    		else if(wQuote.getOptionType().compareTo(OptionType.PUT) == 0)
    			holder.typeText.setText(ResourceIds2.Warrant_CallPut_Put);
    		
    		holder.typeText.setTextColor(ColorPalette.flatColor);
    	}else{
    		holder.typeText.setText("----");
    	}
    	//-------------------------------------------------------------
    	
    	//-------------------------------------------------------------
    	if(wQuote.getExerciseStyle() != null){
    		// Any style other than AMERICAN gets the European label.
    		if(wQuote.getExerciseStyle().compareTo(ExerciseStyle.AMERICAN) == 0){
    			holder.strikeStyleText.setText(ResourceIds2.Warrant_StrikeType_AMERICAN);
    		}else{
    			holder.strikeStyleText.setText(ResourceIds2.Warrant_StrikeType_EUROPEAN);
    		}
			holder.strikeStyleText.setTextColor(ColorPalette.flatColor);
    	}else{
    		holder.strikeStyleText.setText("----");
    	}
    	//-------------------------------------------------------------
    	
    	
    	//-------------------------------------------------------------
    	if(wQuote.getProveType() != null){
    		// Prove types outside NORMAL, UPDOWN and CATTLEPROVE all get the Bear label.
    		if(wQuote.getProveType().compareTo(ProveType.NORMAL) == 0)
    			holder.kindText.setText(ResourceIds2.Warrant_Normal);
    		else if(wQuote.getProveType().compareTo(ProveType.UPDOWN) == 0)
    			holder.kindText.setText(ResourceIds2.Warrant_UpDownType);
    		else if(wQuote.getProveType().compareTo(ProveType.CATTLEPROVE) == 0)
    			holder.kindText.setText(ResourceIds2.Warrant_Cattle);
    		else{
    			holder.kindText.setText(ResourceIds2.Warrant_Bear);
    		}
			holder.kindText.setTextColor(ColorPalette.flatColor);
    	}else{
    		holder.kindText.setText("----");
    	}
    	//-------------------------------------------------------------
    	
    	//-------------------------------------------------------------
    	holder.strikeText.setText(Formatter.formatPriceForStock(un,wQuote.getOpen()));
    	// A zero getOpen is still formatted but keeps the black text from clearRow.
    	if(wQuote.getOpen() != 0){
    		holder.strikeText.setTextColor(ColorPalette.highlightColor);
    	}
    	//-------------------------------------------------------------
    	
    	//-------------------------------------------------------------
    	float p = 0;
    	// Compares warrantData's last price with getOpen as a percentage: a call with last 50 and
    	// open 40 gives (50 - 40) / 40 × 100 = +25.0%, and a put takes the reverse sign. Without a
    	// call or put type, p stays 0 and shows 0.0%.
    	if(wQuote.getOptionType() != null){
    		if(wQuote.getOptionType().compareTo(OptionType.CALL) == 0){
    			p = (activity.warrantData.quoteHolder.getLastPrice() - wQuote.getOpen() ) / wQuote.getOpen() * 100;
    		}else if(wQuote.getOptionType().compareTo(OptionType.PUT) == 0){
        		p = (wQuote.getOpen() - activity.warrantData.quoteHolder.getLastPrice()) / wQuote.getOpen() * 100;
        	}
    	}
    	

    	
    	// A zero getOpen makes p infinite or NaN, which shows "----"; otherwise p is cut toward
    	// zero to one decimal, so 12.37 shows as 12.3.
    	if(!Float.isInfinite(p) && !Float.isNaN(p)){
    		BigDecimal bd = new BigDecimal(p);
    		BigDecimal db = bd.setScale(1,BigDecimal.ROUND_DOWN);
    		if(p > 0){
    			holder.premiumText.setText("+" + db.floatValue() + "%");
    			holder.premiumText.setTextColor(ColorPalette.riseColor);
    		}else if(p < 0){
    			holder.premiumText.setText(db.floatValue() + "%");
    			holder.premiumText.setTextColor(ColorPalette.fallColor);
    		}else{
    			holder.premiumText.setText(db.floatValue() + "%");
    			holder.premiumText.setTextColor(ColorPalette.flatColor);
    		}
    	}else{
    		holder.premiumText.setText("----");
    	}
    	
    	
    	
    	Calendar jCal = Calendar.getInstance();
    	//剩餘天數
    	activity.expiryDate = DataUtils.unpackDate(wQuote.getRatio());
    	long jDiff = activity.expiryDate.getTimeInMillis() - jCal.getTimeInMillis();
    	// now_m packs the time as hours × 100 + minutes, so 14:05 is 1405. Days left are the whole
    	// days to expiry plus 2 up to and including 13:30, and plus 1 after it: an expiry 10 days
    	// 3 hours ahead shows 12 at 09:00 and 11 at 14:00.
    	int now_m = jCal.get(Calendar.HOUR_OF_DAY) * 100 + jCal.get(Calendar.MINUTE);
    	int Day = 0;
    	int Delta = 1330;
    	if(now_m > Delta){
    		Day = (int)((jDiff / (1000 * 60 * 60 * 24)) + 1) ;
    	}else 
    		Day = (int)((jDiff / (1000 * 60 * 60 * 24)) + 2) ;
    	holder.daysText.setText(Day + "天");
    	holder.daysText.setTextColor(ColorPalette.flatColor);
    	
    	
    	//隱含波動
    	float w = 0.0f;
    	// On a priceCache miss a refresh is requested and w stays 0, so this bind shows 0.0.
    	if (activity.priceCache.containsKey(wQuote.getUnderlying().getExchange())) {
    		w = (Float)activity.priceCache.get(wQuote.getUnderlying().getExchange());
			Log.d("testWV", wQuote.getUnderlying().getExchange() + "_" + w);
		} else {
			activity.startRefreshTask();
			Log.d("testWV", wQuote.getUnderlying().getExchange() + "- "+w);
		}
    	String wValueString;
    	// -999, NaN and infinity show "----"; any other value is scaled by 100 and floored to one
    	// decimal, so 0.3456 gives floor(345.6) / 10 = 34.5 and -0.0123 gives -1.3.
    	if (w != -999.0F && 
    			!Float.isNaN(w) && 
    			!Float.isInfinite(w))
    		wValueString = "" + Math.floor(w * 100f * 10f) / 10d;//計算隱含波動
    	else 
			wValueString = "----";
    
    	if(wValueString.compareTo("----") == 0){
    		holder.volatilityText.setText("----");
    	}
    	else{
    		holder.volatilityText.setText(wValueString); 
    		holder.volatilityText.setTextColor(ColorPalette.highlightColor);
    	}
    	
    	//delta
    	float deltaFloatValue = 0.0f;
    	// A rateCache miss also requests a refresh, so a row missing both keys calls
    	// startRefreshTask twice and shows delta 0.00.
    	if (activity.rateCache.containsKey(wQuote.getUnderlying().getExchange())) {
    		deltaFloatValue = (Float)activity.rateCache.get(wQuote.getUnderlying().getExchange());
		} else {
			activity.startRefreshTask();
		}
    	// Formatted to two decimals in the default locale; a NaN delta then has its text replaced
    	// by "----" in black.
    	String deltaString = String.valueOf(String.format("%.2f", deltaFloatValue));
    	holder.deltaText.setText(deltaString);
    	holder.deltaText.setTextColor(ColorPalette.flatColor);
    	if(Float.isNaN(deltaFloatValue) ){
    		holder.deltaText.setText("----");
    		holder.deltaText.setTextColor(Color.BLACK);
    	}
    	
    	float wr = 0;//槓桿
    	// Shifts getOpen by gamma / theta (the factors of 10 cancel) and gives its distance from
    	// the last price as a percentage of that price: a call with open 50, gamma 2, theta 4 and
    	// last 45 gives x = 50.5, y = 5.5 and wr = 12.22…, floored to 12.2.
    	if(wQuote.getOptionType() != null){
    		float theta = wQuote.getTheta(); //theta值
    		float gemma = wQuote.getGamma(); //伽瑪值
    		if(wQuote.getOptionType().compareTo(OptionType.CALL) == 0){
    			float x = wQuote.getOpen() + gemma*10 /(theta*10);//x=t+(G*10/H*10)
    			float y = x - activity.warrantData.quoteHolder.getLastPrice();
    			float pa = y*100;
    			wr = pa/activity.warrantData.quoteHolder.getLastPrice();
    		}else if(wQuote.getOptionType().compareTo(OptionType.PUT) == 0){
    			float x = wQuote.getOpen() - gemma*10 /(theta*10);//x=t-(G*10/H*10)
    			float y = activity.warrantData.quoteHolder.getLastPrice() - x;
    			float pa = y*100;
    			wr = pa/activity.warrantData.quoteHolder.getLastPrice();
    		}
    	}
    	// 無條件捨去一位小數
    	wr = (float) Math.floor(wr * 10) / 10;
    	
    	// Floor moves negatives away from zero, so -3.45 becomes -3.5. A zero gamma, or an
    	// infinite result as from a zero theta or last price, shows "----". A result of exactly 0,
    	// or NaN, only gets the flat colour and keeps clearRow's "----" text.
    	if(wQuote.getGamma() != 0 && !Float.isInfinite(wr) ){
    		 if(wr > 0){
    			holder.leverageText.setText("+"+ wr + "%");
				holder.leverageText.setTextColor(ColorPalette.riseColor);
    		}else if(wr < 0){
    			holder.leverageText.setText(wr + "%");
				holder.leverageText.setTextColor(ColorPalette.fallColor);
    		}else{
				holder.leverageText.setTextColor(ColorPalette.flatColor);
    		}
    	}else{
    		holder.leverageText.setText("----");
    	}
    	
    	
    }

	/**
	 * Both scroll callbacks are empty; each row is aligned with the header in getView.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
