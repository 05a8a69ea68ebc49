/*
 * List adapter and scroll listener for RealtimeListFragment's tick list. Each row shows a tick's
 * time, bid, ask, last price, change from the reference close and volume. Prices are coloured
 * against the reference close, and a price equal to the day's nonzero high or low gets a highlight
 * background. Binding works through fragment fields rather than locals: detailState is the row's
 * holder, latestTick the tick, scrollStartX the reference close and scrollStartY the change. So
 * detailState must point at the row being drawn before bindRow runs. When a scroll settles, every
 * visible row is rebound.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class RealtimeAdapter extends BaseAdapter implements android.widget.AbsListView.OnScrollListener {
	     private LayoutInflater inflater;   
	     final RealtimeListFragment chartFragment;
	    public RealtimeAdapter(RealtimeListFragment chartFragment, Context context) {           
	              this.chartFragment=chartFragment;
	          	  // The reference close is read once here and stays the base for all colouring and
	          	  // change values for this adapter's lifetime.
	          	  this.chartFragment.scrollStartX = this.chartFragment.tickData.getRefClose();
	          	  inflater = LayoutInflater.from(context);  
	      }   
	    
	    @Override
		public int getCount() {
	      // The row count follows the fragment's ticks list directly, so that list must already
	      // hold any tick a row position refers to.
	      return this.chartFragment.ticks.size();
    }   
	    
    @Override
	public Object getItem(int position) {       
    		// The item is just the position; bindRow reads the tick itself by index from the
    		// fragment's ticks list.
    		return position;   
    }
    
	@Override
	public long getItemId(int position) {        
		return position;    
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Inflating and binding run while holding tickData's monitor, so they never interleave
		// with any other block synchronized on that object.
		synchronized(this.chartFragment.tickData) {
			if(view == null) {
				view = this.inflater.inflate(LayoutIds.realtimelistitem, null);
				// A new row gets a fresh holder filled with its six text views, then stores it as
				// the view's tag so recycled rows can fetch it back.
				this.chartFragment.detailState = new RealtimeViewHolder(chartFragment);
				this.chartFragment.detailState.nameText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView01);
				this.chartFragment.detailState.priceText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView02);
				this.chartFragment.detailState.changeText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView03);
				this.chartFragment.detailState.lastText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView04);
				this.chartFragment.detailState.rateText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView05);
				this.chartFragment.detailState.volumeText = (FontFitTextView) view.findViewById(ViewIds.realtimelist_TextView06);
				this.chartFragment.detailState.nameText.setTextColor(Color.BLACK);
				this.chartFragment.detailState.volumeText.setTextColor(Color.BLACK);
				// With bid/ask display off, the bid and ask columns are hidden but bindRow still
				// fills them.
				if(!Quadetec.isBidAskShown()) {
	        		this.chartFragment.detailState.priceText.setVisibility(View.GONE);
	        		this.chartFragment.detailState.changeText.setVisibility(View.GONE);
	        	}
				
				view.setTag(this.chartFragment.detailState);
			} else {
				// detailState must be set before bindRow, because bindRow writes through whatever
				// holder that field points at.
				this.chartFragment.detailState = (RealtimeViewHolder) view.getTag();
			}
			
			this.bindRow(position);
		}
		return view;
	}
	
	/**
	 * Fills the row held by detailState from the tick at position, and also stores that tick in
	 * latestTick and its change in scrollStartY. The change is the last price minus the reference
	 * close; for example, a reference close of 50.0 and a price of 50.5 give 0.5.
	 */
	private void bindRow(int position) {
		// A recycled row may still carry a high/low highlight from a previous tick, so colours and
		// backgrounds are reset before anything is set.
		this.clearHighlights();
		this.chartFragment.latestTick = this.chartFragment.ticks.get(position);
		this.chartFragment.scrollStartY = this.chartFragment.latestTick.getPrice() - this.chartFragment.scrollStartX;
		this.chartFragment.detailState.nameText.setText(this.chartFragment.formatTime(this.chartFragment.latestTick.getQuantity()));
		
		// In this branch only the last price gets the high/low highlight, and a zero high or
		// low is never matched.
		if(this.chartFragment.isHongKong) {
			
			// In the Hong Kong branch, bid and ask are only coloured against the reference close,
			// with no highlight check.
			this.chartFragment.detailState.priceText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getBid()));
			this.chartFragment.detailState.priceText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getBid(), this.chartFragment.scrollStartX));
			
			this.chartFragment.detailState.changeText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getAsk()));
			this.chartFragment.detailState.changeText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getAsk(), this.chartFragment.scrollStartX));
			
			this.chartFragment.detailState.lastText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getPrice()));
			
			// High is tested before low, so when high and low both equal the price, for example
			// all 10, the high colour wins.
			if(this.chartFragment.tickData.getHigh() == this.chartFragment.latestTick.getPrice() && this.chartFragment.tickData.getHigh() != 0) {
				this.chartFragment.detailState.lastText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.lastText.setBackgroundColor(ColorPalette.highColor);
			} else if(this.chartFragment.tickData.getLow() == this.chartFragment.latestTick.getPrice() && this.chartFragment.tickData.getLow() != 0) {
				this.chartFragment.detailState.lastText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.lastText.setBackgroundColor(ColorPalette.lowColor);
			} else {
				this.chartFragment.detailState.lastText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getPrice(), this.chartFragment.scrollStartX));   
				// An alpha of 0 makes the background fully transparent, undoing any highlight kept
				// from a recycled row.
				this.chartFragment.detailState.lastText.setBackgroundColor(Color.argb(0, 255, 255, 255));
			}
			
			// This branch formats the change with formatSignedFloat, taking isIndex into account,
			// and colours it by comparing the change with zero.
			this.chartFragment.detailState.rateText.setText(Formatter.formatSignedFloat(this.chartFragment.scrollStartY,this.chartFragment.isIndex));
			this.chartFragment.detailState.rateText.setTextColor(this.chartFragment.colorFor(this.chartFragment.scrollStartY, 0));
		} else {
		
			this.chartFragment.detailState.priceText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getBid()));
			// Outside the Hong Kong branch, bid, ask and last are each checked against the day's
			// high and low separately, so several columns can be highlighted on one row.
			if(this.chartFragment.tickData.getHigh() == this.chartFragment.latestTick.getBid() && this.chartFragment.tickData.getHigh() != 0) {
				this.chartFragment.detailState.priceText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.priceText.setBackgroundColor(ColorPalette.highColor);
			} else if(this.chartFragment.tickData.getLow() == this.chartFragment.latestTick.getBid() && this.chartFragment.tickData.getLow() != 0) {
				this.chartFragment.detailState.priceText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.priceText.setBackgroundColor(ColorPalette.lowColor);
			} else {
				this.chartFragment.detailState.priceText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getBid(), this.chartFragment.scrollStartX));
				this.chartFragment.detailState.priceText.setBackgroundColor(Color.argb(0, 255, 255, 255));
			}
			
			this.chartFragment.detailState.changeText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getAsk()));
			if(this.chartFragment.tickData.getHigh() == this.chartFragment.latestTick.getAsk() && this.chartFragment.tickData.getHigh() != 0) {
				this.chartFragment.detailState.changeText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.changeText.setBackgroundColor(ColorPalette.highColor);
			} else if(this.chartFragment.tickData.getLow() == this.chartFragment.latestTick.getAsk() && this.chartFragment.tickData.getLow() != 0){
				this.chartFragment.detailState.changeText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.changeText.setBackgroundColor(ColorPalette.lowColor);
			} else {
				this.chartFragment.detailState.changeText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getAsk(), this.chartFragment.scrollStartX));
				this.chartFragment.detailState.changeText.setBackgroundColor(Color.argb(0, 255, 255, 255));
			}
			
			this.chartFragment.detailState.lastText.setText(Formatter.formatPriceByCode(this.chartFragment.stockCode, this.chartFragment.latestTick.getPrice()));
			if(this.chartFragment.tickData.getHigh() == this.chartFragment.latestTick.getPrice() && this.chartFragment.tickData.getHigh() != 0) {
				this.chartFragment.detailState.lastText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.lastText.setBackgroundColor(ColorPalette.highColor);
			} else if(this.chartFragment.tickData.getLow() == this.chartFragment.latestTick.getPrice() && this.chartFragment.tickData.getLow() != 0) {
				this.chartFragment.detailState.lastText.setTextColor(Color.WHITE);
				this.chartFragment.detailState.lastText.setBackgroundColor(ColorPalette.lowColor);
			} else {
				this.chartFragment.detailState.lastText.setTextColor(this.chartFragment.colorFor(this.chartFragment.latestTick.getPrice(), this.chartFragment.scrollStartX));   
				this.chartFragment.detailState.lastText.setBackgroundColor(Color.argb(0, 255, 255, 255));
			}
										
			// A zero last price shows dashes instead of a change; otherwise the change would be
			// minus the reference close, for example -50 for a close of 50.
			if(this.chartFragment.latestTick.getPrice() == 0.0F) {
				this.chartFragment.detailState.rateText.setText("----");
				this.chartFragment.detailState.rateText.setTextColor(this.chartFragment.colorFor(0, 0));   
			} else {
				this.chartFragment.detailState.rateText.setText(Formatter.formatSignedChange(this.chartFragment.scrollStartY));
			    this.chartFragment.detailState.rateText.setTextColor(this.chartFragment.colorFor(this.chartFragment.scrollStartY,0));   
			}
		}
		
		// Volume formatting follows the currently selected symbol, not the row. That symbol must
		// be in securitiesStore because getType is called on the result directly.
		CommodityData curCommodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
	       
		if(curCommodity.getType() == ProductType.Stock) {
			// Stocks use formatWithUnitSuffix with 5 and true, while other types pass the volume
			// as a float to formatWithUnits with 5.
			this.chartFragment.detailState.volumeText.setText(Formatter.formatWithUnitSuffix(this.chartFragment.latestTick.getVolume(), 5, true));
		} else {
			this.chartFragment.detailState.volumeText.setText(Formatter.formatWithUnits((float) this.chartFragment.latestTick.getVolume(), 5));
		}
		
		// Volume colour shows the trade's side; a tick that is neither IN nor OUT is shown in
		// black.
		if(CrossDirection.resolveDirection(this.chartFragment.latestTick.getPrice(), this.chartFragment.latestTick.getBid(), this.chartFragment.latestTick.getAsk()) == CrossDirection.IN) {
			this.chartFragment.detailState.volumeText.setTextColor(Color.rgb(99, 99, 99));
		} else if(CrossDirection.resolveDirection(this.chartFragment.latestTick.getPrice(), this.chartFragment.latestTick.getBid(), this.chartFragment.latestTick.getAsk()) == CrossDirection.OUT) {
			// resolveDirection is evaluated a second time here, only when the first result was not
			// IN.
			this.chartFragment.detailState.volumeText.setTextColor(Color.rgb(223, 113, 56));
		} else {
			this.chartFragment.detailState.volumeText.setTextColor(Color.BLACK);
		}   
	}
	
	/**
	 * Acts on the holder currently in detailState, so it must be called after that field is
	 * pointed at the row.
	 */
	private void clearHighlights() {
	      this.chartFragment.detailState.priceText.setBackgroundColor(Color.TRANSPARENT);
	      this.chartFragment.detailState.changeText.setBackgroundColor(Color.TRANSPARENT);
	      this.chartFragment.detailState.lastText.setBackgroundColor(Color.TRANSPARENT);
	      this.chartFragment.detailState.rateText.setBackgroundColor(Color.TRANSPARENT);
	      this.chartFragment.detailState.priceText.setTextColor(Color.WHITE);
	      this.chartFragment.detailState.changeText.setTextColor(Color.WHITE);
	      this.chartFragment.detailState.lastText.setTextColor(Color.WHITE);
	      this.chartFragment.detailState.rateText.setTextColor(Color.WHITE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
				// An idle scroll clears menuScrolling and rebinds every visible row from its
				// current tick.
				this.chartFragment.menuScrolling = false;
				int startIndex = view.getFirstVisiblePosition();
				int linesVisible = view.getChildCount();
				
				// Child index i maps to adapter position first visible plus i; for example, first
				// visible 40 with 12 children rebinds 40 to 51. Each child's tag becomes
				// detailState before bindRow writes to it.
				for(int iterIndex = 0; iterIndex < linesVisible; iterIndex++) {
					View rowView = view.getChildAt(iterIndex);
					this.chartFragment.detailState = (RealtimeViewHolder) rowView.getTag();
					this.bindRow(startIndex + iterIndex);
				}
				
				
				break;
			}
			
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
				// Both fling and touch scrolling set menuScrolling, and only the idle state clears
				// it.
				this.chartFragment.menuScrolling = true;
				break;
			}
			
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
				this.chartFragment.menuScrolling = true;
				break;
			}
		}
	}
}
