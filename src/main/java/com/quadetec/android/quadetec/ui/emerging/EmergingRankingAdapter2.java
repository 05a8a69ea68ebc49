/*
 * Fills the rows of the emerging-market ranking list. Each row's data, list choice and cell sizes
 * are read directly from the owning EmergingRealRankingActivity. For each row, getView fetches or
 * builds a view holder and calls resetCells to restore placeholder text, colors and visibility. It
 * then sizes every cell and dispatches on the static pageMode: mode 0 goes to bindQuoteRow over
 * rankingItems, mode 1 to bindRankRow over marketItems, and any other mode to bindDetailRow over
 * marketItems. Finally it scrolls the row's inner part to match the header. The holder field and
 * several activity fields are scratch state that every bind call overwrites.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class EmergingRankingAdapter2 extends BaseAdapter{
	/**
	 * Set once in the constructor to a quarter of the activity's screenWidth. For example, 1080 px
	 * gives 270 px per cell. It is not recomputed when getView later refreshes screenWidth.
	 */
	int itemWidth;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound. getView replaces it on every call and the helper methods
	 * write through it, so the helpers only work after getView has set it.
	 */
	RankingViewHolder holder;
	final EmergingRealRankingActivity activity;
	/**
	 * The activity's screenWidth must already be set here, because itemWidth is derived from it
	 * only at construction.
	 */
	public EmergingRankingAdapter2(EmergingRealRankingActivity activity, Context context)
	{
		super();
		this.activity=activity;
		itemWidth=activity.screenWidth/4;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Reports zero rows while firstLoad is set, which the sort dialog turns on before a reload, so
	 * stale rows are not drawn. Mode 0 counts rankingItems and any other mode counts marketItems,
	 * matching the list each bind method indexes.
	 */
	@Override
	public int getCount() {
		if(this.activity.firstLoad){
			return 0;
		}
		else{
			if(EmergingRealRankingActivity.pageMode==0)
				return this.activity.rankingItems.size();
			else return this.activity.marketItems.size();
		}
		
	}

	/**
	 * No item object is exposed; each row's data is read by position inside the bind methods.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView;
		int bodyViewScrollX;
		// A fresh holder is made every call, but on the recycled path it is immediately replaced
		// by the one stored in the view's tag.
		holder=new RankingViewHolder(this);
		if(convertView==null)
		{
			convertView = inflater.inflate(LayoutIds.emerging_real_item, null); 
			holder.nameView = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv1);
			holder.priceView = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv2);
			holder.changeView = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv3);
			holder.percentView = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv4);
			holder.volumeView = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv5);
			holder.valueView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv6);
			holder.highView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv7);
			holder.lowView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv8);
			holder.openView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv9);
			holder.closeView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv10);
			holder.turnoverView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv11);
			holder.ratioView  = (FontFitTextView)convertView.findViewById(ViewIds.emerging_real_tv12);
			holder.rowLayout = (LinearLayout) convertView.findViewById(ViewIds.main_linearlauout_item);
			holder.itemLayout = (FrameLayout) convertView.findViewById(ViewIds.linearlauout_item);
			
			// Storing the holder as the tag lets a recycled convertView skip all fourteen
			// findViewById lookups on later calls.
			convertView.setTag(holder); 
		}
		else
		{
			holder = (RankingViewHolder)convertView.getTag();
		}
		
		// Clears any background to fully transparent so a recycled row does not keep an earlier
		// color.
		holder.rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		activity.screenWidth= activity.getWindowManager().getDefaultDisplay().getWidth();
		// Must run before binding. The bind methods write only some cells and return early when
		// the snapshot is null, so this reset is what stops a recycled row's old values from
		// showing.
		resetCells();
		
		
		
		// The row gets full width and the activity's itemHeight. Each of the twelve cells below
		// gets itemWidth by itemHeight.
		holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, activity.itemHeight));
		
		holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.percentView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.valueView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.highView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.lowView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.openView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.closeView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.turnoverView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		holder.ratioView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, activity.itemHeight));
		
		
		// The list read here must match getCount: mode 0 uses rankingItems, and modes 1 and above
		// use marketItems.
		if(EmergingRealRankingActivity.pageMode==0){
			bindQuoteRow(position);
		}
		else if(EmergingRealRankingActivity.pageMode==1){
			bindRankRow(position);
		}
		else{
			bindDetailRow(position);
		}
		
		returnView = convertView;
		
		// keep the row's scrolling part in step with the header's horizontal scroll
		ViewGroup flLayout = (ViewGroup) ( ((ViewGroup) returnView)
		.getChildAt(1));
		
		// Depends on the row layout's structure: the second child of the row root must be a
		// ViewGroup whose first child is the scrolling part. Reordering emerging_real_item breaks
		// these casts.
		View rowView = flLayout
				.getChildAt(0);
		// Mode 0 follows marketHeadScroll and other modes follow itemHeadScroll. scrollTo is
		// called only when the offsets differ, and the vertical offset stays 0.
		if(EmergingRealRankingActivity.pageMode==0){
			bodyViewScrollX = this.activity.marketHeadScroll.getScrollX();
			if (rowView.getScrollX() != bodyViewScrollX) {
				rowView.scrollTo(activity.marketHeadScroll.getScrollX(), 0);
			};
		}
		else{
			bodyViewScrollX = this.activity.itemHeadScroll.getScrollX();
			if (rowView.getScrollX() != bodyViewScrollX) {
				rowView.scrollTo(activity.itemHeadScroll.getScrollX(), 0);
			};}

		return returnView;
	}

	/**
	 * Mode 1 row. Loads the QuoteRecord at this position into activity.quoteRecord and its
	 * snapshot into commodityData. A null snapshot leaves the reset placeholders. Group 0 shows
	 * Rank8Change1 to 5 and group 1 shows Rank9Change1 to 5 across the price to value cells. Other
	 * groups leave placeholders. resetCells hides high through ratio in this mode.
	 */
	private void bindRankRow(int position) {
		activity.quoteRecord = (QuoteRecord) activity.marketItems.get(position);
		activity.commodityData = activity.quoteRecord.getSnapshot();
		if (activity.commodityData != null) {
		// A null name keeps the "----" placeholder.
		if(activity.commodityData.getName()!=null){
			holder.nameView.setText(activity.commodityData.getName().toString());
		}
		switch(EmergingRealRankingActivity.columnGroup)
		{
			case 0:
			
				setColoredValue(holder.priceView, activity.quoteRecord.getRank8Change1(), true);
				setColoredValue(holder.changeView, activity.quoteRecord.getRank8Change2(), true);
				setColoredValue(holder.percentView, activity.quoteRecord.getRank8Change3(), true);
				setColoredValue(holder.volumeView, activity.quoteRecord.getRank8Change4(), true);
				setColoredValue(holder.valueView, activity.quoteRecord.getRank8Change5(), true);
	
				break;

			case 1:

				setColoredValue(holder.priceView, activity.quoteRecord.getRank9Change1(), true);
				setColoredValue(holder.changeView, activity.quoteRecord.getRank9Change2(), true);
				setColoredValue(holder.percentView, activity.quoteRecord.getRank9Change3(), true);
				setColoredValue(holder.volumeView, activity.quoteRecord.getRank9Change4(), true);
				setColoredValue(holder.valueView, activity.quoteRecord.getRank9Change5(), true);

				break;
				}	
		}

	}

	/**
	 * Row for modes other than 0 and 1. Each columnGroup fills exactly the cells that resetCells
	 * leaves visible. Groups 0 and 2 fill price through value. Group 1 also fills high and low.
	 * Groups 3 and 4 fill price through volume only.
	 */
	private void bindDetailRow(int position) {
		activity.quoteRecord = (QuoteRecord) activity.marketItems.get(position);
		activity.commodityData = activity.quoteRecord.getSnapshot();
		if (activity.commodityData != null) {
		if(activity.commodityData.getName()!=null){
			holder.nameView.setText(activity.commodityData.getName().toString());
		}
		switch(EmergingRealRankingActivity.columnGroup)
		{	
			case 0:
				// Metric20 and Metric23 are formatted as volumes and colored only by sign. A zero
				// leaves the black set by resetCells.
				holder.priceView.setText(Formatter.formatVolumeForStock(activity.commodityData, activity.quoteRecord.getMetric20(), true));
				if( activity.quoteRecord.getMetric20() > 0 )
				{	holder.priceView.setTextColor(ColorPalette.upColor); }
				else if( activity.quoteRecord.getMetric20() < 0 )
				{	holder.priceView.setTextColor(ColorPalette.downColor); }
				
				setColoredValue(holder.changeView, activity.quoteRecord.getMetric21(), true);
				setColoredValue(holder.percentView, activity.quoteRecord.getMetric22(), true);
				
				holder.volumeView.setText(Formatter.formatVolumeForStock(activity.commodityData, activity.quoteRecord.getMetric23(), true));
				if( activity.quoteRecord.getMetric23() > 0 )
				{	holder.volumeView.setTextColor(ColorPalette.upColor); }
				else if( activity.quoteRecord.getMetric23() < 0 )
				{	holder.volumeView.setTextColor(ColorPalette.downColor); }
				
				setColoredValue(holder.valueView, activity.quoteRecord.getMetric24(), true);
				
				break;
				
			case 1:
				// Group 1 shows price and value as plain numbers in the flat color. The rest go
				// through setColoredValue.
				holder.priceView.setText(Formatter.formatPriceForStock(activity.commodityData, activity.quoteRecord.getMetric25()));
				setColoredValue(holder.changeView, activity.quoteRecord.getMetric26(), true);
				setColoredValue(holder.percentView, activity.quoteRecord.getMetric27(), true);
				setColoredValue(holder.volumeView, activity.quoteRecord.getMetric28(), true);
				holder.valueView.setText(String.format("%.2f",activity.quoteRecord.getMetric29()));
				setColoredValue(holder.highView, activity.quoteRecord.getMetric30(), true);
				setColoredValue(holder.lowView, activity.quoteRecord.getMetric31(), true);
				holder.priceView.setTextColor(ColorPalette.flatColor);
				holder.valueView.setTextColor(ColorPalette.flatColor);
				
				break;
				
			case 2:
				setColoredValue(holder.priceView, activity.quoteRecord.getMetric38(), true);
				setColoredValue(holder.changeView, activity.quoteRecord.getMetric39(), true);
				setColoredValue(holder.percentView, activity.quoteRecord.getMetric40(), true);
				setColoredValue(holder.volumeView, activity.quoteRecord.getMetric41(), true);
				// A negative Metric42 shows "----". A NaN fails both tests, so the placeholder
				// from resetCells stays.
				if(activity.quoteRecord.getMetric42() >= 0){
				    holder.valueView.setText(String.format("%.2f",activity.quoteRecord.getMetric42()));
				}else if(activity.quoteRecord.getMetric42() < 0){
					holder.valueView.setText("----");
				}
				holder.valueView.setTextColor(ColorPalette.flatColor);
				break;
				
			case 3:
				// Two decimals plus a fixed suffix, so 12.5 becomes "12.50" followed by the suffix
				// character.
				holder.priceView.setText(String.format("%.2f",activity.quoteRecord.getMetric43())+"天");
				holder.changeView.setText(String.format("%.2f",activity.quoteRecord.getMetric44())+"天");
				holder.priceView.setTextColor(ColorPalette.flatColor);
				holder.changeView.setTextColor(ColorPalette.flatColor);
				
				setColoredValue(holder.percentView, activity.quoteRecord.getMetric45(), true);
				setColoredValue(holder.volumeView, activity.quoteRecord.getMetric46(), true);
				break;
				
			case 4:
				holder.priceView.setText(String.format("%.2f",activity.quoteRecord.getMetric47()));
				holder.priceView.setTextColor(ColorPalette.flatColor);
				// Passing plus as false means a zero shows "0.0" with no percent sign.
				setColoredValue(holder.changeView, activity.quoteRecord.getMetric48(), false);
				setColoredValue(holder.percentView, activity.quoteRecord.getMetric49(), false);
				setColoredValue(holder.volumeView, activity.quoteRecord.getMetric50(), true);
				break;
				
		}
		}
	
	}

	/**
	 * Mode 0 row from rankingItems. Cells are filled as follows: bid goes in the price cell, ask
	 * in change, last price in percent, change in high, change percent in low, high and low prices
	 * in volume and value, amplitude in open, turnover in close, volume value in turnover, and a
	 * ratio in ratio. Prices are colored against the previous close.
	 */
	private void bindQuoteRow(int position) {
		
		activity.rankItem = (EmergingRankItem) activity.rankingItems.get(position);
		if (activity.rankItem != null) {
		
		activity.commodityData = activity.rankItem.getSnapshot();
		if (activity.commodityData != null) {
		
		if(activity.commodityData.getName()!=null){
			holder.nameView.setText(activity.commodityData.getName().toString());
		}
		
		
		
		activity.unusedFloat1 = activity.rankItem.getLastPrice();
		activity.unusedFloat2 = activity.rankItem.getPrevClose();
		
		// Change is last minus previous close, and percent is 100 times change divided by previous
		// close. For example, last 10.5 and previous 10 give 0.5 and 5.0. A previous close of 0
		// yields infinity or NaN, which is caught below.
		activity.unusedFloat3 = activity.unusedFloat1 - activity.unusedFloat2;
		activity.unusedFloat4 = 100 * activity.unusedFloat3 / activity.unusedFloat2;
		
		activity.unusedFloat5 = activity.rankItem.getHighPrice();
		activity.unusedFloat6 = activity.rankItem.getLowPrice();

		activity.unusedFloat7 = activity.rankItem.getBidVolume();
		activity.unusedFloat8 = activity.rankItem.getAskVolume();
		// With a last price of 0, all three derived texts become "----" and their cells keep the
		// black color from resetCells.
		if (activity.unusedFloat1.floatValue() == 0.0f) {
			activity.unusedString1 = "----";
			activity.unusedString2 = "----";
			activity.unusedString3 = "----";
		} else {
			activity.unusedString1 = Formatter.formatPriceForStock(activity.commodityData, activity.unusedFloat1);
			if (activity.unusedFloat4.isInfinite() || activity.unusedFloat4.isNaN()) {
				activity.unusedString3 = "----";
			} else if (activity.unusedFloat4 == 0.0) {
				activity.unusedString3 = String.format("%1.1f", activity.unusedFloat4);
			} else {
				activity.unusedString3 = Formatter.formatPercent(activity.unusedFloat4, true, true);
			}
			activity.unusedString2 = Formatter.formatChange(activity.commodityData, activity.unusedFloat3);
			
			
			
			// The last price, change and percent cells share one color, chosen by the sign of the
			// change.
			if (activity.unusedFloat3 > 0)
			{
				holder.percentView.setTextColor(ColorPalette.upColor);
				holder.highView.setTextColor(ColorPalette.upColor);
				holder.lowView.setTextColor(ColorPalette.upColor);
			}
			else if (activity.unusedFloat3 < 0)
			{
				holder.percentView.setTextColor(ColorPalette.downColor);
				holder.highView.setTextColor(ColorPalette.downColor);
				holder.lowView.setTextColor(ColorPalette.downColor);
			}
			else 
			{
				holder.percentView.setTextColor(ColorPalette.flatColor);
				holder.highView.setTextColor(ColorPalette.flatColor);
				holder.lowView.setTextColor(ColorPalette.flatColor);
			}
		}
		// A zero bid shows "----". Otherwise it is colored against the previous close, so bid 10.2
		// against 10 gets the up color.
		if(activity.rankItem.getBidPrice()==0){
			holder.priceView.setText("----");
		}
		else{
			holder.priceView.setText(Formatter.formatPriceForStock(activity.commodityData, activity.rankItem.getBidPrice()));
			if (activity.rankItem.getBidPrice() > activity.unusedFloat2) 
			{
				holder.priceView.setTextColor(ColorPalette.upColor);
			} 	
			else if (activity.rankItem.getBidPrice() < activity.unusedFloat2) 
			{
				holder.priceView.setTextColor(ColorPalette.downColor);
			}
			else
			{
				holder.priceView.setTextColor(ColorPalette.flatColor);
			}
		}
		// Same rule as the bid, applied to the ask price in the change cell.
		if(activity.rankItem.getAskPrice()==0){
			holder.changeView.setText("----");
		}
		else{
			holder.changeView.setText(Formatter.formatPriceForStock(activity.commodityData, activity.rankItem.getAskPrice()));
			if (activity.rankItem.getAskPrice() > activity.unusedFloat2) 
			{
				holder.changeView.setTextColor(ColorPalette.upColor);
			} 	
			else if (activity.rankItem.getAskPrice() < activity.unusedFloat2) 
			{
				holder.changeView.setTextColor(ColorPalette.downColor);
			}
			else
			{
				holder.changeView.setTextColor(ColorPalette.flatColor);
			}
		}
		// These strings were computed above in this call, so they are already "----" when the last
		// price was 0.
		holder.percentView.setText(activity.unusedString1);
		holder.highView.setText(activity.unusedString2);	
		holder.lowView.setText(activity.unusedString3);
		// High and low are always formatted, even when zero, and colored against the previous
		// close.
		holder.volumeView.setText(Formatter.formatPriceForStock(activity.commodityData, activity.rankItem.getHighPrice()));
		if (activity.rankItem.getHighPrice() > activity.unusedFloat2) {
			holder.volumeView.setTextColor(ColorPalette.upColor);
		} else if (activity.rankItem.getHighPrice() < activity.unusedFloat2) {
			holder.volumeView.setTextColor(ColorPalette.downColor);
		}else
		{
			holder.volumeView.setTextColor(ColorPalette.flatColor);
		}
		holder.valueView.setText(Formatter.formatPriceForStock(activity.commodityData, activity.rankItem.getLowPrice()));
		if (activity.rankItem.getLowPrice() > activity.unusedFloat2) {
			holder.valueView.setTextColor(ColorPalette.upColor);
		} else if (activity.rankItem.getLowPrice() < activity.unusedFloat2) {
			holder.valueView.setTextColor(ColorPalette.downColor);
		}else
		{
			holder.valueView.setTextColor(ColorPalette.flatColor);
		}
		
		// Amplitude is (high minus low) divided by previous close, times 100. For example, 11, 9
		// and 10 give 20. A zero previous close gives infinity or NaN, which shows "----".
		float amplitude = (activity.rankItem.getHighPrice() - activity.rankItem.getLowPrice()) / activity.rankItem.getPrevClose() * 100;
		
		
		
		if(Float.isInfinite(amplitude) || Float.isNaN(amplitude)){ 
			holder.openView.setTextColor(Color.BLACK);
			holder.openView.setText("----");
		}
		else{
			holder.openView.setTextColor(ColorPalette.infoColor);
			holder.openView.setText(Formatter.formatPercent(amplitude,true,false));
		}
		
		// Zero turnover keeps the reset "----" in black.
		if(activity.rankItem.getTurnover()==0){
			holder.closeView.setText("----");
		}
		else{
			activity.unusedString5 = Formatter.formatVolume(activity.commodityData, activity.rankItem.getTurnover());
			holder.closeView.setTextColor(ColorPalette.infoColor);
			holder.closeView.setText(activity.unusedString5);
			
		}
		
		// A zero volume value shows "----" in the flat color rather than black.
		activity.unusedFloat9 = activity.rankItem.getVolumeValue();
		if (activity.unusedFloat9 == 0.0f) {
			activity.unusedString4 = "----";
			holder.turnoverView.setTextColor(ColorPalette.flatColor);
		} else {
			activity.unusedString4 = Formatter.formatVolume(activity.commodityData, activity.unusedFloat9);
			holder.turnoverView.setTextColor(ColorPalette.infoColor);
		}
		holder.turnoverView.setText(activity.unusedString4);
		// Computed only when both inputs are non-zero: volume value times 1000 divided by base,
		// times 100. For example, 5 and 100000 give 5. Otherwise the ratio cell keeps the black
		// "----".
		if(activity.unusedFloat9 != 0.0f && activity.rankItem.getVolumeBase() != 0.0f){
			activity.unusedString6 = Formatter.formatPercent(activity.unusedFloat9 * 1000 / activity.rankItem.getVolumeBase()*100, true,false);
			holder.ratioView.setText(activity.unusedString6);
			holder.ratioView.setTextColor(ColorPalette.flatColor);
			}
		}
		}
	}

	/**
	 * Sets the text from formatPercent and colors it by sign. A zero is rewritten as "0.0%", or
	 * "0.0" when plus is false, in the flat color. A NaN fails every comparison, so it reaches the
	 * else branch, gets the flat color and keeps the formatPercent text.
	 */
	private void setColoredValue(FontFitTextView textView, float value,
			boolean plus) {
		textView.setText(Formatter.formatPercent(value, plus,true));
		if (value > 0)
			textView.setTextColor(ColorPalette.upColor);
		else if (value < 0)
			textView.setTextColor(ColorPalette.downColor);
		else {
			textView.setTextColor(ColorPalette.flatColor);
			if (!Float.isNaN(value)) {
				if (plus)
					textView.setText(String.format("%.1f", value) + "%");
				else
					textView.setText(String.format("%.1f", value));
			}
		}
	}

	


	/**
	 * Restores every cell to "----". The name cell gets its resource color and the rest get black.
	 * All cells are made visible, then hidden per mode: mode 0 shows all twelve, and mode 1 hides
	 * high through ratio.
	 */
	private void resetCells() {

		holder.nameView.setText("----");
		holder.priceView.setText("----");
		holder.changeView.setText("----");
		holder.percentView.setText("----");
		holder.volumeView.setText("----");
		holder.valueView.setText("----");
		
		
		
		
		holder.highView.setText("----");
		holder.lowView.setText("----");
		holder.openView.setText("----");
		holder.closeView.setText("----");
		holder.turnoverView.setText("----");
		holder.ratioView.setText("----");
		holder.nameView.setTextColor(activity.getResources().getColor(ColorIds.q98_stockname_color));
		holder.priceView.setTextColor(Color.BLACK);
		holder.changeView.setTextColor(Color.BLACK);
		holder.percentView.setTextColor(Color.BLACK);
		holder.volumeView.setTextColor(Color.BLACK);
		holder.valueView.setTextColor(Color.BLACK);
		holder.highView.setTextColor(Color.BLACK);
		holder.lowView.setTextColor(Color.BLACK);
		holder.openView.setTextColor(Color.BLACK);
		holder.turnoverView.setTextColor(Color.BLACK);
		holder.ratioView.setTextColor(Color.BLACK);
		holder.closeView.setTextColor(Color.BLACK);
		
		
		holder.valueView.setVisibility(View.VISIBLE);
		holder.highView.setVisibility(View.VISIBLE);
		holder.lowView.setVisibility(View.VISIBLE);
		holder.openView.setVisibility(View.VISIBLE);
		holder.closeView.setVisibility(View.VISIBLE);
		holder.turnoverView.setVisibility(View.VISIBLE);
		holder.ratioView.setVisibility(View.VISIBLE);
		
		
		
		if(EmergingRealRankingActivity.pageMode!=0){
			if(EmergingRealRankingActivity.pageMode==1){
				holder.highView.setVisibility(View.GONE);
				holder.lowView.setVisibility(View.GONE);
				holder.openView.setVisibility(View.GONE);
				holder.closeView.setVisibility(View.GONE);
				holder.turnoverView.setVisibility(View.GONE);
				holder.ratioView.setVisibility(View.GONE);
			}
			else{
				// Group 1 matches no case here, so value, high and low stay visible for its seven
				// columns.
				switch(EmergingRealRankingActivity.columnGroup)
				{
					case 0: case 2:
						holder.highView.setVisibility(View.GONE);
						holder.lowView.setVisibility(View.GONE);
						break;
					case 3: case 4:
						holder.valueView.setVisibility(View.GONE);
						holder.highView.setVisibility(View.GONE);
						holder.lowView.setVisibility(View.GONE);
						break;
					
				}
				// Runs after the switch for every detail group, so open through ratio never show
				// outside modes 0 and 1.
				holder.openView.setVisibility(View.GONE);
				holder.closeView.setVisibility(View.GONE);
				holder.turnoverView.setVisibility(View.GONE);
				holder.ratioView.setVisibility(View.GONE);
			}
		}
	}
	
}
