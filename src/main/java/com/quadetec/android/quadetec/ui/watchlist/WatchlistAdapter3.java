/*
 * Binds the rows of a watchlist ListView to cached quotes. Each row shows a name cell and four
 * figure cells, colored against the reference close and the limit prices; what the figure cells
 * hold depends on displayMode and WatchListView.sortMethod, and the name cell gets a background
 * highlight when an alert condition is met. getView inflates or recycles a row and stores its
 * ItemHolder in the shared holder field, then resets it with setupRowLayout, names it with
 * bindName and, unless a scroll is under way, fills its figures with bindRow. The bind methods
 * pass data through instance fields rather than parameters, so each row must be bound to
 * completion before the next one starts. Construction runs init once, which merges the commodity
 * ids of two condition sets from a local store and starts a background AlertUpdateTask.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec2;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreener;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.chart.CrossDirection;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The scrolling flag changes only when this adapter is also registered as the list's scroll
 * listener. If it is not registered, getView always binds the full figures.
 */
public class WatchlistAdapter3 extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Holder of the row being bound right now. setupRowLayout, bindName, bindRow and
	 * updateDelayIcon all write through it, so getView and the scroll rebind loop must set it
	 * before they call any of them.
	 */
	ItemHolder holder;

	boolean delayed;
	
	/**
	 * Quote of the row being bound. bindName may set it from an alert item, bindRow reads it and
	 * then nulls it, and getView nulls it again after each row.
	 */
	PortfolioEntry quote;
	/**
	 * True between a touch or fling and the next idle state. While it is set, getView shows only
	 * placeholders.
	 */
	boolean scrolling;
    /**
     * Per-row scratch values filled by bindRow. getView resets them to null after each row so that
     * no row shows numbers left over from the previous one.
     */
    Float lastPrice;
    Float priceChange;
    Float changePercent;
    Float upperLimit;
    Float lowerLimit;
    Float volumeValue;
    Float turnoverValue;
    Float prevClose;
    String priceText;
    String extraText;
    String changeText;
    String percentText;
    String turnoverText;
    String volumeText;
    /**
     * Chooses the cell layout in bindRow: 1 puts bid, ask and last price in the cells, 2 puts
     * high, low and change, and any other value puts last price, change and volume.
     */
    int displayMode = 1;
    Integer sortType;

    private LayoutInflater inflater;
    
    WatchListConditionStore notifyDb;
    EquationScreener screenerDb;
	/**
	 * Shown in every cell that has no value yet. During a scroll it fills every figure cell.
	 */
	private final String placeholder = "----";

    WatchListView dataSource = null;

    /**
     * Union of the commodity ids from both condition sets, built by loadSymbols. Ids from set 1
     * come first.
     */
    List symbols = new ArrayList();
    /**
     * Maps a commodity key to a HashMap of four Boolean strategy flags. bindName reads it only on
     * a trading system.
     */
    HashMap alertMap = new HashMap();
    /**
     * Makes init run its loading and start its background thread only once per adapter.
     */
    boolean initialized = false;

    private List  notifySymbols = new ArrayList();
    private List  alertSymbols = new ArrayList();

    Handler handler = new RefreshHandler(this);

    /**
     * screenerDb is created only on a trading system that is not in trend mode; otherwise it stays
     * null. init runs last, after dataSource is set.
     */
    public WatchlistAdapter3(Context context, WatchListView dataSource, int displayMode) {
    	this.displayMode = displayMode;
    	this.dataSource = dataSource;
    	inflater = LayoutInflater.from(context);
        if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
            screenerDb = new EquationScreener(context);
        }
        this.init(context);
    }

    public void setDisplayMode(int displayMode) {
    	this.displayMode = displayMode;
    }

	@Override
	public int getCount() {
		// Mode 0 counts the data source's commodities. Any other mode counts the alert items
		// instead, while getView still looks up commodities by position.
		return dataSource.getMode() == 0 ?
				dataSource.getItemCount() :
				WiselyNotifySetting.alertItems.size();
	}
	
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
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once and cached in a new holder.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.layout_watchlist_item_p, null);
			holder = new ItemHolder(this);
			holder.priceText = (FontFitTextView)convertView.findViewById(ViewIds.WL2_TextView01);
			holder.nameText = (FontFitTextView)convertView.findViewById(ViewIds.WL2_TextView02);
			holder.codeText = (FontFitTextView)convertView.findViewById(ViewIds.WL2_TextView03);
			holder.valueText = (FontFitTextView)convertView.findViewById(ViewIds.WL2_TextView04);
			holder.labelText1 = (TextView)convertView.findViewById(ViewIds.WL2_TextView05);
			holder.labelText2 = (TextView)convertView.findViewById(ViewIds.WL2_TextView06);
			holder.labelText3 = (TextView)convertView.findViewById(ViewIds.WL2_TextView07);
			holder.statusText = (FontFitTextView)convertView.findViewById(ViewIds.WL2_TextView09);
			holder.container = (LinearLayout)convertView.findViewById(ViewIds.delay_linearlayout);
			holder.divider = convertView.findViewById(ViewIds.WL2_View01);
			holder.icon = (ImageView)convertView.findViewById(ViewIds.delay_close_view);
			// The holder is kept on the view so that a recycled row can reuse it without calling
			// findViewById again.
			convertView.setTag(holder);
		}
		else {
			holder = (ItemHolder)convertView.getTag();
		}
		 // Positions past the data source's count, which can occur when getCount uses the alert
		 // items, get an empty key instead of a lookup.
		 holder.key = position< dataSource.getItemCount()? dataSource.getCommodityAt(position):"";
		

		if (holder.divider!= null) {
			// The divider is shown only while an ad is pending and the row's key can be ordered.
			// It is hidden but still takes up space otherwise, so the row height stays the same.
			if ((Quadetec.adPending() && Quadetec2.canOrder(holder.key))) {
				holder.divider.setVisibility(View.VISIBLE);
			}
			else {
				holder.divider.setVisibility(View.INVISIBLE);
			}
		}

		delayed = Quadetec.forceLandscape || dataSource.isLandscapeMode();
		// Resets colors, backgrounds and texts first, because a recycled row still carries the
		// last row's state and the bind code changes colors only in some branches.
		this.setupRowLayout();

		// Sets the name cell and any alert highlight. bindRow calls bindName again, so when a row
		// is not scrolling its name is bound twice.
		this.bindName(position);
		// while scrolling only placeholders are shown
		if (!scrolling) {
			bindRow(position);
		} else {
			holder.nameText.setText(placeholder);
			holder.codeText.setText(placeholder);
			holder.valueText.setText(placeholder);
			holder.statusText.setText(placeholder);
			if (holder.labelText1 != null) {
				holder.labelText1.setText(placeholder);
				holder.labelText2.setText(placeholder);
				holder.labelText3.setText(placeholder);
			}
			// Passing null makes updateDelayIcon hide the status icon while the placeholders are
			// shown.
			this.updateDelayIcon((PortfolioEntry)null);
		}
		// Clears every scratch field so the next call starts empty. bindRow looks up a fresh quote
		// only while quote is null.
		prevClose = null;
		turnoverValue = null;
		volumeValue = null;
		lowerLimit = null;
		upperLimit = null;
		changePercent = null;
		priceChange = null;
		lastPrice = null;
		volumeText = null;
		turnoverText = null;
		percentText = null;
		changeText = null;
		extraText = null;
		priceText = null;
		sortType = null;
		quote = null;
		return convertView;
	}

	/**
	 * Writes the name into priceText and picks its background. The name comes from the commodity
	 * store, or failing that from the portfolio symbol cache, or else the placeholder. When the
	 * key has an alert item, it also sets the quote field to that item's cached quote, which
	 * bindRow then uses.
	 */
	private void bindName(int position) {
		CommodityData commodity = null;
		String code = null;
		if (dataSource.getItemCount() > position) {
			code = dataSource.getCommodityAt(position);
		}
		if (code != null) {
			commodity = CommodityData.securitiesStore.get(code);
		}
		if (commodity != null) {
			// Entries whose code is "US" show the index name for index types and the exchange for
			// all other types. Every other code shows its name.
			if (commodity.getCode().toString().compareTo("US") == 0) {
				if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
					// Index names scroll once as a marquee instead of being shrunk to fit. The
					// text is set only when it differs, and setSelected(true) is what lets a
					// TextView marquee run.
					holder.priceText.setNeedResize(false);
					holder.priceText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					holder.priceText.setMarqueeRepeatLimit(1);
					if (!holder.priceText.getText().toString().equals(commodity.getName().toString()))
						holder.priceText.setText(commodity.getName().toString());
					holder.priceText.setSelected(true);
				}
				else 
					holder.priceText.setText(commodity.getExchange().toString());
			} 
			else {
				holder.priceText.setText(commodity.getName().toString());
			}
		}
		else {

			// Not in the commodity store, so the name comes from the portfolio symbol cache: the
			// raw key for "US" entries, the display name for others, and the placeholder when the
			// key is not cached.
			String tmp = dataSource.getCommodityAt(position);
			PortfolioEntry cached = PortfolioManager.symbolCache.get(tmp);
			if (cached != null){
				if (cached.getCode().compareTo("US") == 0) 
					holder.priceText.setText(tmp);
				else
					holder.priceText.setText(cached.getDisplayName());
			}
			else
				holder.priceText.setText(placeholder);
		}
		
		boolean isBuyStrategyAlert = false;
		boolean isSellStrategyAlert = false;
		
	    boolean isBuyStrategyAlert2 = false;
		boolean isSellStrategyAlert2 = false;
		
		String key = dataSource.getCommodityAt(position);
        // Every flag map stored in alertMap must hold all four Boolean keys, because a missing key
        // fails when it is unboxed.
        if (Quadetec.isTradingSystem() && !alertMap.isEmpty() && (alertMap.get(key)!=null)) {        
            isSellStrategyAlert = ((Boolean)((HashMap)alertMap.get(key)).get("isSellStrategyAlert")).booleanValue();
            isBuyStrategyAlert = ((Boolean)((HashMap)alertMap.get(key)).get("isBuyStrategyAlert")).booleanValue();
            
            isSellStrategyAlert2 = ((Boolean)((HashMap)alertMap.get(key)).get("isSellStrategyAlert2")).booleanValue();
            isBuyStrategyAlert2 = ((Boolean)((HashMap)alertMap.get(key)).get("isBuyStrategyAlert2")).booleanValue();
        }
		
        // Highlights apply only to keys with an alert item whose stock has a cached quote with a
        // quote holder. Otherwise the background stays as setupRowLayout cleared it.
        AlertItem items = WiselyNotifySetting.alertItems.get(key);
		if (items != null) {
			quote = PortfolioManager.symbolCache.get(items.getStockCode());
			if (quote != null && quote.quoteHolder != null) {
				if (!Quadetec.isTradingSystem()) {
					// An empty condition string counts as not met. A non-empty one must parse as a
					// float. Example: with a last price of 10.0, a buy condition of "9.8" is met
					// (9.8 <= 10.0), and an extra-text value of "10.5" is met (10.5 > 10.0). Price
					// rules also require a last price above zero.
					if (PortfolioActivity.alertShown && ((WatchlistFragment.timeRange!= 6 && items.getKind() > 0) ||
												    (items.getBuyCondition().equals("")?false:
												    Float.valueOf(items.getBuyCondition())<= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0) ||
												    (items.getExtraText().equals("")?false:
												     Float.valueOf(items.getExtraText())> quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0) ||
												    (items.getSourceText().equals("")?false:
												     Float.valueOf(items.getSourceText())<= quote.quoteHolder.getVolume()))) {
						holder.priceText.setBackgroundColor(Color.parseColor("#e76510"));
					}
					else {
						holder.priceText.setBackgroundDrawable(null);
					}
				}
				else{
					int foreColor  = Color.parseColor("#ffa1a1");
					int backColor  = Color.parseColor("#a1ffa1");
					if(Quadetec.isUsRegion()){
						foreColor  = Color.parseColor("#a1ffa1");
						backColor  = Color.parseColor("#ffa1a1");
					}

					// Any pairing of a flag from the first strategy set with a flag from the
					// second one gets the strong highlight, whether or not alertShown is set.
					if ((isBuyStrategyAlert && isBuyStrategyAlert2) ||
							(isSellStrategyAlert && isSellStrategyAlert2) ||
							(isBuyStrategyAlert && isSellStrategyAlert2) ||
							(isSellStrategyAlert && isBuyStrategyAlert2)) {				    
				   	    holder.priceText.setBackgroundColor(Color.parseColor("#e76510"));
					}
					else if (isBuyStrategyAlert || isSellStrategyAlert) {
						// Only the first strategy set fired. Its colors show only while alertShown
						// is set; otherwise the background is cleared.
						if (PortfolioActivity.alertShown) {
							// Yellow marks a buy and a sell signal on the same
							// set at the same time.
							if (isBuyStrategyAlert && isSellStrategyAlert)
							   holder.priceText.setBackgroundColor(Color.YELLOW); //同时讯号
							else if (isBuyStrategyAlert)
						  	   holder.priceText.setBackgroundColor(ColorPalette.buySignalColor);
							else if (isSellStrategyAlert)
							   holder.priceText.setBackgroundColor(ColorPalette.sellSignalColor);
						}
						else {
							holder.priceText.setBackgroundDrawable(null);
						}
					}
					else 
				    if (isBuyStrategyAlert2 || isSellStrategyAlert2) {
				    	// Same rules for the second strategy set, reached only when neither flag
				    	// of the first set is set.
				    	if (PortfolioActivity.alertShown) {
				           	 if (isBuyStrategyAlert2 && isSellStrategyAlert2)
				        	    holder.priceText.setBackgroundColor(Color.YELLOW); //同时讯号
				    	     else if (isBuyStrategyAlert2)
				    		     holder.priceText.setBackgroundColor(ColorPalette.buySignalColor);
				    	     else if (isSellStrategyAlert2)
							     holder.priceText.setBackgroundColor(ColorPalette.sellSignalColor);
				       }
				       else {
				        	holder.priceText.setBackgroundDrawable(null);
				       }
				    }
					else {
						// With no strategy flag set, the price and volume conditions decide the
						// color. This branch uses the item's buy, extra-text and source-text
						// fields, and the else branch uses six other fields.
						if (stockmenuActivity.foreground != 1 && !Quadetec.isPremiumMenu()) {
						// An item of a positive kind is highlighted whenever timeRange is not 6,
						// even when alertShown is off. The later rules apply in order, and the
						// first one that matches wins.
						if (WatchlistFragment.timeRange!= 6 && items.getKind() > 0) {
							holder.priceText.setBackgroundColor(Color.parseColor("#e76510"));
						}
						else if (PortfolioActivity.alertShown && (items.getBuyCondition().equals("")?false:
															      Float.valueOf(items.getBuyCondition())> 0 &&
												                  Float.valueOf(items.getBuyCondition())< quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							// Unlike the non-trading branch, the buy level here must be above zero
							// and strictly below the last price. A level of 10.0 against a last
							// price of 10.0 does not count.
							holder.priceText.setBackgroundColor(ColorPalette.buySignalColor);
						}
						else if (PortfolioActivity.alertShown && (items.getExtraText().equals("")?false: 
							                                      Float.valueOf(items.getExtraText())> 0 &&
														          Float.valueOf(items.getExtraText())> quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							holder.priceText.setBackgroundColor(ColorPalette.sellSignalColor);
						}
						else if (PortfolioActivity.alertShown && (items.getSourceText().equals("")?false:
															      Float.valueOf(items.getSourceText()) <= quote.quoteHolder.getVolume())) {
							  holder.priceText.setBackgroundColor(Color.parseColor("#e76510"));
						}
						else {
							holder.priceText.setBackgroundDrawable(null);
						}
					}
					else {
						// Each flag is set from a different field compared with the last price.
						// The names are kept as they are: buy comes from the sell condition and
						// sell comes from the volume condition.
						boolean buy = false;
						boolean buyNum = false;
						boolean sell = false;
						boolean sellNum = false;
						// Example: with a last price of 10.0 and a sell condition of "9.5", buy is
						// set (9.5 > 0 and 9.5 <= 10.0).
						if (PortfolioActivity.alertShown && (items.getSellCondition().equals("")?false:
															 Float.valueOf(items.getSellCondition())> 0 &&
												             Float.valueOf(items.getSellCondition())<= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							buy = true;
						}
						if (PortfolioActivity.alertShown && (items.getRateCondition().equals("")?false:
			               								     Float.valueOf(items.getRateCondition())> 0 &&
												             Float.valueOf(items.getRateCondition())>= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							sellNum = true;
						}
						if (PortfolioActivity.alertShown && (items.getVolumeCondition().equals("")?false: 
					        								 Float.valueOf(items.getVolumeCondition())> 0 &&
												             Float.valueOf(items.getVolumeCondition())>= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							sell = true;
						}
						if (PortfolioActivity.alertShown && (items.getPriceText().equals("")?false: 
														     Float.valueOf(items.getPriceText())> 0 &&
														     Float.valueOf(items.getPriceText())<= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							buyNum = true;
						}
						// The note and remark levels only trigger the fallback highlight, and only
						// when none of the four flags above is set.
						boolean customAlert = false;
						if (PortfolioActivity.alertShown && (items.getNote().equals("")?false: 
							     Float.valueOf(items.getNote())> 0 &&
							     Float.valueOf(items.getNote())>= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							customAlert = true;
						}
						boolean customAlert2 = false;
						if (PortfolioActivity.alertShown && (items.getRemark().equals("")?false: 
						     Float.valueOf(items.getRemark())> 0 &&
						     Float.valueOf(items.getRemark())<= quote.quoteHolder.getLastPrice() && quote.quoteHolder.getLastPrice() > 0)) {
							customAlert2 = true;
						}						
						
							// Any of these pairs gets the strong highlight. For example, buy from
							// "9.5" together with buyNum from a price text of "9.0", both at a
							// last price of 10.0, matches the first pair.
							if ((buy && buyNum) ||
							    (buy && sellNum) ||
							    (sell&& sellNum) ||
							    (buyNum&& sell)) {				    
					    	   holder.priceText.setBackgroundColor(Color.parseColor("#e76510"));
						}
					    else {
						   // A single flag picks one color: buy or sellNum gives the buy color,
						   // and sell or buyNum gives the sell color.
						   if (buy) { 
						   	 holder.priceText.setBackgroundColor(ColorPalette.buySignalColor);
					     }
					     else if (sellNum) {
						   holder.priceText.setBackgroundColor(ColorPalette.buySignalColor);
					}
					     else if (sell) {
						   holder.priceText.setBackgroundColor(ColorPalette.sellSignalColor);
					}
					     else if (buyNum) {
						   holder.priceText.setBackgroundColor(ColorPalette.sellSignalColor);
						}	
				    	 else if (customAlert || customAlert2) {
					  	   holder.priceText.setBackgroundColor(Color.YELLOW);
					     }
					     else {
						   holder.priceText.setBackgroundDrawable(null);
					     }
					   }
					}
					  
					}
				}
			}
		  }
	    }

	/**
	 * Shows at most one status icon, checked in this order: delayed close, suspended, suspended
	 * rising (direction 1), suspended falling (direction 2). Futures never get an icon, and
	 * neither do quotes missing from the commodity store.
	 */
	private void updateDelayIcon(PortfolioEntry quote) {
		if (holder.icon != null) {
			CommodityData commodity = null;
			if (quote != null)
				commodity = CommodityData.securitiesStore.get(quote.getKey());
			// Without a commodity entry the type can't be checked, so the quote is dropped and the
			// icon ends up hidden.
			if (commodity == null)
				quote = null;
	   	if (quote!= null && commodity.getType() != ProductType.Future && quote.quoteHolder.isDelayedClose()) {
	  		holder.icon.setVisibility(View.VISIBLE);
	  		holder.icon.setImageResource(DrawableRes.q98_delay_close_icon);
	  	}
	  	else if (quote!= null && commodity.getType() != ProductType.Future && quote.quoteHolder.isSuspended()) {
	  		holder.icon.setVisibility(View.VISIBLE);
	  		holder.icon.setImageResource(DrawableRes.q98_suspend_icon);
	  	}
	  	else if (quote!= null && commodity.getType() != ProductType.Future && quote.quoteHolder.getSuspendDirection()== 1) {
	  		holder.icon.setVisibility(View.VISIBLE);
	  		holder.icon.setImageResource(DrawableRes.q98_suspend_rise_icon);
	  	}
	  	else if (quote!= null && commodity.getType() != ProductType.Future && quote.quoteHolder.getSuspendDirection()== 2) {
	  		holder.icon.setVisibility(View.VISIBLE);
	  		holder.icon.setImageResource(DrawableRes.q98_suspend_fall_icon);
	  	}
	  	else {
		    holder.icon.setVisibility(View.GONE);
		}		
	    }
	}

	/**
	 * Fills the four figure cells and the status cell for one position from its cached quote. It
	 * works only through the shared holder and scratch fields, so the holder must already belong
	 * to the row at this position.
	 */
	private void bindRow(int position) {
		// A quote already set by an earlier bindName call is kept; only a null one is looked up by
		// position.
		if (this.quote == null && dataSource.getItemCount() > position) {
			this.quote = PortfolioManager.symbolCache.get(dataSource.getCommodityAt(position));
		}
		// This can replace quote with the alert item's quote before it is read below.
		this.bindName(position);
		this.updateDelayIcon(quote);
		if (quote != null) {			
			CommodityData commodity = CommodityData.securitiesStore.get(quote.getKey());
			lastPrice = quote.quoteHolder.getLastPrice();
			prevClose = quote.quoteHolder.getRefClose();
			// Example: a last price of 10.5 against a reference close of 10.0 gives a change of
			// 0.5 and a percent of 0.5 * 100 / 10.0 = 5.0.
			priceChange = lastPrice - prevClose;
			changePercent = (priceChange * 100) / prevClose;
    		priceText = Formatter.formatPriceForStock(commodity, lastPrice);
    		// A reference close of zero makes the percent infinite, or NaN when the change is also
    		// zero, so the placeholder is shown instead of a number.
    		if (changePercent.isInfinite() || changePercent.isNaN()) 
    		    percentText = placeholder;
    		else
			    percentText = Formatter.formatPercent(changePercent, true, true);
    		changeText = Formatter.formatChange(commodity, priceChange);
    		upperLimit = quote.quoteHolder.getLimitUp();
			lowerLimit = quote.quoteHolder.getLimitDown();
	
			// Mode 1 shows bid in the name cell, ask in the code cell and last price in the value
			// cell.
			if (displayMode == 1) {
				// A last price of zero means no trade yet. The value cell shows the placeholder
				// and keeps the black text set by setupRowLayout.
				if (lastPrice == 0) priceText = placeholder;
					// A price equal to the upper limit gets white text on the rise color, and one
					// equal to the lower limit gets white text on the fall color. Otherwise the
					// text is the rise, fall or blue color for above, below or equal to the
					// reference close. A zero bid leaves the colors as they were reset.
					if (quote.quoteHolder.getBidPrice() != 0) {
						if (quote.quoteHolder.getBidPrice() == upperLimit) {
						holder.nameText.setBackgroundColor(ColorPalette.riseColor);
							holder.nameText.setTextColor(Color.WHITE);
						} 
						else if (quote.quoteHolder.getBidPrice() == lowerLimit) {
						    holder.nameText.setBackgroundColor(ColorPalette.fallColor);
							holder.nameText.setTextColor(Color.WHITE);
						}
						else if (quote.quoteHolder.getBidPrice() > quote.quoteHolder.getRefClose()) {
						holder.nameText.setTextColor(ColorPalette.riseColor);
						}
						else if (quote.quoteHolder.getBidPrice() < quote.quoteHolder.getRefClose()) {
						holder.nameText.setTextColor(ColorPalette.fallColor);
						}
						else {
						holder.nameText.setTextColor(Color.BLUE);
						}
					}
					holder.nameText.setText(Formatter.formatPriceForStock(commodity, quote.quoteHolder.getBidPrice()));
			
					// Same coloring rules as for the bid, applied to the ask in the code cell.
					if (quote.quoteHolder.getAskPrice() != 0) {
						if (quote.quoteHolder.getAskPrice() == upperLimit) {
						holder.codeText.setBackgroundColor(ColorPalette.riseColor);
						holder.codeText.setTextColor(Color.WHITE);
						} 
						else if (quote.quoteHolder.getAskPrice() == lowerLimit) {
						holder.codeText.setBackgroundColor(ColorPalette.fallColor);
						holder.codeText.setTextColor(Color.WHITE);
						}
						else if (quote.quoteHolder.getAskPrice() > quote.quoteHolder.getRefClose()) {
						holder.codeText.setTextColor(ColorPalette.riseColor);
						}
						else if (quote.quoteHolder.getAskPrice() < quote.quoteHolder.getRefClose()) {
						holder.codeText.setTextColor(ColorPalette.fallColor);
						}
						else {
						holder.codeText.setTextColor(Color.BLUE);
						}
					}
					holder.codeText.setText(Formatter.formatPriceForStock(commodity, quote.quoteHolder.getAskPrice()));				
			
			
			//第三排 成交價
					if (lastPrice != 0) {
						// The rise, fall or blue text color is set first; reaching a limit price
						// then overrides it with white text on a colored background.
						if ((lastPrice-prevClose)>0) {
						holder.valueText.setTextColor(ColorPalette.riseColor);
						} 
						else if ((lastPrice-prevClose)<0) {
						holder.valueText.setTextColor(ColorPalette.fallColor);
						}
						else {
						holder.valueText.setTextColor(Color.BLUE);
						}
						if (lastPrice.compareTo(upperLimit) == 0) {
						    holder.valueText.setBackgroundColor(ColorPalette.riseColor);
							holder.valueText.setTextColor(Color.WHITE);
						} 
						else if (lastPrice.compareTo(lowerLimit) == 0) {
						    holder.valueText.setBackgroundColor(ColorPalette.fallColor);
							holder.valueText.setTextColor(Color.WHITE);
						}
					}
					holder.valueText.setText(priceText);									
		}
		else if (displayMode == 2) {
			
				// Mode 2 shows high in the name cell, low in the code cell and the change in the
				// value cell, with the same limit and reference-close coloring.
				if (quote.quoteHolder.getHigh() != 0) {
					if (quote.quoteHolder.getHigh() == upperLimit) {
						holder.nameText.setBackgroundColor(ColorPalette.riseColor);
						holder.nameText.setTextColor(Color.WHITE);
					} 
					else if (quote.quoteHolder.getHigh() == lowerLimit) {
					    holder.nameText.setBackgroundColor(ColorPalette.fallColor);
						holder.nameText.setTextColor(Color.WHITE);
					}
					else if (quote.quoteHolder.getHigh() > quote.quoteHolder.getRefClose()) {
						holder.nameText.setTextColor(ColorPalette.riseColor);
					}
					else if (quote.quoteHolder.getHigh() < quote.quoteHolder.getRefClose()) {
						holder.nameText.setTextColor(ColorPalette.fallColor);
					}
					else {
						holder.nameText.setTextColor(Color.BLUE);
					}
				}
			holder.nameText.setText(Formatter.formatPriceForStock(commodity, quote.quoteHolder.getHigh()));
					if (quote.quoteHolder.getLow() != 0) {
						if (quote.quoteHolder.getLow() == upperLimit) {
							holder.codeText.setBackgroundColor(ColorPalette.riseColor);
							 holder.codeText.setTextColor(Color.WHITE);
						} 
						else if (quote.quoteHolder.getLow() == lowerLimit) {
							 holder.codeText.setBackgroundColor(ColorPalette.fallColor);
							holder.codeText.setTextColor(Color.WHITE);
						}
						else if (quote.quoteHolder.getLow() > quote.quoteHolder.getRefClose()) {
							 holder.codeText.setTextColor(ColorPalette.riseColor);
						}
						else if (quote.quoteHolder.getLow() < quote.quoteHolder.getRefClose()) {
							holder.codeText.setTextColor(ColorPalette.fallColor);
						}
						else {
							holder.codeText.setTextColor(Color.BLUE);
						}
					}
				holder.codeText.setText(Formatter.formatPriceForStock(commodity, quote.quoteHolder.getLow()));	
				// With no trade, the change cell shows the placeholder in black. Otherwise its
				// color follows the sign of the change.
				if (lastPrice == 0) changeText = placeholder;
					else if ((lastPrice-prevClose)>0) {
						holder.valueText.setTextColor(ColorPalette.riseColor);
					} 
					else if ((lastPrice-prevClose)<0) {
						holder.valueText.setTextColor(ColorPalette.fallColor);
					}
					else {
						holder.valueText.setTextColor(Color.BLUE);
					}
		     holder.valueText.setText(changeText);						
	   }
	   else {		
		 // Any other mode shows last price, change and volume. With no trade, both price cells
		 // show the placeholder in black.
		 upperLimit = quote.quoteHolder.getLimitUp();
		 lowerLimit = quote.quoteHolder.getLimitDown();
		 //第一排 成交价
		 if(lastPrice == 0) {
		   priceText = placeholder;
		   changeText = placeholder;
		 }
		 else {
		        if ((lastPrice - prevClose) > 0) {
		            holder.nameText.setTextColor(ColorPalette.riseColor);
		        } else if ((lastPrice - prevClose) < 0) {
		            holder.nameText.setTextColor(ColorPalette.fallColor);
		        } else {
		            holder.nameText.setTextColor(Color.BLUE);
		        }
		        if (lastPrice.compareTo(upperLimit) == 0) {
		            holder.nameText.setBackgroundColor(ColorPalette.riseColor);
		            holder.nameText.setTextColor(Color.WHITE);
		        } else if (lastPrice.compareTo(lowerLimit) == 0) {
		            holder.nameText.setBackgroundColor(ColorPalette.fallColor);
		            holder.nameText.setTextColor(Color.WHITE);
		        }
		        // The change cell is colored only by the sign of the change; it gets no limit
		        // background.
		        if (priceChange > 0) {
		        	holder.codeText.setTextColor(ColorPalette.riseColor);
		        } else if (priceChange < 0) {
		        	holder.codeText.setTextColor(ColorPalette.fallColor);
		        } else {
		        	holder.codeText.setTextColor(Color.BLUE);
		        }
		 }
		 holder.nameText.setText(priceText);
		 holder.codeText.setText(changeText);

		 // US and China regions show the total volume, and other regions show the value of
		 // getVolume.
		 if (Quadetec.isUsRegion() || Quadetec.isChinaRegion())
			 turnoverValue = quote.quoteHolder.getVolumeTotal();
		 else
		     turnoverValue = quote.quoteHolder.getVolume();
		 // Zero volume shows the placeholder and skips the direction coloring.
		 if (turnoverValue == 0) turnoverText = placeholder;
		 else {
			 if (Quadetec.isUsRegion() || Quadetec.isChinaRegion())
			     turnoverText = Formatter.formatVolume(commodity, quote.quoteHolder.getVolumeTotal());
			 else
			     turnoverText = Formatter.formatVolume(commodity, turnoverValue);
			 // The volume color follows CrossDirection's verdict on last price against bid and
			 // ask: one fixed color for IN, another for OUT, and the neutral color otherwise.
			 if (CrossDirection.resolveDirection(quote.quoteHolder.getLastPrice(), quote.quoteHolder.getBidPrice(), quote.quoteHolder.getAskPrice()) == CrossDirection.IN) {
				   holder.valueText.setTextColor(Color.rgb(99,99,99));
		     }
		     else if (CrossDirection.resolveDirection(quote.quoteHolder.getLastPrice(), quote.quoteHolder.getBidPrice(), quote.quoteHolder.getAskPrice()) == CrossDirection.OUT) {
				   holder.valueText.setTextColor(Color.rgb(223,113,56));
		     }
		     else {
			   holder.valueText.setTextColor(ColorPalette.neutralTextColor);
		     }
		 }
		 holder.valueText.setText(turnoverText);	

		}
		// Fills the status cell by sort method. The numbering differs between regions: Taiwan
		// without strategy mode has a volume case at 1 and delayed close at 8, while the other
		// table puts the volume ratio at 1, change at 2 and 3, and delayed close at 9. Unlisted
		// methods keep the placeholder.
		if (Quadetec.isTaiwanRegion() && !Quadetec.isStrategy()) {
			switch (WatchListView.sortMethod)
			{
			case 0: // 成交量
				// Total volume, always in the neutral color, even when it is zero.
				extraText = Formatter.formatVolume(commodity, quote.quoteHolder.getVolumeTotal());
				holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				holder.statusText.setText(extraText);
				break;
			case 1:
				// Plain volume, colored by the last trade's direction like the volume cell, or the
				// placeholder when it is zero.
				turnoverText = Formatter.formatVolume(commodity, quote.quoteHolder.getVolume());
				if (quote.quoteHolder.getVolume() == 0)
					holder.statusText.setText(placeholder);
				else {
					holder.statusText.setText(turnoverText);
					if(CrossDirection.resolveDirection(quote.quoteHolder.getLastPrice(), quote.quoteHolder.getBidPrice(), quote.quoteHolder.getAskPrice()) == CrossDirection.IN)
					       holder.statusText.setTextColor(Color.rgb(99,99,99));
				     else if (CrossDirection.resolveDirection(quote.quoteHolder.getLastPrice(), quote.quoteHolder.getBidPrice(), quote.quoteHolder.getAskPrice()) == CrossDirection.OUT)
					       holder.statusText.setTextColor(Color.rgb(223,113,56));
				     else {
					       holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				    }
				}
				break;				
			case 2: // 量比
			{
				// Total volume over average volume. Example: 3000 / 1500 gives "2.00". An average
				// of zero yields infinity or NaN, which shows as the placeholder in black.
				Float volAvgRatio = Float.valueOf(quote.quoteHolder.getVolumeTotal())/Float.valueOf(quote.quoteHolder.getAverageVolume());
				String text = String.format("%.2f", volAvgRatio);
				holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				if (volAvgRatio.isInfinite() || volAvgRatio.isNaN()) {
				    holder.statusText.setText(placeholder);	
				    holder.statusText.setTextColor(Color.BLACK);
				}
				else {
				    holder.statusText.setText(text);	
				}
				break;
			}
			case 3: // 涨跌
				// The change is already formatted. Only the color depends on its sign, and a zero
				// last price shows the placeholder.
				if (lastPrice == 0) {
					changeText = placeholder;
					holder.statusText.setTextColor(Color.BLACK);
				}
				else if (priceChange > 0) {
					holder.statusText.setTextColor(ColorPalette.riseColor);
				} else if (priceChange < 0) {
					holder.statusText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.statusText.setTextColor(Color.BLUE);
				}
				holder.statusText.setText(changeText);
				break;
			case 4: // 百分比
			case 5: 
				// With no trade this shows "0.00%" in blue instead of the computed percent.
				if (lastPrice == 0) {
					percentText = "0.00%";
					holder.statusText.setTextColor(Color.BLUE);
				}
				else if (priceChange > 0) {
					holder.statusText.setTextColor(ColorPalette.riseColor);
				} else if (priceChange < 0) {
					holder.statusText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.statusText.setTextColor(Color.BLUE);
				}
		         holder.statusText.setText(percentText);
		         break;

		case 6:
		{
			// Day range as a percent of the reference close. Example: high 11, low 9 and reference
			// close 10 give (11 - 9) / 10 * 100 = "20.00%". A reference close of zero shows the
			// placeholder.
			Float volume_N = (Float.valueOf(quote.quoteHolder.getHigh()) - Float.valueOf(quote.quoteHolder.getLow())) / Float.valueOf(quote.quoteHolder.getRefClose());
				Float value = volume_N*100;	

				if (value.isInfinite() || value.isNaN()) {
				    holder.statusText.setTextColor(Color.BLACK);
				    holder.statusText.setText(placeholder);
				}
				else {
				    String text = String.format("%.2f", value)+"%";
				    holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				    holder.statusText.setText(text);	
				}
				break;
		}

			case 7: // 成交价
				// The price text is already the placeholder when there is no trade; the colors
				// follow the same limit and reference-close rules as the value cell.
				holder.statusText.setText(priceText);
				if (lastPrice != 0) {
					if ((lastPrice-prevClose) > 0) {
						holder.statusText.setTextColor(ColorPalette.riseColor);
					} else if ((lastPrice-prevClose) < 0) {
						holder.statusText.setTextColor(ColorPalette.fallColor);
					} else {
						holder.statusText.setTextColor(Color.BLUE);
					}
				    if (lastPrice.compareTo(upperLimit) == 0) {
					holder.statusText.setBackgroundColor(ColorPalette.riseColor);
					holder.statusText.setTextColor(Color.WHITE);
				    } else if (lastPrice.compareTo(lowerLimit) == 0) {
					holder.statusText.setBackgroundColor(ColorPalette.fallColor);
					holder.statusText.setTextColor(Color.WHITE);
				    }
				}
			break;

			case 8: //延後收盤
                // The label is shown only for a delayed close. Otherwise blank spaces replace the
                // placeholder, so the cell looks empty.
                holder.statusText.setTextColor(Color.BLACK);
			    if (quote.quoteHolder.isDelayedClose())
			          holder.statusText.setText("延後收盤");
			    else
			    	  holder.statusText.setText("    ");
			        
				break;
			default:
				break;
			 }
		}
		else {
			// Same column rules as the Taiwan table except for the case numbering; method 8 has no
			// case here and keeps the placeholder.
			switch (WatchListView.sortMethod)
			{
			case 0: // 成交量
				extraText = Formatter.formatVolume(commodity, quote.quoteHolder.getVolumeTotal());
				holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				holder.statusText.setText(extraText);
				break;				
			case 1: // 量比
			{
				// Same ratio as in the Taiwan table. Example: 4500 / 1500 gives "3.00", and an
				// average of zero gives the placeholder.
				Float volAvgRatio = Float.valueOf(quote.quoteHolder.getVolumeTotal())/Float.valueOf(quote.quoteHolder.getAverageVolume());
				String text = String.format("%.2f", volAvgRatio);
				holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				if (volAvgRatio.isInfinite() || volAvgRatio.isNaN()) {
				    holder.statusText.setText(placeholder);	
				    holder.statusText.setTextColor(Color.BLACK);
				}
				else {
				    holder.statusText.setText(text);	
				}
				break;
			}
			case 2:
			case 3: // 涨跌
				// Methods 2 and 3 both show the change, colored by its sign.
				if (lastPrice == 0) {
					changeText = placeholder;
					holder.statusText.setTextColor(Color.BLACK);
				}
				else if (priceChange > 0) {
					holder.statusText.setTextColor(ColorPalette.riseColor);
				} else if (priceChange < 0) {
					holder.statusText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.statusText.setTextColor(Color.BLUE);
				}
				holder.statusText.setText(changeText);
				break;
			case 4: // 百分比
			case 5: 
				if (lastPrice == 0) {
					percentText = "0.00%";
					holder.statusText.setTextColor(Color.BLUE);
				}
				else if (priceChange > 0) {
					holder.statusText.setTextColor(ColorPalette.riseColor);
				} else if (priceChange < 0) {
					holder.statusText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.statusText.setTextColor(Color.BLUE);
				}
		         holder.statusText.setText(percentText);
		         break;

		case 6:
		{
			// Same range formula as above. A reference close of zero shows the placeholder in
			// black.
			Float volume_N = (Float.valueOf(quote.quoteHolder.getHigh()) - Float.valueOf(quote.quoteHolder.getLow())) / Float.valueOf(quote.quoteHolder.getRefClose());
				Float value = volume_N*100;	

				if (value.isInfinite() || value.isNaN()) {
				    holder.statusText.setTextColor(Color.BLACK);
				    holder.statusText.setText(placeholder);
				}
				else {
				    String text = String.format("%.2f", value)+"%";
				    holder.statusText.setTextColor(ColorPalette.neutralTextColor);
				    holder.statusText.setText(text);	
				}
			break;
		}
			case 7: // 成交价
				holder.statusText.setText(priceText);
				if (lastPrice != 0) {
					if ((lastPrice-prevClose) > 0) {
						holder.statusText.setTextColor(ColorPalette.riseColor);
					} else if ((lastPrice-prevClose) < 0) {
						holder.statusText.setTextColor(ColorPalette.fallColor);
					} else {
						holder.statusText.setTextColor(Color.BLUE);
					}
				    if (lastPrice.compareTo(upperLimit) == 0) {
					holder.statusText.setBackgroundColor(ColorPalette.riseColor);
					holder.statusText.setTextColor(Color.WHITE);
				    } else if (lastPrice.compareTo(lowerLimit) == 0) {
					holder.statusText.setBackgroundColor(ColorPalette.fallColor);
					holder.statusText.setTextColor(Color.WHITE);
				    }
				}
			break;

			case 9: //延後收盤
				// Same delayed-close label as the Taiwan table's case 8.
				holder.statusText.setTextColor(Color.BLACK);
			    if (quote.quoteHolder.isDelayedClose())
			          holder.statusText.setText("延後收盤");
			    else
			    	  holder.statusText.setText("    ");
			        
				break;
			default:
				break;
			 }	
	    }
	}
	
	else {
		// No cached quote, so every cell, including the name, shows the placeholder.
		holder.priceText.setText(placeholder);
		holder.nameText.setText(placeholder);
		holder.codeText.setText(placeholder);
		holder.valueText.setText(placeholder);
		if (holder.labelText1 != null) {
			holder.labelText1.setText(placeholder);
			holder.labelText2.setText(placeholder);
			holder.labelText3.setText(placeholder);
		}
	}
	// Cleared so that the next call looks up its own quote instead of reusing this row's.
	quote = null;
}


	/**
	 * Returns the shared holder's row to a neutral state: fixed cell widths, cell-colored
	 * backgrounds, black single-line text, placeholders and a normal typeface. Every getView call
	 * runs it before binding.
	 */
	private void setupRowLayout() {
		// Each of the five cells is one fifth of the screen width and fills the
		// height. A width of 1080 gives 216 per cell.
		holder.container.setLayoutParams(new LinearLayout.LayoutParams(PortfolioActivity.screenWidth /5, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.nameText.setLayoutParams(new LinearLayout.LayoutParams(PortfolioActivity.screenWidth /5, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.codeText.setLayoutParams(new LinearLayout.LayoutParams(PortfolioActivity.screenWidth /5, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.valueText.setLayoutParams(new LinearLayout.LayoutParams(PortfolioActivity.screenWidth /5, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.statusText.setLayoutParams(new LinearLayout.LayoutParams(PortfolioActivity.screenWidth /5, LinearLayout.LayoutParams.MATCH_PARENT));
		// The bind code sets backgrounds only for limit prices and alerts, so they must be reset
		// here or a recycled row would keep the last row's highlight.
		holder.nameText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.codeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.valueText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.statusText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.container.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.priceText.setBackgroundDrawable(null);
		holder.nameText.setTextColor(Color.BLACK);
		holder.codeText.setTextColor(Color.BLACK);
		holder.valueText.setTextColor(Color.BLACK);
		holder.statusText.setTextColor(Color.BLACK);
		holder.nameText.setSingleLine();
		holder.codeText.setSingleLine();
		holder.valueText.setSingleLine();
		holder.statusText.setSingleLine();
		// Placeholders stay in any cell that the binding below does not fill, such as an unlisted
		// sort method.
		holder.nameText.setText(placeholder);
		holder.codeText.setText(placeholder);
		holder.valueText.setText(placeholder);
		holder.statusText.setText(placeholder);
		if (holder.labelText1 != null) {
			holder.labelText1.setBackgroundColor(ColorPalette.cellBackgroundColor);
			holder.labelText2.setBackgroundColor(ColorPalette.cellBackgroundColor);
			holder.labelText3.setBackgroundColor(ColorPalette.cellBackgroundColor);
			holder.labelText1.setTextColor(Color.BLACK);
			holder.labelText2.setTextColor(Color.BLACK);
			holder.labelText3.setTextColor(Color.BLACK);
		}
		holder.nameText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the three documented scroll states are handled; any other value changes nothing.
		switch(scrollState) {

		default:
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// While the list is moving, getView binds placeholders only.
			scrolling = true;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When scrolling stops, the visible rows, which may hold only placeholders, are bound
			// again in place without a full data-set refresh.
			scrolling = false;
			int firstVisible = view.getFirstVisiblePosition();
			int lastVisible = view.getLastVisiblePosition();
			int count = view.getChildCount();
			// Child index idx shows adapter position firstVisible + idx. The shared holder field
			// is pointed at each child's holder before bindRow, which writes through that field.
			for (int idx=0;idx<count;idx++) {
				ItemHolder holder = (ItemHolder)view.getChildAt(idx).getTag();
				this.holder = holder;
				bindRow(firstVisible+idx);
			}
			break;

		}
	}

	/**
	 * Loads the condition symbols on the calling thread, then starts AlertUpdateTask on a new
	 * background thread, whose work must not touch views directly.
	 */
	void init(Context context) {
		if (!initialized) {
			this.initialized = true;
			this.loadSymbols(context);
			if (notifyDb == null) notifyDb = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
			// A new thread starts on each first call for each adapter instance, and nothing here
			// keeps a reference to stop it.
			new Thread(new AlertUpdateTask(this)).start();
		}
	}

	/**
	 * Rebuilds symbols as the union of the ids from condition sets 1 and 2. Example: set 1 [A, B]
	 * and set 2 [B, C] give [A, B, C].
	 */
	private void loadSymbols(Context context) {
		if (notifyDb == null) notifyDb = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
		symbols.clear();
		notifySymbols.clear();
		alertSymbols.clear();
		// loadConditions must run before getCommodityIds, because the ids read are those of the
		// set loaded last.
		notifyDb.loadConditions(1);
		notifySymbols = notifyDb.getCommodityIds();
		for (Object o : notifySymbols) {
			symbols.add(o);
		}

		notifyDb.loadConditions(2);
		alertSymbols = notifyDb.getCommodityIds();
		// Ids from set 2 are added only when set 1 does not already have them; duplicates inside
		// set 1 are kept as they come.
		for (Object o : alertSymbols) {
			if (!symbols.contains(o)) {
				symbols.add(o);
			}
		}
	}


    /**
     * Posts NotifyDataRunnable to the current activity's main thread, where Android requires view
     * and adapter updates. When there is no current activity, the request is dropped.
     */
    final void refreshOnUiThread() {
        if (Quadetec.getCurrentActivity() != null)
        	Quadetec.getCurrentActivity().runOnUiThread(new NotifyDataRunnable(this));
    }
}
