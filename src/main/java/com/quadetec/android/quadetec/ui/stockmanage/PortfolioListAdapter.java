/*
 * Binds a list of per-position HashMaps to rows of a horizontally scrollable table, one row per
 * map. The first time a row is inflated, getView sizes its columns from the screen width and
 * orientation and caches the looked-up views in a ViewHolder3 tag; later calls reuse that holder
 * and only refill text and colours. Each row's button gets a PortfolioItemClickListener3 that
 * opens a details screen. Each row's scroll view is aligned with the header bound through
 * bindHeadScroll, which must be called before the first getView.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class PortfolioListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Shared with PortfolioItemClickListener3, which reads items by position and starts activities
	 * from this context.
	 */
	Context context;
	/**
	 * Raw list whose entries are cast to HashMap and must hold the keys symbol, realizedVolume,
	 * realizedSellPrice, proceeds, gain_cash and gain_percent; a missing key fails at toString
	 * with a NullPointerException.
	 */
	List items;
	/**
	 * Stays null until bindHeadScroll runs, and getView reads it on every call.
	 */
	ListViewHeadScroll headScroll;
	
	// number of columns sharing the remaining width
	int columnCount = 4;
	// row height
	int columnHeight;
	// Screen width
	private int screenWidth;
	// Each column width
	private int columnWidth;
	
	public PortfolioListAdapter(Context context, List  items){
		this.context=context;
		inflater=LayoutInflater.from(this.context);
		// Read once from a static getter, so a later change to that value does not reach an
		// adapter that already exists.
		columnHeight =StockManageView_zh_tw.getList_column_hight();

		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 viewHolder;
		View rowView;
		// Sizing runs only when a new row is inflated; recycled rows keep the widths they were
		// given at that time.
		if (convertView == null) {
			viewHolder = new ViewHolder3(this);
			rowView=inflater.inflate(LayoutIds.stockmanage_gate_view_item_diary, null);
			viewHolder.titleLayout=(LinearLayout)rowView.findViewById(ViewIds.title_ly);
			viewHolder.button=(MainButton)rowView.findViewById(ViewIds.stockmanage_portfolio_management_i);
			viewHolder.button.setVisibility(View.VISIBLE);
			viewHolder.symbolView=(FontFitTextView)rowView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
			viewHolder.symbolView.setVisibility(View.VISIBLE);
			viewHolder.typeView = (FontFitTextView) rowView.findViewById(ViewIds.stockmanage_portfolio_management_type);
			viewHolder.typeView.setVisibility(View.VISIBLE);
			viewHolder.quantityView = (FontFitTextView) rowView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
			viewHolder.quantityView.setVisibility(View.VISIBLE);
			viewHolder.priceAvgView = (FontFitTextView) rowView.findViewById(ViewIds.stockmanage_portfolio_management_price_avg);
			viewHolder.priceAvgView.setVisibility(View.VISIBLE);
			viewHolder.proceedsView=(FontFitTextView)rowView.findViewById(ViewIds.stockmanage_portfolio_management_proceeds);
			viewHolder.proceedsView.setVisibility(View.VISIBLE);
			viewHolder.gainCashView = (FontFitTextView) rowView.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
			viewHolder.gainCashView.setVisibility(View.VISIBLE);
			viewHolder.gainPercentView = (FontFitTextView) rowView.findViewById(ViewIds.stockmanage_portfolio_management_gain_percent);
			viewHolder.gainPercentView.setVisibility(View.VISIBLE);

			// getting screen width
			screenWidth = ((StockManage_zh_tw_Gate)context).getWindowManager().getDefaultDisplay().getWidth();
			// Both fixed widths scale with the q98_text_size dimension minus 20 px; for example, a
			// 30 px text size gives 130 px for the symbol column and 70 px for the title column.
			int symbolColumnWidth=(int)(context.getResources().getDimension(DimenResourceIds.q98_text_size) * 5) - 20;
			int titleColumnWidth=(int)(context.getResources().getDimension(DimenResourceIds.q98_text_size) * 3) - 20;
			// column count depends on screen orientation
			if (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				columnCount=2; // Portrait 
			}
			// Any other orientation value leaves columnCount as it was, which starts at 4.
			if (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				columnCount=3; // Landscape 3
			}
			
			// The shared width is the screen width minus twice the symbol width, divided by
			// columnCount. For example, a 720 px portrait screen with a 30 px text size gives (720
			// - 2*130) / 2 = 230 px, and integer division drops any remainder.
			int widthShift=(int)context.getResources().getDimension(DimenResourceIds.q98k_text_size);

			// Use 1st column width to calculate each column width
			columnWidth = (screenWidth -(symbolColumnWidth *2))/columnCount;

			// setLayoutParams((int width,int height))
			viewHolder.titleLayout.setLayoutParams(new LinearLayout.LayoutParams(titleColumnWidth, columnHeight));
			viewHolder.symbolView.setLayoutParams(new LinearLayout.LayoutParams(symbolColumnWidth, columnHeight));
			// The type column gives up widthShift pixels so that the wider quantity, price, proceeds
			// and gain columns can take them.
			viewHolder.typeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth-widthShift, columnHeight));
			viewHolder.quantityView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth+widthShift, columnHeight));
			viewHolder.priceAvgView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth+widthShift, columnHeight));
			viewHolder.proceedsView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth+(widthShift*2), columnHeight));
			viewHolder.gainCashView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth+widthShift, columnHeight));
			viewHolder.gainPercentView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth+widthShift, columnHeight));
						
			// Storing the holder as the row's tag lets the else branch recover it without another
			// round of findViewById calls.
			rowView.setTag(viewHolder);
		}
		else{
			rowView=convertView;
			viewHolder = (ViewHolder3)rowView.getTag();
		}
		String commodityId = ((HashMap)items.get(position)).get("symbol").toString();
		// set details in all columns in list view
		CommodityData data =  CommodityData.securitiesStore.get(commodityId);
		String name = "";
		if (data!=null) {
			name = data.getName();
		}
    	String realizedVolume = ((HashMap)items.get(position)).get("realizedVolume").toString();
    	// Double.valueOf throws NumberFormatException on a non-numeric price; a parsed price is
    	// then formatted by the rules for this symbol's code.
    	String realizedSellPrice = Formatter.formatPriceByCode(commodityId, Double.valueOf(((HashMap)items.get(position)).get("realizedSellPrice").toString()));
    	String proceeds = ((HashMap)items.get(position)).get("proceeds").toString();
    	// The negative subpattern has no minus sign, so a negative value prints with grouping but
    	// no sign; for example, -12345 shows as 12,345.
    	DecimalFormat proceedsFormat = new DecimalFormat("#,###;#,###");
    	String proceedsWhole = proceedsFormat.format(Double.valueOf(Formats.formatWhole((Object) Double.valueOf(proceeds))));
    	String gainCash = ((HashMap)items.get(position)).get("gain_cash").toString();
    	double realized = Double.valueOf(gainCash).doubleValue();
    	String gainPercent =Formatter.formatPercentFull(Double.valueOf(((HashMap)items.get(position)).get("gain_percent").toString()), true, false, false);
    	// gain_percent is parsed twice: once for the formatted text and once, boxed, for the
    	// colour test below.
    	Double realizedPercent = Double.valueOf(((HashMap)items.get(position)).get("gain_percent").toString());
		
    	// Add Data to each Row
    	viewHolder.symbolView.setText(name);
		// realizedVolume holds a one-character type followed by the quantity, so the first
		// character fills the type column and the rest fills the quantity column; an empty string
		// throws StringIndexOutOfBoundsException.
		viewHolder.typeView.setText(realizedVolume.substring(0,1));
		viewHolder.quantityView.setText(realizedVolume.substring(1));
		viewHolder.priceAvgView.setText(realizedSellPrice);
		viewHolder.proceedsView.setText(proceedsWhole);
		viewHolder.gainCashView.setText(gainCash);
		viewHolder.gainPercentView.setText(gainPercent);
		
		viewHolder.symbolView.setTextColor(Color.BLUE);
		viewHolder.typeView.setTextColor(Color.BLUE);
		viewHolder.quantityView.setTextColor(Color.BLUE);
		viewHolder.priceAvgView.setTextColor(Color.BLUE);
		viewHolder.proceedsView.setTextColor(Color.BLUE);
		// Only a strictly positive value gets the rise colour; zero and negative values get the
		// fall colour, and the percent column below follows the same rule.
		if (realized > 0)
		{
			viewHolder.gainCashView.setTextColor(ColorPalette.riseColor);
		}
		else
		{
			viewHolder.gainCashView.setTextColor(ColorPalette.fallColor);
		}
		if (realizedPercent > 0)
		{
			viewHolder.gainPercentView.setTextColor(ColorPalette.riseColor);
		}
		else
		{
			viewHolder.gainPercentView.setTextColor(ColorPalette.fallColor);
		}
	    		
		// A new listener is attached on every bind, so a recycled button always refers to the
		// position and symbol it now shows.
		viewHolder.button.setOnClickListener(new PortfolioItemClickListener3(this, position, commodityId));	
		
		// These casts and child indexes depend on the inflated layout having its scrolling
		// container at child 1 of the root, with the scroll view as that container's first child.
		ViewGroup linearRow=(ViewGroup)rowView;
		
		ViewGroup linearHorizontal=(ViewGroup)linearRow.getChildAt(1);
		View childScrollView=linearHorizontal.getChildAt(0); 
		
		// Aligns a new or recycled row with the header's current horizontal offset so that the
		// columns stay under their headings; scrollTo is skipped when the row is already aligned.
		int pos=headScroll.getScrollX();
		if(childScrollView.getScrollX()!=pos)
			childScrollView.scrollTo(pos, 0);
		
		return rowView;
	}
	
	/**
	 * Looks up the header scroll view inside v by its id; this must run before any row is drawn,
	 * because getView reads headScroll without a null check.
	 */
	public void bindHeadScroll(View v){
		headScroll=(ListViewHeadScroll)v.findViewById(ViewIds.linearHead);
	}
	
}
